/*
 * Carries a decrypted reply as Gson builds it; status is text, which the callers compare against
 * "5", "1", "0" and "2".
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The profile reply, and the sign-in reply (which adds userId).
 */
public class BUD_UserProfileModel {

    private String status;
    private String userToken;
    private String message;
    /**
     * When non-empty, it is fired as a Firebase In-App Messaging event name.
     */
    private String tigerInApp;
    /**
     * Saved as pref userId after a status "1" sign-in.
     */
    private String userId;
    /**
     * Sign-in saves it to pref UserDetails as Gson JSON.
     */
    private BUD_UserProfileDetails userDetails;
    private String homeNote;
    private BUD_TopAds topAds;

    public String getStatus() {
        return status;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getMessage() {
        return message;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public String getUserId() {
        return userId;
    }

    public BUD_UserProfileDetails getUserDetails() {
        return userDetails;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public BUD_TopAds getTopAds() {
        return topAds;
    }
}

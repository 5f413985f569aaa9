package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The profile reply.
 */
public class BUD_UserProfileModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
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

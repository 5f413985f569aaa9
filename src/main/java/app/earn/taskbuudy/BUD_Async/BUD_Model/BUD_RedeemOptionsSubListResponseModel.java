package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The sub-options of a withdrawal option.
 */
public class BUD_RedeemOptionsSubListResponseModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;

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
}

/*
 * Carries the four header fields shared with the other reply models and a list of BUD_WithdrawList
 * rows, all set only by deserialization since the class has no setters.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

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

    // The rows of BUD_WithdrawOptionsSubListActivity.
    private List<BUD_WithdrawList> withdrawList;

    /**
     * Returns the list itself, so changes a caller makes to it alter this model.
     */
    public List<BUD_WithdrawList> getWithdrawList() {
        return withdrawList;
    }
}

/*
 * Holds the shared reply header, a list of BUD_WithdrawType options and a slider list of
 * BUD_HomeSliderItem; getters only, so every value comes from deserialization.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * The withdrawal options.
 */
public class BUD_RedeemOptionsResponseModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    /**
     * Named type but holds a list; a missing key gives null, not an empty list.
     */
    private List<BUD_WithdrawType> type;
    private List<BUD_HomeSliderItem> homeSlider;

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

    public List<BUD_WithdrawType> getType() {
        return type;
    }

    public List<BUD_HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }
}

package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The reply to a payment or withdrawal and to a payment status check.
 */
public class BUD_FinalWithdrawPointsResponseModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    private String earningPoint;
    private String isTaskVisible;
    private String isTaskVisibleScreenNo;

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

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getIsTaskVisible() {
        return isTaskVisible;
    }

    public String getIsTaskVisibleScreenNo() {
        return isTaskVisibleScreenNo;
    }

    // The order of a payment and its state, shown by BUD_ScanAndPayActivity.
    private String orderId;
    private String paymentStatus;
    private String amount;

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getAmount() {
        return amount;
    }
}

/*
 * Holds the shared reply header and the refer screen values, all as Strings read through getters
 * only, so values come from deserialization and absent keys stay null.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The refer screen data.
 */
public class BUD_ReferResponseModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    /**
     * totalReferrals and totalReferralIncome are text; any sum or comparison needs parsing, which
     * fails on null or non-numeric values.
     */
    private String totalReferrals;
    private String totalReferralIncome;
    private String referralCode;
    private String referralLink;
    /**
     * The general, Telegram and WhatsApp share texts are separate keys, and none falls back to
     * another in this class; shareImage is apart from all three.
     */
    private String shareMessage;
    private String shareMessageTelegram;
    private String shareMessageWhatsApp;
    private String shareImage;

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

    public String getTotalReferrals() {
        return totalReferrals;
    }

    public String getTotalReferralIncome() {
        return totalReferralIncome;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareMessageTelegram() {
        return shareMessageTelegram;
    }

    public String getShareMessageWhatsApp() {
        return shareMessageWhatsApp;
    }

    public String getShareImage() {
        return shareImage;
    }
}

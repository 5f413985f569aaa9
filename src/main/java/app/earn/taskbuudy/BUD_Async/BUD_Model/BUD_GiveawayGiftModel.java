/*
 * One shape serves three replies, so any field a given reply leaves out is null in that instance.
 * Social links reuse BUD_IconListItem and codes reuse BUD_HomeDataItem. The class has getters
 * only, so values are set only by deserialization.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * The giveaway screen data, and the reply to a giveaway code claim and to a UPI id check.
 */
public class BUD_GiveawayGiftModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    private String earningPoint;
    /**
     * couponPoints is text; any arithmetic needs it parsed first, which fails on null or
     * non-numeric values.
     */
    private String couponPoints;
    private String btnName;
    private String screenNo;
    private List<BUD_IconListItem> socialMedia;
    /**
     * Reuses BUD_HomeDataItem, so a code is read through that type's getters, such as
     * getCouponCode; the list is null, not empty, when the key is absent.
     */
    private List<BUD_HomeDataItem> giveawayCodeList;
    private String homeNote;
    private String helpVideoUrl;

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

    public String getCouponPoints() {
        return couponPoints;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public List<BUD_IconListItem> getSocialMedia() {
        return socialMedia;
    }

    public List<BUD_HomeDataItem> getGiveawayCodeList() {
        return giveawayCodeList;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public String getHelpVideoUrl() {
        return helpVideoUrl;
    }
}

/*
 * Carries the shared reply header and point total beside the list of BUD_EverydayBonusItem days;
 * the class has getters only, so every value comes from deserializing a reply, and an absent key
 * stays null.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * The daily login bonus reply: the fifteen days, the last day claimed and whether today's day is
 * claimed already.
 */
public class BUD_EverydayBonusModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    private String earningPoint;
    /**
     * currentDay is text, like day_id in BUD_EverydayBonusItem, so matching the two compares
     * strings exactly; todayStatus is a text flag, not a boolean.
     */
    private String currentDay;
    private String todayStatus;
    /**
     * Null when the reply omits the key, so check it before iterating.
     */
    private List<BUD_EverydayBonusItem> dailyBonus;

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

    public String getCurrentDay() {
        return currentDay;
    }

    public String getTodayStatus() {
        return todayStatus;
    }

    public List<BUD_EverydayBonusItem> getDailyBonus() {
        return dailyBonus;
    }
}

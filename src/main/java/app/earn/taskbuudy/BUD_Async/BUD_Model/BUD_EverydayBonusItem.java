package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * One day of the daily login bonus.
 */
public class BUD_EverydayBonusItem {

    private String day_id;
    private String day_points;

    public String getDay_id() {
        return day_id;
    }

    public String getDay_points() {
        return day_points;
    }
}

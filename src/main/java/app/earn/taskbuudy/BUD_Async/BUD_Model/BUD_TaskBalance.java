package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The task balance of the home data: points earned by tasks that are not yet in the wallet, with
 * its card and dialog texts.
 */
public class BUD_TaskBalance {

    private String points;
    private String icon;
    private String title;
    private String description;
    private String endDate;
    private String screenNo;
    private String url;
    private String id;
    private String isTaskBalanceDialog;

    public String getPoints() {
        return points;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getIsTaskBalanceDialog() {
        return isTaskBalanceDialog;
    }
}

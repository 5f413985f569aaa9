/*
 * Six String fields of one offer with getters only; isShowDetails is a text flag, compared as a
 * string, and null when the reply omits it.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * One offer of the task list.
 */
public class BUD_TaskListDataItem {

    private String id;
    private String title;
    private String icon;
    private String screenNo;
    private String url;
    private String isShowDetails;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }

    public String getIsShowDetails() {
        return isShowDetails;
    }
}

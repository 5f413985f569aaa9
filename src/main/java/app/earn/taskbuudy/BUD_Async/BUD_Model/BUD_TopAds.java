package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * A banner ad of a screen (top ads and mini ads) and where a tap on it leads.
 */
public class BUD_TopAds {

    private String image;
    private String screenNo;
    private String title;
    private String url;
    private String id;
    private String taskId;

    public String getImage() {
        return image;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }
}

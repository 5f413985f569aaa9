/*
 * Used by the login, home, withdrawal and task list slider lists; each of the five fields is a
 * String set only by deserialization and null when absent.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * A slider image and where a tap on it leads.
 */
public class BUD_HomeSliderItem {

    private String screenNo;
    private String title;
    private String url;
    private String id;
    private String image;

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

    public String getImage() {
        return image;
    }
}

/*
 * Nine String fields of one task read through getters only; nothing here assigns them, so missing
 * keys stay null.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The task of a task info reply.
 */
public class BUD_TaskDetails {

    private String id;
    private String title;
    private String icon;
    private String description;
    /**
     * points is text; parse it before arithmetic, since a null or non-numeric value will not
     * parse.
     */
    private String points;
    private String btnName;
    private String screenNo;
    private String url;
    /**
     * youtubeLink is kept apart from url, so a task can carry both links.
     */
    private String youtubeLink;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getPoints() {
        return points;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }
}

package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * An item of the home bottom sheet.
 */
public class BUD_BottomGrid {

    private String screenNo;
    private String url;

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }
}

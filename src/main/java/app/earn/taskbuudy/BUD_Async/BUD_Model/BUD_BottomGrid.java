/*
 * Holds one bottom sheet cell as four String fields with getters only; nothing in the class
 * assigns them, so each stays null unless deserialization fills it.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * An item of the home bottom sheet.
 */
public class BUD_BottomGrid {

    private String screenNo;
    private String url;
    private String title;
    private String icon;

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}

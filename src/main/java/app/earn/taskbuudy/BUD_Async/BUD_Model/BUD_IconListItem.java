/*
 * Five String fields read through getters only; isBlink is a text flag, not a boolean, so it is
 * compared as a string and is null when the key is absent.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * A social media link of the giveaway screen.
 */
public class BUD_IconListItem {

    private String icon;
    private String title;
    private String label;
    private String isBlink;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getIsBlink() {
        return isBlink;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * A withdrawal option as Gson reads it; isActive stays the raw string, so any check on it is a
 * text comparison.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * A withdrawal option.
 */
public class BUD_WithdrawType {

    private String type;
    private String title;
    private String isActive;
    private String icon;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIcon() {
        return icon;
    }
}

/*
 * Maps a withdrawal sub-option from JSON by field name; every value is a string, left null when
 * its key is absent.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * A withdrawal sub-option and the account input it asks for.
 */
public class BUD_WithdrawList {

    /**
     * Passed on as the withdrawId of a redeem request.
     */
    private String id;
    private String type;
    private String hintName;
    /**
     * Named as the JSON key; renaming it would leave it null after parsing.
     */
    private String regxPatten;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getHintName() {
        return hintName;
    }

    public String getRegxPatten() {
        return regxPatten;
    }

    // What a row of BUD_WithdrawOptionsSubListActivity shows.
    private String title;
    private String icon;
    private String points;
    private String amount;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPoints() {
        return points;
    }

    public String getAmount() {
        return amount;
    }
}

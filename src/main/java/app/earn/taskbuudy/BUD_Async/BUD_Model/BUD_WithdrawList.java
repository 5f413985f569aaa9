package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * A withdrawal sub-option and the account input it asks for.
 */
public class BUD_WithdrawList {

    private String id;
    private String type;
    private String hintName;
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
}

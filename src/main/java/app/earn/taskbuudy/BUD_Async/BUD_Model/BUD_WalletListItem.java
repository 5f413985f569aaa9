/*
 * Maps one history row from the reply's JSON by field name. Every value, amounts and date
 * included, stays the raw string and is null when its key is absent, so callers must parse it
 * before any arithmetic or date use.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * One row of a point history.
 */
public class BUD_WalletListItem {

    /**
     * Named exactly as the JSON key; Gson matches by field name, so renaming it stops the field
     * from being filled.
     */
    private String icone;
    private String image;
    private String campaignName;
    private String title;
    private String settleAmount;
    private String type;
    private String entryDate;
    private String scratchCardPoints;
    private String winningPoints;
    private String points;

    public String getIcone() {
        return icone;
    }

    public String getImage() {
        return image;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getTitle() {
        return title;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public String getType() {
        return type;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getScratchCardPoints() {
        return scratchCardPoints;
    }

    public String getWinningPoints() {
        return winningPoints;
    }

    public String getPoints() {
        return points;
    }
}

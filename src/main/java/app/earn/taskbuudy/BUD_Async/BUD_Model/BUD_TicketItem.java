package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * One ticket of the ticket details reply: what the user asked and the answer, if any.
 */
public class BUD_TicketItem {

    private String title;
    private String description;
    private String status;
    private String entryDate;
    private String reply;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getReply() {
        return reply;
    }
}

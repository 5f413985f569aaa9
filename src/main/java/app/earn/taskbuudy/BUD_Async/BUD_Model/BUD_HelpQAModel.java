/*
 * Wraps the shared reply header and a list of BUD_TicketItem; with getters only, the fields hold
 * what deserialization set, and a reply without tickets leaves the list null rather than empty.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * The ticket details reply.
 */
public class BUD_HelpQAModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    private List<BUD_TicketItem> tickets;

    public String getStatus() {
        return status;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getMessage() {
        return message;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }

    public List<BUD_TicketItem> getTickets() {
        return tickets;
    }
}

package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The task of a task info reply.
 */
public class BUD_TaskDetails {

    private String youtubeLink;

    public String getYoutubeLink() {
        return youtubeLink;
    }
}

package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * A push payload kept in pref "notificationData": the screen it opens.
 */
public class BUD_PushNotificationModel {

    private String screenNo;
    private String title;
    private String url;
    private String id;
    private String taskId;

    public String getScreenNo() {
        return screenNo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }
}

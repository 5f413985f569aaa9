/*
 * Wraps the four shared header fields and one nested BUD_TaskDetails, all set only by
 * deserialization.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * The details of one task.
 */
public class BUD_TaskInfoResponseModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    /**
     * Null when the key is missing, so check it before reading its fields.
     */
    private BUD_TaskDetails taskDetails;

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

    public BUD_TaskDetails getTaskDetails() {
        return taskDetails;
    }
}

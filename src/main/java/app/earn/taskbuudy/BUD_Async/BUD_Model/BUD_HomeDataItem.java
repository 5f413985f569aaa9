/*
 * A flat holder of fourteen String fields, one type shared by tasks, quick tasks, slider images
 * and giveaway codes, so a given item may fill only some fields and leave the rest null.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * One item of a home or reward section (tasks, quick tasks, slider images), also a giveaway code.
 */
public class BUD_HomeDataItem {

    /**
     * id and taskId are separate keys; neither is derived from the other here.
     */
    private String id;
    private String taskId;
    private String title;
    private String description;
    private String icon;
    private String image;
    private String jsonImage;
    private String btnName;
    private String btnColor;
    private String couponCode;
    /**
     * points is text, so arithmetic needs parsing first, which fails on null or non-numeric
     * values.
     */
    private String points;
    private String screenNo;
    private String url;
    /**
     * delay is text as well, so using it as a duration means parsing it first.
     */
    private String delay;

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getJsonImage() {
        return jsonImage;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getPoints() {
        return points;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }

    public String getDelay() {
        return delay;
    }
}

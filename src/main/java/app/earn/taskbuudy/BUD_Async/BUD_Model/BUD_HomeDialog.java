/*
 * One shape is reused for the home, reward and exit dialogs, so a field one dialog does not send
 * is null; the class has getters only, leaving every value to deserialization.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

/**
 * A dialog the server asks to show: the home and reward dialogs and the exit dialog.
 */
public class BUD_HomeDialog {

    private String id;
    private String title;
    private String description;
    private String image;
    private String btnName;
    private String btnColor;
    private String screenNo;
    private String url;
    /**
     * isShowEverytime and isForce are text flags, so callers compare their string values; a
     * missing key gives null, not false.
     */
    private String isShowEverytime;
    private String isForce;
    /**
     * The lowercase n is part of the field name, and so of the key a name-based JSON mapper
     * matches.
     */
    private String packagename;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUrl() {
        return url;
    }

    public String getIsShowEverytime() {
        return isShowEverytime;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getPackagename() {
        return packagename;
    }
}

/*
 * Describes one screen section and, through gridData, the cells of a grid section, which are again
 * BUD_HomeDataListItem, so the type nests; data holds the flat BUD_HomeDataItem entries of a
 * section. Every field is a String or a list read only through getters, so values come from
 * deserialization and absent keys leave null.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * A section of the home or reward screen, and one cell of a grid section.
 */
public class BUD_HomeDataListItem {

    /**
     * type is a text tag, not an enum, so an unfamiliar value still deserializes and any branching
     * on it must handle unknown text.
     */
    private String type;
    private String title;
    private String subTitle;
    private List<BUD_HomeDataItem> data;
    /**
     * Recursive: a cell may hold its own gridData, so code walking the tree should stop at null
     * lists.
     */
    private List<BUD_HomeDataListItem> gridData;
    /**
     * columnCount is text; a layout needing an int must parse it, and null or non-numeric text
     * will not parse.
     */
    private String columnCount;
    private String pointBackgroundColor;
    private String pointTextColor;
    /**
     * isActive is a text flag, compared as a string rather than tested as a boolean; a missing key
     * gives null, not false.
     */
    private String isActive;
    private String notActiveMessage;
    private String fullImage;
    private String icon;
    private String image;
    private String note;
    private String label;
    private String iconBGColor;
    private String bgColor;
    /**
     * isTodayTaskCompleted is a text flag too, and taskCount is text that needs parsing before use
     * as a number.
     */
    private String isTodayTaskCompleted;
    private String taskCount;
    private String screenNo;
    private String url;
    private String id;
    private String taskId;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<BUD_HomeDataItem> getData() {
        return data;
    }

    public List<BUD_HomeDataListItem> getGridData() {
        return gridData;
    }

    public String getColumnCount() {
        return columnCount;
    }

    public String getPointBackgroundColor() {
        return pointBackgroundColor;
    }

    public String getPointTextColor() {
        return pointTextColor;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getNotActiveMessage() {
        return notActiveMessage;
    }

    public String getFullImage() {
        return fullImage;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getNote() {
        return note;
    }

    public String getLabel() {
        return label;
    }

    public String getIconBGColor() {
        return iconBGColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getIsTodayTaskCompleted() {
        return isTodayTaskCompleted;
    }

    public String getTaskCount() {
        return taskCount;
    }

    public String getScreenNo() {
        return screenNo;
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

/*
 * Mirrors part of the home data for the reward screen: the same BUD_HomeDataListItem sections
 * under rewardDataList, a BUD_HomeDialog, a note and a footer image, all set only by
 * deserialization.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * The reward screen data.
 */
public class BUD_RewrdModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    private String homeNote;
    private String footerImage;
    private List<BUD_HomeDataListItem> rewardDataList;
    /**
     * Null when the reply has no dialog, so read it with a null check.
     */
    private BUD_HomeDialog homeDialog;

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

    public String getHomeNote() {
        return homeNote;
    }

    public String getFooterImage() {
        return footerImage;
    }

    public List<BUD_HomeDataListItem> getRewardDataList() {
        return rewardDataList;
    }

    public BUD_HomeDialog getHomeDialog() {
        return homeDialog;
    }
}

/*
 * Pairs one page of BUD_TaskListDataItem offers with paging fields, a note, one BUD_TopAds banner
 * and a slider list; values come only from deserialization.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * One page of the task list.
 */
public class BUD_TaskListResponseModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    /**
     * A boxed Long, unlike the primitive in BUD_PointHistoryModel: a missing key leaves null, and
     * unboxing null for arithmetic or a comparison with a long throws NullPointerException.
     */
    private Long totalPage;
    /**
     * currentPage is a String, so it must be parsed before being compared with totalPage.
     */
    private String currentPage;
    private List<BUD_TaskListDataItem> taskOffers;
    private String homeNote;
    private BUD_TopAds topAds;
    private List<BUD_HomeSliderItem> homeSlider;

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

    public Long getTotalPage() {
        return totalPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public List<BUD_TaskListDataItem> getTaskOffers() {
        return taskOffers;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public BUD_TopAds getTopAds() {
        return topAds;
    }

    public List<BUD_HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }
}

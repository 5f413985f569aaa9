/*
 * Pairs one page of BUD_WalletListItem rows with paging fields and two banner slots, both of type
 * BUD_TopAds; with getters only, values come from deserialization.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * One page of a point history (refer points, referred users, offers, withdrawals, giveaway codes).
 */
public class BUD_PointHistoryModel {

    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    private String earningPoint;
    private List<BUD_WalletListItem> walletList;
    /**
     * totalPage is a primitive long while currentPage is a String, so a missing totalPage reads as
     * 0 and a comparison needs currentPage parsed first: for example "2" parsed to 2 against
     * totalPage 3 gives 2 < 3.
     */
    private long totalPage;
    private String currentPage;
    private String homeNote;
    private BUD_TopAds topAds;
    /**
     * A second BUD_TopAds slot, null when the reply omits it.
     */
    private BUD_TopAds miniAds;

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

    public String getEarningPoint() {
        return earningPoint;
    }

    public List<BUD_WalletListItem> getWalletList() {
        return walletList;
    }

    public long getTotalPage() {
        return totalPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public BUD_TopAds getTopAds() {
        return topAds;
    }

    public BUD_TopAds getMiniAds() {
        return miniAds;
    }
}

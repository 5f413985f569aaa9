/*
 * Gathers what the home screen and start-up read: the reply header, balances, slider lists,
 * feature toggles for offer providers, legal and social links, the exit and home dialogs, the
 * bottom sheet grid, the section list and update details. Most fields have only getters, so after
 * deserialization nothing here changes them; a contiguous group of provider, slider and legal
 * fields also has setters, which alter only this instance. Every toggle is a String, so callers
 * test text rather than booleans, and any key missing from the JSON leaves its field null.
 */
package app.earn.taskbuudy.BUD_Async.BUD_Model;

import java.util.List;

/**
 * The home data: sent by the server on start (and with wallet and quick-task replies), kept as JSON
 * in pref "HomeData".
 */
public class BUD_MainResponseModel {

    /**
     * The same four header fields appear in the other reply models here, such as
     * BUD_ReferResponseModel and BUD_TaskListResponseModel.
     */
    private String status;
    private String userToken;
    private String message;
    private String tigerInApp;
    /**
     * earningPoint is text; adding or comparing balances means parsing it, and a null or
     * non-numeric value will not parse.
     */
    private String earningPoint;
    private String isShowWhatsAppAuth;
    /**
     * A separate String from earningPoint; nothing in this class links or derives one from the
     * other.
     */
    private String fakeEarningPoint;
    /**
     * The fields from here through appPrizeTargetCountryLocale are the only ones in this class
     * with setters.
     */
    private String isShowPlaytimeSDK;
    private List<BUD_HomeSliderItem> loginSlider;
    private List<BUD_HomeSliderItem> loginSliderWhatsApp;
    private String privacyPolicy;
    private String termsConditionUrl;
    private String isShowPubScale;
    private String isShowAdjump;
    private String isShowAppPrize;
    private String isShowOfferToro;
    private String offerToroSecretKey;
    private String offerToroAppId;
    private String appPrizeTargetCountryLocale;
    /**
     * pointValue is text and must be parsed before any conversion arithmetic.
     */
    private String pointValue;
    /**
     * A nested object that is null when the key is absent, so chained calls such as
     * getTaskBalance().getPoints() need a null check first.
     */
    private BUD_TaskBalance taskBalance;
    private String telegramUrl;
    private String youtubeUrl;
    private String instagramUrl;
    /**
     * Both dialogs reuse BUD_HomeDialog, so they share one field set and differ only in values;
     * either may be null.
     */
    private BUD_HomeDialog exitDialog;
    private BUD_HomeDialog homeDialog;
    private String isScanAndPayShow;
    private String isShowWelcomeBonusPopup;
    private String welcomeBonus;
    private String celebrationLottieUrl;
    /**
     * These six fields describe the home bottom sheet; bottomGridSpan is text and must be parsed
     * before use as a number.
     */
    private String isShowHomeBottomSheet;
    private List<BUD_BottomGrid> bottomGrid;
    private String bottomGridTitle;
    private String bottomGridDesc;
    private String bottomGridSpan;
    private String footerImage;
    private List<BUD_HomeSliderItem> homeSlider;
    private String homeNote;
    /**
     * The home sections; each BUD_HomeDataListItem may nest grid cells of the same type.
     */
    private List<BUD_HomeDataListItem> homeDataList;
    /**
     * appVersion is text, so comparing versions needs parsing or a string rule chosen by the
     * caller; isForceUpdate and isPlayStoreLive are text flags.
     */
    private String appVersion;
    private String isForceUpdate;
    private String appUrl;
    private String updateMessage;
    private String isPlayStoreLive;
    /**
     * apkUrl and appUrl are separate keys; neither falls back to the other in this class.
     */
    private String apkUrl;
    private String isShowAccountDeleteOption;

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

    public String getIsShowWhatsAppAuth() {
        return isShowWhatsAppAuth;
    }

    public String getFakeEarningPoint() {
        return fakeEarningPoint;
    }

    public String getIsShowPlaytimeSDK() {
        return isShowPlaytimeSDK;
    }

    /**
     * Replaces the flag on this instance only; nothing else in the class reacts to the change.
     */
    public void setIsShowPlaytimeSDK(String isShowPlaytimeSDK) {
        this.isShowPlaytimeSDK = isShowPlaytimeSDK;
    }

    public List<BUD_HomeSliderItem> getLoginSlider() {
        return loginSlider;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through this model.
     */
    public void setLoginSlider(List<BUD_HomeSliderItem> loginSlider) {
        this.loginSlider = loginSlider;
    }

    public List<BUD_HomeSliderItem> getLoginSliderWhatsApp() {
        return loginSliderWhatsApp;
    }

    public void setLoginSliderWhatsApp(List<BUD_HomeSliderItem> loginSliderWhatsApp) {
        this.loginSliderWhatsApp = loginSliderWhatsApp;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public String getTermsConditionUrl() {
        return termsConditionUrl;
    }

    public void setTermsConditionUrl(String termsConditionUrl) {
        this.termsConditionUrl = termsConditionUrl;
    }

    public String getIsShowPubScale() {
        return isShowPubScale;
    }

    public void setIsShowPubScale(String isShowPubScale) {
        this.isShowPubScale = isShowPubScale;
    }

    public String getIsShowAdjump() {
        return isShowAdjump;
    }

    public void setIsShowAdjump(String isShowAdjump) {
        this.isShowAdjump = isShowAdjump;
    }

    public String getIsShowAppPrize() {
        return isShowAppPrize;
    }

    public void setIsShowAppPrize(String isShowAppPrize) {
        this.isShowAppPrize = isShowAppPrize;
    }

    public String getIsShowOfferToro() {
        return isShowOfferToro;
    }

    public void setIsShowOfferToro(String isShowOfferToro) {
        this.isShowOfferToro = isShowOfferToro;
    }

    public String getOfferToroSecretKey() {
        return offerToroSecretKey;
    }

    public void setOfferToroSecretKey(String offerToroSecretKey) {
        this.offerToroSecretKey = offerToroSecretKey;
    }

    public String getOfferToroAppId() {
        return offerToroAppId;
    }

    public void setOfferToroAppId(String offerToroAppId) {
        this.offerToroAppId = offerToroAppId;
    }

    public String getAppPrizeTargetCountryLocale() {
        return appPrizeTargetCountryLocale;
    }

    public void setAppPrizeTargetCountryLocale(String appPrizeTargetCountryLocale) {
        this.appPrizeTargetCountryLocale = appPrizeTargetCountryLocale;
    }

    public String getPointValue() {
        return pointValue;
    }

    public BUD_TaskBalance getTaskBalance() {
        return taskBalance;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public BUD_HomeDialog getExitDialog() {
        return exitDialog;
    }

    public BUD_HomeDialog getHomeDialog() {
        return homeDialog;
    }

    public String getIsScanAndPayShow() {
        return isScanAndPayShow;
    }

    public String getIsShowWelcomeBonusPopup() {
        return isShowWelcomeBonusPopup;
    }

    public String getWelcomeBonus() {
        return welcomeBonus;
    }

    public String getCelebrationLottieUrl() {
        return celebrationLottieUrl;
    }

    public String getIsShowHomeBottomSheet() {
        return isShowHomeBottomSheet;
    }

    public List<BUD_BottomGrid> getBottomGrid() {
        return bottomGrid;
    }

    public String getBottomGridTitle() {
        return bottomGridTitle;
    }

    public String getBottomGridDesc() {
        return bottomGridDesc;
    }

    public String getBottomGridSpan() {
        return bottomGridSpan;
    }

    public String getFooterImage() {
        return footerImage;
    }

    public List<BUD_HomeSliderItem> getHomeSlider() {
        return homeSlider;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public List<BUD_HomeDataListItem> getHomeDataList() {
        return homeDataList;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getIsPlayStoreLive() {
        return isPlayStoreLive;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getIsShowAccountDeleteOption() {
        return isShowAccountDeleteOption;
    }
}

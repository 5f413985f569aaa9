package app.earn.taskbuudy.BUD_Api;

import app.earn.taskbuudy.BUD_Async.BUD_Model.BUD_ApisResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The API calls. Each is a form POST to api/<its name> with the fields token (the stored
 * userToken), random (the RANDOM number that is also inside the body) and body (the request's
 * JSON, plain or encrypted and encoded by BUD_AESCipher).
 */
public interface BUD_ApisInterface {

    @FormUrlEncoded
    @POST("api/getPaymentStatus")
    Call<BUD_ApisResponse> getPaymentStatus(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getGiveAwayList")
    Call<BUD_ApisResponse> getGiveAwayList(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getPointHistory")
    Call<BUD_ApisResponse> getPointHistory(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getUserProfile")
    Call<BUD_ApisResponse> getUserProfile(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getWithdrawalType")
    Call<BUD_ApisResponse> getWithdrawalType(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getWithdrawTypeList")
    Call<BUD_ApisResponse> getWithdrawTypeList(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getInviteAsync")
    Call<BUD_ApisResponse> getInviteAsync(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getTaskDetails")
    Call<BUD_ApisResponse> getTaskDetails(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getTicketDetails")
    Call<BUD_ApisResponse> getTicketDetails(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getWalletBalance")
    Call<BUD_ApisResponse> getWalletBalance(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/saveGiveAway")
    Call<BUD_ApisResponse> saveGiveAway(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/saveQuickTask")
    Call<BUD_ApisResponse> saveQuickTask(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/scanAndPay")
    Call<BUD_ApisResponse> scanAndPay(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/validateUpiId")
    Call<BUD_ApisResponse> validateUpiId(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getHomeData")
    Call<BUD_ApisResponse> getHomeData(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/signIn")
    Call<BUD_ApisResponse> signIn(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getTaskList")
    Call<BUD_ApisResponse> getTaskList(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/redeemPoints")
    Call<BUD_ApisResponse> redeemPoints(@Field("token") String token, @Field("random") String random, @Field("body") String body);

    @FormUrlEncoded
    @POST("api/getRewardScreen")
    Call<BUD_ApisResponse> getRewardScreen(@Field("token") String token, @Field("random") String random, @Field("body") String body);
}

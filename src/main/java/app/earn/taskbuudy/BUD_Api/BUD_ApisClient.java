package app.earn.taskbuudy.BUD_Api;

import app.earn.taskbuudy.BUD_ApplicationController;
import app.earn.taskbuudy.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance for the API. Its base URL is the string resource api_base_url
 * (res/values/config.xml).
 */
public class BUD_ApisClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BUD_ApplicationController.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

package com.nt.ws;

import com.nt.fts.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit instance for the web service. The system property "fts.url", when set, replaces
 * BuildConfig.URL (tests point it at the local stub server). Scalars come first so a Call<String>
 * gets the raw body; everything else goes through Gson.
 */
public class RestApi {

    private static Retrofit retrofit;

    /**
     * Synchronized so two first calls can't build two instances.
     */
    public static synchronized Retrofit Retrofit() {
        // Built only once, so fts.url must be set before the first call; the base URL must end in
        // "/" or Retrofit throws.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("fts.url", BuildConfig.URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

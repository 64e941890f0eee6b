package com.daltano.azharibanglawaz.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstanceforDatabase {

    /**
     * The app's server. By default the stand-in in stubs/server on this machine; set the real
     * server's address here.
     */
    public static String BASE_URL = "http://localhost:8080/";

    public static Retrofit getApiClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

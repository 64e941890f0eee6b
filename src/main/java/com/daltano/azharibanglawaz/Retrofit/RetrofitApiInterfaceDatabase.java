/*
 * Retrofit endpoints, both POST, whose JSON array responses are parsed into
 * RetrofitPojoClassDatabase lists; getAudioList sends its int as the audio query parameter.
 */
package com.daltano.azharibanglawaz.Retrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitApiInterfaceDatabase {

    @POST("PersonDetails.php")
    Call<List<RetrofitPojoClassDatabase>> getDaltanoImageLinks();

    @POST("Audiolist.php")
    Call<List<RetrofitPojoClassDatabase>> getAudioList(@Query("audio") int audio);

}

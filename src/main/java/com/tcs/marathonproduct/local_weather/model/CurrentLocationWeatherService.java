/*
 * Retrofit endpoints for weather: current conditions by latitude and longitude with an APPID key,
 * and a forecast whose whole relative path the caller passes in; both answers are untyped.
 */
package com.tcs.marathonproduct.local_weather.model;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CurrentLocationWeatherService {
    @GET("data/2.5/weather?")
    Call<Object> getCurrentLocationWeather(@Query("lat") double latitude, @Query("lon") double longitude, @Query("APPID") String apiId);

    @GET("{location}")
    Call<Object> getlocalweather_forecast(@Path("location") String location);
}

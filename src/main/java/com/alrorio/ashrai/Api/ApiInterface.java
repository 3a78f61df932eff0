/*
 * Declares the HTTP calls Retrofit turns into requests; each returns a Call that the repositories
 * pass to ApiClient.enqueue. Paths have no leading slash, so they resolve under the base URL's own
 * path: weather lands below data/2.5/ rather than at the host root.
 */
package com.alrorio.ashrai.Api;

import com.alrorio.ashrai.Model.AssetsDataListGraphResponse;
import com.alrorio.ashrai.Model.ChangePasswordRequest;
import com.alrorio.ashrai.Model.ChangePasswordResponse;
import com.alrorio.ashrai.Model.NotificationHistoryRequest;
import com.alrorio.ashrai.Model.NotificationHistoryResponse;
import com.alrorio.ashrai.Model.NotificationListResponse;
import com.alrorio.ashrai.Model.WeatherData;
import com.alrorio.ashrai.Model.WeatherInfoRequest;
import com.alrorio.ashrai.Model.WeatherInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The token goes in the Authorization header as given, with no scheme prefix added here.
     */
    @GET("notifications")
    Call<NotificationListResponse> getNotificationList(@Header("Authorization") String auth_token, @Query("user_id") int user_id);

    @POST("notifications/history")
    Call<NotificationHistoryResponse> getNotificationHistory(@Header("Authorization") String auth_token, @Body NotificationHistoryRequest notificationHistoryRequest);

    /**
     * id fills the {id} path segment, while days is sent as text.
     */
    @GET("assets/{id}/graph")
    Call<AssetsDataListGraphResponse> getAssetsDataListGraph(@Header("Authorization") String auth_token, @Path("id") int id, @Query("days") String days);

    /**
     * Sent without an Authorization header, like getWeatherData.
     */
    @POST("weather-info")
    Call<WeatherInfoResponse> getWeatherInfo(@Body WeatherInfoRequest weatherInfoRequest);

    @POST("change-password")
    Call<ChangePasswordResponse> changePassword(@Header("Authorization") String auth_token, @Body ChangePasswordRequest changePasswordRequest);

    @GET("weather")
    Call<WeatherData> getWeatherData(@Query("q") String city, @Query("appid") String apiKey, @Query("units") String units);
}

/*
 * Starts the two weather requests: one goes to the app's backend, the other to the separate
 * weather service base URL.
 */
package com.alrorio.ashrai.Repositories;

import androidx.lifecycle.LiveData;

import com.alrorio.ashrai.Api.ApiClient;
import com.alrorio.ashrai.Model.WeatherData;
import com.alrorio.ashrai.Model.WeatherInfoRequest;
import com.alrorio.ashrai.Model.WeatherInfoResponse;

public class PondListRepo {

    public LiveData<WeatherInfoResponse> getWeatherInfoResponse(WeatherInfoRequest weatherInfoRequest) {
        return ApiClient.enqueue(ApiClient.getApi().getWeatherInfo(weatherInfoRequest));
    }

    /**
     * Only this call uses getWeatherApi; q, appid and units pass to the service as given.
     */
    public LiveData<WeatherData> getWeatherData(String city, String apiKey, String units) {
        return ApiClient.enqueue(ApiClient.getWeatherApi().getWeatherData(city, apiKey, units));
    }
}

package com.alrorio.ashrai.Repositories;

import androidx.lifecycle.LiveData;

import com.alrorio.ashrai.Api.ApiClient;
import com.alrorio.ashrai.Model.WeatherData;

public class WeatherRepo {

    public LiveData<WeatherData> getWeatherData(String city, String apiKey, String units) {
        return ApiClient.enqueue(ApiClient.getWeatherApi().getWeatherData(city, apiKey, units));
    }
}

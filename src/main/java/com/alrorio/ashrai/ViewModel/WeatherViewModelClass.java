package com.alrorio.ashrai.ViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.alrorio.ashrai.Model.WeatherData;
import com.alrorio.ashrai.Repositories.WeatherRepo;

public class WeatherViewModelClass extends ViewModel {
    private final WeatherRepo repo = new WeatherRepo();

    public LiveData<WeatherData> getWeatherData(String city, String apiKey, String units) {
        return repo.getWeatherData(city, apiKey, units);
    }
}

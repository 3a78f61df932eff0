/*
 * Exposes just the weather-service lookup of PondListRepo; each call starts a new request and
 * returns its own LiveData.
 */
package com.alrorio.ashrai.ViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.alrorio.ashrai.Model.WeatherData;
import com.alrorio.ashrai.Repositories.PondListRepo;

public class WeatherViewModelClass extends ViewModel {
    private final PondListRepo repo = new PondListRepo();

    public LiveData<WeatherData> getWeatherData(String city, String apiKey, String units) {
        return repo.getWeatherData(city, apiKey, units);
    }
}

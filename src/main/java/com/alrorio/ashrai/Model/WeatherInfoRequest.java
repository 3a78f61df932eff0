/*
 * Body of the weather-info call; the city name goes under location.
 */
package com.alrorio.ashrai.Model;

public class WeatherInfoRequest {
    private String location;

    public void setLocation(String location) {
        this.location = location;
    }
}

/*
 * Reply of the weather-info call; Gson fills temperature and condition and ignores any other keys.
 */
package com.alrorio.ashrai.Model;

public class WeatherInfoResponse {
    private Double temperature;
    private String condition;

    public Double getTemperature() {
        return temperature;
    }

    public String getCondition() {
        return condition;
    }
}

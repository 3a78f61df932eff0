package com.alrorio.ashrai.Model;

public class WeatherInfoResponse {
    private String location;
    private Double temperature;
    private Integer humidity;
    private String condition;

    public String getLocation() {
        return location;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Integer getHumidity() {
        return humidity;
    }

    public String getCondition() {
        return condition;
    }
}

/*
 * Maps the current-weather reply: name is the city, main holds temperature and humidity, and
 * weather is a list of conditions, each a short main label and a longer description.
 */
package com.alrorio.ashrai.Model;

import java.util.List;

public class WeatherData {
    private String name;
    private Main main;
    private List<Weather> weather;

    public String getName() {
        return name;
    }

    public Main getMain() {
        return main;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public static class Main {
        /**
         * temp is in the unit the units query asked for: Celsius for metric, Fahrenheit for
         * imperial, Kelvin when units is left out.
         */
        private Double temp;
        private Integer humidity;

        public Double getTemp() {
            return temp;
        }

        public Integer getHumidity() {
            return humidity;
        }
    }

    public static class Weather {
        private String main;
        private String description;

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }
    }
}

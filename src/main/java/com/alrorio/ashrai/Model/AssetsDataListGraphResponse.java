/*
 * Reply of the asset graph call: a list under data of readings, each a date string and a Double
 * value that stays null if the JSON lacks it.
 */
package com.alrorio.ashrai.Model;

import java.util.List;

public class AssetsDataListGraphResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String date;
        private Double value;

        public String getDate() {
            return date;
        }

        public Double getValue() {
            return value;
        }
    }
}

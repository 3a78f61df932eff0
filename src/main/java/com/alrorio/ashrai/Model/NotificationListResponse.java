/*
 * Reply of the recent-notifications call: data is a list of entries, each a message and a date,
 * both kept as text.
 */
package com.alrorio.ashrai.Model;

import java.util.List;

public class NotificationListResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String message;
        private String date;

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }
    }
}

/*
 * Reply of the history call; its Data adds nothing to the recent-list entry, so
 * NotificationAdapter can show it.
 */
package com.alrorio.ashrai.Model;

import java.util.List;

public class NotificationHistoryResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data extends NotificationListResponse.Data {
    }
}

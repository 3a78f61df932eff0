package com.alrorio.ashrai.Model;

import java.util.List;

/**
 * The history answer has the same shape as the recent list; its items are the same kind of entry.
 */
public class NotificationHistoryResponse {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data extends NotificationListResponse.Data {
    }
}

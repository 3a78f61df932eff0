/*
 * Reuses the parent adapter for history entries, accepted because NotificationHistoryResponse.Data
 * extends NotificationListResponse.Data.
 */
package com.alrorio.ashrai.Adapter;

import android.content.Context;

import com.alrorio.ashrai.Model.NotificationHistoryResponse;

import java.util.List;

public class NotificationHistoryAdapter extends NotificationAdapter {

    public NotificationHistoryAdapter(Context context, List<NotificationHistoryResponse.Data> data) {
        super(context, data);
    }
}

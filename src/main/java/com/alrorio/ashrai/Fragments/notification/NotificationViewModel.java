/*
 * Passes the notification screens' requests to NotificationRepo and keeps no results: each call
 * starts a new request and returns a new LiveData, so callers must observe the one they get.
 */
package com.alrorio.ashrai.Fragments.notification;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.alrorio.ashrai.Model.NotificationHistoryRequest;
import com.alrorio.ashrai.Model.NotificationHistoryResponse;
import com.alrorio.ashrai.Model.NotificationListResponse;
import com.alrorio.ashrai.Repositories.NotificationRepo;

public class NotificationViewModel extends ViewModel {
    private final NotificationRepo repo = new NotificationRepo();

    public LiveData<NotificationListResponse> notificationListDateResponse(String auth_token, int user_id) {
        return repo.notificationListResponse(auth_token, user_id);
    }

    /**
     * Used for the date-range history; the request carries the user id and both dates.
     */
    public LiveData<NotificationHistoryResponse> notificationHistoryResponse(String auth_token, NotificationHistoryRequest notificationHistoryRequest) {
        return repo.notificationHistoryResponse(auth_token, notificationHistoryRequest);
    }
}

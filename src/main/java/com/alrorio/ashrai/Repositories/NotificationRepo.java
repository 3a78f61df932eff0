/*
 * Starts the two notification requests on the backend client and returns their LiveData, each
 * filled once by ApiClient.enqueue with the reply or null.
 */
package com.alrorio.ashrai.Repositories;

import androidx.lifecycle.LiveData;

import com.alrorio.ashrai.Api.ApiClient;
import com.alrorio.ashrai.Model.NotificationHistoryRequest;
import com.alrorio.ashrai.Model.NotificationHistoryResponse;
import com.alrorio.ashrai.Model.NotificationListResponse;

public class NotificationRepo {

    /**
     * Recent list, selected by the user_id query.
     */
    public LiveData<NotificationListResponse> notificationListResponse(String auth_token, int user_id) {
        return ApiClient.enqueue(ApiClient.getApi().getNotificationList(auth_token, user_id));
    }

    /**
     * History list, selected by the request body.
     */
    public LiveData<NotificationHistoryResponse> notificationHistoryResponse(String auth_token, NotificationHistoryRequest notificationHistoryRequest) {
        return ApiClient.enqueue(ApiClient.getApi().getNotificationHistory(auth_token, notificationHistoryRequest));
    }
}

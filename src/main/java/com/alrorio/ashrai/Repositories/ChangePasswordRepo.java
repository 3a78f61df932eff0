/*
 * Sends a password change to the backend with the token in the Authorization header; the returned
 * LiveData receives the reply once it arrives, or null if the call fails or the status is not 2xx.
 */
package com.alrorio.ashrai.Repositories;

import androidx.lifecycle.LiveData;

import com.alrorio.ashrai.Api.ApiClient;
import com.alrorio.ashrai.Model.ChangePasswordRequest;
import com.alrorio.ashrai.Model.ChangePasswordResponse;

public class ChangePasswordRepo {

    public LiveData<ChangePasswordResponse> changePasswordResponse(String auth_token, ChangePasswordRequest changePasswordRequest) {
        return ApiClient.enqueue(ApiClient.getApi().changePassword(auth_token, changePasswordRequest));
    }
}

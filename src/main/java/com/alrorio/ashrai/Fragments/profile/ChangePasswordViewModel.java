/*
 * Passes a password change request and its auth token to a repository and returns that
 * repository's LiveData unchanged.
 */
package com.alrorio.ashrai.Fragments.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.alrorio.ashrai.Model.ChangePasswordRequest;
import com.alrorio.ashrai.Model.ChangePasswordResponse;
import com.alrorio.ashrai.Repositories.ChangePasswordRepo;

public class ChangePasswordViewModel extends ViewModel {
    /**
     * Created along with the view model and kept, being final, for its whole lifetime.
     */
    private final ChangePasswordRepo repo = new ChangePasswordRepo();

    public LiveData<ChangePasswordResponse> changePasswordDateResponse(String auth_token, ChangePasswordRequest changePasswordRequest) {
        return repo.changePasswordResponse(auth_token, changePasswordRequest);
    }
}

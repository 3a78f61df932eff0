/*
 * Body of the change-password call; ApiClient's naming policy sends the fields as old_password and
 * new_password.
 */
package com.alrorio.ashrai.Model;

public class ChangePasswordRequest {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}

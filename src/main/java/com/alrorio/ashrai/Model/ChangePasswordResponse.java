/*
 * Reply of the change-password call; status stays null if the JSON lacks it.
 */
package com.alrorio.ashrai.Model;

public class ChangePasswordResponse {
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}

package com.alrorio.ashrai.Model;

public class ChangePasswordResponse {
    private Boolean status;
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Body of the history call, sent as user_id, start_date and end_date, all strings, so the caller
 * chooses the date format.
 */
package com.alrorio.ashrai.Model;

public class NotificationHistoryRequest {
    private String userId;
    private String startDate;
    private String endDate;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}

package com.alrorio.ashrai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrorio.ashrai.Fragments.notification.NotificationViewModel;
import com.alrorio.ashrai.Fragments.pondDetails.PondDetailsViewModel;
import com.alrorio.ashrai.Fragments.profile.ChangePasswordViewModel;
import com.alrorio.ashrai.Model.AssetsDataListGraphResponse;
import com.alrorio.ashrai.Model.ChangePasswordRequest;
import com.alrorio.ashrai.Model.NotificationHistoryRequest;
import com.alrorio.ashrai.Model.NotificationListResponse;
import com.alrorio.ashrai.Model.WeatherData;
import com.alrorio.ashrai.Model.WeatherInfoRequest;
import com.alrorio.ashrai.Model.WeatherInfoResponse;
import com.alrorio.ashrai.ViewModel.WeatherViewModelClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void assetReadingsOverDaysLeaveOutOlderOnes() throws Exception {
        PondDetailsViewModel viewModel = new PondDetailsViewModel();
        List<AssetsDataListGraphResponse.Data> data = StandIn.await(viewModel.assetsDataListGraphResponse("token-1", 7, "7")).getData();
        assertEquals(2, data.size());
        assertEquals("2026-12-08", data.get(0).getDate());
        assertEquals(6.5, data.get(1).getValue(), 0);
        assertNull(StandIn.await(viewModel.assetsDataListGraphResponse("token-1", 7, "0")));
    }

    @Test
    public void locationWeatherInfo() throws Exception {
        WeatherInfoRequest request = new WeatherInfoRequest();
        request.setLocation("Rajshahi");
        WeatherInfoResponse info = StandIn.await(new PondDetailsViewModel().weatherInfoResponse(request));
        assertEquals(27.6, info.getTemperature(), 0);
        assertEquals(61, info.getHumidity().intValue());
        assertEquals("Haze", info.getCondition());
    }

    @Test
    public void changePasswordRefusesWrongOldOneAndKeepsNewOne() throws Exception {
        ChangePasswordViewModel viewModel = new ChangePasswordViewModel();
        assertFalse(StandIn.await(viewModel.changePasswordDateResponse("token-2", passwords("wrong", "fresh"))).getStatus());
        assertTrue(StandIn.await(viewModel.changePasswordDateResponse("token-2", passwords("secret", "fresh"))).getStatus());
        assertFalse(StandIn.await(viewModel.changePasswordDateResponse("token-2", passwords("secret", "other"))).getStatus());
        assertTrue(StandIn.await(viewModel.changePasswordDateResponse("token-2", passwords("fresh", "other"))).getStatus());
    }

    private static ChangePasswordRequest passwords(String oldPassword, String newPassword) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setOldPassword(oldPassword);
        request.setNewPassword(newPassword);
        return request;
    }

    @Test
    public void userNotificationListNewestFirst() throws Exception {
        NotificationViewModel viewModel = new NotificationViewModel();
        List<NotificationListResponse.Data> data = StandIn.await(viewModel.notificationListDateResponse("token-1", 1)).getData();
        assertEquals(3, data.size());
        assertEquals("Feeding is due in pond 3", data.get(0).getMessage());
        assertEquals("2026-12-01 08:30:00", data.get(2).getDate());
        assertNull(StandIn.await(viewModel.notificationListDateResponse("unknown", 1)));
    }

    @Test
    public void notificationHistoryOfDateRange() throws Exception {
        NotificationViewModel viewModel = new NotificationViewModel();
        NotificationHistoryRequest request = new NotificationHistoryRequest();
        request.setUserId("1");
        request.setStartDate("2026-12-01");
        request.setEndDate("2026-12-04");
        assertEquals(2, StandIn.await(viewModel.notificationHistoryResponse("token-1", request)).getData().size());
        request.setStartDate("");
        assertNull(StandIn.await(viewModel.notificationHistoryResponse("token-1", request)));
    }

    @Test
    public void cityWeatherInMetricUnits() throws Exception {
        WeatherData weather = StandIn.await(new WeatherViewModelClass().getWeatherData("Rajshahi,BD", "key", "metric"));
        assertEquals("Rajshahi", weather.getName());
        assertEquals(27.6, weather.getMain().getTemp(), 0);
        assertEquals("haze", weather.getWeather().get(0).getDescription());
    }
}

/*
 * Calls the backend through two ViewModels against the server StandIn starts, waiting for each
 * LiveData with await. The checks rest on the rows StandIn writes, and the password test changes
 * the stored password for the rest of the run.
 */
package com.alrorio.ashrai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alrorio.ashrai.Fragments.pondDetails.PondDetailsViewModel;
import com.alrorio.ashrai.Fragments.profile.ChangePasswordViewModel;
import com.alrorio.ashrai.Model.ChangePasswordRequest;
import com.alrorio.ashrai.Model.WeatherInfoRequest;

import org.junit.Test;

public class BackendTest extends StandIn {

    @Test
    public void assetReadingsOverDays() throws Exception {
        PondDetailsViewModel viewModel = new PondDetailsViewModel();
        // Asset 7 has readings on days 1, 8 and 10; with days 7 the window starts six days before
        // the latest, at day 4, leaving days 8 and 10 in date order.
        var data = await(viewModel.assetsDataListGraphResponse("token-1", 7, "7")).getData();
        assertEquals(2, data.size());
        assertEquals("2026-12-08", data.get(0).getDate());
        assertEquals(6.5, data.get(1).getValue(), 0);
        // A zero day count gets an error status, which ApiClient.enqueue turns into null.
        assertEquals(null, await(viewModel.assetsDataListGraphResponse("token-1", 7, "0")));
    }

    @Test
    public void locationWeatherInfo() throws Exception {
        WeatherInfoRequest request = new WeatherInfoRequest();
        request.setLocation("Rajshahi");
        // Both values come straight from the Rajshahi row of the data file.
        var info = await(new PondDetailsViewModel().weatherInfoResponse(request));
        assertEquals(27.6, info.getTemperature(), 0);
        assertEquals("Haze", info.getCondition());
    }

    @Test
    public void changePasswordRefusesWrongOldOneAndKeepsNewOne() throws Exception {
        ChangePasswordViewModel viewModel = new ChangePasswordViewModel();
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setOldPassword("wrong");
        // User 2's password starts as secret; once changed to fresh, the last call must give fresh
        // as the old one.
        request.setNewPassword("fresh");
        assertFalse(await(viewModel.changePasswordDateResponse("token-2", request)).getStatus());
        request.setOldPassword("secret");
        assertTrue(await(viewModel.changePasswordDateResponse("token-2", request)).getStatus());
        request.setOldPassword("fresh");
        assertTrue(await(viewModel.changePasswordDateResponse("token-2", request)).getStatus());
    }
}

/*
 * Serves pond details by forwarding two lookups to repositories and returning their LiveData
 * unchanged: asset graph data for an id and a days value, and weather info for a request object.
 */
package com.alrorio.ashrai.Fragments.pondDetails;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.alrorio.ashrai.Model.AssetsDataListGraphResponse;
import com.alrorio.ashrai.Model.WeatherInfoRequest;
import com.alrorio.ashrai.Model.WeatherInfoResponse;
import com.alrorio.ashrai.Repositories.AssetsDataListGraphRepo;
import com.alrorio.ashrai.Repositories.PondListRepo;

public class PondDetailsViewModel extends ViewModel {
    private final AssetsDataListGraphRepo repo = new AssetsDataListGraphRepo();
    private final PondListRepo pondListRepo = new PondListRepo();

    /**
     * Every call goes to the repository again, because this view model caches no earlier LiveData
     * and reuses none.
     */
    public LiveData<AssetsDataListGraphResponse> assetsDataListGraphResponse(String auth_token, int id, String days) {
        return repo.assetsDataListGraphResponse(auth_token, id, days);
    }

    public LiveData<WeatherInfoResponse> weatherInfoResponse(WeatherInfoRequest weatherInfoRequest) {
        return pondListRepo.getWeatherInfoResponse(weatherInfoRequest);
    }
}

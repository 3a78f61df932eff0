/*
 * Starts the graph request for one asset and a day count on the backend client, returning LiveData
 * that later holds the reply, or null on failure.
 */
package com.alrorio.ashrai.Repositories;

import androidx.lifecycle.LiveData;

import com.alrorio.ashrai.Api.ApiClient;
import com.alrorio.ashrai.Model.AssetsDataListGraphResponse;

public class AssetsDataListGraphRepo {

    public LiveData<AssetsDataListGraphResponse> assetsDataListGraphResponse(String auth_token, int id, String days) {
        return ApiClient.enqueue(ApiClient.getApi().getAssetsDataListGraph(auth_token, id, days));
    }
}

/*
 * Builds Retrofit clients for the backend and the weather service and turns a call into LiveData.
 * Each getter reads its base URL from a system property, or a default, and builds a fresh client,
 * so a property set earlier takes effect. enqueue starts the call asynchronously and later posts
 * the body or null.
 */
package com.alrorio.ashrai.Api;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ApiInterface getApi() {
        return create(System.getProperty("ashrai.api", "http://localhost:8080/"));
    }

    public static ApiInterface getWeatherApi() {
        return create(System.getProperty("ashrai.weather", "https://api.openweathermap.org/data/2.5/"));
    }

    private static ApiInterface create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                .build()
                .create(ApiInterface.class);
    }

    public static <T> LiveData<T> enqueue(Call<T> call) {
        MutableLiveData<T> data = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx answer and a failed call both post null, so observers cannot tell them
                // apart.
                data.postValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                data.postValue(null);
            }
        });
        return data;
    }
}

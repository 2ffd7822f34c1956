package com.norrovex.tube.helper;

import com.norrovex.tube.ApiConfig;
import com.norrovex.tube.App;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ApiService;
import unnamed.VideoApi;

/**
 * Each call builds a fresh Retrofit instance. The app's own API uses the pinned OkHttpClient; the
 * other hosts use the client that trusts the platform's certificates.
 */
public final class ApiClientFactory {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Lives on the companion, so it is called without a factory instance, unlike the methods
         * below.
         */
        public final VideoApi createVideoApi() {
            Object create = new Retrofit.Builder().client(App.Companion.getInstance().getOkHttpClientWithoutSSL()).baseUrl(System.getProperty("video.base.url", "https://api.crunchyroll.com/")).addConverterFactory((Converter.Factory) GsonConverterFactory.create()).build().create(VideoApi.class);
            return (VideoApi) create;
        }
    }

    public final ApiService createAppApi() {
        // Only this client adds the app's call adapter factory and a customized Gson converter;
        // the others use the default converter. Third-party hosts go through the client without
        // the pinned certificate; a system property replaces each base URL (tests, local runs).
        Object create = new Retrofit.Builder().client(App.Companion.getInstance().getOkHttpClient()).baseUrl(ApiConfig.INSTANCE.getBaseUrl()).addConverterFactory((Converter.Factory) GsonConverterFactory.create(new GsonBuilder().setLenient().create())).addCallAdapterFactory(CoroutineCallAdapterFactory.Companion.create()).build().create(ApiService.class);
        return (ApiService) create;
    }

    public final ApiService createMovieApi() {
        // Base URLs must end with "/", or Retrofit rejects them.
        Object create = new Retrofit.Builder().client(App.Companion.getInstance().getOkHttpClientWithoutSSL()).baseUrl(System.getProperty("tmdb.base.url", "https://api.themoviedb.org/")).addConverterFactory((Converter.Factory) GsonConverterFactory.create()).build().create(ApiService.class);
        return (ApiService) create;
    }

    public final ApiService createAnimeApi() {
        Object create = new Retrofit.Builder().client(App.Companion.getInstance().getOkHttpClientWithoutSSL()).baseUrl(System.getProperty("update.base.url", "https://app-backend.example/")).addConverterFactory((Converter.Factory) GsonConverterFactory.create()).build().create(ApiService.class);
        return (ApiService) create;
    }
}

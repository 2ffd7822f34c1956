package com.norrovex.tube.helper;

import com.norrovex.tube.ApiConfig;
import com.norrovex.tube.App;

import retrofit2.Converter;
import retrofit2.Retrofit;

import unnamed.ApiService;
import unnamed.AppCallAdapterFactory;
import unnamed.ConstructorMarker;
import unnamed.JsonConverterFactory;
import unnamed.VideoApi;

/**
 * Each call builds a fresh Retrofit instance. All of them share the app's OkHttpClient, so they
 * share its connection pool and settings.
 */
public final class ApiClientFactory {
    public static final Companion Companion = new Companion((ConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Lives on the companion, so it is called without a factory instance, unlike the methods
         * below.
         */
        public final VideoApi createVideoApi() {
            Object create = new Retrofit.Builder().client(App.companion.getInstance().getOkHttpClient()).baseUrl("https://api.crunchyroll.com/").addConverterFactory((Converter.Factory) JsonConverterFactory.create()).build().create(VideoApi.class);
            return (VideoApi) create;
        }
    }

    public final ApiService createAppApi() {
        // Only this client adds the app's call adapter factory and a customized Gson converter;
        // the others use the default converter.
        Object create = new Retrofit.Builder().client(App.companion.getInstance().getOkHttpClient()).baseUrl(ApiConfig.INSTANCE.getBaseUrl()).addConverterFactory((Converter.Factory) JsonConverterFactory.create(new com.google.gson.g().a().b())).addCallAdapterFactory(AppCallAdapterFactory.Companion.create()).build().create(ApiService.class);
        return (ApiService) create;
    }

    public final ApiService createMovieApi() {
        // Base URLs must end with "/", or Retrofit rejects them.
        Object create = new Retrofit.Builder().client(App.companion.getInstance().getOkHttpClient()).baseUrl("https://api.themoviedb.org/").addConverterFactory((Converter.Factory) JsonConverterFactory.create()).build().create(ApiService.class);
        return (ApiService) create;
    }

    public final ApiService createAnimeApi() {
        Object create = new Retrofit.Builder().client(App.companion.getInstance().getOkHttpClient()).baseUrl("https://app-backend.example/").addConverterFactory((Converter.Factory) JsonConverterFactory.create()).build().create(ApiService.class);
        return (ApiService) create;
    }
}

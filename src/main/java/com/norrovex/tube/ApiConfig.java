package com.norrovex.tube;

/**
 * Holds the base URL of the backend API.
 */
public final class ApiConfig {

    /**
     * Single shared instance; the private constructor prevents creating any other.
     */
    public static final ApiConfig INSTANCE = new ApiConfig();

    private static final String BASE_URL = "https://service.example/api/";

    private ApiConfig() {
    }

    public String getBaseUrl() {
        return BASE_URL;
    }
}

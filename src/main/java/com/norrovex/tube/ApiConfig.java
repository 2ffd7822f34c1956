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

    /**
     * The system property api.base.url, when set, replaces the built-in URL (tests, local runs).
     */
    public String getBaseUrl() {
        return System.getProperty("api.base.url", BASE_URL);
    }
}

package com.mivolix.mitania;

/**
 * Build constants (the build tool generated this class; this build has none, so it is written here).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.mivolix.mitania";
    public static final String BUILD_TYPE = "release";
    public static final String SITE_URL = "https://videoapp.example";
    public static final String TERMS_URL = "/terms/";
}

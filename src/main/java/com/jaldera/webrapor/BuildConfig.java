package com.jaldera.webrapor;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.jaldera.webrapor";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 21;
    public static final String VERSION_NAME = "2.0.4";
}

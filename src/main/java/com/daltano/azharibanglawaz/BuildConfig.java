package com.daltano.azharibanglawaz;

/**
 * Written by hand: Gradle would generate it, Maven does not.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.daltano.azharibanglawaz";
}

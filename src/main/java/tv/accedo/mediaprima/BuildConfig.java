package tv.accedo.mediaprima;

/** What the Android build would generate: the build's type and the application id. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "tv.accedo.mediaprima";
    public static final String BUILD_TYPE = "debug";
}

// Stand-in for Sentry's ILogger.
package io.sentry;

public interface Logger {
    void i(o3_2 level, String message, Object... args);

    void e(o3_2 level, String message, Throwable throwable);
}

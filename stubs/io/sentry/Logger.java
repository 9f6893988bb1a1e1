// Stand-in for Sentry's ILogger.
package io.sentry;

public interface Logger {
    void log(SentryLevel level, String message, Object... args);

    void log(SentryLevel level, String message, Throwable throwable);
}

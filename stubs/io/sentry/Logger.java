// Stand-in for Sentry's ILogger; by default it logs nothing, as Sentry's NoOpLogger.
package io.sentry;

public interface Logger {
    default void log(SentryLevel level, String message, Object... args) {
    }

    default void log(SentryLevel level, String message, Throwable throwable) {
    }
}

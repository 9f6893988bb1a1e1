// Stand-in for Sentry's SystemOutLogger.
package io.sentry;

public class SystemErrLogger implements Logger {
    @Override public void log(SentryLevel level, String message, Object... args) {
        System.err.println(level + ": " + String.format(message, args));
    }

    @Override public void log(SentryLevel level, String message, Throwable throwable) {
        System.err.println(level + ": " + message + ": " + throwable);
    }
}

// Stand-in for Sentry's SentryLevel.
package io.sentry;

public enum o3_2 {
    DEBUG,
    WARNING,
    ERROR
}

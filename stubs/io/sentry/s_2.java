// Stand-in for Sentry's SentryClient.
package io.sentry;

public class s_2 {
    public final Logger g;

    public s_2(Logger g) {
        this.g = g;
    }
}

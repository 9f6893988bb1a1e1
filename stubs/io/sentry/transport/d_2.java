// Stand-in for Sentry's AsyncHttpTransport.
package io.sentry.transport;

public class d_2 {
    public final io.sentry.e4_2 c;

    public d_2(io.sentry.e4_2 c) {
        this.c = c;
    }
}

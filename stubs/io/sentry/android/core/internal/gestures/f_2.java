// Stand-in for Sentry's gesture listener.
package io.sentry.android.core.internal.gestures;

public class f_2 {
    public Object activeTransaction;
}

// Stand-in for Sentry's gesture listener.
package io.sentry.android.core.internal.gestures;

public class SentryGestureListener {
    public Object activeTransaction;
}

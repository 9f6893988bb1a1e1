// Stand-in for Sentry's SessionCaptureStrategy.
package io.sentry.android.replay.capture;

public class SessionCaptureStrategy extends BaseCaptureStrategy {
}

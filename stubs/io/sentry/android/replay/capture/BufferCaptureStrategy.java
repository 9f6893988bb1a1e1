// Stand-in for Sentry's BufferCaptureStrategy.
package io.sentry.android.replay.capture;

public class BufferCaptureStrategy extends BaseCaptureStrategy {
}

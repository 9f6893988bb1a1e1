// Stand-in for Sentry's BufferCaptureStrategy.
package io.sentry.android.replay.capture;

public class r_2 extends g_2 {
    public r_2(io.sentry.protocol.t_2 replayId) {
        super(replayId);
    }
}

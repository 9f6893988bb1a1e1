// Stand-in for Sentry's SessionCaptureStrategy.
package io.sentry.android.replay.capture;

public class j_2 extends g_2 {
    public j_2(io.sentry.protocol.t_2 replayId) {
        super(replayId);
    }
}

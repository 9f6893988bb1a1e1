// Stand-in for Sentry's PropagationContext.
package holders;

import io.sentry.protocol.SentryId;
import io.sentry.SpanId;

public class ContextHolder {
    public final SentryId traceId = new SentryId();
    public final SpanId spanId = new SpanId();

    public ContextHolder(int kind) {
    }
}

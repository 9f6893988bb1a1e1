// Stand-in for Sentry's SpanContext.
package io.sentry;

import io.sentry.protocol.SentryId;

public class SpanContext {
    public final SentryId traceId;
    public final SpanId spanId;
    public String origin;

    /**
     * Drops the operation, unlike Sentry, which stores it.
     */
    public SpanContext(SentryId traceId, SpanId spanId, String operation, Object parentSpanId, Object samplingDecision) {
        this.traceId = traceId;
        this.spanId = spanId;
    }
}

// Stand-in for Sentry's SpanContext.
package io.sentry;

import io.sentry.protocol.SentryId;

public class SpanContext {
    public final SentryId traceId;
    public final SpanId spanId;
    public final String operation;
    public final Object parentSpanId;
    public final Object samplingDecision;
    public String origin;

    public SpanContext(SentryId traceId, SpanId spanId, String operation, Object parentSpanId, Object samplingDecision) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.operation = operation;
        this.parentSpanId = parentSpanId;
        this.samplingDecision = samplingDecision;
    }
}

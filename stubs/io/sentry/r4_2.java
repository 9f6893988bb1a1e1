// Stand-in for Sentry's SpanContext.
package io.sentry;

import io.sentry.protocol.t_2;

public class r4_2 {
    public final t_2 traceId;
    public final t4_2 spanId;
    public final String operation;
    public final Object parentSpanId;
    public final Object samplingDecision;
    public String E;

    public r4_2(t_2 traceId, t4_2 spanId, String operation, Object parentSpanId, Object samplingDecision) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.operation = operation;
        this.parentSpanId = parentSpanId;
        this.samplingDecision = samplingDecision;
    }
}

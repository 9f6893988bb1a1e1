// Stand-in for Sentry's SpanId.
package io.sentry;

import java.util.UUID;

public class SpanId {
    public final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
}

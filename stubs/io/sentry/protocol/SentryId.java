// Stand-in for Sentry's SentryId.
package io.sentry.protocol;

import java.util.UUID;

public class SentryId {
    public final String id = UUID.randomUUID().toString().replace("-", "");
}

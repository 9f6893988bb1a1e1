// Stand-in for Sentry's PropagationContext.
package holders;

import io.sentry.protocol.t_2;
import io.sentry.t4_2;

public class ContextHolder {
    public final t_2 traceId = new t_2();
    public final t4_2 spanId = new t4_2();

    public ContextHolder(int kind) {
    }
}

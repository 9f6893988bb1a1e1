// Stand-in for Sentry's PropagationContext callback interface.
package io.sentry;

public interface j2_2 {
    void b(holders.ContextHolder context);
}

// Stand-in for Sentry's PropagationContext callback interface.
package io.sentry;

public interface PropagationContextCallback {
    void accept(holders.ContextHolder context);
}

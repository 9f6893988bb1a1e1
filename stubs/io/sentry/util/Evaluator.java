// Stand-in for Sentry's lazy value supplier.
package io.sentry.util;

public interface Evaluator {
    Object evaluate();
}

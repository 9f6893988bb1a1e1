// Stand-in for Sentry's lazy value supplier.
package io.sentry.util;

public interface a_2 {
    Object d();
}

// Stand-in for Sentry's App context.
package io.sentry.protocol;

import java.util.List;

public class a_2 {
    public List<String> E;
}

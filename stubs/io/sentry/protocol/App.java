// Stand-in for Sentry's App context.
package io.sentry.protocol;

import java.util.List;

public class App {
    public List<String> viewNames;
}

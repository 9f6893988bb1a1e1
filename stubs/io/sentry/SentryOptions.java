// Stand-in for Sentry's SentryOptions.
package io.sentry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SentryOptions {
    public String cacheDirPath;
    public Logger logger = new Logger() {};
    public Object serializer;
    public final List<IScopeObserver> scopeObservers = new ArrayList<>();

    public String getOutboxPath() {
        return cacheDirPath == null ? null : new File(cacheDirPath, "outbox").getAbsolutePath();
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Null until set, unlike Sentry, whose options start with a working serializer.
     */
    public Object getSerializer() {
        return serializer;
    }

    public List<IScopeObserver> getScopeObservers() {
        return scopeObservers;
    }
}

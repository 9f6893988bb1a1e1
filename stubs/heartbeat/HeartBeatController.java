// Stand-in for Firebase's DefaultHeartBeatController.
package heartbeat;

import android.content.Context;

import java.util.concurrent.Executor;

import inject.ResultHolder;

public class HeartBeatController {
    public final Context context;
    public final String persistenceKey;
    public final ResultHolder consumers;
    public final ResultHolder userAgentPublisher;
    public final Executor executor;

    public HeartBeatController(Context context, String persistenceKey, ResultHolder consumers, ResultHolder userAgentPublisher, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentPublisher = userAgentPublisher;
        this.executor = executor;
    }
}

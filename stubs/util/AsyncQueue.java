// Stand-in for Firestore's AsyncQueue.
package util;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncQueue {
    public final ExecutorService service = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });
    public final SerialExecutor executor = new SerialExecutor();

    public void enqueueAndForget(Runnable runnable) {
        // After shutdown the executor service throws RejectedExecutionException; Firestore's queue
        // drops the task silently instead.
        service.execute(runnable);
    }

    public void shutdown() {
        service.shutdown();
    }

    public boolean isShuttingDown() {
        return service.isShutdown();
    }

    public class SerialExecutor {
        public <T> Task<T> enqueue(Callable<T> callable) {
            TaskCompletionSource<T> source = new TaskCompletionSource<>();
            enqueueAndForget(() -> {
                T result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                source.setResult(result);
            });
            return source.getTask();
        }
    }
}

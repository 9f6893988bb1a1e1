// Stand-in for Play services' Task.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    public boolean complete;
    public TResult result;
    public Exception exception;
    public final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * An unfinished task gives null here, where Play services throws IllegalStateException.
     */
    public TResult getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Listeners run on the finishing thread, not on the main thread as in Play services, and a
     * second finish is not rejected.
     */
    synchronized void finish(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        listeners.forEach(listener -> listener.onComplete(this));
    }

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        addOnCompleteListener(task -> {
            try {
                source.setResult(continuation.then(task));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        continueWith(continuation).addOnCompleteListener(outer -> {
            if (!outer.isSuccessful()) {
                source.setException(outer.exception);
                return;
            }
            outer.result.addOnCompleteListener(next -> source.task.finish(next.result, next.exception));
        });
        return source.getTask();
    }
}

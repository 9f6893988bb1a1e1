/*
 * Routes many callback interfaces through a single object. The constructor stores an integer kind
 * and a captured target, and each interface method switches on kind to pick which body runs and
 * how to cast the target and its input. The same kind number means something different in each
 * method: kind 0 builds a heartbeat controller in create but waits on a flush hint in accept. In
 * then and get, kind is not a selector at all but a data value, a token counter and a mutation
 * batch id. The bodies update Sentry scope and session state, queue Firestore client work, decode
 * SQLite rows and build components. No state is kept beyond the two final fields.
 */
package app.internal;

import android.content.Context;
import android.database.Cursor;

import components.ComponentContainer;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageRegistrar;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.EnvelopeConsumer;
import io.sentry.PropagationContextCallback;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.Session;
import io.sentry.SpanContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/*
 * CallbackDispatcher
 *
 * Callback implementation shared by several interfaces; {@code kind} selects
 * which body runs and {@code target} is the captured object.
 */
public final class CallbackDispatcher
        implements util.Function, Continuation, util.ViewFilterCallback, io.sentry.util.Evaluator, ScopeCallback, io.sentry.util.SentryConsumer, EnvelopeConsumer, PropagationContextCallback, components.ComponentFactory {
    /**
     * Selects the branch in each method, but then and get read it as a token counter and a batch
     * id, so the instance must be built with that number for those uses.
     */
    public final int kind;
    /**
     * Each branch casts this to the type it expects, so a target of the wrong type for the chosen
     * kind fails with a ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 assembles a HeartBeatController from the container: the context, the persistence key,
     * every registered consumer, the user agent provider and the executor found under the key held
     * in target. Every other kind hands creation to StorageRegistrar.
     */
    @Override public Object create(ComponentContainer container) {
        switch (kind) {
            case 0: {
                components.QualifiedKey executorKey =
                        (components.QualifiedKey) target;
                return new heartbeat.HeartBeatController(((Context) container.get(Context.class)),
                        ((appcontext.FirebaseContext) container.get(appcontext.FirebaseContext.class)).getPersistenceKey(),
                        container.setOf(heartbeat.HeartBeatConsumer.class),
                        container.getProvider(platform.UserAgentPublisher.class),
                        (Executor) container.get(executorKey));
            }
            default: {
                return StorageRegistrar.createStorage((StorageRegistrar) target, container);
            }
        }
    }

    /**
     * Kind 3 checks the startup crash marker. Every other kind returns the serializer from the
     * envelope cache's options.
     */
    @Override public Object evaluate() {
        switch (kind) {
            case 3: {
                // Reports whether the startup crash marker file existed and deletes it.
                SentryOptions options =
                        (SentryAndroidOptions) target;
                String outboxPath = options.getOutboxPath();
                // Stays false when there is no outbox path, and also when the check throws before
                // the result is recorded. Either way the caller sees no startup crash.
                boolean markerExists = false;
                if (outboxPath == null) {
                    options.getLogger()
                            .log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist");
                } else {
                    File file = new File(outboxPath, "startup_crash");
                    try {
                        boolean exists = file.exists();
                        // Deletion is tried only when the file exists, and exists was read first.
                        // For example, a present file that cannot be deleted logs an error but
                        // still returns true.
                        if (exists && !file.delete()) {
                            options.getLogger()
                                    .log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.",
                                    file.getAbsolutePath());
                        }
                        markerExists = exists;
                    } catch (Throwable e) {
                        options.getLogger()
                                .log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk",
                                e);
                    }
                }
                return markerExists;
            }
            default: {
                return ((io.sentry.cache.EnvelopeCache) target).options.getSerializer();
            }
        }
    }

    /**
     * Kinds 2 to 8 and the default each apply a different change to the given scope, which they
     * cast to Scope.
     */
    @Override public void run(io.sentry.IScope scope) {
        switch (kind) {
            case 2: {
                String screen =
                        (String) target;
                Scope scopeImpl = (Scope) scope;
                scopeImpl.screen = screen;
                io.sentry.protocol.Contexts contexts = scopeImpl.contexts;
                // The app context is created and attached when it is absent, so the view names
                // always have somewhere to go.
                io.sentry.protocol.App app = (io.sentry.protocol.App) contexts.toContextType(io.sentry.protocol.App.class, "app");
                if (app == null) {
                    app = new io.sentry.protocol.App();
                    contexts.setApp(app);
                }
                // A null screen clears the view names. Otherwise they become a one-element list,
                // for example "Main" gives ["Main"].
                if (screen == null) {
                    app.viewNames = null;
                } else {
                    ArrayList list = new ArrayList<>(1);
                    list.add(screen);
                    app.viewNames = list;
                }
                // Observers get the whole contexts object once the app entry has been updated.
                for (io.sentry.IScopeObserver observer : scopeImpl.options.getScopeObservers()) {
                    observer.setContexts(contexts);
                }
                return;
            }
            case 4: {
                AtomicReference reference =
                        (AtomicReference) target;
                Scope scopeImpl =
                        (Scope) scope;
                // Places a new Scope built from the current one into the reference for the caller
                // to read after run returns.
                reference.set(new Scope(scopeImpl));
                return;
            }
            case 5: {
                io.sentry.android.core.LifecycleWatcher startState =
                        (io.sentry.android.core.LifecycleWatcher) target;
                // Only the first session start is recorded. A nonzero lastUpdatedSession means the
                // time was already captured and is left unchanged.
                if (startState.lastUpdatedSession.get() == 0L) {
                    // When there is no session or no start time, both fields are left untouched,
                    // so a later call can still record the first start.
                    Session session = ((Scope) scope).session;
                    if (session != null) {
                        Date started = session.started;
                        if (started != null) {
                            startState.lastUpdatedSession.set(started.getTime());
                            startState.isFreshSession.set(true);
                        }
                    }
                }
                return;
            }
            // Sets the flag only when the session has a start time. This branch never sets it back
            // to false.
            case 6: {
                AtomicBoolean flag =
                        (AtomicBoolean) target;
                Session session = ((Scope) scope).session;
                if (session != null) {
                    Date started = session.started;
                    if (started != null) {
                        flag.set(true);
                    }
                }
                return;
            }
            case 7: {
                io.sentry.android.core.internal.gestures.SentryGestureListener listener =
                        (io.sentry.android.core.internal.gestures.SentryGestureListener) target;
                ((Scope) scope).withTransaction(new callbacks.ScopedCallback(19, listener, scope));
                return;
            }
            case 8: {
                io.sentry.android.replay.capture.BaseCaptureStrategy strategy =
                        (io.sentry.android.replay.capture.SessionCaptureStrategy) target;
                Scope scopeImpl = (Scope) scope;
                // Copies the strategy's current replay id onto the scope.
                scopeImpl.setReplayId(strategy.getCurrentReplayId());
                return;
            }
            default: {
                io.sentry.android.replay.capture.BaseCaptureStrategy strategy =
                        (io.sentry.android.replay.capture.BufferCaptureStrategy) target;
                io.sentry.protocol.SentryId replayId = strategy.getCurrentReplayId();
                Scope scopeImpl = (Scope) scope;
                scopeImpl.setReplayId(replayId);
                String screen = scopeImpl.screen;
                // Keeps only the text after the last dot, for example "com.app.MainActivity"
                // becomes "MainActivity". A screen with no dot is kept whole because the third
                // argument is returned when no dot is found.
                Object screenAtStart = screen != null ? kotlin.text.StringsKt.substringAfterLast(screen, '.', screen) : null;
                // Entry 2 of delegatedProperties is the screenAtStart property.
                kotlin.reflect.KProperty property = io.sentry.android.replay.capture.BaseCaptureStrategy.delegatedProperties[2];
                strategy.screenAtStart.setValue(property, screenAtStart);
                return;
            }
        }
    }

    /**
     * The kind holds the token counter seen when the request started. If the provider has moved on
     * since then, the call starts a new getToken. Otherwise it turns the task into its token or
     * passes its exception on. For example, kind 3 against a tokenCounter of 4 aborts and asks
     * again.
     */
    @Override public Object then(Task task) {
        switch (kind) {
            default: {
                tokens.AuthTokenProvider provider =
                        (tokens.AuthTokenProvider) target;
                int counter = kind;
                // Comparing and deciding inside the provider's monitor keeps tokenCounter from
                // changing between the check and the result.
                synchronized (provider) {
                    if (counter != provider.tokenCounter) {
                        common.Preconditions.debug("FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                        return provider.getToken();
                    } else if (task.isSuccessful()) {
                        return Tasks.forResult(((tokens.TokenResult) task.getResult()).token);
                    } else {
                        return Tasks.forException(task.getException());
                    }
                }
            }
        }
    }

    /**
     * Treats kind as the id of the batch to reject and returns the documents under that batch's
     * keys after their overlays have been rebuilt.
     */
    @Override public Object get() {
        // Rejects the mutation batch with id kind and returns the affected documents.
        local.LocalStore store =
                (local.LocalStore) target;
        int batchId = kind;
        mutation.MutationBatch rejected = store.mutationQueue.lookupBatch(batchId);
        // An unknown batch id fails this hard assertion before anything is removed.
        assertions.Assert.hardAssert("Attempt to reject nonexistent batch!", rejected != null);
        store.mutationQueue.removeBatch(rejected);
        // The queue is checked right after removal, before the overlays are touched.
        store.mutationQueue.performConsistencyCheck();
        // Overlays written for this batch are dropped. They are then rebuilt from the remote
        // documents of the affected keys, so the local view no longer shows the rejected writes.
        store.overlayCache.removeOverlaysForBatchId(batchId);
        local.LocalDocuments documents = store.localDocuments;
        HashSet keys = rejected.getKeys();
        documents.recalculateAndSaveOverlays(documents.remoteDocuments.getAll(keys));
        return store.localDocuments.getDocuments(rejected.getKeys());
    }

    @Override public void accept(Object value) {
        switch (kind) {
            case 0: {
                io.sentry.SentryClient client =
                        (io.sentry.SentryClient) target;
                io.sentry.hints.BlockingFlushHint hint =
                        (io.sentry.hints.BlockingFlushHint) value;
                // A timed-out flush only logs a warning. The caller goes on without an exception.
                if (!hint.waitFlush()) {
                    client.logger.log(SentryLevel.WARNING, "Timed out waiting for envelope submission.");
                }
                return;
            }
            default: {
                io.sentry.transport.AsyncHttpTransport transport =
                        (io.sentry.transport.AsyncHttpTransport) target;
                io.sentry.Envelope envelope =
                        (io.sentry.Envelope) value;
                // Marks the envelope's id as done by adding it to the done set.
                envelope.done.add(envelope.id);
                transport.options.getLogger().log(SentryLevel.DEBUG, "Envelope enqueued");
                return;
            }
        }
    }

    /**
     * Kinds 0 to 2 queue Firestore client work, kind 3 writes a batch, and kind 4 and the default
     * decode a cursor row.
     */
    @Override public Object apply(Object input) {
        switch (kind) {
            case 0: {
                AggregateRequest request =
                        (AggregateRequest) target;
                core.DatabaseClient client =
                        (core.DatabaseClient) input;
                core.DocumentResult query = request.query.query;
                List aggregateFields = request.aggregateFields;
                // Each client branch checks that the client has not been terminated before it
                // queues any work.
                client.checkNotTerminated();
                // The runnable on the async queue is given this source to complete, and the caller
                // receives its task.
                TaskCompletionSource source = new TaskCompletionSource<>();
                core.ClientRunnable runnable = new core.ClientRunnable(client, query, aggregateFields, source, 0);
                client.asyncQueue.enqueueAndForget(runnable);
                return source.getTask();
            }
            case 1: {
                SnapshotListenerContext context =
                        (SnapshotListenerContext) target;
                core.DatabaseClient client =
                        (core.DatabaseClient) input;
                client.checkNotTerminated();
                // The enqueued task is passed through a TaskContinuation before it is returned.
                return client.asyncQueue.executor.enqueue(new operations.ClientCallable(1, client, context.key)).continueWith(new continuations.TaskContinuation(12));
            }
            case 2: {
                DocumentSnapshotWrapper wrapper =
                        (DocumentSnapshotWrapper) target;
                core.DatabaseClient client =
                        (core.DatabaseClient) input;
                client.checkNotTerminated();
                return client.asyncQueue.executor.enqueue(new operations.ClientCallable(2, client, wrapper.query));
            }
            case 3: {
                writes.WriteBatch batch =
                        (writes.WriteBatch) target;
                // The batch's mutation list is cast to ArrayList before being passed to write.
                return ((core.DatabaseClient) input).write((java.util.ArrayList) batch.mutations);
            }
            case 4: {
                sqlite.RowDecoder decoder =
                        (sqlite.RowDecoder) target;
                Cursor cursor =
                        (Cursor) input;
                // Reads the int from column 1 and the blob from column 0. The default branch reads
                // the opposite columns, so each query must select its columns in the matching
                // order.
                return decoder.decode(cursor.getInt(1), cursor.getBlob(0));
            }
            default: {
                sqlite.BatchReader reader =
                        (sqlite.BatchReader) target;
                Cursor cursor =
                        (Cursor) input;
                return reader.read(cursor.getInt(0), cursor.getBlob(1));
            }
        }
    }

    /**
     * The holder passed in is never used. Each call puts a newly made ContextHolder on the scope.
     */
    @Override public void accept(holders.ContextHolder ignored) {
        // Starts a fresh propagation context and notifies the scope observers.
        // The incoming holder is ignored. A new one is always created, so each call starts a new
        // trace.
        holders.ContextHolder context = new holders.ContextHolder(14);
        Scope scopeImpl =
                (Scope) target;
        scopeImpl.propagationContext = context;
        // The span context takes the new holder's trace and span ids, with operation "default" and
        // origin "auto".
        SpanContext spanContext = new SpanContext(context.traceId, context.spanId, "default", null, null);
        spanContext.origin = "auto";
        // Every scope observer receives the same span context along with the scope.
        for (io.sentry.IScopeObserver observer : scopeImpl.options.getScopeObservers()) {
            observer.setTrace(spanContext, scopeImpl);
        }
    }
}

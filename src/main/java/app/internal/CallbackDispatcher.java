package app.internal;

import android.content.Context;
import android.database.Cursor;

import androidx.appcompat.widget.y3_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageRegistrar;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.e4_2;
import io.sentry.j2_2;
import io.sentry.k2_2;
import io.sentry.l2_2;
import io.sentry.o3_2;
import io.sentry.p4_2;
import io.sentry.r4_2;
import io.sentry.t4_2;
import io.sentry.x3_2;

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
        implements util.Function, Continuation, util.ViewFilterCallback, io.sentry.util.a_2, l2_2, io.sentry.util.c_2, x3_2, j2_2, components.ComponentFactory {
    /**
     * Selects the body to run in each callback method. Each method treats values it does not list
     * as its default branch.
     */
    public final int kind;
    /**
     * Captured object. Each branch casts it to the type it expects, so a kind paired with the
     * wrong target fails with ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public Object create(y3_2 container) {
        switch (kind) {
            case 0: {
                components.QualifiedKey executorKey =
                        (components.QualifiedKey) target;
                // Builds the heartbeat controller from container lookups. The executor comes from
                // the qualified key held in target rather than from the unqualified Executor type.
                return new heartbeat.HeartBeatController(((Context) container.a(Context.class)),
                        ((appcontext.FirebaseContext) container.a(appcontext.FirebaseContext.class)).getPersistenceKey(),
                        container.h(heartbeat.HeartBeatConsumer.class),
                        container.c(platform.UserAgentPublisher.class),
                        (Executor) container.b(executorKey));
            }
            default: {
                return StorageRegistrar.a((StorageRegistrar) target, container);
            }
        }
    }

    @Override public Object d() {
        switch (kind) {
            case 3: {
                // Reports whether the startup crash marker file existed and deletes it.
                e4_2 options =
                        (SentryAndroidOptions) target;
                String outboxPath = options.getOutboxPath();
                boolean markerExists = false;
                if (outboxPath == null) {
                    options.getLogger()
                            .i(o3_2.DEBUG, "Outbox path is null, the startup crash marker file does not exist");
                } else {
                    // The marker sits in the outbox directory under the fixed name
                    // "startup_crash".
                    File file = new File(outboxPath, "startup_crash");
                    try {
                        boolean exists = file.exists();
                        // A marker that exists but cannot be deleted is still reported as present.
                        // The failed delete is only logged.
                        if (exists && !file.delete()) {
                            options.getLogger()
                                    .i(o3_2.ERROR, "Failed to delete the startup crash marker file. %s.",
                                    file.getAbsolutePath());
                        }
                        // Set only after the exists/delete step finishes. Any throwable leaves the
                        // result false.
                        markerExists = exists;
                    } catch (Throwable e) {
                        options.getLogger()
                                .e(o3_2.ERROR, "Error reading/deleting the startup crash marker file on the disk",
                                e);
                    }
                }
                return markerExists;
            }
            default: {
                return ((io.sentry.cache.c_2) target).a.getSerializer();
            }
        }
    }

    @Override public void g(io.sentry.o0_2 scope) {
        switch (kind) {
            case 2: {
                String screen =
                        (String) target;
                k2_2 scopeImpl = (k2_2) scope;
                scopeImpl.e = screen;
                io.sentry.protocol.c_2 contexts = scopeImpl.q;
                // Reuses the existing "app" context when present and only creates and registers
                // one when it is absent.
                io.sentry.protocol.a_2 app = (io.sentry.protocol.a_2) contexts.d(io.sentry.protocol.a_2.class, "app");
                if (app == null) {
                    app = new io.sentry.protocol.a_2();
                    contexts.b(app);
                }
                // A null screen clears the view names rather than storing a one-element list
                // holding null.
                if (screen == null) {
                    app.E = null;
                } else {
                    ArrayList list = new ArrayList<>(1);
                    list.add(screen);
                    app.E = list;
                }
                // Observers receive the whole contexts object after the screen change so they stay
                // in sync with the scope.
                for (io.sentry.p0_2 observer : scopeImpl.l.getScopeObservers()) {
                    observer.k(contexts);
                }
                return;
            }
            case 4: {
                AtomicReference reference =
                        (AtomicReference) target;
                k2_2 scopeImpl =
                        (k2_2) scope;
                // Stores a new scope built from the current one. Later changes to the live scope
                // do not reach the reference.
                reference.set(new k2_2(scopeImpl));
                return;
            }
            case 5: {
                io.sentry.android.core.n0_2 startState =
                        (io.sentry.android.core.n0_2) target;
                // Only the first session start is recorded. A nonzero value in a means the time
                // was already captured and is left unchanged.
                if (startState.a.get() == 0L) {
                    p4_2 session = ((k2_2) scope).m;
                    if (session != null) {
                        Date started = session.a;
                        if (started != null) {
                            startState.a.set(started.getTime());
                            // Raised together with the time so readers can tell a captured start
                            // from the zero default.
                            startState.b.set(true);
                        }
                    }
                }
                return;
            }
            case 6: {
                AtomicBoolean flag =
                        (AtomicBoolean) target;
                p4_2 session = ((k2_2) scope).m;
                if (session != null) {
                    Date started = session.a;
                    // The flag is set only when a session exists and has a start date. It is never
                    // cleared here.
                    if (started != null) {
                        flag.set(true);
                    }
                }
                return;
            }
            case 7: {
                io.sentry.android.core.internal.gestures.f_2 listener =
                        (io.sentry.android.core.internal.gestures.f_2) target;
                ((k2_2) scope).f(new callbacks.ScopedCallback(19, listener, scope));
                return;
            }
            case 8: {
                io.sentry.android.replay.capture.g_2 strategy =
                        (io.sentry.android.replay.capture.j_2) target;
                k2_2 scopeImpl = (k2_2) scope;
                scopeImpl.b(strategy.i());
                return;
            }
            default: {
                io.sentry.android.replay.capture.g_2 strategy =
                        (io.sentry.android.replay.capture.r_2) target;
                io.sentry.protocol.t_2 replayId = strategy.i();
                k2_2 scopeImpl = (k2_2) scope;
                scopeImpl.b(replayId);
                String screen = scopeImpl.e;
                // Records the screen name at replay start from the current scope screen. It stays
                // null when the scope has no screen.
                Object screenAtStart = screen != null ? kotlin.text.StringsKt.substringAfterLast(screen, '.', screen) : null;
                // Entry 2 of r is the property descriptor that m.b updates.
                kotlin.reflect.KProperty property = io.sentry.android.replay.capture.g_2.r[2];
                strategy.m.b(property, screenAtStart);
                return;
            }
        }
    }

    @Override public Object then(Task task) {
        switch (kind) {
            default: {
                tokens.AuthTokenProvider provider =
                        (tokens.AuthTokenProvider) target;
                // In this method kind holds the token counter captured when the request began, not
                // a branch selector.
                int counter = kind;
                synchronized (provider) {
                    // A counter change means the user or token changed while the task ran. Rather
                    // than return a stale token, the request restarts with a fresh getToken call.
                    if (counter != provider.tokenCounter) {
                        common.Preconditions.debug("FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                        return provider.getToken();
                    } else if (task.isSuccessful()) {
                        return Tasks.forResult(((tokens.TokenResult) task.getResult()).token);
                    } else {
                        // A failed token task passes its exception through unchanged.
                        return Tasks.forException(task.getException());
                    }
                }
            }
        }
    }

    @Override public Object get() {
        // Rejects the mutation batch with id kind and returns the affected documents.
        local.LocalStore store =
                (local.LocalStore) target;
        // In this method kind holds the id of the batch being rejected.
        int batchId = kind;
        mutation.MutationBatch rejected = store.mutationQueue.lookupBatch(batchId);
        // Rejecting an unknown batch is a hard failure. Nothing is removed before this check.
        assertions.Assert.hardAssert("Attempt to reject nonexistent batch!", rejected != null);
        store.mutationQueue.removeBatch(rejected);
        store.mutationQueue.performConsistencyCheck();
        // Overlays for the batch go after the batch itself. The recalculation that follows then
        // sees neither.
        store.overlayCache.removeOverlaysForBatchId(batchId);
        local.LocalDocuments documents = store.localDocuments;
        HashSet keys = rejected.getKeys();
        // Overlays for the batch's keys are rebuilt from remote documents alone, because the
        // rejected mutations no longer apply.
        documents.recalculateAndSaveOverlays(documents.remoteDocuments.getAll(keys));
        return store.localDocuments.getDocuments(rejected.getKeys());
    }

    @Override public void accept(Object value) {
        switch (kind) {
            case 0: {
                io.sentry.s_2 client =
                        (io.sentry.s_2) target;
                io.sentry.hints.f_2 hint =
                        (io.sentry.hints.f_2) value;
                // An unfinished hint means the wait timed out. Only a warning is logged and
                // nothing is retried.
                if (!hint.d()) {
                    client.g.i(o3_2.WARNING, "Timed out waiting for envelope submission.", new Object[0]);
                }
                return;
            }
            default: {
                io.sentry.transport.d_2 transport =
                        (io.sentry.transport.d_2) target;
                io.sentry.n_2 envelope =
                        (io.sentry.n_2) value;
                // Marks the envelope's f value as done by adding it to C.
                envelope.C.add(envelope.f);
                transport.c.getLogger().i(o3_2.DEBUG, "Envelope enqueued", new Object[0]);
                return;
            }
        }
    }

    @Override public Object apply(Object input) {
        switch (kind) {
            case 0: {
                AggregateRequest request =
                        (AggregateRequest) target;
                core.DatabaseClient client =
                        (core.DatabaseClient) input;
                core.DocumentResult query = request.query.query;
                List aggregateFields = request.aggregateFields;
                // Fails early if the client was terminated, before any work is queued.
                client.checkNotTerminated();
                TaskCompletionSource source = new TaskCompletionSource<>();
                core.ClientRunnable runnable = new core.ClientRunnable(client, query, aggregateFields, source, 0);
                client.asyncQueue.enqueueAndForget(runnable);
                // The caller receives the task, and the queued runnable completes it later.
                return source.getTask();
            }
            case 1: {
                SnapshotListenerContext context =
                        (SnapshotListenerContext) target;
                core.DatabaseClient client =
                        (core.DatabaseClient) input;
                client.checkNotTerminated();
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
                return ((core.DatabaseClient) input).write((java.util.ArrayList) batch.mutations);
            }
            case 4: {
                sqlite.RowDecoder decoder =
                        (sqlite.RowDecoder) target;
                Cursor cursor =
                        (Cursor) input;
                // Column order here is (blob, int). The default branch reads (int, blob).
                return decoder.decode(cursor.getInt(1), cursor.getBlob(0));
            }
            default: {
                androidx.appcompat.widget.u_2 reader =
                        (androidx.appcompat.widget.u_2) target;
                Cursor cursor =
                        (Cursor) input;
                // Column order is the reverse of case 4: int from column 0 and blob from column 1.
                return reader.m(cursor.getInt(0), cursor.getBlob(1));
            }
        }
    }

    @Override public void b(holders.ContextHolder ignored) {
        // Starts a fresh propagation context and notifies the scope observers.
        // The incoming holder is ignored. A new one is always created, so each call starts a new
        // trace.
        holders.ContextHolder context = new holders.ContextHolder(14);
        k2_2 scopeImpl =
                (k2_2) target;
        scopeImpl.s = context;
        r4_2 spanContext = new r4_2(context.traceId, context.spanId, "default", null, null);
        // Marks the span context as automatically created before observers see it.
        spanContext.E = "auto";
        for (io.sentry.p0_2 observer : scopeImpl.l.getScopeObservers()) {
            observer.b(spanContext, scopeImpl);
        }
    }
}

/*
 * Robolectric tests that build CallbackDispatcher (CD) and TaskCallbackHandler (TCH) objects from
 * a target object and an integer, then call one entry point on each: apply, get, then, run,
 * accept, evaluate, create or onMessageReceived. Each test then checks the returned value and the
 * state left on the target or on a shared collaborator. The Firestore tests share one AsyncQueue,
 * client and local store per test instance, and helpers write straight into that store before a
 * dispatcher reads it. The Sentry tests share a logger and a scope observer that record every
 * message and notification. The channel tests collect each reply that a handler sends back.
 */
package app

import android.content.ClipDescription
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.os.*
import android.view.*
import android.view.inputmethod.InputContentInfo
import android.webkit.*
import android.widget.TextView
import app.callbacks.TaskCallbackHandler as TCH
import app.channel.*
import app.internal.*
import app.internal.CallbackDispatcher as CD
import appcheck.*
import appcontext.FirebaseContext
import auth.*
import com.google.android.gms.tasks.*
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.*
import com.google.firebase.firestore.*
import com.google.firebase.storage.*
import core.*
import heartbeat.HeartBeatConsumer
import io.sentry.*
import io.sentry.android.replay.capture.*
import io.sentry.protocol.*
import java.io.File
import java.nio.file.Files
import java.security.PublicKey
import java.security.cert.*
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.*
import local.*
import model.*
import mutation.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import platform.UserAgentPublisher
import tokens.*

@RunWith(RobolectricTestRunner::class)
class FirestoreJobsTest {
    val app = RuntimeEnvironment.getApplication()
    // The database id, persistence key, host and ssl flag given here are the values
    // createsClientAndClearsPersistence expects in the client's DatabaseInfo; the persistence key
    // "app+1" also names the SQLite file firestore.app+1.db.
    val db = FirebaseFirestore(app, "db", "app+1", AuthTokenProvider(), AuthStateHolder(), FirestoreSettings("localhost:8080", false), "meta")
    // JUnit makes a new instance for each test method, so the queue.shutdown() in one test leaves
    // the other tests with a live queue.
    val queue = util.AsyncQueue()
    // FirestoreAsyncFactory with 0, applied to the queue, builds the DatabaseClient; with 1 and an
    // executor it clears persistence and returns a Task instead, as the first test shows.
    val client = FirestoreAsyncFactory(db, 0).apply(queue) as DatabaseClient
    // The local store that put, write and the batch-rejection test change directly, with no queue
    // in between.
    val store = client.componentProvider.localStore
    val rooms = DocumentSnapshotWrapper(DocumentResult("rooms"), db)

    // After the cast, waiting for an empty job on the queue's service lets the work queued earlier
    // by the dispatcher run before the caller reads the task's result or exception.
    fun <T> await(task: Any?): Task<T> = (task as Task<T>).also { queue.service.submit {}.get() }
    // A bare id such as "a" becomes rooms/a; a path containing a slash, such as users/x, is used
    // as it is.
    fun key(path: String) = DocumentKey(if ('/' in path) path else "rooms/$path")
    // The version also becomes the v field, stored as a Long. With found = false the data is null,
    // for a document known to be missing: doc("gone", 2, false) is rooms/gone at version 2 with no
    // data. The last argument is false here; snapshotWrappersFromTasks passes true to get a
    // document with pending writes.
    fun doc(id: String, version: Long, found: Boolean = true) = StoredDocument(key(id), SnapshotVersion(version), if (found) mapOf("v" to version) else null, false)
    // Writes into the remote document map by key, so a later put with the same key replaces the
    // earlier document.
    fun put(vararg docs: StoredDocument) = docs.forEach { store.localDocuments.remoteDocuments.docs[it.key] = it }
    // Each call queues one mutation as its own batch; batch ids start at 1 and follow call order,
    // as the batch-id and rejection tests show.
    fun write(id: String, value: Int) = store.writeLocally(listOf(Mutation(key(id), mapOf("v" to value))))
    // Kind 8 turns a task holding the listed documents into one snapshot;
    // transactionLookupAndReadVersions shows that it accepts exactly one valid document.
    fun lookup(vararg docs: Any) = TCH(DocumentLookupContext(db), 8).then(Tasks.forResult(docs.toList())) as DocumentSnapshotResult
    // Kind 11 records each read document's version in the runner's readVersions and rejects a
    // version that changed since an earlier read.
    fun read(runner: TransactionRunner, vararg docs: Any) = TCH(runner, 11).then(Tasks.forResult(docs.toList()))

    @Test fun createsClientAndClearsPersistence() {
        val info = client.databaseInfo
        assertEquals(listOf("db", "app+1", "localhost:8080", false), listOf(info.databaseId, info.persistenceKey, info.host, info.sslEnabled))
        assertEquals(listOf(db.authProvider, db.appCheckProvider, queue, db.settings), listOf(client.authProvider, client.appCheckProvider, client.asyncQueue, client.componentProvider.settings))
        // Creates an empty database file under the persistence key's name, so the clearing call
        // has something to delete.
        app.openOrCreateDatabase("firestore.app+1.db", 0, null).close()
        // The executor runs each job at once on the calling thread, so the clearing task is
        // already complete when isSuccessful is checked.
        assertTrue((FirestoreAsyncFactory(db, 1).apply(Executor { it.run() }) as Task<*>).isSuccessful)
        assertFalse(app.getDatabasePath("firestore.app+1.db").exists())
    }

    @Test fun cacheReadsAggregateAndTerminatedClientThrows() {
        // After this put and the local write, rooms holds a (from the local mutation) and b with
        // data. gone has no data, and users/x is in another collection.
        put(doc("b", 1), doc("gone", 2, false), doc("users/x", 4))
        write("a", 5)
        val counts = await<Any>(CD(AggregateRequest(rooms, listOf("count", "n")), 0).apply(client)).result
        // Each aggregate name maps to 2, which counts only a and b: gone has no data and users/x
        // lies outside rooms.
        assertEquals(mapOf("count" to 2L, "n" to 2L), counts)
        val query = await<QueryResult>(CD(rooms, 2).apply(client)).result
        // The query returns a and b in key order and leaves out the missing gone.
        assertEquals(listOf(key("a"), key("b")), query.documents.map { (it as StoredDocument).key })
        // Kind 1 reads a single document from the cache.
        fun get(id: String) = await<Any>(CD(SnapshotListenerContext(key(id), db), 1).apply(client))
        assertEquals(mapOf("v" to 5), (get("a").result as StoredDocument).data)
        // gone is cached as missing, so its read succeeds with a null result, unlike none, which
        // was never stored and fails with UNAVAILABLE.
        assertNull(get("gone").result)
        assertEquals(FirestoreErrorCode.UNAVAILABLE, (get("none").exception as FirestoreException).code)
        queue.shutdown()
        val targets = listOf(AggregateRequest(rooms, listOf("n")), SnapshotListenerContext(key("a"), db), rooms)
        // The targets are listed so that each index equals the kind it needs: aggregate 0, single
        // document 1, query 2. After shutdown, every kind throws IllegalStateException.
        targets.forEachIndexed { kind, target -> assertThrows(IllegalStateException::class.java) { CD(target, kind).apply(client) } }
    }

    @Test fun writeBatchQueuesMutationsWithNextId() {
        put(doc("a", 1))
        write("b", 1)
        val batch = writes.WriteBatch().apply { mutations.add(Mutation(key("a"), mapOf("v" to 9))) }
        // write("b", 1) already took batch id 1, so the batch queued through kind 3 receives id 2.
        assertEquals(2, await<MutationBatch>(CD(batch, 3).apply(client)).result.batchId)
        val doc = (store.localDocuments.getDocuments(setOf(key("a"))) as DocumentMap).docs[key("a")]!!
        assertEquals(listOf(mapOf("v" to 9), true), listOf(doc.data, doc.hasLocalMutations()))
    }

    @Test fun decodesBatchRowsInBothColumnOrders() {
        val paths = "rooms/a\nrooms/b".toByteArray()
        // moveToFirst puts each cursor on its single row before the decoder reads it.
        val blobFirst = MatrixCursor(arrayOf("blob", "id")).apply { addRow(arrayOf(paths, 7)); moveToFirst() }
        val idFirst = MatrixCursor(arrayOf("id", "blob")).apply { addRow(arrayOf(8, paths)); moveToFirst() }
        // Kind 4 reads a cursor whose columns are ordered blob then id, and kind 5 reads one
        // ordered id then blob. Both split the newline-separated path blob into document keys.
        val batches = listOf(CD(sqlite.RowDecoder(), 4).apply(blobFirst), CD(sqlite.BatchReader(), 5).apply(idFirst))
        // The ids 7 and 8 come from each row's id column; the same blob gives both batches the
        // keys a and b.
        assertEquals(listOf(7, setOf(key("a"), key("b")), 8, setOf(key("a"), key("b"))), batches.flatMap { listOf((it as MutationBatch).batchId, it.getKeys()) })
    }

    @Test fun rejectingBatchRebuildsOverlaysOrFailsForUnknownId() {
        put(doc("a", 1))
        // This writeLocally call forms batch 1 with two mutations; write("b", 7) then forms batch
        // 2.
        store.writeLocally(listOf(Mutation(key("a"), mapOf("v" to 5)), Mutation(key("b"), mapOf("v" to 6))))
        write("b", 7)
        // Here the integer acts as a batch id. 9 matches neither batch 1 nor batch 2, so the call
        // throws and both batches stay queued.
        assertThrows(IllegalStateException::class.java) { CD(store, 9).get() }
        assertEquals(2, store.mutationQueue.batches.size)
        // Rejecting batch 1 leaves only batch 2 in the queue.
        val docs = (CD(store, 1).get() as DocumentMap).docs
        assertEquals(listOf(2), store.mutationQueue.batches.map { it.batchId })
        // a falls back to its remote data, where v is 1L because doc() stores the version as a
        // Long; no local mutation is left on it.
        assertEquals(listOf(mapOf("v" to 1L), false), docs[key("a")]!!.let { listOf(it.data, it.hasLocalMutations()) })
        // b keeps v = 7 from batch 2, which is still pending, so b still shows local mutations.
        assertEquals(listOf(mapOf("v" to 7), true), docs[key("b")]!!.let { listOf(it.data, it.hasLocalMutations()) })
        // Only b still has an overlay, because no pending batch touches a.
        assertEquals(setOf(key("b")), store.overlayCache.overlays.keys)
    }

    @Test fun snapshotWrappersFromTasks() {
        val pending = StoredDocument(key("a"), SnapshotVersion(1), mapOf(), true)
        fun snapshot(doc: Any?) = TCH(SnapshotListenerContext(key("a"), db), 5).then(Tasks.forResult(doc)) as DocumentSnapshotResult
        // Kind 5 copies the key and the document; the document's pending-writes flag of true sets
        // both fromCache and hasPendingWrites.
        assertEquals(listOf(db, key("a"), pending, true, true), snapshot(pending).let { listOf(it.firestore, it.key, it.doc, it.fromCache, it.hasPendingWrites) })
        // A null document gives a null doc and hasPendingWrites false.
        assertEquals(listOf(null, false), snapshot(null).let { listOf(it.doc, it.hasPendingWrites) })
        val wrapper = TCH(db, 6).then(Tasks.forResult(rooms.query)) as DocumentSnapshotWrapper
        // Kind 6 wraps a query result together with db, and a null result gives null rather than a
        // wrapper.
        assertEquals(listOf(rooms.query, db, null), listOf(wrapper.query, wrapper.firestore, TCH(db, 6).then(Tasks.forResult(null))))
        val result = QueryResult(listOf(pending))
        // Kind 7 pairs the wrapper's query with a QueryResult; query.query.query reaches back to
        // the DocumentResult the wrapper was given.
        val query = TCH(wrapper, 7).then(Tasks.forResult(result)) as QuerySnapshotWrapper
        assertEquals(listOf(rooms.query, result, db), listOf(query.query.query, query.result, query.firestore))
    }

    @Test fun transactionLookupAndReadVersions() {
        val found = doc("a", 3)
        // The document found is returned as the same instance, not a copy.
        assertSame(found, lookup(found).doc)
        // A document with no data still gives a snapshot, carrying its key and a null doc.
        assertEquals(listOf(key("b"), null), lookup(doc("b", 3, false)).let { listOf(it.key, it.doc) })
        val failure = RuntimeException()
        // A failed task rethrows its own exception object unchanged.
        assertSame(failure, assertThrows(RuntimeException::class.java) { TCH(DocumentLookupContext(db), 8).then(Tasks.forException(failure)) })
        val invalid = StoredDocument.newInvalidDocument(key("c"))
        // Two documents, or one invalid document, both make the lookup throw
        // IllegalStateException.
        for (docs in listOf(arrayOf(found, found), arrayOf(invalid))) assertThrows(IllegalStateException::class.java) { lookup(*docs) }
        val runner = TransactionRunner()
        val missing = StoredDocument(key("b"), SnapshotVersion.NONE, null, false)
        // Reading a twice at the same version 3 is accepted; the missing b is recorded at
        // SnapshotVersion.NONE.
        read(runner, found, missing, found)
        assertEquals(mapOf(key("a") to SnapshotVersion(3), key("b") to SnapshotVersion.NONE), runner.readVersions)
        // a was recorded at version 3, so a read of a at version 4 ends the transaction with
        // ABORTED.
        assertEquals(FirestoreErrorCode.ABORTED, assertThrows(FirestoreException::class.java) { read(runner, doc("a", 4)) }.code)
        assertThrows(IllegalStateException::class.java) { read(runner, invalid) }
    }

    @Test fun commitResponseDecodesResultsOrInvalidatesTokens() {
        val credentials = remote.ChannelCredentials(AuthTokenProvider(), AuthStateHolder())
        val commit = TCH(remote.TransactionStateTracker(credentials), 13)
        // Kind 13 decodes each write result: 50 keeps its own version, while the null falls back
        // to the commit time of 100, which is also listed last.
        assertEquals(listOf(SnapshotVersion(50), SnapshotVersion(100)), commit.then(Tasks.forResult(proto.ProtoResponse(100L, listOf(50L, null)))))
        // The order matters because forceRefresh stays set across iterations. ABORTED is tried
        // first, so its check still sees both flags false, and only the UNAUTHENTICATED pass then
        // sets them.
        for (code in listOf(FirestoreErrorCode.ABORTED, FirestoreErrorCode.UNAUTHENTICATED)) {
            val error = FirestoreException("failed", code)
            // Both errors are rethrown as the same instance, whatever the error code.
            assertSame(error, assertThrows(FirestoreException::class.java) { commit.then(Tasks.forException(error)) })
            assertEquals(code == FirestoreErrorCode.UNAUTHENTICATED, credentials.authProvider.forceRefresh && credentials.appCheckProvider.forceRefresh)
        }
    }

    @Test fun forwardsTaskOutcomeToSource() {
        val sources = listOf(TaskCompletionSource<Any?>(), TaskCompletionSource<Any?>())
        val error = IllegalStateException()
        // Kind 0 copies a task's result or exception into the TaskCompletionSource and returns
        // null itself.
        assertNull(TCH(sources[0], 0).then(Tasks.forResult("done")))
        TCH(sources[1], 0).then(Tasks.forException(error))
        assertEquals(listOf("done", error), listOf(sources[0].task.result, sources[1].task.exception))
    }

    @Test fun backfillIndexesGroupsWithinBudget() {
        // The remote read times here are a 1, b 2 and users/x 3.
        put(doc("a", 1), doc("b", 2), doc("users/x", 3))
        // write("c", 0) queues batch 1, and the next line queues batch 2 for users/x.
        write("c", 0)
        store.writeLocally(listOf(ExistingIndexedDocument(key("users/x"), mapOf("v" to 9))))
        val storage = IndexStorage()
        // Each collection group starts from its minimum offset, so the first backfill covers every
        // document in the group.
        for (group in listOf("rooms", "users")) storage.offsets[group] = storage.getMinOffset(group)
        fun backfill(max: Int) = TCH(IndexBackfillState({ storage }, { store.localDocuments }, max), 0).get()
        // With a limit of 10, all four documents are indexed: a, b, c and users/x.
        assertEquals(4, backfill(10))
        assertEquals(setOf(key("a"), key("b"), key("c"), key("users/x")), storage.entries.keys)
        // The index entry for users/x carries v = 9 from the local mutation, not the remote data.
        assertEquals(mapOf("v" to 9), storage.entries[key("users/x")]!!.data)
        // The rooms offset ends at b's read time of 2 with key b, and at batch id 1 from c's
        // pending write.
        assertEquals(listOf(SnapshotVersion(2), key("b"), 1), storage.offsets["rooms"]!!.let { listOf(it.readTime, it.documentKey, it.largestBatchId) })
        put(doc("d", 5), doc("e", 6))
        // With a limit of 1, only one of the two new documents, d, is indexed, and the offset
        // moves to it.
        assertEquals(1, backfill(1))
        assertEquals(key("d"), storage.offsets["rooms"]!!.documentKey)
    }
}

@RunWith(RobolectricTestRunner::class)
class FirebaseJobsTest {
    val context = RuntimeEnvironment.getApplication()
    /**
     * The nanoTime suffix gives each test instance its own app name; the heartbeat test shows the
     * name plus "+1:42" becoming the persistence key.
     */
    val app = FirebaseContext("app" + System.nanoTime(), "1:42")
    /**
     * This executor runs each job at once on the calling thread, so work handed to the scheduler
     * has finished before the next line.
     */
    val scheduler = RetryScheduler { it.run() }

    @Test fun createsHeartBeatControllerAndStorageFromContainer() {
        val key = components.QualifiedKey(Annotation::class.java, Executor::class.java)
        val container = components.ComponentContainer().add(Context::class.java, context).add(FirebaseContext::class.java, app)
            .add(HeartBeatConsumer::class.java, "one").add(HeartBeatConsumer::class.java, "two").add(UserAgentPublisher::class.java, "ua").add(key, scheduler.executor)
        // Kind 0 builds a HeartBeatController from the container. It collects both
        // HeartBeatConsumer registrations ("one" and "two") as a set and takes the executor
        // registered under the qualified key.
        val controller = CD(key, 0).create(container) as heartbeat.HeartBeatController
        assertEquals(listOf(context, app.name + "+1:42", setOf("one", "two"), "ua", scheduler.executor),
            controller.run { listOf(context, persistenceKey, consumers.get(), userAgentPublisher.get(), executor) })
        // Kind 1 on a StorageRegistrar builds a StorageComponent bound to the container's
        // FirebaseContext.
        assertSame(app, (CD(StorageRegistrar(), 1).create(container) as StorageComponent).app)
    }

    @Test fun authTokenPassesThroughOrRestartsAfterTokenChange() {
        val provider = AuthTokenProvider()
        provider.authProvider = FirebaseAuth(app).apply { currentUser = "ada" }
        val current = CD(provider, 0)
        // While the token state has not changed, kind 0 passes a token result through as it is.
        assertEquals("t1", (current.then(Tasks.forResult(TokenResult("t1"))) as Task<*>).result)
        val failure = IllegalStateException()
        // A failed task passes through with its own exception object.
        assertSame(failure, (current.then(Tasks.forException<Any>(failure)) as Task<*>).exception)
        provider.refreshState()
        // After refreshState, the stale token is not returned; a new token, "ada.1", takes its
        // place.
        assertEquals("ada.1", (current.then(Tasks.forResult(TokenResult("stale"))) as Task<*>).result)
    }

    @Test fun providersArriveAndRegisterListeners() {
        val provider = AuthTokenProvider()
        val auth = FirebaseAuth(app)
        TCH(provider, 0).onAuthResult { auth }
        // Handing auth to kind 0 stores it and sets tokenCounter to 1. It also adds one id-token
        // listener to auth, so the refresher counts exactly one listener.
        assertEquals(listOf(auth, 1, listOf(provider.idTokenListener), 1), listOf(provider.authProvider, provider.tokenCounter, auth.idTokenListeners, auth.getIdTokenRefresher().listenerCount))
        val holder = AuthStateHolder()
        TCH(holder, 9).onAuthResult { scheduler }
        TCH(holder, 9).onAuthResult { null }
        // After a provider and then null are handed to the holder, its appCheckProvider reads
        // null. The scheduler still has the one listener added by the first call.
        assertEquals(listOf(null, listOf(holder.tokenListener)), listOf(holder.appCheckProvider, scheduler.tokenListeners))
        val callbacks = plugins.AuthCallbackHolder().also { TCH(it, 3).onAuthResult { scheduler } }
        val channel = plugins.ReplyChannel().also { TCH(it, 4).onAuthResult { auth } }
        // Kinds 3 and 4 only store the arriving provider in their holder's reference.
        assertEquals(listOf(scheduler, auth), listOf(callbacks.providerRef.get(), channel.authRef.get()))
    }

    @Test fun appCheckTokenSchedulesRefreshAndTellsListeners() {
        val told = mutableListOf<String>()
        scheduler.addTokenListener { told += it.token }
        val token = BackoffParams("tok", 1000, 3_600_000)
        assertSame(token, TCH(scheduler, 0).then(token).result)
        // The expected 2_101_000 equals the received time of 1_000, plus half of the 3_600_000
        // lifetime, plus 300_000. The registered listener has been told the token once.
        assertEquals(listOf(token, token, 2_101_000L, listOf("tok")), listOf(scheduler.storedToken, scheduler.cachedToken, scheduler.refresher.nextRefreshMillis, told))
        TCH(scheduler, 0).then(BackoffParams("short", 0, 400_000))
        // For this short token, 0 + 200_000 + 300_000 would land after its 400_000 expiry; the
        // expected 340_000 is 60_000 before that expiry.
        assertEquals(340_000L, scheduler.refresher.nextRefreshMillis)
        // A plain AuthTokenResult has no timing fields, so the refresh time must come from the raw
        // token itself. The expected value matches the first token's value.
        TCH(scheduler, 0).then(object : tokenapi.AuthTokenResult() {}.also { it.token = "h.eyJpYXQiOjEsImV4cCI6MzYwMX0.s" })
        assertEquals(2_101_000L, scheduler.refresher.nextRefreshMillis)
        scheduler.appCheckListeners.add(Any())
        // Once appCheckListeners holds an entry, kind 0 throws UnsupportedOperationException
        // instead of storing the token.
        assertThrows(UnsupportedOperationException::class.java) { TCH(scheduler, 0).then(token) }
    }

    @Test fun multiFactorSignInRepliesResultOrError() {
        MultiFactorResolverRegistry.resolvers["r1"] = MultiFactorResolverImpl(app.name, "session", PendingCredential("pending"))
        MultiFactorResolverRegistry.assertions["totp"] = assertions.TotpMultiFactorAssertion("enrolled", "123456")
        MultiFactorResolverRegistry.assertions["other"] = assertions.MultiFactorAssertion()
        val reply = plugins.ReplyChannel()
        val signIn = TCH(Any(), 18)
        // The message lists the resolver id, the phone assertion data and an assertion key. The
        // phone data signs in with the resolver's pending credential and replies with the
        // resulting user.
        signIn.onMessageReceived(arrayListOf("r1", PhoneAssertionData("vid", "0000"), null), reply)
        assertEquals("pending/phone:vid", FirebaseAuth.getInstance(app).currentUser)
        signIn.onMessageReceived(arrayListOf("r1", null, "totp"), reply)
        // An unknown resolver id gets an error reply rather than an exception: the exception
        // class, the message "Resolver not found" and "null" details.
        signIn.onMessageReceived(arrayListOf("missing", null, null), reply)
        val notFound = listOf("java.lang.Exception", "Resolver not found", "null")
        assertEquals(listOf(listOf("pending/phone:vid"), listOf("pending/totp:enrolled"), notFound), reply.sent)
        // An assertion that is neither phone nor TOTP throws IllegalArgumentException and is not
        // sent as an error reply.
        assertThrows(IllegalArgumentException::class.java) { signIn.onMessageReceived(arrayListOf("r1", null, "other"), reply) }
    }
}

@RunWith(RobolectricTestRunner::class)
class SentryJobsTest {
    val logged = mutableListOf<String>()
    val options = io.sentry.android.core.SentryAndroidOptions().apply {
        logger = object : Logger {
            // Each entry is the level followed by the formatted message, which the Sentry tests
            // compare as exact strings.
            override fun log(level: SentryLevel, message: String, vararg args: Any?) { logged += "$level ${message.format(*args)}" }
        }
    }
    val told = mutableListOf<Any>()
    val scope = Scope(options).also {
        // The observer records what it is told, so tests can count notifications: contexts when
        // the screen changes and spans when a trace starts.
        options.scopeObservers += object : IScopeObserver {
            override fun setContexts(contexts: Contexts) { told += contexts }
            override fun setTrace(span: SpanContext, scope: IScope) { told += span }
        }
    }

    @Test fun startupCrashMarkerReportedOnceAndSerializer() {
        // With no cache directory the outbox path is null, so kind 3 reports false and logs the
        // single debug line below.
        assertFalse(CD(options, 3).evaluate() as Boolean)
        assertEquals(listOf("DEBUG Outbox path is null, the startup crash marker file does not exist"), logged)
        options.cacheDirPath = Files.createTempDirectory("cache").toString()
        val marker = File(options.outboxPath, "startup_crash").apply { parentFile.mkdirs(); createNewFile() }
        // The first check finds the marker and deletes it, so the second check reports false and
        // the crash is reported only once.
        assertEquals(listOf(true, false, false), listOf(CD(options, 3).evaluate(), marker.exists(), CD(options, 3).evaluate()))
        options.serializer = Any()
        // Kind 0 on an EnvelopeCache returns the options' serializer as the same instance.
        assertSame(options.serializer, CD(io.sentry.cache.EnvelopeCache(options), 0).evaluate())
    }

    @Test fun screenSetsAppContextViewNames() {
        CD("Main", 2).run(scope)
        val app = scope.contexts["app"] as App
        // Setting the screen to "Main" fills the app context's view names, and the observer is
        // told the contexts once.
        assertEquals(listOf(listOf("Main"), listOf(scope.contexts)), listOf(app.viewNames, told))
        CD(null, 2).run(scope)
        // A null screen clears the screen and the view names but keeps the same App object in the
        // contexts.
        assertEquals(listOf(null, null, app), listOf(scope.screen, app.viewNames, scope.contexts["app"]))
    }

    @Test fun scopeCopyIsDetached() {
        scope.screen = "Home"
        val copy = AtomicReference<Scope>()
        CD(copy, 4).run(scope)
        scope.screen = "Settings"
        scope.contexts["app"] = App()
        // The copy keeps "Home" and has no app context, so changes to the original after the copy
        // do not reach it.
        assertEquals(listOf("Home", null), listOf(copy.get().screen, copy.get().contexts["app"]))
    }

    @Test fun sessionStartRecordedOnceAndFlagSet() {
        val start = io.sentry.android.core.LifecycleWatcher()
        val flag = AtomicBoolean()
        for (date in listOf(null, Date(1000), Date(2000))) {
            scope.session = Session(date)
            CD(start, 5).run(scope)
            CD(flag, 6).run(scope)
            // A session with no start date sets neither flag. The flags stay set after the
            // Date(1000) pass, so the Date(2000) pass also sees true.
            assertEquals(date != null, start.isFreshSession.get() && flag.get())
        }
        // lastUpdatedSession keeps 1000, so the later session starting at 2000 is not recorded.
        assertEquals(1000L, start.lastUpdatedSession.get())
    }

    @Test fun gestureTransactionClearedOnlyWhenListenersOwn() {
        val listener = io.sentry.android.core.internal.gestures.SentryGestureListener()
        scope.transaction = "other"
        CD(listener, 7).run(scope)
        // The listener has no active transaction yet, so kind 7 leaves the scope's transaction
        // alone.
        assertEquals("other", scope.transaction)
        listener.activeTransaction = "other"
        CD(listener, 7).run(scope)
        // Once the listener's active transaction matches the scope's, kind 7 clears it.
        assertNull(scope.transaction)
    }

    @Test fun replayIdAndScreenAtStart() {
        val session = SessionCaptureStrategy()
        CD(session, 8).run(scope)
        // Kind 8 puts the session strategy's current replay id on the scope.
        assertSame(session.getCurrentReplayId(), scope.replayId)
        val buffer = BufferCaptureStrategy()
        for ((screen, atStart) in listOf("com.app.Main" to "Main", null to null)) {
            scope.screen = screen
            CD(buffer, 9).run(scope)
            // Kind 9 keeps the text after the last dot of the screen ("com.app.Main" becomes
            // "Main"), or null for no screen. The value lives in a property delegate, read through
            // the third entry of delegatedProperties, and the scope's replay id is set as well.
            assertEquals(listOf(atStart, buffer.getCurrentReplayId()), listOf(buffer.screenAtStart.values[BaseCaptureStrategy.delegatedProperties[2]], scope.replayId))
        }
    }

    @Test fun newTraceEachCallToldWithAutoOrigin() {
        CD(scope, 0).accept(null)
        val first = scope.propagationContext
        CD(scope, 0).accept(first)
        // Each accept starts a new propagation context, even when it is given the previous one.
        assertNotEquals(first.traceId.id, scope.propagationContext.traceId.id)
        // told[1] is the second span recorded, from the second accept, with origin "auto" and the
        // new trace and span ids.
        val span = told[1] as SpanContext
        assertEquals(scope.propagationContext.let { listOf("auto", it.traceId, it.spanId) }, listOf(span.origin, span.traceId, span.spanId))
    }

    @Test fun flushTimeoutWarnsOnlyWhenUnfinishedAndEnvelopeEnqueued() {
        // A hint that is already flushed returns without a warning, while the unflushed hint on
        // the next line logs the timeout warning.
        CD(SentryClient(options.logger), 0).accept(io.sentry.hints.BlockingFlushHint(1).apply { markFlushed() })
        CD(SentryClient(options.logger), 0).accept(io.sentry.hints.BlockingFlushHint(1))
        val envelope = Envelope(HashSet<Any>(), "event-1")
        CD(io.sentry.transport.AsyncHttpTransport(options), 1).accept(envelope)
        // Kind 1 enqueues the envelope, which records the event id in done and logs a debug line.
        assertEquals(setOf("event-1"), envelope.done)
        // Exactly two lines are logged, so the flushed hint logged nothing.
        assertEquals(listOf("WARNING Timed out waiting for envelope submission.", "DEBUG Envelope enqueued"), logged)
    }
}

class TestCertificate(val bytes: ByteArray?) : Certificate("X.509") {
    /**
     * Null bytes make encoding fail, which certificateBytesOrEncodingError relies on for its error
     * reply.
     */
    override fun getEncoded() = bytes ?: throw CertificateEncodingException("unencodable")
    override fun verify(key: PublicKey) {}
    override fun verify(key: PublicKey, sigProvider: String) {}
    override fun toString() = ""
    override fun getPublicKey(): PublicKey? = null
}

@RunWith(RobolectricTestRunner::class)
class ChannelJobsTest {
    /**
     * Collects every reply sent, in order.
     */
    val reply = plugins.ReplyChannel()
    /**
     * A success reply carries a single null.
     */
    val ok = listOf(null)
    val context = RuntimeEnvironment.getApplication()
    /**
     * Builds a handler from the kind and target and delivers the message arguments as one list.
     */
    fun send(kind: Int, vararg message: Any, target: Any = Any()) = TCH(target, kind).onMessageReceived(message.toList(), reply)

    @Test fun messagesRepliedAfterReachingTheirTarget() {
        val seen = mutableListOf<Any>()
        send(22, Handler(Looper.getMainLooper()) { seen += it.what; true }.obtainMessage(7))
        // The message sent by kind 22 waits in the main looper until idle() runs it; without this
        // call, 7 would be missing from seen.
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        send(24, WebChromeClient.CustomViewCallback { seen += "hidden" })
        // Kind 26 calls the callback with the origin and the two booleans, in the order they were
        // sent.
        send(26, GeolocationPermissions.Callback { origin, allow, retain -> seen.addAll(listOf(origin, allow, retain)) }, "https://maps", true, false)
        assertEquals(listOf(7, "hidden", "https://maps", true, false), seen)
        assertEquals(listOf(ok, ok, ok), reply.sent)
    }

    @Test fun certificateBytesOrEncodingError() {
        val bytes = byteArrayOf(48, 3, 2, 1, 5)
        send(23, TestCertificate(bytes))
        send(23, TestCertificate(null))
        // A certificate that can be encoded is replied with the same byte array instance.
        assertSame(bytes, (reply.sent[0] as List<*>)[0])
        val cause = "java.security.cert.CertificateEncodingException: unencodable"
        // An encoding failure is wrapped in a RuntimeException; its message and its details are
        // both the cause's text.
        assertEquals(listOf("java.lang.RuntimeException", cause, cause), reply.sent[1])
    }

    @Test fun delegateCallsRepliedOrErrorWrapped() {
        val calls = mutableListOf<Any>()
        val delegate = ChannelWrapper(ApiDelegate { id, callback -> calls.addAll(listOf(id, callback)) })
        val handler = DelegatingLongHandler(delegate)
        val keyed = LongKeyedHandler(delegate)
        // Kind 25 calls dispatch with the id and a CallbackWrapper holding the handler, and kind
        // 30 with a ReplyCallbackWrapper that also holds the value. calls therefore gets four
        // entries in order.
        send(25, 5L, target = handler)
        send(30, 6L, "value", target = keyed)
        val wrapper = calls[3] as ReplyCallbackWrapper
        assertEquals(listOf(5L, handler, 6L, "value", keyed), listOf(calls[0], (calls[1] as CallbackWrapper).handler, calls[2], wrapper.value, wrapper.handler))
        val failing = ChannelWrapper(ApiDelegate { _, _ -> throw IllegalStateException("no delegate") })
        send(25, 5L, target = DelegatingLongHandler(failing))
        send(30, 6L, "value", target = LongKeyedHandler(failing))
        val error = listOf("java.lang.IllegalStateException", "no delegate", "null")
        // When the delegate throws, each call replies the exception's class, its message and
        // "null" details instead of ok.
        assertEquals(listOf(ok, ok, error, error), reply.sent)
    }

    @Test fun keyEventResultAndViewClassFilter() {
        val handled = mutableListOf<Boolean>()
        val listener = TCH(TCH(support.KeyEventHandler { handled += it }, 0), 0)
        // Only a JSON object whose handled field is true reports true; a null object or one
        // without the field reports false.
        listOf(JSONObject("{\"handled\":true}"), null, JSONObject("{}")).forEach { listener.onKeyEventResult(it) }
        assertEquals(listOf(true, false, false), handled)
        val text = TextView(context)
        val filters = listOf(arrayOf(View::class.java), arrayOf(TextView::class.java), arrayOf<Class<*>>())
        // The filter [View] matches a TextView, [TextView] does not match a plain View, and an
        // empty filter matches nothing.
        assertEquals(listOf(true, false, false), filters.mapIndexed { i, f -> TCH(f, 0).matchesAnyViewClass(if (i == 1) View(context) else text) })
    }

    @Test fun commitContentReachesViewListener() {
        val received = mutableListOf<ContentInfo>()
        // The first payload is consumed by returning null; the second is returned unconsumed.
        val view = View(context).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received += payload; if (received.size == 1) null else payload } }
        val info = InputContentInfo(Uri.parse("content://media/1"), ClipDescription("photo", arrayOf("image/png")), Uri.parse("https://example.com/1"))
        val content = inputconnection.InputConnectionHolder(inputcontent.InputContentProvider(info))
        val opts = Bundle().apply { putString("k", "v") }
        // Flag 0 with consumed content gives true; flag 1, InputConnection's grant-read-permission
        // flag, with unconsumed content gives false.
        assertTrue(TCH(view, 0).onCommitContent(content, 0, opts))
        assertFalse(TCH(view, 0).onCommitContent(content, 1, opts))
        val key = "androidx.core.view.extra.INPUT_CONTENT_INFO"
        val first = received[0]
        // Source 2 is ContentInfo's SOURCE_INPUT_METHOD. The extras are copied from opts. The
        // InputContentInfo extra is absent under flag 0 but holds info under flag 1.
        assertEquals(listOf<Any?>(2, info.contentUri, "photo", info.linkUri, "v", null, info), listOf(first.source, first.clip.getItemAt(0).uri,
            first.clip.description.label, first.linkUri, first.extras!!.getString("k"), first.extras!!.get(key), received[1].extras!!.get(key)))
    }
}

/*
 * Routes many unrelated callbacks through one class: the constructor's kind picks which branch of
 * each interface method runs, and target is cast to whatever object that branch needs. Channel
 * messages are unpacked from a list and turned into a platform or auth call. The answer goes back
 * through the reply channel as either a wrapped result or a wrapped error. Task continuations turn
 * Firestore and auth task results into snapshot, version or mutation-result objects, or forward
 * them to a completion source. Other methods bind auth and app-check providers under the holder's
 * lock, backfill index entries in batches, plan token refresh times, filter views by class and
 * deliver committed IME content to a view. Target is cast without checks, so each kind must be
 * paired with a target of the matching type, or the first cast throws.
 */
package app.callbacks

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import app.internal.DocumentLookupContext
import app.internal.DocumentSnapshotResult
import app.internal.DocumentSnapshotWrapper
import app.internal.FirestoreErrorCode
import app.internal.FirestoreException
import app.internal.QuerySnapshotWrapper
import app.internal.SnapshotListenerContext
import app.channel.CallbackWrapper
import app.channel.ChannelWrapper
import app.channel.DelegatingLongHandler
import app.channel.LongKeyedHandler
import app.channel.ApiDelegate
import app.channel.ReplyCallbackWrapper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.MultiFactorResolver
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.internal.MultiFactorResolverImpl
import com.google.firebase.firestore.FirebaseFirestore
import core.DocumentResult
import core.QueryResult
import core.TransactionRunner
import support.KeyEventHandler
import support.ResolverContinuation
import support.ScheduledRunnable
import support.ListenerDispatcher
import auth.CompleteListenerAdapter
import auth.MultiFactorResolverRegistry
import auth.ResultCollector
import auth.PhoneAssertionData
import assertions.AuthCallbackAdapter
import assertions.MultiFactorAssertion
import assertions.PhoneMultiFactorAssertion
import assertions.TotpMultiFactorAssertion
import authinterop.AuthInstance
import appcheck.BackoffParams
import appcheck.BackoffResult
import appcheck.RetryScheduler
import tokenapi.AuthTokenResult
import tokens.AuthStateHolder
import tokens.AuthTokenProvider
import interop.AuthProvider
import local.IndexBackfillState
import local.IndexStorage
import local.IndexUpdateResult
import local.LocalDocuments
import model.IndexOffset
import model.DocumentBase
import model.StoredDocument
import model.SnapshotVersion
import mutation.IndexEntryCandidate
import mutation.ExistingIndexedDocument
import remote.TransactionStateTracker
import remote.ProtoConverter
import util.ViewFilterCallback
import inject.TaskListener
import inject.ResultHolder
import inputconnection.InputConnectionHolder
import events.EventHandler
import errors.ExceptionHelper
import mapping.ErrorMapper
import content.ContentInfoApi31
import content.ContentInfoBuilder
import content.ContentInfoApi25
import content.ContentCompat
import inputcontent.InputContentProvider
import proto.ProtoResponse
import messaging.Listener
import messaging.MessageHandler
import plugins.AuthCallbackHolder
import plugins.ReplyChannel
import appcontext.FirebaseContext
import checks.Diagnostics
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose callback whose behaviour is selected by [kind];
 * [target] holds the object the selected callback works on.
 */
class TaskCallbackHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : SuccessContinuation<Any?, Any?>, TaskListener, Continuation<Any?, Any?>, ViewFilterCallback, Listener, MessageHandler, EventHandler {

    /**
     * Stores the provider delivered through result on the AuthStateHolder and, when one is
     * present, subscribes the holder's token listener to it; onAuthResult uses this for kind 9.
     */
    private fun bindAppCheckProvider(
        result: ResultHolder
    ) {
        val holder = target as AuthStateHolder
        // Locking on the holder makes the provider assignment and listener registration one step
        // for any other code synchronized on the same holder.
        synchronized(holder) {
            val provider = result.get() as AuthProvider?
            holder.appCheckProvider = provider
            // A null provider is still stored, which clears any earlier one, but no listener is
            // added.
            if (provider != null) {
                val listener = holder.tokenListener
                (provider as RetryScheduler).addTokenListener(listener)
            }
        }
    }

    /**
     * Kinds 22 to 26 and the default branch read their arguments by position from message, run one
     * call inside a try and send either a wrapped result or a wrapped error; kind 18 instead
     * answers later through a ResultCollector.
     */
    override fun onMessageReceived(
        message: Any?,
        reply: ReplyChannel
    ) {
        when (kind) {
            18  -> {
                val result = ArrayList<Any?>()
                val data = message as ArrayList<*>
                // Message layout for kind 18: resolver id, optional phone assertion data, and the
                // id of a stored assertion, which is used when that data is null.
                val resolverId = data[0] as String?
                val assertionData = data[1] as PhoneAssertionData?
                val assertionId = data[2] as String?
                val collector = ResultCollector(result, reply, 12)
                // Resolvers are looked up by id in a shared registry; an unknown id is answered
                // with a mapped error instead of a throw.
                val resolver = MultiFactorResolverRegistry.resolvers[resolverId] as MultiFactorResolver?
                if (resolver == null) {
                    collector.complete(ErrorMapper.fromException(Exception("Resolver not found")))
                } else {
                    // Phone data takes priority: when it is present, a fresh phone credential is
                    // built from the verification id and SMS code. Otherwise the stored assertion
                    // for assertionId is used, which may be null and then fails the check below.
                    val assertion: MultiFactorAssertion?
                    if (assertionData != null) {
                        val credential = PhoneAuthCredential.create(
                            assertionData.verificationId,
                            assertionData.smsCode
                        )
                        assertion = PhoneMultiFactorAssertion(credential)
                    } else {
                        assertion = MultiFactorResolverRegistry.assertions[assertionId] as MultiFactorAssertion?
                    }
                    val impl = resolver as MultiFactorResolverImpl
                    // The FirebaseAuth instance is the one for the app the resolver was created
                    // under, found by its app name.
                    val firebaseAuth = FirebaseAuth.getInstance(FirebaseContext.getInstance(impl.appName))
                    val session = impl.session
                    Diagnostics.checkNotNull(assertion)
                    val pendingCredential = impl.pendingCredential
                    Diagnostics.checkNotNull(pendingCredential)
                    // Phone and TOTP assertions call different finalizeSignIn overloads, and only
                    // the TOTP one also passes the tenant id. Any other assertion type throws here
                    // instead of answering reply.
                    val task = if (assertion is PhoneMultiFactorAssertion) {
                        val pendingToken = pendingCredential.token
                        // The pending credential must carry a non-empty token before sign-in can
                        // be finalized.
                        Diagnostics.checkNotEmpty(pendingToken)
                        firebaseAuth.apiClient.finalizeSignIn(
                            firebaseAuth.app,
                            session,
                            assertion,
                            pendingToken,
                            AuthCallbackAdapter(firebaseAuth)
                        )
                    } else {
                        if (assertion !is TotpMultiFactorAssertion) {
                            throw IllegalArgumentException(
                                "multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion."
                            )
                        }
                        val pendingToken = pendingCredential.token
                        Diagnostics.checkNotEmpty(pendingToken)
                        firebaseAuth.apiClient.finalizeSignIn(
                            firebaseAuth.app,
                            session,
                            assertion,
                            pendingToken,
                            firebaseAuth.tenantId,
                            AuthCallbackAdapter(firebaseAuth)
                        )
                    }
                    // ResolverContinuation runs once finalizeSignIn completes, and the completion
                    // listener passes the final outcome to collector, which sends the reply.
                    task.continueWithTask(ResolverContinuation(impl))
                        .addOnCompleteListener(
                            CompleteListenerAdapter(collector, 16)
                        )
                }
            }
            // Kind 22 posts the Message to its target handler and replies with an empty result.
            22  -> {
                val msg = (message as List<Any?>)[0] as Message
                val response = try {
                    msg.sendToTarget()
                    plugins.ReplyWrapper.wrapResult(null)
                } catch (e: Throwable) {
                    ExceptionHelper.wrapError(e)
                }
                reply.send(response)
            }
            // Kind 23 replies with the certificate's encoded bytes.
            23  -> {
                val cert = (message as List<Any?>)[0] as Certificate
                val response = try {
                    val raw: ByteArray = try {
                        cert.getEncoded()
                    } catch (e: CertificateEncodingException) {
                        // Wrapping the checked encoding exception lets the outer catch turn it
                        // into an error reply like any other failure.
                        throw RuntimeException(e)
                    }
                    plugins.ReplyWrapper.wrapResult(
                        raw
                    )
                } catch (e: Throwable) {
                    ExceptionHelper.wrapError(e)
                }
                reply.send(response)
            }
            // Kind 24 tells the WebChromeClient callback that the custom view was hidden.
            24  -> {
                val callback = (message as List<Any?>)[0] as WebChromeClient.CustomViewCallback
                val response = try {
                    callback.onCustomViewHidden()
                    plugins.ReplyWrapper.wrapResult(null)
                } catch (e: Throwable) {
                    ExceptionHelper.wrapError(e)
                }
                reply.send(response)
            }
            25  -> {
                // Kind 25 forwards a long value to the delegate reached through the target's
                // registrar, passing a CallbackWrapper around the target.
                val value = (message as List<Any?>)[0] as Long
                val response = try {
                    val delegator = target as DelegatingLongHandler
                    ((delegator.registrar as ChannelWrapper).delegate as ApiDelegate)
                        .dispatch(value, CallbackWrapper(delegator))
                    plugins.ReplyWrapper.wrapResult(null)
                } catch (e: Throwable) {
                    ExceptionHelper.wrapError(e)
                }
                reply.send(response)
            }
            // Kind 26 answers a geolocation permission prompt; message holds the callback, origin,
            // allow flag and retain flag in that order.
            26  -> {
                val msg = message as List<Any?>
                val cb = msg[0] as GeolocationPermissions.Callback
                val origin = msg[1] as String
                val allow = msg[2] as Boolean
                val retain = msg[3] as Boolean
                val response = try {
                    cb.invoke(origin, allow, retain)
                    plugins.ReplyWrapper.wrapResult(null)
                } catch (e: Throwable) {
                    ExceptionHelper.wrapError(e)
                }
                reply.send(response)
            }
            else -> {
                // Every other kind expects a long identifier and a string, dispatched as in kind
                // 25 but with a ReplyCallbackWrapper carrying the string.
                val handler = target as LongKeyedHandler
                val msg = message as List<Any?>
                val identifier = msg[0] as Long
                val value = msg[1] as String
                val response = try {
                    ((handler.registrar as ChannelWrapper).delegate as ApiDelegate)
                        .dispatch(identifier, ReplyCallbackWrapper(value, handler))
                    plugins.ReplyWrapper.wrapResult(null)
                } catch (e: Throwable) {
                    ExceptionHelper.wrapError(e)
                }
                reply.send(response)
            }
        }
    }

    /**
     * Returns true as soon as view is an instance of any class in the target array, so subclasses
     * also match; an empty array gives false.
     */
    override fun matchesAnyViewClass(
        view: View
    ): Boolean {
        val filter = target as Array<Class<*>>
        var matches = false
        for (clazz in filter) {
            if (clazz.isInstance(view)) {
                matches = true
                break
            }
        }
        return matches
    }

    /**
     * Delivers content committed by an input method to the target view through the receive-content
     * path, returning true only if the view consumed all of it.
     */
    fun onCommitContent(
        info: InputConnectionHolder,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // On API 25 and later, if the IME granted read URI permission, that permission is
        // requested first; a failure logs a warning and rejects the content with false.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and android.view.inputmethod.InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (info.impl as InputContentProvider).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The content info is attached to a copy of opts, or to a new bundle when opts is
            // null, so the caller's bundle is left unchanged.
            val inputContentInfo = (info.impl as InputContentProvider).getInputContentInfo() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        // The clip holds a single item: the content URI, under the provider's description.
        val clip = ClipData(
            (info.impl as InputContentProvider).getDescription(),
            ClipData.Item((info.impl as InputContentProvider).getContentUri())
        )
        // Both builders use the input method source; the platform level alone picks one.
        val builder: ContentInfoBuilder = if (sdkInt >= Build.VERSION_CODES.S) {
            ContentInfoApi31(clip, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            ContentInfoApi25(clip, ContentInfo.SOURCE_INPUT_METHOD)
        }
        // Link URI and extras go on whichever builder was chosen; extras is still opts when no
        // permission was requested.
        builder.setLinkUri((info.impl as InputContentProvider).getLinkUri())
        builder.setExtras(extras)
        // A null remainder means the view consumed all of the content.
        return ContentCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Backfills index entries one collection group at a time until a document budget runs out, and
     * returns how many documents were processed.
     */
    override fun get(): Any? {
        val backfiller = target as IndexBackfillState
        val indexStorageSupplier = backfiller.indexStorageSupplier
        val indexStorage = indexStorageSupplier.get() as IndexStorage
        // Remembers the groups handled in this call, so the loop stops if storage hands back the
        // same group again.
        val processedGroups = HashSet<String>()
        val maxDocuments = backfiller.maxDocumentsToProcess
        var remaining = maxDocuments
        // Example: with a budget of 50, a first group that updates 30 documents leaves 20 for the
        // next; if that group updates 20, remaining reaches 0 and the loop ends.
        while (remaining > 0) {
            val collectionGroup = indexStorage.nextCollectionGroupToUpdate()
            // Running out of groups, or getting a repeat, ends the run early with part of the
            // budget unused.
            if (collectionGroup == null || processedGroups.contains(collectionGroup)) {
                break
            }
            Diagnostics.log(1, "IndexBackfiller", "Processing collection: %s", collectionGroup)
            val storage = indexStorageSupplier.get() as IndexStorage
            val loader = backfiller.documentViewLoaderSupplier.get() as LocalDocuments
            // Reading resumes from the group's stored minimum offset and fetches at most remaining
            // remote documents after it.
            val existingOffset = storage.getMinOffset(collectionGroup)
            val documents = loader.remoteDocuments.getAll(collectionGroup, existingOffset, remaining) as MutableMap<Any?, Any?>
            val pendingOverlays: Map<*, *>
            // Overlays only fill leftover capacity. With remaining at 50 and 30 documents fetched,
            // up to 20 overlays after the offset's largest batch id are read; with no capacity
            // left, an empty map is used.
            if (remaining - documents.size > 0) {
                val batchId = existingOffset.largestBatchId
                val count = remaining - documents.size
                pendingOverlays = loader.overlays.getOverlays(batchId, count, collectionGroup)
            } else {
                pendingOverlays = HashMap<Any?, Any?>()
            }
            // Starts at -1 so that, when there are no overlays, the max taken later keeps the
            // stored batch id.
            var largestBatchId = -1
            for (overlay in pendingOverlays.values as Collection<IndexEntryCandidate>) {
                // Overlay keys not loaded yet are added: an existing document is read from remote
                // storage, otherwise an invalid placeholder document takes its place.
                if (!documents.containsKey(overlay.mutation.key)) {
                    val mutation = overlay.mutation
                    val key = mutation.key
                    documents[key] = if (mutation is ExistingIndexedDocument) {
                        loader.remoteDocuments.get(key)
                    } else {
                        StoredDocument.newInvalidDocument(key)
                    }
                }
                // Keeps the highest batch id among the overlays used.
                largestBatchId = Math.max(largestBatchId, overlay.largestBatchId)
            }
            loader.populateOverlays(pendingOverlays, documents.keys)
            // Views are computed from the documents together with the overlays, then paired with
            // that batch id.
            val updateResult = IndexUpdateResult.of(
                largestBatchId,
                loader.computeViews(documents, pendingOverlays, Collections.emptySet<Any?>())
            )
            val updatedDocuments = updateResult.documents
            storage.updateIndexEntries(updatedDocuments)
            val iterator = updatedDocuments.iterator()
            // The new offset is the greatest offset among the updated documents and never falls
            // below the stored one.
            var newestOffset = existingOffset
            while (iterator.hasNext()) {
                val offset = IndexOffset.fromDocument((iterator.next() as Map.Entry<*, *>).value as DocumentBase)
                if (offset.compareTo(newestOffset) > 0) {
                    newestOffset = offset
                }
            }
            val readTime = newestOffset.readTime
            val previousBatchId = existingOffset.largestBatchId
            // The batch id never moves backward: the larger of the overlay batch id and the stored
            // one is kept.
            val batchId = Math.max(updateResult.batchId, previousBatchId)
            val newOffset = IndexOffset(readTime, newestOffset.documentKey, batchId)
            Diagnostics.log(1, "IndexBackfiller", "Updating offset: %s", newOffset)
            storage.updateCollectionGroup(collectionGroup, newOffset)
            // Only documents that were actually updated count against the budget.
            remaining -= updatedDocuments.size()
            processedGroups.add(collectionGroup)
        }
        // Example: a budget of 50 with 15 left returns 35.
        return maxDocuments - remaining
    }

    /**
     * Reports to the key event handler whether the framework handled the event; the target here is
     * another TaskCallbackHandler, whose own target is that handler.
     */
    override fun onKeyEventResult(
        wasHandled: Any?
    ) {
        val owner = target as TaskCallbackHandler
        var handled = false
        // A null reply, or one whose handled field can't be read, counts as not handled; the JSON
        // error is logged rather than rethrown.
        if (wasHandled != null) {
            try {
                handled = (wasHandled as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e(
                    "KeyEventChannel",
                    "Unable to unpack JSON message: $e"
                )
            }
        }
        (owner.target as KeyEventHandler).onKeyEventHandled(handled)
    }

    /**
     * Stores a provider that has become available, in a place chosen by kind: kinds 3 and 4 set
     * references on the target, kind 9 binds the app-check provider, and all other kinds attach to
     * the token provider.
     */
    override fun onAuthResult(
        result: ResultHolder
    ) {
        when (kind) {
            3  -> {
                val callback = target as AuthCallbackHolder
                val ref = callback.providerRef
                ref.set(result.get() as AuthProvider?)
            }
            4  -> {
                val callback = target as ReplyChannel
                val ref = callback.authRef
                ref.set(result.get() as AuthInstance?)
            }
            9  -> bindAppCheckProvider(result)
            else -> {
                val holder = target as AuthTokenProvider
                // Under the provider's lock, the auth instance is stored, the state refreshed and
                // the id token listener added to that auth instance.
                synchronized(holder) {
                    holder.authProvider = result.get() as AuthInstance?
                    holder.refreshState()
                    val listener = holder.idTokenListener
                    // This branch requires the delivered auth instance to be a non-null
                    // FirebaseAuth.
                    val auth = holder.authProvider as FirebaseAuth
                    Diagnostics.checkNotNull(listener)
                    val listeners = auth.idTokenListeners
                    listeners.add(listener)
                    // The refresher is told the new listener count after each addition.
                    auth.getIdTokenRefresher().setListenerCount(listeners.size)
                }
            }
        }
    }

    /**
     * Converts a finished task's result according to kind; each branch either returns a value for
     * the next stage or throws, so the chained task fails.
     */
    override fun then(
        task: Task<Any?>
    ): Any? {
        when (kind) {
            // Kind 5 builds a snapshot from the cached document; pending writes are reported only
            // when a document exists and has local mutations.
            5    -> {
                val context = target as SnapshotListenerContext
                val result = task.result as DocumentBase?
                val hasPendingWrites = result != null && (result as StoredDocument).hasLocalMutations()
                return DocumentSnapshotResult(
                    context.firestore,
                    context.key,
                    result,
                    true,
                    hasPendingWrites
                )
            }
            // Kind 6 wraps a non-null document result for the target Firestore and passes null
            // through.
            6    -> {
                val firestore = target as FirebaseFirestore
                val docResult = task.result as DocumentResult?
                return if (docResult != null) DocumentSnapshotWrapper(docResult, firestore) else null
            }
            // Kind 7 builds a query snapshot from the query held by the target and the task's
            // QueryResult.
            7    -> {
                val dataSnapshot = target as DocumentSnapshotWrapper
                val firestore = dataSnapshot.firestore
                val docSnapshot = DocumentSnapshotWrapper(dataSnapshot.query, firestore)
                val querySnapshot = task.result as QueryResult
                return QuerySnapshotWrapper(docSnapshot, querySnapshot, firestore)
            }
            // Kind 8 resolves a single-document lookup: a failed task rethrows its exception, and
            // any count other than exactly one document is an internal failure.
            8    -> {
                val context = target as DocumentLookupContext
                if (!task.isSuccessful) {
                    throw task.exception!!
                }
                val docList = task.result as List<*>
                if (docList.size != 1) {
                    throw ExceptionHelper.fail(
                        "Mismatch in docs returned from document lookup."
                    )
                }
                val document = docList[0] as StoredDocument
                val result: DocumentSnapshotResult
                val firestore = context.firestore
                // A found document gives a snapshot holding it, a missing one gives a snapshot
                // with null data, and any other document type fails.
                if (document.isFoundDocument()) {
                    result = DocumentSnapshotResult(
                        firestore,
                        document.key,
                        document,
                        false,
                        false
                    )
                } else {
                    if (!document.isNoDocument()) {
                        throw ExceptionHelper.fail(
                            "BatchGetDocumentsRequest returned unexpected document type: " + StoredDocument::class.java.getCanonicalName()
                        )
                    }
                    result = DocumentSnapshotResult(
                        firestore,
                        document.key,
                        null,
                        false,
                        false
                    )
                }
                return result
            }
            // Kind 11 records the version of each document read in the runner's read versions,
            // with a missing document counting as version NONE.
            11   -> {
                val context = target as TransactionRunner
                if (task.isSuccessful) {
                    val docs = task.result as List<StoredDocument>
                    for (document in docs) {
                        val version: SnapshotVersion
                        if (document.isFoundDocument()) {
                            version = document.version
                        } else {
                            if (!document.isNoDocument()) {
                                throw ExceptionHelper.fail(
                                    "Unexpected document type in transaction: $document"
                                )
                            }
                            version = SnapshotVersion.NONE
                        }
                        val map = context.readVersions
                        val key = document.key
                        // A key read twice must report the same version both times, or the
                        // transaction aborts; on a match the key is not recorded again.
                        if (map.containsKey(key)) {
                            val existing = map[key]!!
                            if (existing != document.version) {
                                throw FirestoreException(
                                    "Document version changed between two reads.",
                                    FirestoreErrorCode.ABORTED
                                )
                            }
                            continue
                        }
                        map[key] = version
                    }
                }
                // Returns the task itself, so a failed task passes through unchanged and the
                // caller can chain on it.
                return task
            }
            // Kind 13 turns a commit response into mutation results stamped with the commit time.
            13   -> {
                val tracker = target as TransactionStateTracker
                if (!task.isSuccessful) {
                    val e = task.exception
                    // An UNAUTHENTICATED failure invalidates both the auth token and the app-check
                    // token before the error is rethrown.
                    if (e is FirestoreException && e.code == FirestoreErrorCode.UNAUTHENTICATED) {
                        val credentials = tracker.credentials
                        credentials.authProvider.invalidateToken()
                        credentials.appCheckProvider.invalidateToken()
                    }
                    throw task.exception!!
                }
                val response = task.result as ProtoResponse
                val commitTime = response.getCommitTime()
                val version = ProtoConverter.decodeVersion(commitTime)
                val count = response.getWriteResultsCount()
                // One decoded result is made per write result, in response order, and all of them
                // share the commit version.
                val result = ArrayList<Any?>(count)
                var i = 0
                while (i < count) {
                    val mutation = response.getWriteResults(i)
                    val converted = ProtoConverter.decodeMutationResult(mutation, version)
                    result.add(converted)
                    i++
                }
                return result
            }
            else -> {
                // Any other kind copies the task's result or exception into the target completion
                // source and returns null.
                val completionSource = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    completionSource.setResult(task.result)
                } else {
                    completionSource.setException(task.exception!!)
                }
                return null
            }
        }
    }

    /**
     * Handles a newly obtained app-check token: publishes it, caches it, plans the next refresh
     * and notifies listeners, then returns a task already completed with that token.
     */
    override fun then(
        value: Any?
    ): Task<Any?> {
        val scheduler = target as RetryScheduler
        val authResult = value as AuthTokenResult
        // The token is handed to a ScheduledRunnable on the scheduler's executor before it is
        // cached.
        scheduler.executor.execute(ScheduledRunnable(10, scheduler, authResult))
        scheduler.cachedToken = authResult
        val refresh = scheduler.refresher
        // Timing comes from the result itself when it already carries backoff parameters;
        // otherwise it is parsed from the raw token.
        val backoffParams: BackoffParams = if (authResult is BackoffParams) {
            authResult
        } else {
            BackoffParams.parse(authResult.token)
        }
        // The refresh is planned at half the lifetime plus five minutes after receipt. Example:
        // received at 0 with a 3,600,000 ms lifetime gives 1,800,000 + 300,000 = 2,100,000, which
        // is before expiry and is kept.
        refresh.nextRefreshMillis = backoffParams.receivedAtMillis + (backoffParams.expiresInMillis * 0.5).toLong() + 300000L
        val scheduled = refresh.nextRefreshMillis
        val receivedAt = backoffParams.receivedAtMillis
        val expiresIn = backoffParams.expiresInMillis
        // If that plan falls after expiry, it is pulled back to one minute before expiry. Example:
        // a 400,000 ms lifetime gives 500,000, which is past 400,000, so the refresh moves to
        // 340,000.
        if (scheduled > receivedAt + expiresIn) {
            refresh.nextRefreshMillis = receivedAt + expiresIn - 60000L
        }
        // Only the first app-check listener is handed to dispatch; the token listeners below are
        // reached only when no app-check listener is registered.
        val iterator = scheduler.appCheckListeners.iterator()
        if (iterator.hasNext()) {
            ListenerDispatcher.dispatch(iterator.next())
            // dispatch never returns normally
            throw NullPointerException()
        }
        // Every token listener receives the same result derived from the token.
        val userResult = BackoffResult.from(authResult)
        val authListeners = scheduler.tokenListeners

        for (authListener in authListeners) {
            authListener.onTokenChanged(userResult)
        }
        // The returned task is already complete, so chained steps continue at once with the same
        // token.
        return Tasks.forResult(authResult)
    }
}

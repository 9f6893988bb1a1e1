// The README's example.
package example

import app.callbacks.TaskCallbackHandler
import app.internal.CallbackDispatcher
import java.io.File

fun main() {
    // Runs each job at once on the calling thread, so the token listener has printed before the
    // next println.
    val scheduler = appcheck.RetryScheduler { it.run() }
    scheduler.addTokenListener { println("token listener told: ${it.token}") }
    // A token received at time 0 with a one-hour lifetime is stored, and the scheduler computes
    // its next refresh time from it.
    TaskCallbackHandler(scheduler, 0).then(appcheck.BackoffParams("app-check-token", 0, 3_600_000))
    println("stored: ${scheduler.storedToken.token}, next refresh at ${scheduler.refresher.nextRefreshMillis} ms")
    val options = io.sentry.android.core.SentryAndroidOptions()
    options.cacheDirPath = kotlin.io.path.createTempDirectory().toString()
    File(options.outboxPath).mkdirs()
    File(options.outboxPath, "startup_crash").createNewFile()
    // The first check finds the marker and deletes it, as SentryJobsTest shows, so the second pass
    // prints false.
    for (time in 1..2) println("startup crash marker found: ${CallbackDispatcher(options, 3).evaluate()}")
}

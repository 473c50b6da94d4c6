package com.elrafen.core.crashlytics

/**
 * Installed by Crashlytics.handleUncaughtException in place of the default handler: the exception
 * is recorded to Crashlytics first, then handed to the handler that was installed before (which
 * normally ends the process). Without an earlier handler nothing more happens.
 */
internal class UncaughtExceptionHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Crashlytics.handleException(throwable)
        defaultHandler?.uncaughtException(thread, throwable)
    }
}

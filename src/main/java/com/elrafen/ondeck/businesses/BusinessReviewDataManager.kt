/*
 * Runs each business-review request against the IBusinessReviewService from ServiceFactory through
 * CoroutineInvoker.invoke, passing four lambdas: the work itself, a success handler, an error
 * handler, and a job-id handler that starts the optional watcher and calls the listener's
 * onPrepare. Success and error handlers both end the watcher, and pass the result or error message
 * to the listener. Three companion flags hold shared state. The enabled check, the contacts load
 * and the prompt check each set one of these flags, and posting a PROVIDE_FEEDBACK MessageEvent
 * lets EventBus subscribers re-read them. checkBusinessReviewEnabled is the entry that, when
 * enabled, chains the other two.
 */
package com.elrafen.ondeck.businesses

import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.entities.AssociatedContact
import com.elrafen.ondeck.entities.BusinessReview
import com.elrafen.ondeck.entities.BusinessReviewContact
import com.elrafen.ondeck.entities.ReviewPrompt
import com.elrafen.ondeck.services.IBusinessReviewService
import com.elrafen.ondeck.utilities.CoroutineInvoker
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker

import org.greenrobot.eventbus.EventBus

/**
 * Every member sits in the companion object, so the flags are shared by all callers rather than
 * held per instance.
 */
open class BusinessReviewDataManager {
    companion object {

        /**
         * Checks whether business review is enabled; when it is, also loads the associated
         * contacts and checks whether feedback should be prompted.
         */
        fun checkBusinessReviewEnabled(
            listener: DataManagerListener<Boolean>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .isBusinessReviewEnabled()
            }, { res ->
                isBusinessReviewEnabled = res == true
                // The flag is set only when res equals true, so a null result counts as disabled
                // and takes the else branch.
                if (isBusinessReviewEnabled) {
                    // A null listener means the contacts result reaches callers only through
                    // hasSocialNetworkConnection and the event it posts. Nothing here orders its
                    // completion relative to the prompt check.
                    getAssociatedContacts(null)
                    // On this path the caller's onResponse and onTaskEnds come from the prompt
                    // check, so onResponse carries the prompting result, not the enabled result.
                    // Its job-id lambda also calls onTaskBegins and onPrepare on the same watcher
                    // and listener again.
                    checkPromptingForFeedback(listener, watcher)
                } else {
                    // Posted on the disabled path too, so subscribers see isProvideFeedbackEnabled
                    // as false.
                    EventBus.getDefault().post(MessageEvent("PROVIDE_FEEDBACK"))

                    // res is forwarded as received, so a null service result reaches the listener
                    // as null.
                    listener?.onResponse(res)
                    watcher?.onTaskEnds()
                }
            }, { errorMsg ->
                LogUtils.i("Error: $errorMsg?")
                // The event is posted on failure as well, while isBusinessReviewEnabled keeps its
                // previous value because only the success lambda assigns it.
                EventBus.getDefault().post(MessageEvent("PROVIDE_FEEDBACK"))

                listener?.onError(errorMsg)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    // Only a cancelable watcher is given the job id; any other watcher just gets
                    // onTaskBegins.
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Private, and in this class called only from the enabled branch of
         * checkBusinessReviewEnabled, so it runs only after the service reported the feature
         * enabled.
         */
        private fun checkPromptingForFeedback(
            listener: DataManagerListener<Boolean>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .isPromptingForFeedback()
            }, { res ->
                isPromptingForFeedback = res == true
                // Posted after the flag is stored, so subscribers reading isPromptingForFeedback
                // see the new value.
                EventBus.getDefault().post(MessageEvent("PROVIDE_FEEDBACK"))
                listener?.onResponse(res)
                watcher?.onTaskEnds()
            }, { errorMsg ->
                LogUtils.i("Error: $errorMsg?")
                // A failure posts no event and leaves isPromptingForFeedback at its previous
                // value.
                listener?.onError(errorMsg)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }


        /**
         * Pass-through call: the service result goes to the listener unchanged, with no flag
         * updated and no event posted.
         */
        fun makeSatisfiedReview(
            contactInfoId: Int,
            listener: DataManagerListener<BusinessReview>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .makeSatisfiedReview(contactInfoId)
            }, { res ->
                listener?.onResponse(res)
                watcher?.onTaskEnds()
            }, { errorMsg ->
                LogUtils.i("Error: $errorMsg?")
                listener?.onError(errorMsg)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Same pass-through shape as makeSatisfiedReview, keyed by contactInfoId, with the result
         * forwarded as BusinessReviewContact.
         */
        fun getContactInfo(
            contactInfoId: Int,
            listener: DataManagerListener<BusinessReviewContact>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .getContactInfo(contactInfoId)
            }, { res ->
                listener?.onResponse(res)
                watcher?.onTaskEnds()
            }, { errorMsg ->
                LogUtils.i("Error: $errorMsg?")
                listener?.onError(errorMsg)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Pass-through with no arguments; the listener receives whatever ReviewPrompt the service
         * returns, null included.
         */
        fun getLastPromptingItem(
            listener: DataManagerListener<ReviewPrompt>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .getLastPromptingItem()
            }, { res ->
                listener?.onResponse(res)
                watcher?.onTaskEnds()
            }, { errorMgs ->
                LogUtils.i("Error: $errorMgs?")
                listener?.onError(errorMgs)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Besides returning the list, this decides hasSocialNetworkConnection, one of the two
         * inputs of isProvideFeedbackEnabled.
         */
        fun getAssociatedContacts(
            listener: DataManagerListener<List<AssociatedContact>>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .getAssociatedContacts()
            }, { res ->
                hasSocialNetworkConnection = res?.isNotEmpty() == true
                // Before this post, hasSocialNetworkConnection is set true only for a non-null,
                // non-empty list. A null or empty result sets it false, so subscribers see
                // isProvideFeedbackEnabled as false.
                EventBus.getDefault().post(MessageEvent("PROVIDE_FEEDBACK"))

                listener?.onResponse(res)
                watcher?.onTaskEnds()
            }, { errorMessage ->
                LogUtils.i("Error: $errorMessage?")
                // Errors leave hasSocialNetworkConnection unchanged and post no event.
                listener?.onError(errorMessage)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * The service result is ignored and the listener gets null, since its type is Void;
         * success only signals that the call did not fail.
         */
        fun sendFeedback(
            reviewId: Long,
            content: String,
            listener: DataManagerListener<Void>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .sendFeedback(reviewId, content)
            }, { res ->
                listener?.onResponse(null)
                watcher?.onTaskEnds()
            }, { errorMessage ->
                LogUtils.i("Error: $errorMessage?")
                listener?.onError(errorMessage)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Same Void pattern as sendFeedback: actedServiceType is passed through as given and the
         * listener receives null on success.
         */
        fun leaveReviewForService(
            reviewId: Long,
            actedServiceType: String,
            listener: DataManagerListener<Void>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .leaveReviewForService(reviewId, actedServiceType)
            }, { res ->
                listener?.onResponse(null)
                watcher?.onTaskEnds()
            }, { errorMessage ->
                LogUtils.i("Error: $errorMessage?")
                listener?.onError(errorMessage)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Pass-through read of the hint flag; the Boolean is forwarded as received, so null is
         * possible.
         */
        fun isShowedPublicSharingFacebookHint(
            listener: DataManagerListener<Boolean>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .isShowedPublicSharingFacebookHint()
            }, { res ->
                listener?.onResponse(res)
                watcher?.onTaskEnds()
            }, { errorMessage ->
                LogUtils.i("Error: $errorMessage?")
                listener?.onError(errorMessage)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * Write counterpart of isShowedPublicSharingFacebookHint, with a Void listener that
         * receives null on success.
         */
        fun markShowedPublicSharingFacebookHint(
            listener: DataManagerListener<Void>?,
            watcher: IProgressWatcher? = null
        ) {
            CoroutineInvoker.invoke({
                ServiceFactory.get(IBusinessReviewService::class.java)
                    .markShowedPublicSharingFacebookHint()
            }, { res ->
                listener?.onResponse(null)
                watcher?.onTaskEnds()
            }, { errorMessage ->
                LogUtils.i("Error: $errorMessage?")
                listener?.onError(errorMessage)
                watcher?.onTaskEnds()
            }, { jobId ->
                if (watcher != null) {
                    if (watcher is Invoker.ProgressWatcherCancelable) {
                        watcher.setJobId(jobId)
                    }
                    watcher.onTaskBegins()
                }
                listener?.onPrepare()
            })
        }

        /**
         * All three flags start false and change only in the success lambdas above, so they stay
         * false until the first successful check.
         */
        var isBusinessReviewEnabled = false
        var isPromptingForFeedback = false
        var hasSocialNetworkConnection = false
        /**
         * Computed on each read, not stored. For example, enabled true with an empty contact list
         * gives false. isPromptingForFeedback plays no part in it.
         */
        val isProvideFeedbackEnabled: Boolean
            get() = isBusinessReviewEnabled && hasSocialNetworkConnection
    }
}

/*
 * Sends an email message to a list of instructors through IBookingAMAService, wrapped in a Task
 * run by Invoker with an optional progress watcher. The result, errors and the start of the task
 * are passed to the optional listener.
 */
package com.elrafen.gomotion.booking

import com.elrafen.gomotion.booking.service.IBookingAMAService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.MessageParam
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.dataservices.responses.Response
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

class BookingUtils {
    companion object {

        fun contactToCoachesOrInstructors(
            instructorIds: List<Int>,
            classAccountId: Long,
            message: String?,
            listener: BaseDataManager.DataManagerListener<Response>?,
            watcher: IProgressWatcher?
        ) {
            Invoker.invoke(object : Task<Void, Response>() {
                // Builds the request and calls the service here. The other overrides only relay
                // the outcome to the listener.
                override fun operate(vararg voids: Void?): Response {
                    val service = ServiceFactory.get(
                        IBookingAMAService::class.java
                    )
                    val param = MessageParam()
                    param.put("message", message)
                    // The subject is fixed and not taken from the caller. Only message, which may
                    // be null, comes from the caller.
                    param.put("subject", "")
                    // The list after instructorIds is always passed empty, so instructorIds and
                    // classAccountId are the only caller data sent with the message.
                    return service.sendEmailMessageToInstructor(
                        "email",
                        "account", instructorIds, listOf(), classAccountId, param
                    )
                }

                override fun updateUI(result: Response?) {
                    listener?.onResponse(result)
                }

                override fun handleErrorInUI(t: Throwable): Boolean {
                    // Only the throwable's message is passed on, and it may be null.
                    listener?.onError(t.message)
                    return true
                }

                override fun onPrepare() {
                    // The base preparation runs before the listener is told the request is
                    // starting.
                    super.onPrepare()
                    listener?.onPrepare()
                }
            }, watcher)
        }
    }
}

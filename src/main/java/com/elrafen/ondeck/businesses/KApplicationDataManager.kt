package com.elrafen.ondeck.businesses

import com.elrafen.core.CoreAppService
import com.elrafen.core.entities.CommonClientModuleData
import com.elrafen.core.finance.wallet.ui.common.eventbus.RequestErrorEventMessage
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.dataresource.CoreDataSources
import com.elrafen.ondeck.entities.AdditionalSelectOptions
import com.elrafen.ondeck.utilities.CoroutineInvoker
import com.elrafen.pos.service.ICoreService

import org.greenrobot.eventbus.EventBus

class KApplicationDataManager {
    companion object {

        /**
         * Runs the job with no callbacks, so its result and any error are discarded.
         */
        fun <T: Any> runBackgroundProcess (job: () -> T?) {
            CoroutineInvoker.invoke(job)
        }

        /**
         * Loads the client module data for the given module.
         */
        fun loadClientModuleData(moduleName: String) {
            // An empty callback, so errors are still posted to the event bus.
            loadClientModuleData(moduleName) {}
        }


        /**
         * Loads the client module data for the given module and passes it to the callback,
         * or null on error.
         * @param moduleName module name to identify the module
         */
        fun loadClientModuleData(moduleName: String, callback: ((moduleData: ClientModuleData?) -> Unit)?) {
            CoroutineInvoker.invoke ({
                ServiceFactory.get(ICoreService::class.java).loadClientModuleData(moduleName )
            }, { data: CommonClientModuleData? ->
                callback?.invoke(data)
            }, { errorMsg ->
                errorMsg?.let {
                    // A null or empty message posts nothing, but the callback below still receives
                    // null. For example, module "pos" with error "Timeout" posts "POS - Timeout".
                    if (errorMsg.isNotEmpty()) { // Prefix the error with the upper-cased module name
                        val message = RequestErrorEventMessage(RequestErrorEventMessage.Type.ERROR_FINANCE_MODULE.ordinal, "${moduleName.uppercase()} - ${errorMsg}")
                        // Sticky, so a subscriber that registers after the failure still receives
                        // the latest error.
                        EventBus.getDefault().postSticky(message)
                    }
                }
                // Every failure reaches the callback as null, whether or not an event was posted.
                callback?.invoke(null)
            })
        }

        /**
         * Loads the AMA module data in a special case:
         * 1. Get the AMA module data from the core data sources
         * 2. Fill in the additional select options it needs
         * @param errorCallBack error callback to forward error to caller
         */
        fun loadAMAClientModuleData(callback: ((moduleData: ClientModuleData?) -> Unit)?, errorCallBack: ((errorMsg: String?) -> Unit)? = null) {
            CoroutineInvoker.invoke ({
                // If the CoreDataSources instance or its AMA data is missing, the callback gets
                // null rather than an error.
                CoreAppService.getInstance().tuViewHelper.getClassInstance(CoreDataSources::class.java)?.amaClientModuleData?.also {
                    // Options are loaded from the resource only when absent, so options set
                    // earlier are kept.
                    if (it.additionalSelectOptions == null){
                        it.additionalSelectOptions = AdditionalSelectOptions().also { additionalSelectOptions -> additionalSelectOptions.loadDataFromResource() }
                    }
                    // Runs on every load, including when the options were already present.
                    it.additionalSelectOptions.addMissingSexCodesIfNeed()
                }
            }, { data ->
                callback?.invoke(data)
            }, { errorMsg ->
                errorCallBack?.invoke(errorMsg)
            })
        }
    }
}

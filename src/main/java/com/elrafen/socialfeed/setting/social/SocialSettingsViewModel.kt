/*
 * Disconnects the current social source on the server and reports the outcome to the UI.
 * disconnectSource runs the token deletion through Invoker. On success it also updates local
 * state, and then updateUI or handleErrorInUI clears the waiting message. Success posts a
 * "social.source.disconnected" event; failure sets an error text. onSourceDisconnected carries the
 * success flag that the fragment observes. socialSource must be assigned before disconnectSource
 * is called.
 */
package com.elrafen.socialfeed.setting.social

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ICommonService
import com.elrafen.mainset.service.response.SocialResponse
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager
import com.elrafen.mainset.util.LogUtil
import com.elrafen.socialfeed.views.SocialSourceListView
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class SocialSettingsViewModel : BaseViewModel() {
    /**
     * lateinit: reading it before assignment throws.
     */
    lateinit var socialSource: ISocialSource
    var selectedTarget: SocialAccount.SharingTarget? = null
    /**
     * Created on first access; only updateUI sets its value.
     */
    val onSourceDisconnected by lazy { SingleLiveEvent<Boolean>() }

    fun disconnectSource() {
        showWaitingMessage.value = "Disconnecting..."
        Invoker.invoke(object : Task<Void, Boolean>() {
            override fun operate(vararg voids: Void?): Boolean {
                var socialResponse: SocialResponse? = null
                try {
                    // The service receives the source name lowercased with the default locale. Any
                    // Throwable is printed and leaves socialResponse null, which later counts as
                    // failure.
                    socialResponse = ServiceFactory.get(ICommonService::class.java)
                        .deleteSocialToken(socialSource.name().lowercase(Locale.getDefault()))
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                // "NULL" appears in the log only when the call threw or returned null.
                val responseCode = if (socialResponse == null) "NULL" else socialResponse.responseCode
                LogUtil.d("Disconnect result code $responseCode")
                // Only an exact "SUCCESS" code changes local state: the source is disconnected,
                // removed from the selected sources, and the manager's instance with the same name
                // is refreshed.
                if (socialResponse != null && "SUCCESS" == socialResponse.responseCode) {
                    socialSource.disconnect()
                    SocialSourceListView.removeSelectedSource(socialSource)
                    val source = SocialSourceManager.get(socialSource.name())
                    source?.refresh(null)
                    return true
                }
                return false
            }

            override fun updateUI(success: Boolean) {
                showWaitingMessage.value = null
                if (success) {
                    val event = MessageEvent("social.source.disconnected")
                    event.extraData = socialSource
                    EventBus.getDefault().post(event)
                } else {
                    showError.value =
                        String.format("Can not disconnect %s. Please try later.", socialSource.name())
                }
                // Set after the event or error text, for both outcomes; a true value makes the
                // fragment dismiss itself.
                onSourceDisconnected.value = success
            }

            override fun handleErrorInUI(throwable: Throwable): Boolean {
                showWaitingMessage.value = null
                showError.value = String.format("Can not disconnect %s. Please try later.", socialSource.name())
                // This path does not set onSourceDisconnected, so the screen stays open and shows
                // the error.
                return false
            }
        }, null)
    }
}

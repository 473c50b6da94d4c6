package com.elrafen.mainset.ui.views.editor.teamfeed.social

import com.vn.daltenor.invoker.Task

/**
 * Runs once the Facebook login has succeeded: sets up the source's account from the new token off
 * the main thread, then tells the caller that the authorization succeeded.
 */
class FacebookLoginTask(
    private val source: KFacebookSource,
    private val authorizeCallback: ISocialSource.AuthorizeCallback?
) : Task<Void, Void?>() {

    override fun operate(vararg params: Void?): Void? {
        source.initFacebookAccount()
        return null
    }

    override fun updateUI(result: Void?) {
        authorizeCallback?.onSuccess()
    }
}

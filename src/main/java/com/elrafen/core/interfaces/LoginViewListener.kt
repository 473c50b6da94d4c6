/*
 * A BaseFragment listener that is called when the user has been authenticated.
 */
package com.elrafen.core.interfaces

import com.elrafen.ondeck.ui.fragments.BaseFragment

interface LoginViewListener : BaseFragment.BaseListener {
    fun onUserAuthenticated()
}

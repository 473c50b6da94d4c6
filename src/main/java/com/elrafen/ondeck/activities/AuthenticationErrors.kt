package com.elrafen.ondeck.activities

import com.elrafen.ondeck.utilities.LogUtils

/**
 * Reports a failure of the checks run after a team sign-in (invoice due, sport type): the error is
 * logged and its message shown through the view model. Must be called on the main thread.
 */
fun reportCheckTeamError(viewModel: AuthenticationViewModel, e: Exception) {
    LogUtils.e("Checking team failed => ${e.message}")
    viewModel.showError.value = e.localizedMessage
}

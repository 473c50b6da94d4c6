/*
 * Hilt-enabled activity whose only job is handing its activity-scoped UserSendMessageViewModel to
 * the inherited viewModel property.
 */
package com.elrafen.core.messaging.user

import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserSendMessageActivity : Hilt_UserSendMessageActivity() {
    private val userViewModel by viewModels<UserSendMessageViewModel>()
    override fun initializeViewModel() {
        viewModel = userViewModel
    }
}

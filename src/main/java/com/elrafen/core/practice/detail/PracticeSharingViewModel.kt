/*
 * Holds two mutable sharing flags, both false until set.
 */
package com.elrafen.core.practice.detail

import com.elrafen.core.viewmodels.BaseViewModel

class PracticeSharingViewModel : BaseViewModel() {
    var canShareEmail: Boolean = false
    var canShareToSocialFeed: Boolean = false
}

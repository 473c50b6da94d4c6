/*
 * Holds one dialog button's label, optional click action and optional icon.
 */
package com.elrafen.core.utilities.dialogs

import android.graphics.drawable.Drawable

data class AlertButton(
    val title: String,
    val listener: Runnable?,
    val buttonIcon: Drawable? = null,
)

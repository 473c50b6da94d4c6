/*
 * Adds nothing to BaseActionMenuAdapter; it only passes the context on.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context

class DefaultActionActionAdapter(context: Context) : BaseActionMenuAdapter(
    context
)

package com.elrafen.sestudio.models

import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem

/**
 * A menu item that opens a link instead of a screen; the main activity hands url to the browser
 * (or to the shopping cart for the sign-up items).
 */
class LinkActionMenuItem(
    val url: String?,
    id: Int,
    title: String?,
    type: Constants.MENU_ITEMS?
) : ActionMenuItem(id, title, type)

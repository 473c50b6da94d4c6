/*
 * Event carrying a menu item type and the kind of home menu update.
 */
package com.elrafen.ondeck.ui.home

import com.elrafen.ondeck.entities.Constants

class HomeMenuEvent(
    val menuItemType: Constants.MENU_ITEMS,
    val eventType: HomeMenuType
) {

    enum class HomeMenuType {
        UpdateMenuBreadcrumb
    }
}

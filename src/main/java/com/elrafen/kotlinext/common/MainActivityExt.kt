/*
 * Shows a fragment class in MainActivity for a menu item, first resetting the breadcrumb to that
 * item if asked.
 */
package com.elrafen.kotlinext.common

import android.os.Bundle
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.fragments.BaseFragment

fun <T : BaseFragment> MainActivity.showFragmentView(
    menu: ActionMenuItem, clazz: Class<T>,
    bundle: Bundle? = null, popIfExisted: Boolean = true
) {
    // If popIfExisted is false, no reset is tried and the current instance is kept.
    val removeCurrentInstance =
        if (popIfExisted) resetBreadcrumbToItem(menuItem = menu) else false
    // A missing bundle is replaced by an empty Bundle.
    showView(
        resetCurrentInstance = removeCurrentInstance, viewClass = clazz,
        itemBundle = bundle ?: Bundle()
    )
}

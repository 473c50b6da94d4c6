/*
 * Routes fragment screens into the host activity's R.id.fragment_container. openFragment shows an
 * IEditor as a dialog through GuiUtil when the bundle flag "parentIsDialog" is true. Otherwise it
 * clears any placeholder, replaces the container in a transaction tagged by makeKey, optionally
 * adds that tag to the back stack, and then notifies a BaseActivity host. displayFragment either
 * pops back to an entry named by the class's simple name or builds a new BaseFragment by
 * reflection and opens it on the back stack. removeFragment acts on BaseActivity.getInstance(),
 * not on a passed activity.
 */
package com.elrafen.core.ui.common

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.fragments.PlaceHolderFragment

open class CommonRouter {

    companion object {
        fun openFragment(fragmentActivity: FragmentActivity?, extraData: Bundle?, fragment: Fragment, addToBackStack: Boolean,
                         stickyActionMenu: ActionMenuItem?
        ) {
            /* don't apply openFragment if activity is invalid */
            if (fragmentActivity != null && !fragmentActivity.isDestroyed) {
                // The dialog path needs an IEditor and a bundle whose "parentIsDialog" is true; a
                // null bundle or a missing key takes the container path. On this path the bundle
                // is never set as arguments and no back-stack entry is made.
                if (fragment is IEditor<*> && extraData?.getBoolean("parentIsDialog",false) == true){
                    LogUtil.d("Open editor ... $fragment")
                    GuiUtil.show(fragmentActivity,fragment as IEditor<Any>)
                }else {
                    // Any placeholder, looked up by its class-name tag, is removed before the
                    // replace; this is skipped when the placeholder itself is being opened. A
                    // missing placeholder gives null, which removeFragment ignores.
                    if (fragment !is PlaceHolderFragment) {
                        val placeHolderFragment =
                            fragmentActivity.supportFragmentManager.findFragmentByTag(makeKey(PlaceHolderFragment::class.java))
                        removeFragment(placeHolderFragment)
                    }
                    // Arguments are never null, but only a caller-supplied bundle is stored in
                    // CoreAppService, keyed by the simple class name, so fragments of the same
                    // class share one key.
                    val extraDataSafe = extraData ?: Bundle()
                    if (extraData != null) {
                        CoreAppService.getInstance()
                            .putBundle(fragment.javaClass.simpleName, extraData)
                    }
                    fragment.arguments = extraDataSafe
                    // The same tag names the back-stack entry, so findFragmentByTag and
                    // popBackStackToFragment can both locate this fragment.
                    val tag = makeKey(fragment)
                    val fragmentTransaction =
                        fragmentActivity.supportFragmentManager
                            .beginTransaction()
                    fragmentTransaction.replace(R.id.fragment_container, fragment, tag)
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    LogUtil.d("openFragment, addToBackStack: %s, fragment: %s".format(addToBackStack,fragment))
                    if (addToBackStack) {
                        fragmentTransaction.addToBackStack(tag)
                    }
                    // The commit is scheduled rather than run at once, and it is allowed after
                    // state is saved, so the fragment may not be attached yet when the host is
                    // notified below.
                    fragmentTransaction.commitAllowingStateLoss()
                    val baseActivity = (fragmentActivity as? BaseActivity)
                    if (baseActivity != null) {
                        // The host receives the original extraData, which may be null, not the
                        // substituted empty bundle.
                        baseActivity.onFragmentTransitionCompleted(extraData, fragment, addToBackStack, stickyActionMenu)
                    }
                    // The toolbar is refreshed here only for opens that skip the back stack.
                    if (!addToBackStack) {
                        if (fragmentActivity is BaseActivity) {
                            fragmentActivity.invalidateToolbar()
                        }
                    }
                }
            }
        }


        fun removeFragment(fragment: Fragment?) {
            if (fragment != null) {
                // If no BaseActivity instance is available, nothing is removed and the toolbar is
                // not touched.
                val activity = BaseActivity.getInstance()
                activity?.run {
                    supportFragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
                }
                activity?.invalidateToolbar()
            }
        }

        fun popBackStackToFragment(fragmentActivity: FragmentActivity?, fragmentName: String?): Boolean {
            var result = false
            if (fragmentActivity != null) {
                if (fragmentActivity is BaseActivity) {
                    // Pending result and request codes on a BaseActivity host are cleared before
                    // popping.
                    fragmentActivity.resultCode = 0
                }
                if (fragmentActivity is BaseActivity) {
                    fragmentActivity.requestCode = 0
                }
                // Flag 0 pops entries above the named one and leaves it on top; a null name pops
                // only the top entry. The result is false when nothing was popped.
                result = fragmentActivity.supportFragmentManager.popBackStackImmediate(fragmentName, 0)
            }

            return result
        }

        fun <T : BaseFragment> displayFragment(
            fragmentActivity: FragmentActivity?,
            isFragmentExisting: Boolean,
            fragmentData: Bundle?,
            title: String?,
            fragmentClass: Class<T>) {
            if (fragmentActivity != null) {
                if (isFragmentExisting) {
                    // This matches only an entry named by the simple class name, which is what
                    // makeKey gives when the fragment has no view name.
                    popBackStackToFragment(fragmentActivity, fragmentClass.simpleName)
                } else try {
                    // newInstance needs an accessible no-argument constructor; the two caught
                    // failures are printed and nothing is opened.
                    val newFragment = fragmentClass.newInstance()
                    // The request code comes from "RequestCode" and falls back to 0 when the
                    // bundle is null or the key is missing.
                    newFragment.setFragmentCodeRequest(
                        fragmentData?.getInt("RequestCode", 0) ?: 0
                    )
                    newFragment.setTitle(if (TextUtils.isEmpty(title)) "" else title)
                    // New fragments from this path always go on the back stack, with no sticky
                    // action menu.
                    openFragment(fragmentActivity, fragmentData, newFragment, true, null)
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

            }
        }

        fun makeKey(fragment: Class<*>): String {
            return fragment.simpleName
        }

        /**
         * A BaseFragment with a null or empty view name falls back to its simple class name; for
         * example, a fragment whose getViewName() returns "" gets the key from
         * makeKey(fragment.javaClass).
         */
        fun makeKey(fragment: Fragment): String {
            var viewName: String? = null
            if (fragment is BaseFragment) {
                viewName = fragment.getViewName()
            }
            return if (viewName.isNullOrEmpty()) {
                makeKey(fragment.javaClass)
            } else {
                viewName
            }
        }
    }
}

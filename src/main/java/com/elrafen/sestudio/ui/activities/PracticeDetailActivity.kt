/*
 * Shows one practice-detail screen built from a list of practices that CoreAppService holds in a
 * shared bundle under the key "PracticeDetailActivity". onCreate inflates the layout, sets up the
 * toolbar and adds the detail fragment. fragmentKeys tracks the fragment stack by tag: the first
 * fragment and every later completed transition append a key, and refreshToolbar drops the last
 * key after a pop so the previous tag becomes the current fragment. back() closes the activity
 * from the detail fragment and otherwise pops. If the pop throws IllegalStateException, it is
 * retried once in onResume.
 */
package com.elrafen.sestudio.ui.activities

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.practice.detail.PracticeDetailFragment
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.PracticeDetailActivityBinding
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.entities.UIObjectList

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

@AndroidEntryPoint
class PracticeDetailActivity : Hilt_PracticeDetailActivity() {
    private lateinit var binding: PracticeDetailActivityBinding
    /**
     * Set by back() when popping threw IllegalStateException. onResume performs the pop once and
     * then clears this flag.
     */
    private var popBackStackWhenResume: Boolean = false


    /**
     * Fragment tags in stack order, so the last entry names the fragment now shown.
     */
    private val fragmentKeys: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PracticeDetailActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        addChildFragments()
    }

    override fun getFragmentContainerResourceId(): Int = R.id.fragment_container

    override fun onHomeAsUpClicked() {
        onBackPressed()
    }

    /**
     * Returns false when the launch extras or the "view_only_mode" key are absent.
     */
    private fun isViewOnlyMode(): Boolean {
        return (intent.extras != null
                && intent.extras!!["view_only_mode"] != null
                && intent.extras!!["view_only_mode"] as Boolean)
    }

    private fun addChildFragments() {
        val dataBundle = CoreAppService.getInstance().getBundle("PracticeDetailActivity")
        val c = BundleCompat.getSerializable(
            dataBundle,
            "Practices",
            UIObjectList::class.java
        )
        // Without a UIObjectList under "Practices", no fragment is added and the container stays
        // empty.
        if (c is UIObjectList<*>) {
            val practices = ArrayList(c.objects)

            val transaction = supportFragmentManager.beginTransaction()
            // The practice list is handed to the fragment instance directly. Only the view-only
            // flag and the start position, which defaults to 0, travel in its arguments.
            val fragmentRegistry = CoreAppService.getInstance().getTUViewHelper().getClassInstance(
                PracticeDetailFragment::class.java
            )
            fragmentRegistry.setDataList(practices as List<com.elrafen.mainset.model.Practice>)

            val args = Bundle()
            args.putBoolean("view_only_mode", isViewOnlyMode())
            args.putInt("position", dataBundle.getInt("position", 0))

            fragmentRegistry.arguments = args

            // The fragment is tagged with makeKey, the same key recorded below, so refreshToolbar
            // can find it again with findFragmentByTag.
            transaction.add(R.id.fragment_container, fragmentRegistry, makeKey(fragmentRegistry))
            transaction.commit()

            val barTitle = resources.getString(R.string.practice_detail)

            invalidateToolbarSingleFragment(barTitle)
            setCurrentFragment(fragmentRegistry)

            val key = makeKey(fragmentRegistry)
            fragmentKeys.add(key)
        }
    }

    override fun onFragmentTransitionCompleted(
        data: Bundle?,
        fragment: Fragment?,
        backable: Boolean,
        selectedMenuItem: ActionMenuItem?
    ) {
        super.onFragmentTransitionCompleted(data, fragment, backable, selectedMenuItem)
        // Each completed transition appends its tag, keeping fragmentKeys in step with the
        // fragments pushed after the first.
        val key = this.makeKey(fragment)
        fragmentKeys.add(key)
    }

    override fun onResume() {
        super.onResume()
        invalidateToolbar()
        invalidateOptionsMenu()

        if (popBackStackWhenResume) {
            supportFragmentManager.popBackStackImmediate()
            popBackStackWhenResume = false
        }
    }

    override fun back() {
        val topFragment = getCurrentFragment()
        // The detail fragment is added without a back-stack entry, so at that level back finishes
        // the activity instead of popping.
        if (topFragment != null && topFragment is PracticeDetailFragment) {
            this.finish()
            return
        }

        requestCode = 0
        resultCode = 0
        try {
            supportFragmentManager.popBackStackImmediate()
            refreshToolbar()
        } catch (err: IllegalStateException) {
            popBackStackWhenResume = true
        }
    }

    private fun refreshToolbar() {
        // Keys are trimmed only while more than one remains, so the root key stays. For example,
        // [A, B, C] becomes [A, B] and B becomes current, while [A] is left as it is.
        if (fragmentKeys.size > 1) {
            fragmentKeys.remove(fragmentKeys[fragmentKeys.size - 1])
            // the previous fragment becomes the current one
            val fragmentManager = supportFragmentManager
            val pop = fragmentManager.findFragmentByTag(fragmentKeys[fragmentKeys.size - 1])

            if (pop != null) {
                setCurrentFragment(pop)
            }
        }
        invalidateToolbar()
    }
}

/*
 * A set pager that gets SelectionSetsViewModel from ViewModelProviders and, instead of building an
 * editor view, returns null after marking its arguments with the forceSelection and browse_my_set
 * flags.
 */
package com.elrafen.swimcore.ui.fragments.mainset

import android.content.Context
import android.os.Bundle
import android.view.View

import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.swimcore.workouts.sets.MySetPager

class SelectionSetsFragment : MySetPager() {

    override fun initializeViewModel() {
        setsViewModel = ViewModelProviders.of(this).get(SelectionSetsViewModel::class.java)
    }

    override fun createEditor(context: Context, data: List<SwimSet>?): View? {
        // Reuses the existing argument bundle so earlier entries survive; a new Bundle is made
        // only when none is set.
        val bundle = if (arguments == null) Bundle() else requireArguments()
        bundle.putBoolean("forceSelection", true);
        bundle.putBoolean("browse_my_set", true);
        arguments = bundle;
        return null;
    }
}

/*
 * A LinearLayout for the workout section of the swim practice editor. Each constructor inflates
 * the workout layout into itself and keeps the binding. The two public methods let an editor show
 * or hide the hide-workout checkbox and the add-workout button independently.
 */
package com.elrafen.swimmotion.ui.calendar.practice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elrafen.swimmotion.databinding.LayoutPracticeEditorWorkoutSwimBinding

class SwimPracticeWorkoutView : LinearLayout {
    /**
     * Assigned in every constructor before initLayout, so callers can use it as soon as the view
     * is constructed.
     */
    val binding: LayoutPracticeEditorWorkoutSwimBinding

    constructor(context: Context) : super(context) {
        binding = LayoutPracticeEditorWorkoutSwimBinding.inflate(LayoutInflater.from(context), this, true)
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = LayoutPracticeEditorWorkoutSwimBinding.inflate(LayoutInflater.from(context), this, true)
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // The three-argument constructor passes defStyle to the base class and inflates exactly as
        // the other constructors do.
        binding = LayoutPracticeEditorWorkoutSwimBinding.inflate(LayoutInflater.from(context), this, true)
        initLayout(attrs)
    }

    /**
     * False uses GONE rather than INVISIBLE, so the checkbox also gives up its space in the
     * layout.
     */
    fun allowShowHiddenWorkout(isAllow: Boolean) {
        binding.cbHideWO.visibility = if(isAllow) View.VISIBLE else View.GONE
    }

    /**
     * Same rule for the add-workout button: hidden means GONE, shown means VISIBLE.
     */
    fun allowAddWorkoutAction(isAllow: Boolean) {
        binding.addWorkoutButton.visibility = if(isAllow) View.VISIBLE else View.GONE
    }

    private fun initLayout(attrs: AttributeSet? = null) {
    }
}

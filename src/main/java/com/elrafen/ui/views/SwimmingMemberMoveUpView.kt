/*
 * Swimming variant of the member move-up view: it supplies its own layout resource,
 * sw_member_moveup_view, through getResourceLayoutId and leaves inflation to the base class.
 */
package com.elrafen.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.sestudio.ui.views.GMMemberMoveUpView
import com.elrafen.swimmotion.R

class SwimmingMemberMoveUpView : GMMemberMoveUpView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View
    {
        // The override only calls the base method and returns its root.
        val root = super.inflateContentView(context, attrs)

        return root
    }

    override fun getResourceLayoutId(): Int
    {
        // This id replaces the one from the base getter with the swimming layout.
        return R.layout.sw_member_moveup_view
    }
}

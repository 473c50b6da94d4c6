/*
 * A MemberDetailInfoView that also shows the annual registration fee view, and exposes that view
 * to callers through getAnnualRegFeeView.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.core.widgets.AnnualFeeView

class MemberDetailHeaderInfoView : MemberDetailInfoView {
    fun getAnnualRegFeeView() :AnnualFeeView {
        return binding.annualRegFeeView
    }

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initLayout() {
        // Must come first, because the base initLayout inflates binding before this view can be
        // reached.
        super.initLayout()
        binding.annualRegFeeView.visibility = View.VISIBLE
    }
}

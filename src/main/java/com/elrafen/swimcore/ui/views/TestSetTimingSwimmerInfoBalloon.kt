/*
 * Small balloon view that shows one member's avatar, name, age, roster and short gender.
 * inflateContentView creates the binding, and showData passes those five views with the member to
 * AmaUICompat.displayMemberUI, which fills them. The other lifecycle overrides and
 * restoreInstantState are empty.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.databinding.TestSetTimingSwimmerInfoBalloonBinding
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.views.BaseView

class TestSetTimingSwimmerInfoBalloon : BaseView {

    /**
     * lateinit: any call to showData before inflateContentView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: TestSetTimingSwimmerInfoBalloonBinding

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewBinding = TestSetTimingSwimmerInfoBalloonBinding.inflate(
            inflater, this, true
        )
        return viewBinding.root
    }

    override fun initVariables() {
    }

    override fun customizeUIControls() {
    }

    override fun setTitle(title: String?) {
    }

    override fun show() {
    }

    fun restoreInstantState() {
    }

    /**
     * The list order (avatar, name, age, roster, gender) is the order in which the views are
     * handed to displayMemberUI.
     */
    fun showData(member: Member) {
        with(viewBinding) {
            AmaUICompat.displayMemberUI(
                listOf(
                    ivAvatar, memberDetailName, txtAge,
                    txtRoster, txtGenderShort
                ), member
            )
        }
    }

}

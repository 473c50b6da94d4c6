package com.elrafen.gomotion.costume.sizingwizard

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.mainset.ui.widget.SimpleNavigationView

/**
 * Moves the sizing wizard from member to member. The header shows the member's detail view, which
 * the fragment fills when the member is loaded; unsaved measurements are confirmed before leaving
 * a member.
 */
class MemberSizingWizardNavigator(
    private val fragment: MemberSizingWizardFragment,
    context: Context?
) : SimpleNavigationView<Int>(context) {

    override fun showHeaderContentView(memberId: Int?, container: LinearLayout) {
        // The header view is built once; each member loaded later is shown in it.
        if (fragment.memberDetailInfoView == null) {
            container.removeAllViews()
            fragment.memberDetailInfoView = MemberDetailInfoView(context).also {
                container.addView(
                    it,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        }
    }

    override fun onNavigateTo(index: Int, memberId: Int?) {
        if (memberId == null) {
            return
        }
        fragment.sizingWizardViewModel.loadMemberDetailInfo(memberId)
        fragment.loadSizingSettingOrSizingMember()
    }

    /**
     * With unsaved measurements the user is asked first; "yes" drops the changes and moves on,
     * "no" stays on the member.
     */
    override fun onPrepareToNavigate(fromIndex: Int, fromItem: Int?, runnable: Runnable) {
        if (!fragment.sizingWizardViewModel.isChanged) {
            runnable.run()
            return
        }
        fragment.showSkipMemberEditsDialog({
            fragment.sizingWizardViewModel.reset()
            runnable.run()
        }, null)
    }
}

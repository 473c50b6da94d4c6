/*
 * Shows a message-creation dialog that, when a member is selected, adds a birthday header with the
 * member's avatar, a colored countdown title and a prompt line, and hides the regular dialog
 * title. The selected member, analytics category and member-count flag are held in the companion
 * and stay in effect for later shows until they are changed. showView reuses one shared dialog
 * instance, gives it the persons, then calls showImpl. Analytics actions go through either the
 * parent dialog or CoreAppService, depending on sendMemberCount.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.messaging.RecipientMessageType
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.utilities.Utils

import org.apache.commons.collections4.CollectionUtils

class CreateHeaderMessageDialog: CreateMessageDialog() {

    companion object {
        fun showView(context: Context?, persons: List<Person>, isMember: Boolean) {
            // Without the extra argument, hasPushDisabled defaults to true.
            showView(context, persons, isMember, true)
        }

        fun showView(context: Context?, persons: List<Person>, isMember: Boolean, hasPushDisabled: Boolean) {
            // An empty list or a null context shows nothing and leaves the shared instance
            // untouched.
            if (CollectionUtils.isEmpty(persons) || context == null) {
                return
            }

            // The instance is created once and reused by every later call, so setPersons replaces
            // whatever persons the previous show used.
            if (_instance == null) {
                _instance = CreateHeaderMessageDialog()
            }
            _instance?.setPersons(persons, isMember)
            _instance?.showImpl(context, hasPushDisabled)
        }

        private var _instance: CreateHeaderMessageDialog? = null

        private var selectMember: Member? = null

        private var _inputCategory: String? = null

        private var sendMemberCount = true

        fun setInputCategory(inputCategory: String?) {
            _inputCategory = inputCategory
        }

        fun setSendMemberCount(sendMemberCount: Boolean) {
            this.sendMemberCount = sendMemberCount
        }

        fun setSelectMember(selectMember: Member?) {
            this.selectMember = selectMember
        }
    }

    override fun getHeaderView(): View? {
        // With no member selected there is no custom header, and getTitleDialog falls back to the
        // parent title.
        if (selectMember == null) {
            return null
        }

        // The layout is inflated with the app's current activity, not with the context passed to
        // showView.
        val headerView = LayoutInflater.from(CoreAppService.getInstance().currentActivity as Context).inflate(R.layout.item_header_message_type, null, false)
        val imvAvatar = headerView.findViewById<View?>(R.id.avatar) as? AvatarIndicatorImageGroupView
        imvAvatar?.setData(selectMember?.imageUrl,
                R.color.secondary_light_gray,
                selectMember?.getDateOfBirth(true)
            )
        setTitle(headerView.findViewById<View?>(R.id.txt_title) as? TextView)

        val txtDesView = headerView.findViewById<View?>(R.id.txt_des) as? TextView
        txtDesView?.text = ("Send " + selectMember?.fullNameInList + " a Birthday Message")
        return headerView
    }

    override fun getTitleDialog(): String? {
        // The header carries its own title when a member is selected, so the dialog title is
        // suppressed to avoid showing two.
        if (selectMember != null) {
            return null
        }
        return super.getTitleDialog()
    }

    private fun setTitle(textView: TextView?) {
        var titleStr = "";
        var color: Int
        if (selectMember != null) {
            titleStr = (selectMember?.fullNameInList + " ")

            // The day difference picks both color and wording: 0 gives red "turns N today", 1
            // gives green "will be N tomorrow", and anything else gives blue. For example, a
            // difference of 5 and an age of 29 gives "<name> will be 29 in 5 days".
            when (Utils.getDayDifferent(selectMember!!.dateOfBirth)) {
                0 -> {
                    color = UIHelper.getResourceColor(R.color.primary_red)
                    val str = String.format("turns %d today", Utils.getYearsOld(selectMember!!.dateOfBirth))
                    titleStr += str
                }

                1 -> {
                    color = UIHelper.getResourceColor(R.color.primary_green)
                    val str = String.format("will be %d tomorrow", Utils.getYearsOld(selectMember!!.dateOfBirth))
                    titleStr += str
                }

                else -> {
                    color = UIHelper.getResourceColor(R.color.primary_blue)
                    val str = String.format("will be %d in %d days", Utils.getYearsOld(selectMember!!.dateOfBirth), Utils.getDayDifferent(selectMember!!.dateOfBirth))
                    titleStr += str
                }
            }

            textView?.text = titleStr
            textView?.setTextColor(color)
        }

    }

    override fun getGACategoryString(): String? {
        // A null or empty category falls back to the parent's category.
        if (_inputCategory?.isEmpty() == false) {
            return _inputCategory
        }
        return super.getGACategoryString()
    }

    override fun sendGoogleAnalysticAction(category: String?, action: String?, label: String?) {
        // When false, the parent's handling is skipped and the action goes straight to
        // CoreAppService.
        if (sendMemberCount) {
            super.sendGoogleAnalysticAction(category, action, label)
        } else {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label)
        }
    }

}

/*
 * Shows a picker of message channels (email, SMS, push) for a group of recipients, dims the
 * channels that no recipient can receive, and on confirmation logs one analytics event per chosen
 * channel and starts a send-message activity. The companion `show` methods reuse one shared
 * instance. They first load either a person list or attendance instances, which sets
 * `recipientsMessageType`, and `checkEnable` then recomputes the per-channel flags and the "x/y
 * valid" labels. Only after that is `showImpl` called, whose row decorator and `postSetup` read
 * those flags and labels, so loading must come before showing. The confirm listener picks the
 * intent builder from the recipient type.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.messaging.MessageType
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.messaging.RecipientDataType
import com.elrafen.core.messaging.RecipientMessageType
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.iinterface.IHeaderExtendedDecorationItem
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper

import org.apache.commons.collections4.CollectionUtils

/**
 * Subclasses can override the title, header view, analytics category and tracking call, but the
 * companion only ever constructs this base class.
 */
open class CreateMessageDialog {
    /**
     * Targets for member-style sends. `setPersons` fills it directly, `checkEnableForAttendees`
     * rebuilds it from attendances, and its ids go into the send intents.
     */
    private val recipients = mutableListOf<Person>()
    private val attendances = mutableListOf<ICalendarUIModel>()
    /**
     * Picks MEMBER versus ACCOUNT as the recipient data type, and feeds the push filter in
     * `validateTypes`.
     */
    private var isMember = false
    private var isEmailEnable = false
    private var isSmsEnable = false
    private var isPushEnable = false
    /**
     * Subtitle text under each channel row. The attendance and mentor checks set these to null on
     * an empty list, which leaves the subtitles blank.
     */
    private var emailValid: String? = null
    private var smsValid: String? = null
    private var pushValid: String? = null
    /**
     * Chooses the `checkEnable` variant, the analytics category and which intent builder the
     * confirm listener uses.
     */
    private var recipientsMessageType = RecipientMessageType.USERS

    /**
     * A channel is enabled when at least one recipient can receive it. Example: 3 recipients, 2
     * email-deliverable with valid addresses, 1 SMS-deliverable and no app users give email "2/3
     * valid", SMS "1/3 valid" and push disabled with "0/3 valid".
     */
    private fun checkEnableForUsers() {
        if (CollectionUtils.isEmpty(recipients)) {
            isEmailEnable = false
            isPushEnable = false
            isSmsEnable = false
            return
        }

        var deliverableEmailCount = 0
        var validEmailCount = 0
        var validSmsCount = 0
        var validPushCount = 0
        for (p in recipients) {
            if (p.hasValidEmail()) validEmailCount++
            if (p.isEmailDeliverable) deliverableEmailCount++
            if (p.isSMSDeliverable) validSmsCount++
            if (p.isAccountOnDeckUser) validPushCount++
        }
        // Email needs both counts above zero, and the two counts may come from different people.
        // The email label shows only the deliverable count.
        isEmailEnable = deliverableEmailCount > 0 && validEmailCount > 0
        isSmsEnable = validSmsCount > 0
        isPushEnable = validPushCount > 0

        pushValid = String.format("%d/%d valid", validPushCount, recipients.size)
        emailValid = String.format("%d/%d valid", deliverableEmailCount, recipients.size)
        smsValid = String.format("%d/%d valid", validSmsCount, recipients.size)
    }

    private fun checkEnableForAttendees() {
        // The three flags and the valid-count labels are reset on an empty list.
        if (CollectionUtils.isEmpty(attendances)) {
            isEmailEnable = false
            isPushEnable = false
            isSmsEnable = false
            emailValid = null
            smsValid = null
            pushValid = null
            return
        }

        // This list is rebuilt from the attendances on every call. A member listed in two
        // instances is added twice and counted twice, and members not found in the cache
        // are left out of both the counts and the denominator.
        recipients.clear()

        // Only instances that are `IAttendanceUIViewModel` contribute attendees; any other kind
        // yields null and is skipped.
        for (ins in attendances) {
            // Unchecked cast; a null list is skipped, but elements that are not attendees would fail
            // only when iterated.
            val mems = (ins as? IAttendanceUIViewModel)?.attendanceList as List<IAttendeeUIViewModel>?
            if (mems != null) {
                for (mem in mems) {
                    val p = CacheDataManager.getMemberById(mem.memberId, true)
                    if (p != null) recipients.add(p)
                }
            }
        }

        // Same counting as `checkEnableForUsers`, but over the rebuilt list, so duplicate
        // attendees raise both the numerator and the denominator.
        var deliverableEmailCount = 0
        var validEmailCount = 0
        var validSmsCount = 0
        var validPushCount = 0
        for (p in recipients) {
            if (p.hasValidEmail()) validEmailCount++
            if (p.isEmailDeliverable) deliverableEmailCount++
            if (p.isSMSDeliverable) validSmsCount++
            if (p.isAccountOnDeckUser) validPushCount++
        }
        isEmailEnable = deliverableEmailCount > 0 && validEmailCount > 0
        isSmsEnable = validSmsCount > 0
        isPushEnable = validPushCount > 0

        pushValid = String.format("%d/%d valid", validPushCount, recipients.size)
        emailValid = String.format("%d/%d valid", deliverableEmailCount, recipients.size)
        smsValid = String.format("%d/%d valid", validSmsCount, recipients.size)
    }

    /**
     * Gathers the mentor Accounts of every instance, keeping duplicates, and leaves `recipients`
     * untouched. Push is enabled and reported as all valid, so 2 instances with 2 and 1 mentors
     * give push "3/3 valid".
     */
    private fun checkEnableForMentors() {
        if(CollectionUtils.isEmpty(attendances)){
            isEmailEnable = false
            isPushEnable = false
            isSmsEnable = false
            emailValid = null
            smsValid = null
            pushValid = null
            return
        }
        val mentors = mutableListOf<Account>()

        attendances.forEach{ ins ->
            mentors.addAll(ins.mentors)
        }

        var deliverableEmailCount = 0
        var validEmailCount = 0
        var validSmsCount = 0

        mentors.forEach{ mem ->
            if (mem.hasValidEmail()) validEmailCount++
            if (mem.isEmailDeliverable) deliverableEmailCount++
            if (mem.isSMSDeliverable) validSmsCount++
        }
        isEmailEnable = deliverableEmailCount > 0 && validEmailCount > 0
        isSmsEnable = validSmsCount > 0
        // Set regardless of the mentor count, so a non-empty attendance list with no mentors still
        // enables push with "0/0 valid".
        isPushEnable = true

        pushValid = String.format("%d/%d valid", mentors.size, mentors.size)
        emailValid = String.format("%d/%d valid", deliverableEmailCount, mentors.size)
        smsValid = String.format("%d/%d valid", validSmsCount, mentors.size)

    }
    /**
     * Any type other than ATTENDANCES or MENTORS falls through to the person-list check.
     */
    private fun checkEnable() {
        if(recipientsMessageType == RecipientMessageType.ATTENDANCES) checkEnableForAttendees()
        else if (recipientsMessageType == RecipientMessageType.MENTORS) checkEnableForMentors()
        else checkEnableForUsers()
    }

    protected fun setPersons(persons: List<Person>?, isMember: Boolean) {
        setPersons(persons, isMember, RecipientMessageType.USERS)
    }

    /**
     * A null list is treated as empty. This replaces the recipients and recomputes the flags, so
     * it must run before `showImpl`.
     */
    protected fun setPersons(persons: List<Person>?, isMember: Boolean, recipientsMessageType: RecipientMessageType) {
        this.recipientsMessageType = recipientsMessageType

        recipients.clear()
        recipients.addAll(persons ?: listOf())

        this.isMember = isMember


        checkEnable()
    }

    /**
     * `isMember` is not reset here, so on the shared instance it keeps the value from an earlier
     * `setPersons` call.
     */
    private fun setAttendances(
        attendanceInstances: List<ICalendarUIModel>?,
        recipientsMessageType: RecipientMessageType
    ) {
        this.recipientsMessageType = recipientsMessageType

        attendances.clear()
        attendances.addAll(attendanceInstances ?: listOf())
        checkEnable()
    }

    /**
     * Passes the allowed channel list, preselects EMAIL, and wires in the row decorator and the
     * confirm listener.
     */
    protected fun showImpl(context: Context, hasPushDisabled: Boolean = true) {
        val title: String? = getTitleDialog()
        GuiUtil.showMultiSelection(
            context,
            title, validateTypes(hasPushDisabled = hasPushDisabled, isMember = isMember), listOf(MessageType.EMAIL),
            UIHelper.getResourceString(R.string.label_create_message),
            UIHelper.getResourceString(R.string.label_cancel),
            object : IHeaderExtendedDecorationItem<MessageType> {
                override fun decorate(
                    view: View, index: Int, data: MessageType,
                    selectedItemView: Boolean
                ) {
                    val titleTextView: TextView? =
                        view.findViewById<View>(R.id.titleTextView) as TextView?
                    if (titleTextView != null) {
                        titleTextView.gravity = Gravity.CENTER_VERTICAL
                    }
                    if (titleTextView != null) {
                        titleTextView.text = data.toString()
                        var imageResourceId = 0
                        // A disabled channel is drawn at half opacity with a gray icon; an enabled
                        // one is drawn at full opacity with a green icon.
                        when (data) {
                            MessageType.EMAIL -> {
                                view.alpha = (if (isEmailEnable) 1f else 0.5f)
                                imageResourceId =
                                    if (isEmailEnable) R.drawable.email_green else R.drawable.email_gray
                            }

                            MessageType.SMS -> {
                                view.alpha = (if (isSmsEnable) 1f else 0.5f)
                                imageResourceId = if (
                                    isSmsEnable
                                ) R.drawable.sms_green else R.drawable.sms_gray
                            }

                            MessageType.PUSH -> {
                                view.alpha = (if (isPushEnable) 1f else 0.5f)
                                imageResourceId = if (
                                    isPushEnable
                                ) R.drawable.push_notification_green else R.drawable.push_notification_gray
                            }
                        }

                        // Layouts with a dedicated icon view show the icon there. Otherwise the
                        // icon becomes a right-side compound drawable on the title.
                        val imageView: ImageView? =
                            view.findViewById<View>(R.id.icon) as ImageView?
                        if ((imageView != null)) {
                            imageView.visibility = View.VISIBLE
                            imageView.setImageResource(imageResourceId)
                        } else {
                            titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                imageResourceId,
                                0
                            )
                        }
                    }
                    val subTitleTextView: TextView? =
                        view.findViewById<View>(R.id.subTitleTextView) as TextView?
                    if (subTitleTextView != null) {
                        subTitleTextView.visibility = View.VISIBLE
                        when (data) {
                            MessageType.EMAIL -> {
                                subTitleTextView.text = this@CreateMessageDialog.emailValid
                            }

                            MessageType.SMS -> {
                                subTitleTextView.text = this@CreateMessageDialog.smsValid
                            }

                            MessageType.PUSH -> {
                                subTitleTextView.text = this@CreateMessageDialog.pushValid
                            }
                        }
                    }
                }

                // Disabling both the checkbox and the row keeps a dimmed channel from being
                // picked. The result uses the same flags as `decorate`.
                override fun postSetup(itemView: View, data: MessageType) {
                    val checkbox =
                        itemView.findViewById<CheckBox>(com.vn.daltenor.R.id.checkbox)
                    val enable: Boolean =
                        ((MessageType.EMAIL == data) && isEmailEnable) ||
                                ((MessageType.SMS == data) && isSmsEnable) ||
                                ((MessageType.PUSH == data) && isPushEnable)
                    checkbox.isEnabled = enable
                    itemView.isEnabled = enable
                }

                // Returns null unless a subclass overrides `getHeaderView`.
                override fun createHeaderView(): View? {
                    return this@CreateMessageDialog.getHeaderView()
                }
            },
            IActionListener<List<MessageType>> { _, param ->
                if (!CollectionUtils.isEmpty(param)) {
                    val category = this@CreateMessageDialog.getGACategoryString()
                    if ((param!!.contains(MessageType.EMAIL))) {
                        sendGoogleAnalysticAction(category, "send", "email")
                    }

                    if ((param.contains(MessageType.SMS))) {
                        sendGoogleAnalysticAction(category, "send", "sms")
                    }

                    if ((param.contains(MessageType.PUSH))) {
                        sendGoogleAnalysticAction(category, "send", "push")
                    }

                    // Member-style recipient types send the resolved Persons' ids. All others send
                    // the attendance instances with the attendee or instructor ids.
                    if (RecipientMessageType.isSendingMembers(recipientsMessageType)) {
                        if (context != null) {
                            context.startActivity(
                                NavMessageRouter.createSendMessageToRecipientsIntent(
                                    context,
                                    recipientsMessageType,
                                    param,
                                    if (isMember) RecipientDataType.MEMBER else RecipientDataType.ACCOUNT,
                                    recipients.map { it.id.toLong() }
                                )
                            )
                        }
                    } else if (context != null) {
                        context.startActivity(
                            NavMessageRouter.createSendMessageToAttendancesIntent(
                                context,
                                attendances,
                                recipientsMessageType,
                                param,
                                if (recipientsMessageType == RecipientMessageType.MENTORS) RecipientDataType.ACCOUNT else RecipientDataType.MEMBER,
                                if (recipientsMessageType == RecipientMessageType.MENTORS) AttendanceUtils.getInstructorIds(attendances) else recipients.map { it.id.toLong() }
                            )
                        )
                    }
                }
                false
            }
        )
    }

    protected open fun getTitleDialog(): String? {
        return UIHelper.getResourceString(R.string.label_message_type)
    }

    protected open fun getHeaderView(): View? {
        return null
    }

    /**
     * USERS maps to "ama_message", ATTENDANCES to "attendance_member", and every other type,
     * MENTORS included, to "attendance_coach".
     */
    protected open fun getGACategoryString(): String? {
        if ((recipientsMessageType == RecipientMessageType.USERS)) return "ama_message" else if (recipientsMessageType == RecipientMessageType.ATTENDANCES) return "attendance_member"
        else return "attendance_coach"
    }

    /**
     * Each event also carries the current account's member count from the cache.
     */
    protected open fun sendGoogleAnalysticAction(category: String?, action: String?, label: String?) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            category, action, label,
            CacheDataManager.getCurrentAccountMemberCount()
        )
    }

    companion object {
        // Shared dialog instance reused by every show call
        private var _instance: CreateMessageDialog? = null

        /**
         * Keeps push filtering on (`hasPushDisabled` true) while allowing an explicit recipient
         * type.
         */
        fun show(
            context: Context?, list: List<Person>?, isMember: Boolean,
            recipientsMessageType: RecipientMessageType
        ) {
            show(context, list, isMember, true, recipientsMessageType)
        }

        @JvmOverloads
        fun show(
            context: Context?,
            persons: List<Person>?,
            isMember: Boolean,
            hasPushDisabled: Boolean = true,
            recipientsMessageType: RecipientMessageType = RecipientMessageType.USERS
        ) {
            if (CollectionUtils.isEmpty(persons) || context == null) return
            // Created on first use and then shared by every call. Each show overwrites the
            // recipient type and the list it loads, while fields the setter skips keep their
            // earlier values.
            if (_instance == null) _instance = CreateMessageDialog()
            val dialog = _instance
            dialog?.setPersons(persons, isMember, recipientsMessageType)
            dialog?.showImpl(context, hasPushDisabled)
        }

        /**
         * Unlike the person overload, an empty or null attendance list still opens the dialog,
         * with every channel disabled and no subtitles. Push is never filtered out here because
         * `hasPushDisabled` is false.
         */
        fun show(
            context: Context?,
            attendanceInstances: List<ICalendarUIModel>?,
            recipientsMessageType: RecipientMessageType
        ) {
            if (context == null) return
            if (_instance == null) _instance = CreateMessageDialog()
            val dialog = _instance
            dialog?.setAttendances(attendanceInstances, recipientsMessageType)
            dialog?.showImpl(context, false)
        }
    }

    /**
     * PUSH is dropped only when `hasPushDisabled` and `isMember` are both true, and SMS is dropped
     * whenever the team has SMS turned off. Example: `hasPushDisabled` true, `isMember` true and
     * SMS off keep EMAIL but drop both PUSH and SMS.
     */
    private fun validateTypes(hasPushDisabled: Boolean, isMember: Boolean): MutableList<MessageType?> {
        val types: MutableList<MessageType?> = mutableListOf<MessageType?>()
        for (t in MessageType.entries) if ((!hasPushDisabled || t != MessageType.PUSH || !isMember)
            && ((t != MessageType.SMS) || OrgContextManager.isTeamEnableSms())
        ) types.add(t)
        return types
    }
}

/*
 * Builds the intents and bottom-sheet fragments that start the send-message flow by packing the
 * recipient kind, the recipient data type, recipient ids and message types into a Bundle under
 * string keys, which the receiving screens must read back under the same names. The open methods
 * build an intent through the matching create method and start it at once. The display methods
 * share one private fragment factory and show its result on the activity's support fragment
 * manager. Recipient kinds and message types are stored as their string names, and the data type
 * and sender source as serializables.
 */
package com.elrafen.core.messaging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.messaging.attendance.AttendanceSendMessageActivity
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionBTSFragment
import com.elrafen.core.messaging.user.UserSendMessageActivity
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.ondeck.ui.entities.UIObjectList

class NavMessageRouter {
    companion object {
        /**
         * Starts UserSendMessageActivity for a single message type, always with USERS as the
         * recipient kind.
         */
        fun openSendMessage(
            context: Context,
            messageType: MessageType,
            recipientDataType: RecipientDataType,
            recipientIds: List<Long>?,
        ) {
            val intent = createSendMessageToRecipientsIntent(
                context,
                RecipientMessageType.USERS,
                listOf(messageType),
                recipientDataType,
                recipientIds)
            context.startActivity(intent)
        }

        /**
         * Starts AttendanceSendMessageActivity addressed to the instructors of the given
         * attendances: MENTORS recipients, ACCOUNT ids taken from
         * AttendanceUtils.getInstructorIds. It inherits the non-empty list requirement of
         * createSendMessageToAttendancesIntent.
         */
        fun openAttendanceSendMessageToInstructor(context: Context, attendances: List<ICalendarUIModel>, messageType: MessageType) {
            val intent = createSendMessageToAttendancesIntent(context, attendances,
                RecipientMessageType.MENTORS,
                listOf(messageType),
                RecipientDataType.ACCOUNT,
                AttendanceUtils.getInstructorIds(attendances))
            context.startActivity(intent)
        }

        fun createSendMessageToRecipientsIntent(
            context: Context,
            recipientMessageType: RecipientMessageType,
            messageTypes: List<MessageType>,
            recipientDataType: RecipientDataType,
            recipientIds: List<Long>?,
        ): Intent {
            val intent = Intent(context, UserSendMessageActivity::class.java)
            val bundle = Bundle()
            // Stored as the enum name, which RecipientMessageType.recipientMessageType maps back,
            // with unknown names falling back to USERS.
            bundle.putString("KEY_RECIPIENT_MESSAGE_TYPE", recipientMessageType.toString())
            // Each type is stored by its toString in list order, so listOf(a, b) becomes a
            // two-element string array.
            bundle.putStringArray("KEY_MESSAGE_TYPES", messageTypes.map { it.toString() }.toTypedArray())
            bundle.putSerializable("KEY_RECIPIENT_DATA_TYPE", recipientDataType)
            // A null recipientIds list puts a null array under the key, which differs from an
            // empty array.
            bundle.putLongArray("KEY_RECIPIENT_IDS", recipientIds?.toLongArray())
            intent.putExtras(bundle)
            return intent
        }

        fun createSendMessageToAttendancesIntent(
            context: Context,
            attendances: List<ICalendarUIModel>,
            recipientsMessageType: RecipientMessageType,
            messageTypes: List<MessageType>,
            recipientDataType: RecipientDataType,
            recipientIds: List<Long>?,
        ): Intent {
            val intent = Intent(context, AttendanceSendMessageActivity::class.java)
            val bundle = Bundle()
            // attendances.first() throws NoSuchElementException on an empty list, so callers must
            // pass at least one attendance. The first element is also handed to UIObjectList
            // separately from the whole list.
            val attendancesList = UIObjectList(attendances.first(), attendances)
            bundle.putString("KEY_RECIPIENT_MESSAGE_TYPE", recipientsMessageType.toString())
            bundle.putSerializable("KEY_ATTENDANCES", attendancesList)
            bundle.putStringArray("KEY_MESSAGE_TYPES", messageTypes.map { it.toString() }.toTypedArray())
            bundle.putSerializable("KEY_RECIPIENT_DATA_TYPE", recipientDataType)
            bundle.putLongArray("KEY_RECIPIENT_IDS", recipientIds?.toLongArray())
            intent.putExtras(bundle)
            return intent
        }

        // mbrId is -1 when no member DOB is targeted
        private fun createMessageTypeSelectionFragment(
            attendances: List<ICalendarUIModel>?,
            recipientsMessageType: RecipientMessageType,
            recipientDataType: RecipientDataType,
            recipients: List<Long>?,
            messageSenderSource: MessageSenderSource,
            mbrId: Long = -1
        ): MessageTypeSelectionBTSFragment {
            // The arguments Bundle is attached before the fragment is returned, so it is in place
            // when the caller shows it.
            val fragment = MessageTypeSelectionBTSFragment()
            val bundle = Bundle()
            // Unlike the intent builder, a null or empty list is accepted here and only leaves
            // KEY_ATTENDANCES out of the arguments.
            if (!attendances.isNullOrEmpty()) {
                val attendancesList =  UIObjectList(attendances.first(), attendances)
                bundle.putSerializable("KEY_ATTENDANCES", attendancesList)
            }
            bundle.putString("KEY_RECIPIENT_MESSAGE_TYPE", recipientsMessageType.toString())
            bundle.putSerializable("KEY_RECIPIENT_DATA_TYPE", recipientDataType)
            bundle.putLongArray("KEY_RECIPIENT_IDS", recipients?.toLongArray())
            bundle.putSerializable("KEY_MESSAGE_SENDER_SOURCE", messageSenderSource)
            // Always written, so the key holds -1 for every caller except
            // displayMessageTypeSelectionWithMemberDOB.
            bundle.putLong("KEY_MESSAGE_RECIPIENT_DOB_MEMBER_ID", mbrId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Shows the selection sheet with optional attendances under a null fragment tag. The
         * member id keeps its default of -1.
         */
        fun displayMessageTypeSelectionFromAttendance(fragmentActivity: FragmentActivity, attendances: List<ICalendarUIModel>?,
                                                      recipientsMessageType: RecipientMessageType,
                                                      recipientDataType: RecipientDataType,
                                                      recipientIds: List<Long>?,
                                                      messageSenderSource: MessageSenderSource) {
            createMessageTypeSelectionFragment(attendances,
                recipientsMessageType,
                recipientDataType,
                recipientIds,
                messageSenderSource).show(fragmentActivity.supportFragmentManager, null)
        }

        /**
         * Maps isMember to the data type, true giving MEMBER and false giving ACCOUNT, and always
         * uses USERS as the recipient kind.
         */
        fun displayMessageTypeSelection(fa: FragmentActivity, recipients: List<Long>?, isMember: Boolean, messageSenderSource: MessageSenderSource) {
            displayMessageTypeSelection(fa, RecipientMessageType.USERS, if(isMember) RecipientDataType.MEMBER else RecipientDataType.ACCOUNT,
                recipients, messageSenderSource)
        }

        fun displayMessageTypeSelection(fa: FragmentActivity,
                                        recipientsMessageType: RecipientMessageType,
                                        recipientDataType: RecipientDataType,
                                        recipientIds: List<Long>?,
                                        messageSenderSource: MessageSenderSource) {
            // Passes no attendances, so KEY_ATTENDANCES is absent, and mbrId keeps its default of
            // -1.
            createMessageTypeSelectionFragment(null, recipientsMessageType, recipientDataType, recipientIds, messageSenderSource).show(fa.supportFragmentManager, null)
        }

        /**
         * Fixes USERS and MEMBER and forwards recipientDOBId as the member id. A value of -1 gives
         * the same arguments as the plain member case.
         */
        fun displayMessageTypeSelectionWithMemberDOB(fa: FragmentActivity,
                                        recipientIds: List<Long>?,
                                        messageSenderSource: MessageSenderSource,
                                                     recipientDOBId: Long) {
            createMessageTypeSelectionFragment(null, RecipientMessageType.USERS, RecipientDataType.MEMBER,
                recipientIds, messageSenderSource, recipientDOBId).show(fa.supportFragmentManager, null)
        }
    }
}

/*
 * Composes a message to one or more instructors and sends it through either the class or the
 * booking data manager, depending on the audience type. sendMailInstructor packs names, ids,
 * account id and audience type into a Bundle and asks the app's navigation helper to show this
 * dialog. readArguments unpacks them, falling back to empty lists, 0 and CLASS. The names fill the
 * To field once the view exists. The send menu item checks the message and then sends it with a
 * listener that dismisses the dialog and shows the result or the error.
 */
package com.elrafen.sestudio.ui.views.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.gomotion.R
import com.elrafen.gomotion.booking.BookingUtils
import com.elrafen.gomotion.databinding.ContactInstructorFragmentDialogBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.dataservices.responses.Response
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.sestudio.managers.ClassDataManager

class ContactInstructorDialog : BaseDialogFragment() {
    companion object {
        /**
         * These keys are shared by sendMailInstructor, which writes the Bundle, and readArguments,
         * which reads it.
         */
        const val K_INSTRUCTOR_NAMES = "KeyInstructorNames"
        const val K_INSTRUCTOR_IDS = "KeyInstructorIds"
        const val K_ACCOUNT_ID = "KeyAccountId"
        const val K_TYPE_AUDIENCE = "KeyAudienceType"
        fun sendMailInstructor(
            names: List<String>,
            instructorIds: List<Int>,
            accountId: Long,
            audienceType: AudienceType
        ) {
            val params = Bundle()
            // Bundle takes ArrayList, so the lists are wrapped in new ArrayLists.
            params.putStringArrayList(K_INSTRUCTOR_NAMES, ArrayList(names))
            params.putIntegerArrayList(K_INSTRUCTOR_IDS, ArrayList(instructorIds))
            params.putLong(K_ACCOUNT_ID, accountId)
            // Enum classes are Serializable, so the audience type can travel in the Bundle.
            params.putSerializable(K_TYPE_AUDIENCE, audienceType)
            val navigation = CoreAppService.getInstance().tuViewHelper.viewNavigation
            // The dialog is shown on whatever activity CoreAppService reports as current.
            navigation.displayDialogFragment(
                CoreAppService.getInstance().currentActivity as Context,
                params, "Send Email", ContactInstructorDialog::class.java
            )
        }
    }

    enum class AudienceType {
        CLASS,
        BOOKING
    }

    private var binding: ContactInstructorFragmentDialogBinding? = null
    /**
     * These defaults stay in place until readArguments replaces them.
     */
    private var instructorNames = listOf<String>()
    private var instructorIds = listOf<Int>()

    private var audienceType = AudienceType.CLASS
    private var accountId: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            ContactInstructorFragmentDialogBinding.inflate(
                layoutInflater, container, false
            )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            for (name in instructorNames) {
                // Each name is appended to the field's current text, with ", " added only when the
                // field is already non-empty. For names X and Y, the field reads "X" and then "X,
                // Y".
                it.txtEmailTo.text = "${it.txtEmailTo.text}${if (TextUtils.isEmpty(it.txtEmailTo.text)) "" else ", "}${name}"
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "CONTACT INSTRUCTOR"
    }

    override fun readArguments() {
        accountId = arguments?.getLong(K_ACCOUNT_ID, 0) ?: 0
        // toList copies the Bundle's list, and a missing key gives an empty list.
        instructorIds = arguments?.getIntegerArrayList(K_INSTRUCTOR_IDS)?.toList() ?: listOf()
        instructorNames = arguments?.getStringArrayList(K_INSTRUCTOR_NAMES)?.toList() ?: listOf()
        // The safe cast with the CLASS fallback covers a missing or mistyped value.
        audienceType = BundleCompat.getSerializable(arguments, K_TYPE_AUDIENCE, AudienceType::class.java) as? AudienceType
            ?: AudienceType.CLASS
    }

    override fun getMenuResourceId(): Int {
        // This menu supplies the action_menu_send item handled below.
        return R.menu.send_menu
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item, the send item included, still falls through to the superclass handler.
        if (item.itemId == R.id.action_menu_send) {
            val message = binding?.txtMessage?.text.toString()
            // An empty message sends nothing and only shows a prompt.
            if (!TextUtils.isEmpty(message)) {
                val listener =
                    object : BaseDataManager.DataManagerListener<Response> {
                        override fun onResponse(response: Response?) {
                            // If the fragment has detached before the response arrives, both the
                            // dismiss and the info dialog are skipped.
                            val context: Context = activity ?: return
                            dismiss()
                            DialogHelper.displayInfoDialog(
                                context, "Send email to instructors successfully."
                            )
                        }

                        override fun onError(message: String) {
                            val context: Context = activity ?: return
                            dismiss()
                            DialogHelper.displayInfoDialog(
                                context,
                                message
                            )
                        }

                        // Progress display comes from the progress watcher passed with the
                        // request, not from this callback.
                        override fun onPrepare() {}
                    }
                // Only the two enum values are handled, so each send goes to exactly one manager.
                if (audienceType == AudienceType.CLASS) {
                    sendMessageToClassInstructor(message, listener)
                } else if (audienceType == AudienceType.BOOKING) {
                    sendMessageToBookingInstructor(message, listener)
                }
            } else {
                DialogHelper.displayInfoDialog(
                    activity as Context, "Please enter the message content."
                )
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        // The binding is cleared so the destroyed view is not held after onDestroyView.
        binding = null
        super.onDestroyView()
    }

    private fun sendMessageToClassInstructor(
        message: String,
        listener: BaseDataManager.DataManagerListener<Response>
    ) {
        // The class path takes the ids as an array, while the booking path takes the list. The
        // progress watcher is null when mainActivity is null.
        ClassDataManager.contactToCoachesOrInstructors(
            ClassDataManager.CONTACTTO.INSTRUCTORS,
            instructorIds.toTypedArray(), accountId, message, listener, (mainActivity?.getDefaultProgressWatcher("Sending email..."))
        )
    }

    private fun sendMessageToBookingInstructor(
        message: String,
        listener: BaseDataManager.DataManagerListener<Response>
    ) {
        BookingUtils.contactToCoachesOrInstructors(
            instructorIds, accountId, message, listener, mainActivity?.getDefaultProgressWatcher("Sending email...")
        )
    }

    override fun showAsActivity(): Boolean {
        // Returning true asks BaseDialogFragment to present this dialog as an activity.
        return true
    }

}

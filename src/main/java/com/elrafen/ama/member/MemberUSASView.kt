/*
 * Renders a member's fields from the "ama-members" data table specification, reformats some of
 * those values, and offers actions to rebuild or merge the member's swimmer ID. A button click
 * opens a confirmation dialog, and confirming calls UserDataManager. On success the view records
 * which success message to show, then calls reloadMemberDetail, which clears the cached USAS
 * members, re-renders and shows that message. reloadDetailSucceedMessageId is state shared between
 * the action callbacks and the reload, so it must be set before reloadMemberDetail runs.
 */
package com.elrafen.ama.member

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MemberUsasViewBinding
import com.elrafen.core.views.show
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.Response
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.MergeSwimmerIDDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList
import java.util.Locale

/**
 * As an IViewDecoration, the class receives decorate calls that let it rewrite individual field
 * views after the renderer has filled them.
 */
class MemberUSASView : PersonInfoView, IViewDecoration<Member, View> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Holds the resource id of the message shown after a successful reload. It stays 0 until
     * buildSwimmerId or mergeSwimmerId sets it, so reloadMemberDetail is only reached after one of
     * them has assigned it.
     */
    private var reloadDetailSucceedMessageId = 0

    /**
     * Set once in inflateContentView; every later access uses safe calls, so code that runs before
     * inflation does nothing.
     */
    private var binding: MemberUsasViewBinding? = null
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated layout to this view, and its root is returned as the
        // content view.
        binding = MemberUsasViewBinding.inflate(inflater, this, true)
        binding?.btnBuildSwimmerId?.text = UIHelper.getResourceString(R.string.label_build_member_id)
        binding?.btnBuildSwimmerId?.setOnClickListener {
            // If getInstance returns null, the click does nothing; otherwise the instance is cast
            // to FragmentActivity to host the dialog.
            BaseActivity.getInstance()?.also {
                DialogHelper.displayConfirmDialog(
                    it as FragmentActivity,
                    UIHelper.getResourceString(context, R.string.message_confirm_rebuild_member_id),
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            // Only the OK button starts the rebuild; cancelling leaves everything
                            // unchanged.
                            buildSwimmerId()
                        }
                        override fun onCancelButtonClicked() {}
                    })
            }
        }
        binding?.btnMergeId?.setOnClickListener {
            BaseActivity.getInstance()?.also { act ->
                DialogHelper.displayMergeSwimmerIDDialog(
                    act as FragmentActivity,
                    object : MergeSwimmerIDDialog.MergeSwimmerIDDialogListener {
                        override fun onOKButtonClicked(incorrectId: String?, correctId: String?) {
                            // The two ids typed in the dialog are passed through unchanged and may
                            // be null.
                            mergeSwimmerId(incorrectId, correctId)
                        }

                        override fun onCancelButtonClicked() {}
                    })
            }
        }
        return binding!!.root
    }

    override fun show() {
        // Nothing is rendered or toggled while member is null.
        member?.also {
            // One permission controls all three buttons, so they are either all shown or all
            // hidden together.
            val canEditMember = PermissionHelper.isAllow("ama_LOGGED_EDIT_MEMBER")
            // The cast is to a nullable type, so a missing "ama-members" entry passes null to the
            // renderer instead of throwing.
            val viewSpec = DataViewManager.getDataTableViewSpecificationMap()["ama-members"] as DataTableViewSpecification?
            DataViewSpecificationUIRenderer.displayAMAValues(context, this, member as Person, viewSpec, this)
            binding?.btnBuildSwimmerId?.show(canEditMember)
            binding?.btnMergeId?.show(canEditMember)
            binding?.ltIDCardButton?.show(canEditMember)
        }
    }

    /**
     * Reloads detail for the current member id. The loaded MemberDetail is not read here; success
     * instead triggers a fresh show().
     */
    private fun reloadMemberDetail(){
        UserDataManager.loadMemberDetail(member.id, object : ApplicationDataManager.ApplicationDataManagerListener<MemberDetail> {
            override fun loadDataOnPrepare() {}
            override fun loadDataOnFinish(response: MemberDetail) {
                listener?.dismissWaitingMessage()
                // Clears the cached USAS member list, and this happens before show() re-renders
                // the fields.
                UserDataManager.setUSASMembers(null)
                show()

                // Uses the message id stored by whichever action ran last.
                DialogHelper.displayInfoDialog(context, resources.getString(reloadDetailSucceedMessageId))
            }

            // On a reload failure the waiting message is dismissed, but no dialog is shown.
            override fun loadDataOnError(errorCode: String, errorMessage: String) {
                listener?.dismissWaitingMessage()
            }
        }, null)
    }
    internal fun buildSwimmerId() {
        // Builds a single-element list holding the current member id as a string.
        val swimmerIds:List<String> = ArrayList<String>().also { it.add(member.id.toString()) }
        UserDataManager.buildSwimmerId(
            swimmerIds,
            object : BaseDataManager.DataManagerListener<Map<Int, String>> {
                override fun onPrepare() {
                    // The waiting message shown here is dismissed either by reloadMemberDetail or
                    // by onError below.
                    listener?.displayWaitingMessage(resources.getString(R.string.message_waiting))
                }

                // The returned map is ignored; success only sets the message id and reloads.
                override fun onResponse(response: Map<Int, String>) {
                    reloadDetailSucceedMessageId = CoreResourceUtils.getInstance().getStringId(R.string.message_build_member_id_successfully);
                    reloadMemberDetail();
                }

                override fun onError(message: String) {
                    listener?.dismissWaitingMessage()

                    // trimIndent strips the shared leading spaces, so the dialog shows the failure
                    // text with the reason on its own line.
                    DialogHelper.displayInfoDialog(
                        context,
                        """
                        ${UIHelper.getResourceString(R.string.message_build_member_id_failed)}
                        Reason: $message
                        """.trimIndent()
                    )
                }
            },
            null
        )
    }
    internal fun mergeSwimmerId(oldId: String?, newId: String?) {
        UserDataManager.mergeMemberSwimmerId(
            oldId,
            newId,
            object : BaseDataManager.DataManagerListener<Response> {
                override fun onPrepare() {
                    listener?.displayWaitingMessage(resources.getString(R.string.message_waiting))
                }

                override fun onResponse(response: Response) {
                    reloadDetailSucceedMessageId = CoreResourceUtils.getInstance().getStringId(R.string.message_merge_member_id_successfully);
                    reloadMemberDetail();
                }

                override fun onError(message: String) {
                    listener?.dismissWaitingMessage()

                    // Unlike the build failure, this dialog does not include the error message.
                    DialogHelper.displayInfoDialog(
                        context,
                        UIHelper.getResourceString(R.string.message_merge_member_id_failed))
                }
            },
            null
        )
    }

    /**
     * Rewrites the text the renderer has already placed in the view, choosing a rule by view id.
     * Each rule applies only when hasDisplayedValue holds and the text is non-empty.
     */
    override fun decorate(isHidden: Boolean, data: Member, view: View) {
        val textView = view as TextView
        val value = textView.text.toString()

        when (view.getId()) {
            R.id.txtRegGeneratedDate, R.id.txtLastConfirmedDate ->{
                if (hasDisplayedValue(view) && !TextUtils.isEmpty(value)) {
                    // Parses the value as yyyy-MM-dd and reformats it as a short slash-separated
                    // date.
                    textView.text = Utils.dateToShortDateSlashString(
                            Utils.stringToDate(
                                value,
                                "yyyy-MM-dd"
                            )
                        )
                }
            }
            R.id.txtReceiveNewsletter -> {
                if (hasDisplayedValue(view) && !TextUtils.isEmpty(value)) {
                    // parseBoolean returns true only for "true", ignoring case, so any other text
                    // shows "NO".
                    textView.text = if (java.lang.Boolean.parseBoolean(value)) "YES" else "NO"
                }
            }
            R.id.txtUSCitizen -> {
                if (hasDisplayedValue(view) && !TextUtils.isEmpty(value)) {
                    // Matching is by lowercase substring: any value containing "usa", such as
                    // "USA", shows "YES".
                    textView.text = if (value.lowercase(Locale.getDefault()).contains("usa")) "YES" else "NO"
                }
            }
            R.id.txtDisabilities -> {
                // The placeholder tag is set before the guard, so it is present even when the
                // value is not displayed.
                view.setTag(R.id.tag_empty_value, UIHelper.getResourceString(context, R.string.label_no_disabilities_found))
                if (hasDisplayedValue(view) && !TextUtils.isEmpty(value)) {
                    // "0" means no entries: the placeholder text is shown in the hidden-value
                    // colour. Otherwise the HTML list comes from the member detail rather than
                    // from the current text.
                    if ("0" == value) {
                        textView.text = view.getTag(R.id.tag_empty_value).toString()
                        textView.setTextColor(UIHelper.getResourceColor(R.color.ama_detail_field_value_hidden))
                    }
                    else {
                        textView.text = Html.fromHtml(data.memberDetailInfo.disabilityInList)
                    }
                }
            }
            R.id.txtEthnicity -> {
                // This follows the same placeholder-then-list rule as the disabilities field,
                // using the ethnicity list instead.
                view.setTag(R.id.tag_empty_value, UIHelper.getResourceString(context, R.string.label_no_ethnicities_found))
                if (hasDisplayedValue(view) && !TextUtils.isEmpty(value)) {
                    if ("0" == value) {
                        textView.text = view.getTag(R.id.tag_empty_value).toString()
                        textView.setTextColor(UIHelper.getResourceColor(R.color.ama_detail_field_value_hidden))
                    }
                    else {
                        textView.text = Html.fromHtml(data.memberDetailInfo.ethnicityInList)
                    }
                }
            }
        }
    }

    /**
     * Titles are ignored by this view.
     */
    override fun setTitle(title: String) {

    }
}

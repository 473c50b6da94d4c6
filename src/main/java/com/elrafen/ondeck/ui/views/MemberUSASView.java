/*
 * Shows a member's registration details and lets the user build or merge swimmer IDs for that
 * member. show() hands the member and the table specification stored under "ama-members" to a
 * renderer, passing this view both as the target and as the IViewDecoration, so decorate can
 * reformat individual fields. Both ID actions follow the same path: a dialog, a UserDataManager
 * call, then reloadMemberDetail on success. On success, the reload clears the cached USAS member
 * list, renders again and shows the success message stored in reloadDetailSucceedMessageId. The
 * waiting message is shown in each call's onPrepare and dismissed when the reload finishes or
 * either step fails.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.MergeSwimmerIDDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberUSASView extends PersonInfoView implements IViewDecoration<Member, View>{

    /**
     * String resource id of the success message, written by whichever ID action succeeded just
     * before reloadMemberDetail runs and read when that reload finishes, so it must be set before
     * the reload starts.
     */
    private int reloadDetailSucceedMessageId;
    private View ltIDCardButton;

    public MemberUSASView(Context context) {
        super(context);
    }

    public MemberUSASView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout with this view as its parent, keeps the ID card button for show() and
     * wires both action buttons; cancelling either dialog does nothing.
     */
    @Override
    public View inflateContentView(final Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.member_usas_view, this);
        ltIDCardButton =  rootView.findViewById(R.id.ltIDCardButton);

        ODButton odButton = rootView.findViewById(R.id.btnBuildSwimmerId);
        odButton.setText(UIHelper.getResourceString(context,  R.string.label_build_member_id));
        // Building an ID asks for confirmation first; buildSwimmerId runs only if the user
        // confirms.
        rootView.findViewById(R.id.btnBuildSwimmerId).setOnClickListener((v) -> {
            DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                    UIHelper.getResourceString(getContext(), R.string.message_confirm_rebuild_member_id),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            buildSwimmerId();
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        });
        // The two strings typed into the merge dialog are passed to mergeSwimmerId in the same
        // order.
        rootView.findViewById(R.id.btnMergeId).setOnClickListener((v) -> {
            DialogHelper.displayMergeSwimmerIDDialog(MainActivity.getInstance(),
                    new MergeSwimmerIDDialog.MergeSwimmerIDDialogListener() {
                        @Override
                        public void onOKButtonClicked(String text1, String text2) {
                            mergeSwimmerId(text1, text2);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        });
        return rootView;
    }

    @Override
    public void show() {
        // Without a member nothing is rendered and the ID card button keeps its current
        // visibility.
        if(getMember() == null) { return; }

        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this,
                getMember(),
                (DataTableViewSpecification) DataViewManager.getDataTableViewSpecificationMap().get("ama-members"), this);
        // Checked on every show(), so a render after a reload also reflects the current super-user
        // status.
        ltIDCardButton.setVisibility(CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Requires getMember() to be non-null because its id is read at once. loadDataOnPrepare does
     * nothing because the ID action that called this already put up the waiting message; both
     * outcomes below dismiss it.
     */
    private void reloadMemberDetail() {
        ApplicationDataManager.loadMemberDetail(getMember().getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnFinish(MemberDetail memberDetail) {
                if(getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
                // The cached USAS member list is reset before rendering because the ID change just
                // made may not be in it.
                CacheDataManager.setUSASMembers(null);
                show();
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        getResources().getString(reloadDetailSucceedMessageId));
            }

            // A failed reload only removes the waiting message: no dialog appears and the view
            // keeps its old values.
            @Override
            public void loadDataOnError(String errorCode, String errorMessage) {
                if(getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
            }
        }, null);
    }

    /**
     * Sends a one-element list holding the current member's id as text; for example, member id 42
     * becomes ["42"]. The returned map is not read, because success only sets the message and
     * reloads. On failure the server's reason follows a CRLF line break in the dialog.
     */
    final void buildSwimmerId(){
        List<String> nonSwimIds = new ArrayList<>();
        nonSwimIds.add(String.valueOf(this.getMember().getId()));
        UserDataManager.buildSwimmerId(nonSwimIds, new BaseDataManager.DataManagerListener<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> cb) {
                reloadDetailSucceedMessageId = CoreResourceUtils.getInstance().getStringId(R.string.message_build_member_id_successfully);
                reloadMemberDetail();
            }

            @Override
            public void onPrepare() {
                if(getListener() != null) {
                    getListener().displayWaitingMessage(getResources().getString(R.string.message_waiting));
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        UIHelper.getResourceString(getContext(),
                                R.string.message_build_member_id_failed) + "\r\nReason: " + errorMessage);
            }
        }, null);
    }

    /**
     * Merges the two IDs in the order given. Unlike buildSwimmerId, its failure dialog shows only
     * the fixed message, without the error text.
     */
    final void mergeSwimmerId(final String swimId1, final String swimId2){
        UserDataManager.mergeMemberSwimmerId(swimId1, swimId2, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onResponse(Response cb) {
                reloadDetailSucceedMessageId = CoreResourceUtils.getInstance().getStringId(R.string.message_merge_member_id_successfully);
                reloadMemberDetail();
            }

            @Override
            public void onPrepare() {
                if(getListener() != null) {
                    getListener().displayWaitingMessage(getResources().getString(R.string.message_waiting));
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        UIHelper.getResourceString(getContext(),
                                R.string.message_merge_member_id_failed));
            }
        }, null);
    }

    /**
     * Reformats text the renderer has already written into dataView, which is cast to TextView.
     * Each branch returns early when hasDisplayedValue is false or the text is empty. Views with
     * any other id are left as they are.
     */
    @Override
    public void decorate(boolean isCached, Member dataSource, View dataView) {
        TextView txt = (TextView) dataView;
        String value = txt.getText().toString();
        int viewId = dataView.getId();
        if(viewId == R.id.txtLastConfirmedDate || viewId == R.id.txtRegGeneratedDate){
            if(!hasDisplayedValue(dataView) || TextUtils.isEmpty(value)){
                return;
            }
            // Parses the text as yyyy-MM-dd and rewrites it in the short slash date format.
            txt.setText( Utils.dateToShortDateSlashString(Utils.stringToDate(value, new String[] {"yyyy-MM-dd"})));
        } else if(viewId == R.id.txtReceiveNewsletter){
            if(!hasDisplayedValue(dataView) || TextUtils.isEmpty(value)){
                return;
            }
            // Only "true" in any letter case becomes YES; any other non-empty text becomes NO.
            txt.setText("true".equalsIgnoreCase(value) ? "YES" : "NO");
        } else if(viewId == R.id.txtUSCitizen){
            if(!hasDisplayedValue(dataView) || TextUtils.isEmpty(value)){
                return;
            }
            // Any value containing "usa" in any letter case becomes YES, for example "USA" or
            // "Usa".
            txt.setText(value.toLowerCase().contains("usa")? "YES" : "NO");
        } else if(viewId == R.id.txtDisabilities) {
            // The placeholder tag is set before the emptiness check, so it is attached even when
            // the method returns early.
            dataView.setTag(R.id.tag_empty_value, UIHelper.getResourceString(getContext(), R.string.label_no_disabilities_found));
            if (!hasDisplayedValue(dataView) || TextUtils.isEmpty(value)) {
                return;
            }
            // "0" shows the placeholder in the hidden-field colour. Any other value is replaced by
            // the HTML disability list from the member's detail info.
            if("0".equals(value)){
                txt.setText(String.valueOf(dataView.getTag(R.id.tag_empty_value)));
                txt.setTextColor(UIHelper.getResourceColor(R.color.hidden_field_color));
            }else{
                txt.setText(Html.fromHtml(dataSource.getMemberDetailInfo().getDisabilityInList()));
            }
        } else if(viewId == R.id.txtEthnicity) {
            // Same pattern as disabilities, with the ethnicity placeholder and list.
            dataView.setTag(R.id.tag_empty_value, UIHelper.getResourceString(getContext(), R.string.label_no_ethnicities_found));
            if (!hasDisplayedValue(dataView) || TextUtils.isEmpty(value)) {
                return;
            }
            if ("0".equals(value)) {
                txt.setText(String.valueOf(dataView.getTag(R.id.tag_empty_value)));
                txt.setTextColor(UIHelper.getResourceColor(R.color.hidden_field_color));
            } else {
                txt.setText(Html.fromHtml(dataSource.getMemberDetailInfo().getEthnicityInList()));
            }
        }
    }
}

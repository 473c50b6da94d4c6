/*
 * A table of member registrations that is filled one page at a time through UserDataManager, with
 * a bar of bulk-action buttons that the adapter expands or collapses as it reports selection
 * changes. loadData stores the SavedView and fetches the first page. changeSavingStatus picks
 * which buttons show, either from the account's action permissions or, lacking those, from whether
 * the selected members are attached to the current account. Bulk buttons go through handleAction,
 * which works out the selected IDs (locally, or from the server in select-all mode) before running
 * the action that passes them to the listener. Tapping a row hands the member and the loaded list
 * to the listener.
 */
package com.elrafen.ama.usasregistration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.listener.ITableViewListener;
import com.google.gson.reflect.TypeToken;
import com.elrafen.ama.usasregistration.adapters.USASMemberAdapter2;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.TableView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class USASRegistrationView2 extends USASBaseRegistrationsView implements View.OnClickListener {
    private TableView tableView;
    private LinearLayout ltAction;
    private View btnMultiEdit;
    private View btnMessage;
    private View btnExport;
    private View btnRebuildID;
    private USASMemberAdapter2 usasMemberAdapter;
    /**
     * The last SavedView passed to loadData or onDisplaySettingsChanged. In select-all mode
     * handleAction reads its filters and overwrites its sort name, so it must be set before a bulk
     * action runs.
     */
    private SavedView savedView;
    private USASRegistrationViewListener listener;
    /**
     * Rows per request. loadData asks for offset 0 with this size, and the adapter is given the
     * same value so its paging matches, for example 20 rows per page.
     */
    private final int pageSize = 20;


    public USASRegistrationView2(Context context) {
        super(context);
        // Every constructor inflates the content right after super, so the table and buttons exist
        // whether the view is built from code or from XML.
        inflateContentView(context);
    }

    public USASRegistrationView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public USASRegistrationView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    public USASRegistrationViewListener getListener() {
        return listener;
    }

    @Override
    public void setListener(USASRegistrationViewListener listener) {
        this.listener = listener;
    }

    protected void inflateContentView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout directly under this view, so
        // findViewById on the result searches this view's own tree.
        View contentView = inflater.inflate(R.layout.usa_swimming_registration_view_2, this);
        tableView = contentView.findViewById(R.id.tableView);
        tableView.setIgnoreSelectionColors(true);
        usasMemberAdapter = new USASMemberAdapter2(getContext());
        usasMemberAdapter.setPageSize(pageSize);
        // The adapter calls back with a selection flag, and that flag alone decides whether the
        // action bar is expanded or collapsed.
        usasMemberAdapter.setListener(this::changeSavingStatus);
        tableView.setAdapter(usasMemberAdapter);
        // Tapping a cell or a row header opens the member detail for that row; every other table
        // event is only logged.
        tableView.setTableViewListener(new ITableViewListener() {
            @Override
            public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int row){
                showUSASMemberDetail(row);
            }

            @Override
            public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column, int row){
                LogUtil.d("onCellLongPressed");
            }

            @Override
            public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder cellView, int column){
                LogUtil.d("onColumnHeaderClicked");
            }

            @Override
            public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column){
                LogUtil.d("onColumnHeaderLongPressedT");
            }

            @Override
            public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder cellView, int row){
                showUSASMemberDetail(row);
            }

            @Override
            public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder cellView, int row) {
                LogUtil.d("onRowHeaderLongPressed");
            }
        });

        ltAction = contentView.findViewById(R.id.ltAction);
        btnMultiEdit = ltAction.findViewById(R.id.btnMultiEdit);
        btnMultiEdit.setOnClickListener(this);
        btnExport = ltAction.findViewById(R.id.btnExport);
        btnExport.setOnClickListener(this);
        btnRebuildID = ltAction.findViewById(R.id.btnRebuildID);
        btnRebuildID.setOnClickListener(this);
        btnMessage = ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(this);
    }

    private void showUSASMemberDetail(int row) {
        // Does nothing without a listener or when the row yields no member. Otherwise it passes
        // the tapped member plus the member of every loaded row (the filter accepts all), so the
        // listener sees the tapped one within the loaded list.
        if (listener != null) {
            DataViewMemberRegistration member = usasMemberAdapter.getSelectedData(row);
            List<DataViewMemberRegistration> members = usasMemberAdapter.getList(
                    (model) -> (DataViewMemberRegistration) model.getData(),
                    (t) -> true);
            if (member != null) {
                listener.onUSASMemberSelected(member, members);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnMultiEdit) {
            // Multi-edit and message first collect IDs through handleAction, while export calls
            // the listener directly with no IDs.
            handleAction(new ThreadRunSelectedAll<String>("MultiEdit") {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMultipleMemberEdit(getList());
                    }
                }
            });
        } else if (viewId == R.id.btnExport) {
            if (listener != null) {
                listener.onMultipleMemberExport();
            }
        } else if (viewId == R.id.btnRebuildID) {
            // Rebuilding IDs asks for confirmation first. Only OK runs the action through
            // handleAction, and cancel leaves everything unchanged.
            DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                    UIHelper.getResourceString(getContext(), R.string.message_confirm_rebuild_member_id), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    handleAction(new ThreadRunSelectedAll<String>("RebuildID") {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onMultipleMemberRebuildID(getList());
                            }
                        }
                    });
                }

                @Override
                public void onCancelButtonClicked() {
                }
            });
        } else if (viewId == R.id.btnMessage) {
            handleAction(new ThreadRunSelectedAll<String>("Message") {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMultipleMemberMessage(getList());
                    }
                }
            });
        }
    }

    private void changeSavingStatus(boolean isSelected) {
        if (isSelected) {
            // Expanding re-evaluates the buttons each time, since the selection, and so the
            // attachment check below, may have changed.
            UIHelper.expand(ltAction);
            setActionButtonStatusByAccountRole();
        } else {
            UIHelper.collapse(ltAction);
        }
    }


    private void setActionButtonStatusByAccountRole() {
        // When permissions exist and grant at least one action, each button follows its own flag,
        // with rebuild and multi-edit both tied to edit rights. For example, edit false, export
        // true and message false leaves only export showing.
        if(getActionsPermissions() != null && (getActionsPermissions().getCanEditInfo()
                || getActionsPermissions().getCanExport() || getActionsPermissions().getCanSendMessage())){
            UIHelper.setGoneView(btnMessage, !getActionsPermissions().getCanSendMessage());
            UIHelper.setGoneView(btnRebuildID, !getActionsPermissions().getCanEditInfo());
            UIHelper.setGoneView(btnMultiEdit, !getActionsPermissions().getCanEditInfo());
            UIHelper.setGoneView(btnExport, !getActionsPermissions().getCanExport());
            return;
        }
        // This fallback runs when there are no usable permissions. The flag stays true unless some
        // selected member is not attached to the current account, and an empty selection or a
        // missing account detail also keeps it true. IDs are parsed back to int, so they must be
        // numeric strings.
        boolean isSelectedAttachedMembers = true;
        for (String memberId : getSelectedMembersID()) {
            if (CacheDataManager.getCurrentUserAccountDetail() != null &&
                    !CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(Integer.parseInt(memberId))) {
                isSelectedAttachedMembers = false;
                break;
            }
        }

        // If every selected member is attached, rebuild, export and edit show and message is
        // hidden; a single unattached member flips all four.
        btnMessage.setVisibility(isSelectedAttachedMembers ? View.GONE : View.VISIBLE);
        btnRebuildID.setVisibility(isSelectedAttachedMembers ? View.VISIBLE : View.GONE);
        btnExport.setVisibility(isSelectedAttachedMembers ? View.VISIBLE : View.GONE);
        btnMultiEdit.setVisibility(isSelectedAttachedMembers? View.VISIBLE: View.GONE);
    }

    @Override
    public void onDisplaySettingsChanged(SavedView savedView) {
        this.savedView = savedView;
        usasMemberAdapter.changeDisplayColumn(savedView);
    }

    @Override
    public void handleAction(ThreadRunSelectedAll t) {
        // Without select-all, the action runs at once, on the calling thread, with the checked
        // loaded rows.
        if (!usasMemberAdapter.isSelectedAll()) {
            t.setListID(getSelectedMembersID());
            t.run();
            return;
        }
        List<String> listID = new ArrayList<>();
        // Setting the sort to orgSwimmerId changes the stored savedView itself, so later loads and
        // actions also see this sort.
        savedView.getSortedBy().setName("orgSwimmerId");
        UserDataManager.listAllIds(savedView, new BaseDataManager.DataManagerListener<List<Long>>() {
            @Override
            public void onResponse(List<Long> ids) {
                // all ids minus the ones explicitly deselected
                List<Long> unselectedIds = usasMemberAdapter.getList(
                        (model) -> (long)model.getData().getId(),
                        (model) -> !model.isSelected());
                // Only rows loaded into the adapter can be marked unselected, so IDs that were
                // never loaded count as selected. For example, server IDs 1, 2, 3, 4 with loaded
                // row 3 unchecked give 1, 2, 4.
                for (Long id : ids) {
                    if (!unselectedIds.contains(id)) {
                        listID.add(String.valueOf(id));
                    }
                }
                t.setListID(listID);
                t.run();
            }

            // On error the action does not run and the user is shown the error.
            @Override
            public void onError(String error) {
                // The toast is posted to this view so it is shown on the UI thread.
                post(() -> Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show());
            }

            @Override
            public void onPrepare() {
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher(UIHelper.getResourceString(R.string.process)));
    }

    /**
     * Turns the numeric ID of each checked loaded row into a string; rows not yet loaded are never
     * included.
     */
    private List<String> getSelectedMembersID() {
        return usasMemberAdapter.getList(
                (t) -> String.valueOf(t.getData().getId()),
                (t) -> t.isSelected());
    }

    @Override
    public void loadData(SavedView savedView) {
        this.savedView = savedView;
        UserDataManager.getDataViewMemberRegistrations(savedView, 0, pageSize,
                new BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>>() {
                    @Override
                    public void onResponse(PaginatedResponse<DataViewMemberRegistration> response) {
                        // A TypeToken keeps the generic element type, so Gson builds
                        // DataViewMemberRegistration objects rather than generic maps.
                        final Type dataType = new TypeToken<List<DataViewMemberRegistration>>() {
                        }.getType();
                        List<DataViewMemberRegistration> members = response.getItems(ApplicationDataManager.createGson(), dataType);
                        // Only the first page of rows is handed over, along with the total count,
                        // so the adapter has the full size beyond these rows for its paging.
                        usasMemberAdapter.setMemberList(members, savedView, response.getCount());
                        // After the adapter has the rows, the total count is broadcast on the
                        // EventBus under AMA2_DATA_LOADED for any subscriber.
                        MessageEvent event = new MessageEvent("AMA2_DATA_LOADED");
                        event.setExtraData(response.getCount());
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(String error) {
                        post(() -> Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show());
                    }

                    @Override
                    public void onPrepare() {

                    }
                }, BaseActivity.getInstance().getDefaultProgressWatcher("Loading registrations"));
    }


}

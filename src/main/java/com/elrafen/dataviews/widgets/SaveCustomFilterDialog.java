/*
 * Asks whether to update a saved view or save it as a clone with a new name, and sets its default
 * flag. The view comes from the "SavedView" argument read in onCreateView. onStart decides which
 * options to show, and Save passes the changed view to the listener.
 */
package com.elrafen.dataviews.widgets;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

public class SaveCustomFilterDialog extends BaseDialog {
    private SaveCustomFilterDialogListener listener;
    private SavedView savedView;

    private EditText txtName;
    private RadioButton rdoUpdate;
    private RadioButton rdoClone;
    private TextView txtClone;
    private CheckBox chkDefault;

    public SaveCustomFilterDialog() {
        super();
        this.dialogName = "SaveCustomFilterDialog";
    }

    @Override
    protected boolean showAsActivity(){
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.save_custom_filter_dlg, container, false);

        chkDefault = rootView.findViewById(R.id.chkDefault);
        txtName = rootView.findViewById(R.id.txtName);
        rdoUpdate = rootView.findViewById(R.id.rdoUpdate);
        rdoClone = rootView.findViewById(R.id.rdoClone);
        txtClone = rootView.findViewById(R.id.txtClone);

        RadioGroup rdoGroup = rootView.findViewById(R.id.rdoGroup);
        // The name field is editable only when the checked radio button is not the group's first
        // child.
        rdoGroup.setOnCheckedChangeListener((group, checkedId) -> {
            var selectedIndex = group.indexOfChild(group.findViewById(checkedId));
            UIHelper.setEditTextStatus(this.txtName, selectedIndex != 0);
        });

        // The dialog closes and the listener is called only when saveView accepts the input.
        rootView.findViewById(R.id.btSave).setOnClickListener(v -> {
            if (saveView()) {
                dismiss();
                if (listener != null) {
                    listener.onSave(savedView);
                }
            }
        });
        rootView.findViewById(R.id.btCancel).setOnClickListener(v -> dismiss());
        // Requires arguments holding a SavedView under "SavedView"; this replaces anything set
        // earlier through setSavedView.
        this.savedView = (SavedView) getArguments().getSerializable("SavedView");
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        rdoUpdate.setText(Html.fromHtml(String.format("Update \"<b>%s</b>\"", this.savedView.getName())));
        // Updating is offered only for a stored view (id > 0) owned by the logged-in account.
        // Otherwise clone is selected, the default flag is cleared and both radio buttons are
        // hidden.
        boolean isUpdatePolicy = savedView.getId() > 0 && savedView.getAccountId() == CacheDataManager.getCurrentLoggedInAccountId();
        if (isUpdatePolicy) {
            chkDefault.setChecked(savedView.isDefault());
        } else {
            rdoClone.performClick();
            chkDefault.setChecked(false);
        }
        rdoClone.setVisibility(isUpdatePolicy ? View.VISIBLE : View.GONE);
        rdoUpdate.setVisibility(isUpdatePolicy ? View.VISIBLE : View.GONE);

        // The clone text shows exactly when the radio buttons are hidden.
        txtClone.setVisibility(rdoClone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public SavedView getSavedView() {
        return savedView;
    }

    public void setSavedView(SavedView savedView) {
        this.savedView = savedView;
    }

    public void setListener(SaveCustomFilterDialogListener listener) {
        this.listener = listener;
    }

    private boolean saveView() {

        var viewName =  txtName.getText().toString();

        var isClone = rdoClone.isChecked() ;

        // A clone needs a non-empty name; an empty name shows a toast and keeps the dialog open.
        if (isClone && TextUtils.isEmpty(viewName)) {
            UIUtil.toast(getContext(), "Please input new view name");
            return false;
        }

        // A clone changes the same SavedView object: its sort value is reset, its id set to 0 and
        // its name replaced. The default flag is set for both update and clone.
        if (isClone) {
            savedView.initSortByValue();
            savedView.setId(0);
            savedView.setName(viewName);
        }
        savedView.setDefault(chkDefault.isChecked());

        return true;
    }

    public interface SaveCustomFilterDialogListener {
        public void onSave(SavedView savedView);
    }
}

/*
 * Shows a dialog where the user switches table columns on or off, one row per TableColumn, each
 * row holding a switch labeled with the column title. Every switch adds or removes that column's
 * field name in the checkedColumns list, which the caller handed in and can read back through
 * getAllCheckedColumns. Callers call setColumns and setSelectedColumns before the view is built,
 * because binding a row reads both lists. Done dismisses the dialog and then passes the columns
 * list to the listener. Cancel only dismisses.
 */
package com.elrafen.pos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;

import java.util.List;

public class DataViewDisplayColumnsDialog extends BaseDialog {
    public interface ISettingDisplayColumnsListener {
        void didSettingColumns(DataViewDisplayColumnsDialog dailog, List<TableColumn> columns);
    }

    /**
     * Row source for the adapter; when null the list shows no rows.
     */
    private List<TableColumn> columns;
    /**
     * Holds the caller's list itself, not a copy, so switch changes edit the caller's list in
     * place; it must be non-null before any row binds.
     */
    private List<String> checkedColumns;
    private RecyclerView listItem;
    private ISettingDisplayColumnsListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_display_column_view, container, false);

        findViews(view);

        return view;
    }

    private void findViews(View view) {
        listItem = view.findViewById(R.id.listItem);
        listItem.setAdapter(new ListAdapter());
        listItem.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        listItem.setLayoutManager(new LinearLayoutManager(getContext()));

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Done is the only path that notifies the listener.
        view.findViewById(R.id.btnDone).setOnClickListener((v) -> handleDone(v));
    }

    public ISettingDisplayColumnsListener getListener() {
        return listener;
    }

    public void setSelectedColumns(List<String> selectedColumns) {
        this.checkedColumns = selectedColumns;
    }

    public void setColumns(List<TableColumn> columns) {
        this.columns = columns;
    }

    /**
     * Dismisses before the callback, so a listener that opens another dialog does so after this
     * one has closed.
     */
    private void handleDone(View view) {
        dismiss();
        if (listener != null) {
            listener.didSettingColumns(this, columns);
        }
    }

    public void setListener(ISettingDisplayColumnsListener listener) {
        this.listener = listener;
    }

    /**
     * Holders are recycled, so model points at whichever column was bound last, and the switch
     * listener acts on that column.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        private Switch btnSwitch;
        private TableColumn model;

        public ItemHolder(View itemView) {
            super(itemView);

            findView();
        }

        private void findView() {
            btnSwitch = itemView.findViewById(R.id.btnSwitch);
            View btnMove = itemView.findViewById(R.id.btnMove);
            // The move handle in the shared row layout is hidden; this dialog does not reorder
            // columns.
            btnMove.setVisibility(View.GONE);

            btnSwitch.setOnCheckedChangeListener((v, isChecked) -> {
                // The contains guard keeps field names unique, because a check event can fire for
                // a name that is already listed.
                if (isChecked && !checkedColumns.contains(model.getFieldName())) {
                    checkedColumns.add(model.getFieldName());
                } else if (!isChecked) {
                    checkedColumns.remove(model.getFieldName());
                }
            });
        }

        private void bindData(TableColumn model) {
            // Set before setChecked, because setChecked can fire the change listener, which must
            // see the new row's field name and not a recycled one.
            this.model = model;
            btnSwitch.setText(model.getTitle());
            boolean checked = checkedColumns.contains(model.getFieldName());
            btnSwitch.setChecked(checked);
            setEnableSwitch(model.isRemovable());
        }

        /**
         * A column that is not removable keeps its switch shown but unclickable and drawn at half
         * opacity; setChecked can still change it from code.
         */
        private void setEnableSwitch(boolean enable) {
            btnSwitch.setFocusableInTouchMode(false);
            btnSwitch.setClickable(enable);
            btnSwitch.setAlpha(enable ? 1 : 0.5f);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.pos_setting_display_column_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bindData(columns.get(position));
        }

        @Override
        public int getItemCount() {
            return columns != null ? columns.size() : 0;
        }
    }

    public List<String> getAllCheckedColumns() {
        return checkedColumns;
    }
}

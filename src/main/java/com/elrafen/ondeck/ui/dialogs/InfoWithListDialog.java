/*
 * Shows a title, a message and a read-only list of title and description rows with a single Done
 * button, built on the dlg_switch_server layout. onCreateView finds the list container, inserts a
 * message view created in code, hides Cancel and makes Done dismiss the dialog and notify the
 * InfoDialog listener. onStart then fills the title, message and rows from the fields, so values
 * given through the constructor or setItems appear at the next start.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class InfoWithListDialog extends BaseDialog {
    private LinearLayout ltServers;
    private TextView txtMessage;
    private TextView txtTitle;
    private InfoDialog.InfoDialogListener listener;
    private String message;
    private String title;

    /**
     * Null means no rows; the list is read again on every onStart.
     */
    private List<ListItem> items;
    public InfoWithListDialog() {
    }

    public InfoWithListDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_switch_server, container, false);

        this.ltServers = (LinearLayout) view.findViewById(R.id.ltServers);
        this.txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        // 10 dp converted to pixels, used as the message's top margin and as its left and right
        // padding.
        int padding = (int) UIHelper.dpToPixel(10);

        txtMessage = new TextView(getContext());
        LinearLayout.LayoutParams txtMessageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtMessageLayoutParams.setMargins(0, padding, 0, 0);
        txtMessage.setLayoutParams(txtMessageLayoutParams);
        txtMessage.setPadding(padding, 0, padding, 0);
        txtMessage.setTextColor(UIHelper.getResourceColor(R.color.primary_black));

        ViewGroup vg = (ViewGroup) view.findViewById(R.id.content);
        // The message goes just before the list's parent among the content group's children; if
        // that parent is not a direct child of content, indexOfChild returns -1 and the message is
        // never added, though onStart still sets its text.
        int index = vg.indexOfChild((View) ltServers.getParent());
        if (index != -1) {
            vg.addView(txtMessage, index);
        }

        View btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoWithListDialog.this.dismiss();
                if (InfoWithListDialog.this.listener != null) {
                    InfoWithListDialog.this.listener.onOKButtonClicked();
                }
            }
        });

        // Only Done is offered; the Cancel button of the shared layout is hidden.
        view.findViewById(R.id.btnCancel).setVisibility(View.GONE);
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null title falls back to the literal "Info", and a null message to empty text.
        this.txtTitle.setText(this.title == null ? "Info" : this.title);
        this.txtMessage.setText(this.message == null ? "" : this.message);
        displayList();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "InfoWithListDialog";
        super.onAttach(activity);
    }

    private void displayList() {
        // The rows are cleared first, so repeated onStart calls rebuild the list instead of
        // appending to it.
        ltServers.removeAllViews();
        if (items != null) {
          for (ListItem item : items) {
            View itemView = createFilterListItem(item);
            ltServers.addView(itemView);
          }
        }
    }

    private View createFilterListItem(ListItem serverInfo) {
        // The row is inflated without a parent, so its root layout params from XML are not
        // applied; addView gives it default ones.
        View itemView = View.inflate(getActivity(), R.layout.switch_server_list_item, null);
        // INVISIBLE keeps the radio button's space in each row while hiding it.
        itemView.findViewById(R.id.rdoSelect).setVisibility(View.INVISIBLE);
        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView txtUrl = (TextView) itemView.findViewById(R.id.txtUrl);
        txtTitle.setText(serverInfo.getTitle());
        txtUrl.setText(serverInfo.getDescription());

        return itemView;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    public void setListener(InfoDialog.InfoDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Plain holder; either field may be null and is passed to setText as it is.
     */
    public static class ListItem {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}

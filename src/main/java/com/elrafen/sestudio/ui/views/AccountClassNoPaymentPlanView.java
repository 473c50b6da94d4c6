/*
 * Shows an account's class memberships in a TableView backed by ClassMemberShipAdapter, or an
 * empty-state text when there are none. inflateContentView inflates the layout and wires up the
 * adapter, and show() later fills the table from the account.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.adapters.ClassMemberShipAdapter;

public class AccountClassNoPaymentPlanView extends PersonInfoView {
    private TableView tableView;
    private ClassMemberShipAdapter adapter;
    private ODTextView tvEmpty;

    public AccountClassNoPaymentPlanView(Context context) {
        super(context);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.account_class_membership_no_payment_plan_view, this);
        initComponents(contentView);
        return contentView;
    }

    /**
     * Selection colours are ignored, so tapped rows keep their normal look.
     */
    private void initComponents(View contentView) {
        tvEmpty = (ODTextView) contentView.findViewById(R.id.tvEmpty);
        tableView = (TableView) contentView.findViewById(R.id.tableView);
        tableView.setIgnoreSelectionColors(true);
        adapter = new ClassMemberShipAdapter(getContext());
        tableView.setAdapter(adapter);
    }

    @Override
    public void show() {
        // With no account set, show() returns early and both views keep their current visibility.
        if(getAccount() == null)
            return;
        // A null class list and an empty one both lead to the empty-state text, with the table
        // hidden.
        if(getAccount().getClasses() != null && !getAccount().getClasses().isEmpty()) {
            tvEmpty.setVisibility(GONE);
            tableView.setVisibility(VISIBLE);
            adapter.setListItem(getAccount().getClasses());
        } else {
            tvEmpty.setVisibility(VISIBLE);
            tableView.setVisibility(GONE);
        }
    }

    /**
     * The title passed in is ignored, so this view displays no title.
     */
    @Override
    public void setTitle(String title) {

    }
}

/*
 * Lists Account entries as rows showing a full name and the number of assigned jobs, on top of
 * ExpandableAdapter. getView inflates people_item once per row, caches the two text views in a
 * holder and binds a click listener that forwards the row's account. setItems casts any list to
 * accounts and setAccounts replaces the list and refreshes. setCollapse is overridden with an
 * empty body, so collapse requests change nothing here.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;

import java.util.ArrayList;
import java.util.List;

public class PeopleAdapter extends ExpandableAdapter {

    private PeopleAdapterListener listener;
    private List<Account> accounts = new ArrayList<Account>();

    public PeopleAdapter(Context context) {
        super(context);
    }

    @Override
    public Account getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setAccounts(null) shows no rows.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Account item = accounts.get(position);
        AccountViewHolder holderView = null;

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.people_item, null);
            holderView = new AccountViewHolder();
            holderView.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holderView.txtJobs = (TextView) convertView.findViewById(R.id.txtJobs);

            convertView.setTag(holderView);
        }
        else {
            holderView = (AccountViewHolder) convertView.getTag();
        }

        // A recycled view without a holder tag is returned unbound.
        if(holderView == null) return convertView;

        holderView.txtName.setText(item.getFullNameInList());
        // String.valueOf makes the job count text, so setText gets a CharSequence and not an int
        // that would be read as a resource id.
        holderView.txtJobs.setText(String.valueOf(item.getJobAssigned()));

        // Listeners
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClicked(item);
                }
            }
        });

        return convertView;
    }

    public void setListener(PeopleAdapterListener listener) {
        this.listener = listener;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    /**
     * The cast is unchecked: elements are not checked here, so a list of another type fails with
     * ClassCastException only when getView or getItem reads an element as an Account.
     */
    public <T> void setItems(List<T> items) {
        this.setAccounts((List<Account>) items);
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    /**
     * An empty override, so collapse requests leave this adapter's rows unchanged.
     */
    @Override
    public void setCollapse(boolean isCollapse, boolean animated)
    {

    }

    public interface PeopleAdapterListener {
        public void onItemClicked(Account account);
    }
    static class AccountViewHolder {
        TextView txtName;
        TextView txtJobs;
    }
}

/*
 * Lists accounts for filling job slots in two groups. Accounts from setEmployedAccounts come
 * first, drawn in green with a check icon, followed by accounts from setUnemployedAccounts in
 * black with a plus icon. getItem and getView map a position into the two lists the same way. Taps
 * on a row, its plus icon or its message icon go to the FillJobSlotsAdapterListener with the
 * account and, for the plus, whether it came from the employed group. The ArrayAdapter's own
 * storage is not used, since getCount and getItem read the two lists.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class FillJobSlotsAdapter extends ArrayAdapter<Account> {
    /**
     * Both lists start empty so the adapter reports no rows before either setter runs.
     */
    private List<Account> unemployedAccounts = new ArrayList<>();
    private List<Account> employedAccounts = new ArrayList<>();

    private FillJobSlotsAdapterListener listener;
    public FillJobSlotsAdapter(Context context){
        super(context, R.layout.job_slot_item);
    }
    @Override
    public Account getItem(int position) {
        // Positions below the employed count map to employed accounts, and later ones to
        // unemployed accounts shifted by that count: with 2 employed and 3 unemployed, position 3
        // is unemployed index 1. The zero-size branch gives the same result as the general one.
        if(this.employedAccounts.size() == 0){
            return this.unemployedAccounts.get(position);
        }else{
            if(position < this.employedAccounts.size()){
                return this.employedAccounts.get(position);
            }else{
                return this.unemployedAccounts.get(position - this.employedAccounts.size());
            }
        }
    }

    @Override
    public int getCount() {
        return this.employedAccounts.size() + this.unemployedAccounts.size();
    }
    static class AccountViewHolder {
        public TextView txtName;
        public View icnMessage;
        public View icnPlus;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same mapping as getItem, also recording which group the row belongs to for its colors
        // and for the plus callback.
        boolean isEmployedCategory = false;
        Account account;
        if(this.employedAccounts.size() == 0){
            account= this.unemployedAccounts.get(position);

        }else{
            if(position < this.employedAccounts.size()){
                isEmployedCategory = true;
                account= this.employedAccounts.get(position);
            }else{
                account= this.unemployedAccounts.get(position - this.employedAccounts.size());
            }
        }
        AccountViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.job_slot_item, null);
            holder = new AccountViewHolder();
            holder.txtName  = (TextView) convertView.findViewById(R.id.txtName);
            holder.icnMessage = convertView.findViewById(R.id.icnMessage);
            holder.icnPlus = convertView.findViewById(R.id.icnPlus);
            convertView.setTag(holder);

        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }

        if (holder != null) {
                holder.txtName.setText(account.getFullNameInList());
                // Both branches set the color and the icon, since a recycled row may have shown
                // the other group.
                if(isEmployedCategory){

                    holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    holder.icnPlus.setBackgroundResource(R.drawable.checked_green);
                }else{
                    holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    holder.icnPlus.setBackgroundResource(R.drawable.plus_green);
                }
                // Final copies captured by the listeners below, which run after this bind has
                // returned.
                final boolean employedStatus = isEmployedCategory;
                final Account account2 = account;
                holder.icnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onIconPlusClicked(account2, employedStatus);
                        }
                    }
                });
            holder.icnMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onIconMessageClicked(account2);
                    }
                }
            });
            // A tap on the row reports the item click and then the same plus callback as the icon,
            // so selecting a row acts like tapping its plus.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onItemClicked(account2);
                        listener.onIconPlusClicked(account2, employedStatus);
                    }
                }
            });
        }


        return convertView;
    }

    public void setListener(FillJobSlotsAdapterListener listener) {
        this.listener = listener;
    }
    public interface FillJobSlotsAdapterListener{
        void onItemClicked(Account account);
        void onIconMessageClicked(Account account);
        void onIconPlusClicked(Account account, boolean employedStatus);

    }
    /**
     * Keeps the caller's list and sorts it by name in place. Neither setter rebinds, so the caller
     * must call notifyDataSetChanged.
     */
    public void setUnemployedAccounts(List<Account> accounts){
        this.unemployedAccounts = accounts;
        UserDataManager.sortAccountsByName(this.unemployedAccounts, false);
    }

    public void setEmployedAccounts(List<Account> employedAccounts) {
        this.employedAccounts = employedAccounts;
        UserDataManager.sortAccountsByName(this.employedAccounts, false);
    }

    /**
     * Empties the employed list in place, which is the same list passed to setEmployedAccounts,
     * and does not rebind.
     */
    public void clearSelection(){
        this.employedAccounts.clear();
    }
}

/*
 * Feeds a sticky-header list of billing accounts. A grouping call splits the accounts into
 * sections by cached balance, by the first letter of the list name, by last sign-on or by app use.
 * The adapter then serves them as one flat run of rows, and each row maps back to its section by
 * walking section sizes. An empty section gets a single placeholder row so its header still
 * appears, and getCount includes those rows. Section start arrays back fast scrolling through
 * SectionIndexer, row and header checkboxes keep string-id selection lists, collapse state is a
 * list of header ids, and taps go to a registered listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BillingsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private LayoutInflater mInflater;
    private BillingsAdapterListener listener;
    private List<Account> accounts;

    //Group
    protected List<String> collapsedItems;
    /**
     * Sections in display order. Each HeaderInfo id is its 1-based place in this list, and that id
     * is also the sticky header id and the key stored in collapsedItems and headerSelectedItems.
     */
    private List<HeaderInfo> mSections;
    /**
     * Row count reported by getCount: one per appended account plus one per placeholder that
     * normalizeAccounts adds to an empty section.
     */
    private int totalAccounts;
    /**
     * Account ids stored as strings; getView reads this list to set each row checkbox.
     */
    protected List<String> selectedItems;
    protected List<String> headerSelectedItems;

    /**
     * When true, getHeaderView makes the count layout visible.
     */
    protected boolean displayAccountCount;

    /**
     * Set by groupAccountBillings and read by every comparator here, so it must be set before a
     * grouping method runs.
     */
    protected boolean isDescendingOrder;
    private Constants.ACCOUNT_BILLING_SORT_BY sortBy;
    /**
     * Id of the last tapped row, written in the row click handler.
     */
    private int selectedId;
    protected boolean isCollapse;
    private Constants.EVENT_SWIMMER_STATUS filterStatus;

    /**
     * Each entry is both a header title and the key that rows are matched against with
     * equalsIgnoreCase, so one entry change updates both uses.
     */
    private static String[] LAST_IN={"Last In", "Others"};
    private static String[] ONDECK_USERS={"OnDeck Users", "Others"};

    /**
     * Returned by getSections. mSectionIndices holds each section's first row, or -1 where no
     * account reached that section. Both arrays are created only by the init methods, so a
     * grouping call must come before the SectionIndexer methods are used.
     */
    private String[] mSectionHeaders;
    private int[] mSectionIndices;
    private final Context currentContext;

    /**
     * Starts with empty section, collapse and selection lists; rows appear only after a grouping
     * call.
     */
    public BillingsAdapter(Context context) {
        super();
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        return totalAccounts;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever the accounts are regrouped.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Both lookups walk the sections by size. A placeholder row of an empty section yields its
        // placeholder Account and that section.
        final Account account = getAccountBilling(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.billing_sub_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.icnCreditCard = convertView.findViewById(R.id.icnCreditCard);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (account != null) {
            holder.txtName.setText(account.getFullNameInList());

            // The balance is read from the cache on every bind. With no cached entry the amount is
            // blank and the card icon is hidden.
            AccountBalance accountBalance = CacheDataManager.getAccountBalanceByAccountId(account.getId());
            if(accountBalance == null){
                holder.txtAmount.setText("");
            }else {
                // Currency sign, a space, then the balance with two decimals in the default
                // locale; for example 12.5 gives the sign followed by 12.50.
                holder.txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), accountBalance.getBalance()));
            }

            holder.chkSelect.setChecked(isSelected(account.getId()));
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the inverse of the stored selection rather than the
                    // checkbox's own state, so the selection lists stay the source of truth.
                    boolean isChecked = !isSelected(account.getId());
                    if (isChecked) {
                        selectItem(account.getId());
                    } else {
                        // Unchecking one account also clears its section's header check. Checking
                        // does not set the header back, even if every account is then selected.
                        deselectItem(account.getId());
                        deselectHeader(headerInfo.getId());
                    }
                    notifyDataSetChanged();
                    if(listener != null) {
                        listener.onAccountCheckedChanged(account, isChecked);
                    }
                }
            });
            // A section without real accounts counts as both first and last, so a placeholder row
            // never shows a bottom line.
            if(headerInfo.isLastItem(account)){
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // Reset to the hidden arrow and the small gap first, so a recycled view that was a
            // first row does not keep the larger margin.
            holder.icnArrow.setVisibility(View.GONE);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.txtName.getLayoutParams();

            layoutParams.topMargin = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            long id = getHeaderId(position);
            // Only the first row of an expanded section with real accounts gets the arrow and the
            // medium top gap.
            if(headerInfo.hasAccounts() && !collapsedItems.contains(String.valueOf(id))) {
                if(headerInfo.isFirstItem(account)){
                    holder.icnArrow.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = CoreAppService.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
                }
            }
            // Type 10 picks the visa drawable, 20 the mastercard drawable, and any other positive
            // type the discover drawable. INVISIBLE keeps the icon's space so names stay aligned.
            if(CacheDataManager.isCCACHSetup() && accountBalance != null && accountBalance.getCcType() > 0) {
                holder.icnCreditCard.setVisibility(View.VISIBLE);
                UIHelper.setImageBackground(
                        holder.icnCreditCard,
                        UIHelper.getDrawable(
                                currentContext,
                                accountBalance.getCcType() == 10
                                        ? R.drawable.icn_visa
                                        : (
                                            accountBalance.getCcType() == 20
                                                    ? R.drawable.icn_mastercard
                                                    : R.drawable.icn_discover
                                        )
                        )
                );
            }else {
                holder.icnCreditCard.setVisibility(View.INVISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs through the ripple helper and passes the flattened account
                    // list built by groupAccountBillings plus this adapter position.
                    selectedId = account.getId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onAccountSelected(account, accounts, position);
                        }
                    });
                }
            });
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.billing_group_item, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);

        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());

            // Placeholder-only sections show a count of 0 and no checkbox, so they cannot be
            // selected from the header.
            if(headerInfo.hasAccounts()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getAccounts().size()));
                holder.chkSelect.setVisibility(View.VISIBLE);
            }else{
                holder.txtCount.setText("0");
                holder.chkSelect.setVisibility(View.GONE);
            }

            // The separator shows for collapsed or empty sections and hides when the section is
            // expanded with real accounts beneath it.
            holder.seperator.setVisibility(View.VISIBLE);
            long id = getHeaderId(position);
            if(headerInfo.hasAccounts() && !collapsedItems.contains(String.valueOf(id))) {
                holder.seperator.setVisibility(View.GONE);
            }

            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = !isHeaderSelected(headerInfo.getId());
                    if (isChecked) {
                        selectHeader(headerInfo.getId());
                    } else {
                        deselectHeader(headerInfo.getId());
                    }

                    // Every account of the section follows the header's new state, whatever its
                    // own state was before.
                    for (Account account : headerInfo.getAccounts()) {
                        if (isChecked) {
                            selectItem(account.getId());
                        } else {
                            deselectItem(account.getId());
                        }
                    }
                    notifyDataSetChanged();
                    // Reports only the section's first account with the new state, not one call
                    // per account.
                    getListener().onAccountCheckedChanged(headerInfo.getAccounts().get(0), isChecked);
                }
            });
            // Set after the listener is attached; setChecked does not fire an OnClickListener, so
            // this does not re-enter the handler.
            holder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
        }

        // This only turns the count layout visible; nothing here hides it, so with the flag false
        // the layout's own visibility holds.
        if(displayAccountCount){
            holder.ltCount.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        HeaderInfo header = getHeaderInfo(position);
        if(header != null) {
            return (long) header.getId();
        }else {
            return -1;
        }
    }

    @Override
    public int getPositionForSection(int i) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (i >= mSectionIndices.length) {
            i = mSectionIndices.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return mSectionIndices[i];
    }

    @Override
    public int getSectionForPosition(int i) {
        for (int x = 0; x < mSectionIndices.length; x++) {
            if (i < mSectionIndices[x]) {
                return x - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }


    /**
     * Both only ask the list to redraw; data and selection stay as they are.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Balance grouping uses one section, id 1, starting at row 0.
     */
    private void initSectionsByBalance(List<Account> accounts) {
        mSections.clear();
        mSectionIndices = new int[1];
        mSectionHeaders = new String[1];
        mSectionIndices[0] = 0;
        mSectionHeaders[0] = "BALANCE HIGH-LOW";

        mSections.add(new HeaderInfo(1, "BALANCE HIGH-LOW"));
    }

    /**
     * Sorts the given list in place. Accounts without a cached balance go last when descending and
     * first when ascending; for example balances 50, none, 20 descending give 50, 20, none.
     * Collections.sort is stable, so equal balances keep the name order set before dispatch.
     */
    public void groupAccountBillingsByBalance(List<Account> accountBillings){
        initSectionsByBalance(accountBillings);
        Collections.sort(accountBillings, new Comparator<Account>()
        {
            @Override
            public int compare(final Account object1, final Account object2)
            {
                AccountBalance ab1 = CacheDataManager.getAccountBalanceByAccountId(object1.getId());
                AccountBalance ab2 = CacheDataManager.getAccountBalanceByAccountId(object2.getId());
                if(ab1 == null) {
                    if(ab2 == null) {
                        return  0;
                    } else if(isDescendingOrder) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
                if(ab2 == null) {
                    if(isDescendingOrder) {
                        return -1;
                    } else {
                        return 1;
                    }
                }

                if(isDescendingOrder) {
                    if(ab2.getBalance() > ab1.getBalance()) {
                        return 1;
                    } else if(ab1.getBalance() > ab2.getBalance()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    if(ab1.getBalance() > ab2.getBalance()) {
                        return 1;
                    } else if(ab2.getBalance() > ab1.getBalance()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });

        // Every account goes into the single section. If the list is empty, normalizeAccounts adds
        // the placeholder and totalAccounts becomes 1.
        totalAccounts = 0;
        for (int i = 0; i < accountBillings.size(); i++) {
            Account accountBilling = accountBillings.get(i);
            totalAccounts++;
            mSections.get(0).appendAccountBilling(accountBilling);
        }

        for (HeaderInfo data : mSections) {
            totalAccounts += data.normalizeAccounts();
        }
        notifyDataSetChanged();
    }

    /**
     * Builds one section per distinct upper-cased first letter of the trimmed list name. Names
     * that are empty, just a comma, or start with a non-letter go under #. Keys sort by
     * String.compareTo, reversed when descending, and # sits below every capital letter. So names
     * bob, Ann and 3rd give sections #, A, B with ids 1, 2, 3.
     */
    private void initSectionsByAlphabet(List<Account> accountBillings) {

        List<String> lettersMap = new ArrayList<String>();

        for (Account accountBilling:accountBillings) {
            String groupName = "#";

            if(!TextUtils.isEmpty(accountBilling.getFullNameInList().trim()) && !accountBilling.getFullNameInList().trim().equalsIgnoreCase(",") && Character.isLetter(accountBilling.getFullNameInList().trim().charAt(0))){
                groupName = accountBilling.getFullNameInList().trim().substring(0, 1).toUpperCase();
            }

            if (!lettersMap.contains(groupName)) {
                lettersMap.add(groupName);
            }

        }

        Collections.sort(lettersMap, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if(isDescendingOrder){
                    return rhs.compareTo(lhs);
                }else {
                    return lhs.compareTo(rhs);
                }
            }
        });
        mSections.clear();
        mSectionIndices = new int[lettersMap.size()];
        mSectionHeaders = new String[lettersMap.size()];

        for (int i = 0; i < lettersMap.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = lettersMap.get(i);
            mSections.add(new HeaderInfo(i + 1, lettersMap.get(i)));
        }

    }

    /**
     * Each account goes to the section whose title matches its key ignoring case. mSectionIndices
     * records the index, in the incoming list, of the first account that reached each section.
     * Every section here came from at least one account, so normalizeAccounts adds no
     * placeholders.
     */
    public void groupAccountBillingsByAlphabet(List<Account> accountBillings){
        initSectionsByAlphabet(accountBillings);

        totalAccounts = 0;
        for (int i = 0; i < accountBillings.size(); i++) {
            Account accountBilling = accountBillings.get(i);

            totalAccounts++;

            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo header = mSections.get(j);
                String groupName = "#";

                // Same key rule as initSectionsByAlphabet. The two must stay in step, or an
                // account would be counted but match no section.
                if(!TextUtils.isEmpty(accountBilling.getFullNameInList().trim()) && !accountBilling.getFullNameInList().trim().equalsIgnoreCase(",") && Character.isLetter(accountBilling.getFullNameInList().trim().charAt(0))){
                    groupName = accountBilling.getFullNameInList().trim().substring(0, 1).toUpperCase();
                }

                if (header.getTitle().equalsIgnoreCase(groupName)) {
                    header.appendAccountBilling(accountBilling);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }

        for (HeaderInfo data : mSections) {
            totalAccounts += data.normalizeAccounts();
        }

        notifyDataSetChanged();
    }

    /**
     * The two fixed titles sort to Last In then Others ascending, since L comes before O, and the
     * reverse when descending.
     */
    private void initSectionsByLastIn(List<Account> accountBillings) {

        List<String> lettersMap = new ArrayList<String>();

        for (int i = 0; i < LAST_IN.length; i++) {
            lettersMap.add(LAST_IN[i]);
        }

        Collections.sort(lettersMap, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if(isDescendingOrder){
                    return rhs.compareTo(lhs);
                }else {
                    return lhs.compareTo(rhs);
                }
            }
        });
        mSections.clear();
        mSectionIndices = new int[3];
        mSectionHeaders = new String[3];

        for (int i = 0; i < lettersMap.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = lettersMap.get(i);
            mSections.add(new HeaderInfo(i + 1, lettersMap.get(i)));
        }

    }

    /**
     * An account with a non-empty last sign-on date goes to Last In, any other to Others. With an
     * empty input the placeholder step is skipped, so totalAccounts stays 0 and no header rows
     * appear.
     */
    public void groupAccountBillingsByLastIn(List<Account> accountBillings){
        initSectionsByLastIn(accountBillings);
        totalAccounts = 0;

        if (accountBillings.size() > 0){
            for (int i = 0; i < accountBillings.size(); i++) {
                Account accountBilling = accountBillings.get(i);

                String lastIn = null;

                if (!TextUtils.isEmpty(accountBilling.getDateLastSignedOn())){
                    lastIn = LAST_IN[0];
                } else{
                    lastIn = LAST_IN[1];
                }

                for (int j = 0; j < mSections.size(); j++) {
                    HeaderInfo header = mSections.get(j);

                    if (header.getTitle().equalsIgnoreCase(lastIn)) {
                        // Counted only on a match; both titles always exist, so every account
                        // matches one.
                        totalAccounts++;
                        header.appendAccountBilling(accountBilling);
                        if (mSectionIndices[j] < 0)
                            mSectionIndices[j] = i;
                        break;
                    }
                }
            }

            // For example, three accounts that all have a sign-on date give 3 rows plus a
            // placeholder under Others, so 4.
            for (HeaderInfo data : mSections) {
                totalAccounts += data.normalizeAccounts();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * OnDeck Users sorts before Others ascending, because the second characters n and t decide it,
     * and after it when descending.
     */
    private void initSectionsByOnDeckUsers(List<Account> accountBillings) {

        List<String> lettersMap = new ArrayList<String>();

        for (int i = 0; i < ONDECK_USERS.length; i++) {
            lettersMap.add(ONDECK_USERS[i]);
        }

        Collections.sort(lettersMap, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if(isDescendingOrder){
                    return rhs.compareTo(lhs);
                }else {
                    return lhs.compareTo(rhs);
                }
            }
        });
        mSections.clear();
        mSectionIndices = new int[2];
        mSectionHeaders = new String[2];

        for (int i = 0; i < lettersMap.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = lettersMap.get(i);
            mSections.add(new HeaderInfo(i + 1, lettersMap.get(i)));
        }

    }

    /**
     * Splits by isUsesOndeck: true goes to OnDeck Users, false to Others, and an empty side gets a
     * placeholder row.
     */
    public void groupAccountBillingsByOnDeckUsers(List<Account> accountBillings){
        initSectionsByOnDeckUsers(accountBillings);
        totalAccounts = 0;

        for (int i = 0; i < accountBillings.size(); i++) {
            Account accountBilling = accountBillings.get(i);

            String onDeckUsers = null;

            if (accountBilling.isUsesOndeck() == true){
                onDeckUsers = ONDECK_USERS[0];
            } else{
                onDeckUsers = ONDECK_USERS[1];
            }

            totalAccounts++;

            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo header = mSections.get(j);

                if (header.getTitle().equalsIgnoreCase(onDeckUsers)) {
                    header.appendAccountBilling(accountBilling);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }

        for (HeaderInfo data : mSections) {
            totalAccounts += data.normalizeAccounts();
        }

        notifyDataSetChanged();
    }

    /**
     * Entry point for regrouping. It stores the order and sort key for the comparators, orders the
     * list by name through UserDataManager, then dispatches; any key not listed falls back to
     * balance grouping.
     */
    public void groupAccountBillings(final List<Account> accountBillings, Constants.ACCOUNT_BILLING_SORT_BY sortBy, boolean isDescendingOrder){
        this.isDescendingOrder = isDescendingOrder;
        this.sortBy = sortBy;
        UserDataManager.sortAccountsByName(accountBillings, isDescendingOrder);

        switch (sortBy){
            case HIGH_LOW:
                groupAccountBillingsByBalance(accountBillings);
                break;

            case ALPHABETICALLY:
                groupAccountBillingsByAlphabet(accountBillings);
                break;

            case LAST_IN:
                groupAccountBillingsByLastIn(accountBillings);
                break;

            case ONDECK_USERS:
                groupAccountBillingsByOnDeckUsers(accountBillings);
                break;

            default:
                groupAccountBillingsByBalance(accountBillings);
                break;
        }

        // Flat list of real accounts in section order. Sections holding only a placeholder are
        // skipped, so this list can be shorter than getCount.
        this.accounts = new ArrayList<>();
        for(int i = 0; i < mSections.size(); i++) {
            if(mSections.get(i).hasAccounts()) {
                this.accounts.addAll(mSections.get(i).getAccounts());
            }
        }
    }

    public List<Account> getAllAccounts(){
        return this.accounts;
    }

    /**
     * Walks sections, subtracting each size. With sizes 2, 1, 3, position 4 becomes 2, then 1, and
     * lands at index 1 of the third section. Past the last row it returns null. Positions include
     * placeholder rows.
     */
    private Account getAccountBilling(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (position < header.getAccounts().size()) {
                return header.getAccounts().get(position);
            } else {
                position -= header.getAccounts().size();
            }
        }

        return null;
    }

    /**
     * Sums the sizes of the sections before the one with this id, giving its first row; an id not
     * present returns the total row count.
     */
    public int getHeaderPosition(long headerId){
        int index = 0;

        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if(header.getId() == headerId) {
                break;
            }else {
                index += header.getAccounts().size();
            }
        }

        return index;
    }

    /**
     * Same walk as getAccountBilling but returns the section. The two must stay in step so a row
     * and its header agree.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (position < header.getAccounts().size()) {
                return header;
            } else {
                position -= header.getAccounts().size();
            }
        }

        return null;
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtAmount;
        CheckBox chkSelect;
        View bottomLine;
        View icnArrow;

        View icnCreditCard;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View ltCount;
        View seperator;
        CheckBox chkSelect;
    }

    /**
     * One section: a title, its accounts in display order and a 1-based id. isHasAccounts stays
     * false until normalizeAccounts runs, so hasAccounts reads false before normalization even
     * when accounts were appended.
     */
    public class HeaderInfo {
        private String title;
        private List<Account> accounts;
        private int id;
        private boolean isHasAccounts;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.accounts = new ArrayList<Account>();
            setTitle(title);
        }

        public int indexOf(Account accountBilling){
            return this.accounts.indexOf(accountBilling);
        }

        /**
         * Skips an account already in the section according to Account.equals.
         */
        public void appendAccountBilling(Account accountBilling){
            if(!this.accounts.contains(accountBilling)){
                accounts.add(accountBilling);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Account> getAccounts() {
            return accounts;
        }

        public int getId() {
            return id;
        }

        public boolean hasAccounts(){
            return this.isHasAccounts;
        }

        /**
         * For placeholder sections both checks answer true; otherwise the position comes from
         * indexOf, which uses equals.
         */
        public boolean isFirstItem(Account account){
            if(!this.isHasAccounts){
                return true;
            }
            return indexOf(account) == 0;
        }

        public boolean isLastItem(Account account){
            if(!this.isHasAccounts){
                return true;
            }
            return indexOf(account) == this.accounts.size() - 1;
        }

        // An empty section gets a placeholder account so its header still shows; returns the rows added.
        public int normalizeAccounts(){
            // Must run after all appends, since it decides hasAccounts from the size at that
            // moment.
            if(this.accounts.size() > 0){
                this.isHasAccounts = true;
                return 0;
            }else {
                Account account = new Account();
                this.accounts.add(account);
                this.isHasAccounts = false;
                return 1;
            }
        }
    }

    /**
     * Collapse keys are header ids as strings, matching String.valueOf(getHeaderId) in the bind
     * methods. collapse, expand and their All forms do not redraw; setCollapse does.
     */
    public boolean isGroupCollapsed(int type) {
        return collapsedItems.contains(String.valueOf(type));
    }

    public void collapseAll(){
        collapsedItems.clear();

        for(HeaderInfo info : mSections) {
            collapsedItems.add(String.valueOf(info.getId()));
        }
    }

    public void collapse(long id){
        if(!collapsedItems.contains(String.valueOf(id))) {
            collapsedItems.add(String.valueOf(id));
        }
    }

    public void expandAll(){
        collapsedItems.clear();
    }

    public void expand(long id){
        // remove(Object) matches by equals, so a new string of the same id removes the entry; an
        // absent id leaves the list unchanged.
        collapsedItems.remove(String.valueOf(id));
    }

    public interface BillingsAdapterListener {
        void onAccountSelected(Account account, List<Account> accounts, int position);
        void onAccountCheckedChanged(Account account, boolean isChecked);
    }

    public BillingsAdapterListener getListener() {
        return listener;
    }

    public void setListener(BillingsAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections(){
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Clears collapse state, collapses every current section when asked, then redraws. Later
     * groupings number sections from 1 again, so stored ids carry over to whichever sections take
     * those ids.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        this.expandAll();
        if(isCollapse) {
            for (HeaderInfo info : mSections) {
                collapse(info.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void setDisplayAccountCount(boolean displayAccountCount) {
        this.displayAccountCount = displayAccountCount;
    }

    /**
     * Replaces the section, collapse and selection lists with new empty ones.
     */
    public void resetData(){
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    /**
     * Selection keys are account ids as strings.
     */
    public boolean isSelected(int accountId){
        return selectedItems.contains(String.valueOf(accountId));
    }

    /**
     * Clears both row and header selection without redrawing.
     */
    public void deselectAll() {
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(int accountId){
        if(selectedItems.contains(String.valueOf(accountId))) {
            selectedItems.remove(String.valueOf(accountId));
        }
    }

    public void selectItem(int accountId){
        if(!selectedItems.contains(String.valueOf(accountId))) {
            selectedItems.add(String.valueOf(accountId));
        }
    }

    public boolean isHeaderSelected(int headerId){
        return this.headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders() {
        headerSelectedItems.clear();
    }

    public void deselectHeader(int headerId){
        if(headerSelectedItems.contains(String.valueOf(headerId))) {
            headerSelectedItems.remove(String.valueOf(headerId));
        }
    }

    public void selectHeader(int headerId){
        if(!headerSelectedItems.contains(String.valueOf(headerId))) {
            headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps the caller's list itself, so later changes on either side are shared.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Clears all selection, then selects every header id and every account id in each section,
     * placeholders included, and redraws once.
     */
    public void checkAll(){
        this.deselectAll();
        for (BillingsAdapter.HeaderInfo info:mSections){
            this.selectHeader(info.getId());
            for (Account accountBilling : info.getAccounts()) {
                this.selectItem(accountBilling.getId());
            }
        }

        notifyDataSetChanged();
    }

    public void uncheckAll(){
        this.deselectAll();
        notifyDataSetChanged();
    }

    private SpannableString getSortByAlphabetString(int totalAccountBillings, String sortStr, int totalEvents, boolean isParent){
        SpannableString spanString = new SpannableString((totalAccountBillings + " " + sortStr + " I " + (isParent ? "EVENTS: " : "") + totalEvents));
        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.dark_gray)), 0, spanString.toString().indexOf("I"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), spanString.toString().indexOf("I"), spanString.toString().indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(isParent) {
            spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), spanString.toString().indexOf("EVENTS:"), spanString.toString().indexOf("EVENTS:") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan((float)0.8), spanString.toString().indexOf("EVENTS:"), spanString.toString().indexOf("EVENTS:") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), spanString.toString().lastIndexOf(" "), spanString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private SpannableString getSortByAgeGroupString(String ageGroup, int totalEvents, boolean isParent){
        SpannableString spanString = new SpannableString((isParent ? "GENDER: " : "") + ageGroup + " I " + (isParent ? "EVENTS: " : "") + totalEvents);

        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), spanString.toString().indexOf("I"), spanString.toString().indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(isParent) {
            spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), spanString.toString().indexOf("GENDER:"), spanString.toString().indexOf("GENDER:") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan((float)0.8), spanString.toString().indexOf("GENDER:"), spanString.toString().indexOf("GENDER:") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), spanString.toString().indexOf("EVENTS:"), spanString.toString().indexOf("EVENTS:") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan((float)0.8), spanString.toString().indexOf("EVENTS:"), spanString.toString().indexOf("EVENTS:") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), spanString.toString().lastIndexOf(" "), spanString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Puts "AGE: " before the number when isParent. The 4-character span covers "AGE:" with its
     * colon, and the last token, the event total, is blue.
     */
    private SpannableString getSortByGenderString(int age, int totalEvents, boolean isParent){
        SpannableString spanString = new SpannableString((isParent ? "AGE: " : "") + age + " I " + (isParent ? "EVENTS: " : "") + totalEvents);

        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), spanString.toString().indexOf("I"), spanString.toString().indexOf("I") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(isParent) {
            spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), spanString.toString().indexOf("AGE:"), spanString.toString().indexOf("AGE:") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan((float)0.8), spanString.toString().indexOf("AGE:"), spanString.toString().indexOf("AGE:") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.light_gray)), spanString.toString().indexOf("EVENTS:"), spanString.toString().indexOf("EVENTS:") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new RelativeSizeSpan((float)0.8), spanString.toString().indexOf("EVENTS:"), spanString.toString().indexOf("EVENTS:") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(currentContext, R.color.primary_blue)), spanString.toString().lastIndexOf(" "), spanString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

}

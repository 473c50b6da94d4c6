/*
 * Feeds a sticky-header list with two fixed sections, invoices first and then every other billing
 * item treated as a payment, laid out as one flat run of positions. groupAccountBillings must run
 * before rows are drawn: it rebuilds the sections, counts rows, pads an empty section with one
 * placeholder and records each section's start position for SectionIndexer. getView and
 * getHeaderView map a flat position back to its section by subtracting section sizes in order,
 * then bind a row or a header. Collapse and selection state live in lists of header ids kept as
 * strings and in a list of selected items. The checkbox handlers change these lists, then call
 * notifyDataSetChanged and the listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountBillingItem;
import com.elrafen.ondeck.entities.BillingType;
import com.elrafen.ondeck.entities.ChartOfAccount;
import com.elrafen.ondeck.entities.Invoice;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.entities.PaymentCategory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as list adapter, header source and section indexer at once; getItem returns null, so rows
 * are reached through getAllSections or getSelectedItems rather than by position.
 */
public class AccountBillingDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context currentContext;
    /**
     * Ids of collapsed headers as strings, so a header id of 1 is stored as "1"; getHeaderView
     * shows the separator and hides the arrow for ids found here.
     */
    protected List<String> collapsedItems;
    /**
     * Header ids, as strings, whose select-all checkbox is checked; kept apart from selectedItems,
     * so unchecking one row clears its header but checking every row by hand does not set it.
     */
    protected List<String> headerSelectedItems;
    /**
     * Selected rows, matched with equals through contains and remove; setSelectedItems swaps in
     * the caller's list.
     */
    private List<AccountBillingItem> selectedItems;
    protected boolean isCollapse;
    protected boolean displayAccountCount;
    protected boolean isDescendingOrder;
    private int totalItems;
    /**
     * Start position of each section in the flat list, or -1 when no input item had that section's
     * type; built by initSections and groupAccountBillings.
     */
    private int[] mSectionIndices;
    private String[] mSectionHeaders;
    private LayoutInflater mInflater;
    private int selectedId;
    /**
     * The two sections in display order, invoices (id 1) then payments (id 2); flat positions run
     * through them in this order.
     */
    private List<HeaderInfo> mSections;
    private AccountBillingDetailAdapterListener listener;
    /**
     * One section: its id, title and rows, plus whether it holds real rows or only the placeholder
     * added by normalizeAccounts.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private List<AccountBillingItem> billingItems;
        private boolean isHasAccounts;
        public HeaderInfo(int id, String title){
            this.id = id;
            billingItems = new ArrayList<>();
            setTitle(title);
        }
        public int indexOf(AccountBillingItem billing) {
            return billingItems.indexOf(billing);
        }
        public void appendAccountBilling(AccountBillingItem accountBillingItem){
            billingItems.add(accountBillingItem);
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public List<AccountBillingItem> getAccountBillings() {
            return billingItems;
        }
        public int getId() {
            return id;
        }
        public boolean hasAccountBillings(){
            return isHasAccounts;
        }
        /**
         * A placeholder-only section answers true here and in isLastItem, whatever item is passed.
         */
        public boolean isFirstItem(AccountBillingItem billing){
            if(!isHasAccounts){
                return true;
            }
            return billingItems.indexOf(billing) == 0 ;
        }
        public boolean isLastItem(AccountBillingItem billing){
            if(!isHasAccounts){
                return true;
            }
            return billingItems.indexOf(billing) == billingItems.size() - 1 ;
        }

        // An empty section gets one placeholder item; returns the number of items added
        public int normalizeAccounts() {
            // Sets isHasAccounts from the size at this moment, so it must run after all items are
            // appended; the returned count is added to the adapter total so the placeholder gets
            // its own row.
            if(billingItems.size() > 0){
                isHasAccounts = true;
                return 0;
            }
            AccountBillingItem billingItem = new AccountBillingItem();
            billingItems.add(billingItem);
            isHasAccounts = false;
            return 1;
        }
    }

    /**
     * Starts with empty sections and zero rows; the list stays empty until groupAccountBillings
     * fills it.
     */
    public AccountBillingDetailAdapter(Context context){
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        // Rows across both sections, placeholders included: two invoices and no payments give 2 +
        // 1 = 3.
        return totalItems;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView = convertView;
        // Null for a placeholder row, whose fields are then cleared.
        final AccountBillingItem billing = getAccountBilling(position);
        // Looked up separately so a placeholder row, whose item is null, still knows its section.
        final HeaderInfo headerViewInfo = getHeaderInfo(position);

        // Recycled rows keep their old holder, so each branch below must reset every view it
        // touches.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.account_billing_detail_sub_item, parent, false);
            holder.txtName = rowView.findViewById(R.id.txtName);
            holder.txtAmount = rowView.findViewById(R.id.txtAmount);
            holder.txtDescription = rowView.findViewById(R.id.txtDescription);
            holder.txtDate = rowView.findViewById(R.id.txtDate);
            holder.chkSelect = rowView.findViewById(R.id.chkSelect);
            holder.bottomLine = rowView.findViewById(R.id.bottomLine);
            holder.btnRefund = rowView.findViewById(R.id.btnRefund);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        if (billing != null) {
            // Hidden first so an invoice bound into a recycled payment row never keeps a refund
            // button; bindPaymentListItem shows it again when the payment is refundable.
            holder.btnRefund.setVisibility(View.GONE);
            if(billing instanceof Invoice) {
                bindInvoiceListItem(holder, (Invoice) billing, headerViewInfo.getId());
            } else {
                bindPaymentListItem(holder, (Payment) billing, headerViewInfo.getId());
            }
            // The final row of a section drops its divider; every other row shows it.
            if(headerViewInfo.isLastItem(billing)){
                holder.bottomLine.setVisibility(View.GONE);
            }else{
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            // Placeholder row: texts, checkbox handler and check state are cleared so nothing from
            // a recycled row shows or can be clicked.
            holder.txtName.setText("");
            holder.txtAmount.setText("");
            holder.txtDescription.setText("");
            holder.txtDate.setText("");
            holder.chkSelect.setOnClickListener(null);
            holder.chkSelect.setChecked(false);
            holder.btnRefund.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        }

        return rowView;
    }

    private class ViewHolder {
        TextView txtName, txtDescription, txtAmount, txtDate;
        CheckBox chkSelect;
        View bottomLine, btnRefund;
    }

    private class HeaderViewHolder {
        TextView txtTitle, txtAdd;
        View ltTitle, icnArrow, separator;
        CheckBox chkSelect;
        View btnAdd;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.account_billing_detail_group_item, parent, false);
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.separator = convertView.findViewById(R.id.separator);
            holder.btnAdd = convertView.findViewById(R.id.btnAdd);
            holder.chkSelect = convertView.findViewById(R.id.chkSelect);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.txtAdd = convertView.findViewById(R.id.txtAdd);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        //set title
        final HeaderInfo headerViewInfo = getHeaderInfo(position);
        if(headerViewInfo != null){
            holder.txtTitle.setText(headerViewInfo.getTitle());

            // The separator shows for a collapsed or placeholder-only section and hides when real
            // rows follow beneath the header.
            holder.separator.setVisibility(View.VISIBLE);
            long headerId = getHeaderId(position);

            if (headerViewInfo.hasAccountBillings() && !collapsedItems.contains(String.valueOf(headerId))) {
                holder.separator.setVisibility(View.GONE);
            }

            // Toggles the header id in headerSelectedItems, selects or deselects every row of the
            // section to match, redraws, and reports the change once with the section's first row
            // and the new state.
            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean headerChecked = isHeaderSelected(headerViewInfo.getId());
                    boolean isChecked = !headerChecked;
                    if(!headerChecked){
                        selectHeader(headerViewInfo.getId());
                    }else{
                        deselectHeader(headerViewInfo.getId());
                    }

                    for (AccountBillingItem eachBillingItem: headerViewInfo.getAccountBillings()) {
                        if(!headerChecked){//To select
                            selectItem(eachBillingItem);
                        }else{//to deselect
                            deselectItem(eachBillingItem);
                        }
                    }
                    notifyDataSetChanged();

                    // Only the first row is passed on; a listener needing the whole section must
                    // read it from getAllSections or getSelectedItems.
                    AccountBillingItem firstItem = headerViewInfo.getAccountBillings().get(0);
                    getListener().onAccountBillingCheckedChanged(firstItem, isChecked);

                }
            });

            // Id 1 is the invoice section and gets green; every other id gets blue.
            if(headerViewInfo.getId() == 1){
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
            }else{
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
                UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));
            }

            // The arrow follows the rule that hides the separator: shown only for real rows in a
            // section that is not collapsed.
            holder.icnArrow.setVisibility(View.GONE);
            if(headerViewInfo.hasAccountBillings() && !collapsedItems.contains(String.valueOf(headerId))){
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
            //Is checked?
            holder.chkSelect.setChecked(isHeaderSelected(headerViewInfo.getId()));
            // INVISIBLE keeps the checkbox's space in the layout while hiding it for a
            // placeholder-only section.
            holder.chkSelect.setVisibility(headerViewInfo.hasAccountBillings() ? View.VISIBLE : View.INVISIBLE);

            // One handler serves both the add icon and its label.
            View.OnClickListener onAddCompClicked = createOnAddCompClickedListener(headerViewInfo);
            holder.btnAdd.setOnClickListener(onAddCompClicked);
            holder.txtAdd.setOnClickListener(onAddCompClicked);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns the section id, 1 or 2, so every row in a section shares a header; -1 for a
        // position past the end.
        HeaderInfo headerViewInfo = getHeaderInfo(position);
        if (headerViewInfo != null) {
            return headerViewInfo.getId();
        }
        return -1L;
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section number is clamped to the nearest end; an empty array gives 0.
        if (mSectionIndices.length == 0)
        {
            return 0;
        }
        if (section >= mSectionIndices.length)
        {
            section = mSectionIndices.length - 1;
        }
        else if (section < 0)
        {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section starting after the position and returns the one before it. With
        // starts {0, 3}, position 2 stops at index 1 and gives 0; position 5 passes both and gives
        // 1.
        for (int i = 0; i < mSectionIndices.length; i++)
        {
            if (position < mSectionIndices[i])
            {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Header titles in section order, set by initSections.
        return mSectionHeaders;
    }


    private void bindPaymentListItem(ViewHolder holder,final Payment payment, final int headerId){
        // Falls back to the payment label when the description is empty.
        holder.txtName.setText(!TextUtils.isEmpty(payment.getDescription()) ? payment.getDescription() : UIHelper.getResourceString(currentContext, R.string.label_payment));
        // Two decimals after the currency sign, so an amount of 12.5 shows as the sign, a space,
        // then 12.50.
        holder.txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), payment.getAmount()));
        if(!TextUtils.isEmpty(payment.getPostDate())){
            holder.txtDate.setText(Utils.dateToShortDateSlashString(payment.getDisplayedPostDateValue()));
        }else{
            holder.txtDate.setText("");
        }

        // Payment type is looked up in the cached categories; an unknown type leaves the
        // description blank.
        PaymentCategory category = CacheDataManager.getPaymentCategoryById(payment.getPaymentType());
        if(category != null){
            holder.txtDescription.setText(category.getName());

            // UK orgs show 'Check' as 'Cheque'
            if(OrgContextManager.Companion.isUKOrgRegion()){
                holder.txtDescription.setText(category.getName().replace("Check", "Cheque"));
            }
        }else{
            holder.txtDescription.setText("");
        }

        // A card refund gets " Refund" on its description; any other card payment gets its
        // transaction id on the name instead. Both append to text set above, so this step must
        // follow the name and category steps.
        if(payment.isRefundCreditCardPayment()) {
            holder.txtDescription.setText(holder.txtDescription.getText().toString() + " Refund");
        }else if(payment.isPaidWithCreditCard()) {
            holder.txtName.setText(holder.txtName.getText().toString() + " #" + payment.getTransactionId());
        }

        CheckBox chkSelect = holder.chkSelect;
        // Click toggles this payment; unselecting it also clears its section's header check, while
        // selecting it leaves the header as is. The listener, when set, hears the new state after
        // the redraw is requested.
        chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean selected = isSelected(payment);
                boolean isChecked = !selected;
                if(!selected){
                    selectItem(payment);
                }else{
                    deselectItem(payment);
                    deselectHeader(headerId);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAccountBillingCheckedChanged(payment, isChecked);
                }
            }
        });
        // Check state comes from the selection list, so a recycled row shows this payment's own
        // state.
        chkSelect.setChecked(isSelected(payment));

        if (payment.isRefundable()) {
            holder.btnRefund.setVisibility(View.VISIBLE);
        }else {
            holder.btnRefund.setVisibility(View.GONE);
        }

        // A new handler on each bind ties the button to this row's payment; the button shows only
        // for refundable payments.
        holder.btnRefund.setOnClickListener(v -> {
            getListener().onRefundPaymentClicked(payment);
        });
    }

    private void bindInvoiceListItem(ViewHolder holder,final Invoice invoice, final int headerId){

        holder.txtName.setText(invoice.getDescription());
        holder.txtAmount.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), invoice.getAmount()));
        if(!TextUtils.isEmpty(invoice.getPostDate())){
            holder.txtDate.setText(Utils.dateToShortDateSlashString(invoice.getDisplayedPostDateValue()));
        }else{
            holder.txtDate.setText("");
        }

        // The invoice's category id is matched against the cached chart of accounts and shown with
        // a "C.O.A:" prefix; no match leaves the description blank.
        ChartOfAccount chartOfAccount = CacheDataManager.getChartOfAccountById(invoice.getCategoryID());
        if(chartOfAccount != null){
            holder.txtDescription.setText(String.format("C.O.A: %s", chartOfAccount.getName()));
        }else{
            holder.txtDescription.setText("");
        }

        CheckBox chkSelect = holder.chkSelect;
        // Same toggle as for payments: deselecting also unchecks the header id passed in from
        // getView.
        chkSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean selected = isSelected(invoice);
                boolean isChecked = !selected;
                if(!selected){
                    selectItem(invoice);
                }else{
                    deselectItem(invoice);
                    deselectHeader(headerId);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAccountBillingCheckedChanged(invoice, isChecked);
                }
            }
        });
        chkSelect.setChecked(isSelected(invoice));

    }

    /**
     * Only requests a redraw; no data or state is changed.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Same as clear: a redraw with no data change.
     */
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the two fixed sections with ids 1 and 2, dropping old rows, and sets both start
     * positions to -1 as not-yet-seen markers.
     */
    private void initSections() {
        List<String> tmpHeaderStrings = new ArrayList<>();

        tmpHeaderStrings.add(UIHelper.getResourceString(currentContext, R.string.label_new_invoice_items));
        tmpHeaderStrings.add(UIHelper.getResourceString(currentContext, R.string.label_new_payment_items));

        mSections.clear();
        mSectionIndices = new int[2];
        mSectionHeaders = new String[2];

        for (int i = 0; i < tmpHeaderStrings.size(); i ++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = tmpHeaderStrings.get(i);

            mSections.add(new HeaderInfo(i + 1, tmpHeaderStrings.get(i)));
        }
    }

    /**
     * Discards earlier grouping but keeps selection and collapse state. An empty list leaves two
     * placeholder sections and a count of 2.
     */
    public void groupAccountBillings(List<AccountBillingItem> items){
        initSections();
        totalItems = 0;
        if(items.size() > 0){
            for(int i=0; i< items.size();i++){
                AccountBillingItem entity = items.get(i);
                // Anything that is not an Invoice lands in the payment section.
                int groupIndex = entity instanceof Invoice ? 0 :1;
                HeaderInfo currentSection = mSections.get(groupIndex);
                totalItems++;
                currentSection.appendAccountBilling(entity);
                if(mSectionIndices[groupIndex] < 0){
                    // Marks that this type appears; the adapter position is set once all items
                    // are grouped.
                    mSectionIndices[groupIndex] = i;
                }
            }
        }
        // Padding runs after all items so only sections that stayed empty get a placeholder.
        for(HeaderInfo headerViewInfo : mSections){
            totalItems+=headerViewInfo.normalizeAccounts();
        }
        // Sections with a real item get their flat start, the count of rows in the sections before
        // them: 3 invoices and 2 payments give starts 0 and 3. Sections left empty keep -1.
        for(int i = 0; i < mSections.size(); i++){
            if(mSectionIndices[i] >= 0){
                mSectionIndices[i] = getHeaderPosition(mSections.get(i).getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the sections, subtracting each one's size until the position falls inside one. With 2
     * invoices and 1 payment, position 2 becomes 0 in the payment section. A placeholder section
     * or a position past the end gives null.
     */
    private AccountBillingItem getAccountBilling(int position){
        AccountBillingItem preAccountBilling = null;
        for(int i = 0; i < mSections.size();i++){
            HeaderInfo headerViewInfo = mSections.get(i);
            if(position < headerViewInfo.getAccountBillings().size()){
                if(headerViewInfo.hasAccountBillings()){
                    return headerViewInfo.getAccountBillings().get(position);
                }
                return preAccountBilling;
            }else{
                position -= headerViewInfo.getAccountBillings().size();
            }
        }

        return preAccountBilling;
    }

    /**
     * Sum of row counts of the sections before the matching id; an id not found gives the total of
     * all rows.
     */
    public int getHeaderPosition(long headerId){
        int preIndex = 0;
        for(int i = 0; i < mSections.size();i++){
            HeaderInfo headerViewInfo = mSections.get(i);
            if(headerViewInfo.getId() == headerId){
                break;
            }else{
                preIndex += headerViewInfo.getAccountBillings().size();
            }
        }

        return preIndex;
    }

    /**
     * Same walk as getAccountBilling but returns the section, including one holding only its
     * placeholder; null past the end.
     */
    private HeaderInfo getHeaderInfo(int position){
        HeaderInfo preAccount = null;
        for(int i = 0; i < mSections.size();i++){
            HeaderInfo headerViewInfo = mSections.get(i);
            if(position < headerViewInfo.getAccountBillings().size()){
                return headerViewInfo;
            }else{
                position -= headerViewInfo.getAccountBillings().size();
            }
        }
        return preAccount;
    }

    /**
     * Checks the given value as a header id string, matching what collapse and collapseAll store.
     */
    public boolean isGroupCollapsed(int pos){
        return collapsedItems.contains(String.valueOf(pos));
    }

    /**
     * Marks every current section id as collapsed; does nothing before groupAccountBillings, as
     * mSections is empty then.
     */
    public void collapseAll(){
        collapsedItems.clear();
        for(HeaderInfo info : mSections){
            collapsedItems.add(String.valueOf(info.getId()));
        }
    }

    /**
     * Duplicates are skipped, so one expand call removes the id.
     */
    public void collapse(long pos){
        if(!collapsedItems.contains(String.valueOf(pos))){
            collapsedItems.add(String.valueOf(pos));
        }
    }

    public void expandAll(){
        collapsedItems.clear();
    }

    public void expand(long pos){
        collapsedItems.remove(String.valueOf(pos));
    }

    public AccountBillingDetailAdapterListener getListener() {
        return listener;
    }

    public void setListener(AccountBillingDetailAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections(){
        return mSections;
    }

    public List<String> getCollapsedItems(){
        return collapsedItems;
    }

    /**
     * Clears and, when collapsing, re-adds every section id, then redraws; unlike collapseAll and
     * expandAll, it calls notifyDataSetChanged itself.
     */
    public void setCollapse(boolean collapsed){
        isCollapse = collapsed;
        expandAll();
        if(collapsed){
            for(HeaderInfo info : mSections){
                collapse(info.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void setDisplayAccountCount(boolean display) {
        this.displayAccountCount = display;
    }

    /**
     * Replaces sections, collapse and selection lists with new empty lists rather than clearing
     * them, so lists handed out earlier by the getters keep their contents.
     */
    public void resetData(){
        mSections =  new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    public boolean isSelected(AccountBillingItem billing){
        return selectedItems.contains(billing);
    }

    /**
     * Clears both selection lists in place, so lists obtained from the getters empty too; no
     * redraw is requested.
     */
    public void deselectAll(){
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(AccountBillingItem billing){
        selectedItems.remove(billing);
    }

    public void selectItem(AccountBillingItem billing){
        if(!selectedItems.contains(billing)){
            selectedItems.add(billing);
        }
    }

    public boolean isHeaderSelected(int headerId){
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders(){
        headerSelectedItems.clear();
    }

    public void deselectHeader(int headerId){
        headerSelectedItems.remove(String.valueOf(headerId));
    }

    public void selectHeader(int headerId){
        if(!headerSelectedItems.contains(String.valueOf(headerId))){
            headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    /**
     * The live list is returned, so a caller's changes show in the checkboxes on the next redraw.
     */
    public List<AccountBillingItem> getSelectedItems(){
        return selectedItems;
    }

    public List<String> getHeaderSelectedItems(){
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    /**
     * The adapter then reads and changes the given list itself.
     */
    public void setSelectedItems(List<AccountBillingItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Id 1 routes to onAddInvoiceClicked, any other id to onAddPaymentClicked.
     */
    private View.OnClickListener createOnAddCompClickedListener(final HeaderInfo headerViewInfo){
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                if(headerViewInfo.getId() == 1) {
                    getListener().onAddInvoiceClicked();
                }else{
                    getListener().onAddPaymentClicked();
                }
            }
        };
    }

    /**
     * True only when at least one item is selected and none has BillingType CLASS; an empty or
     * null list gives false.
     */
    public boolean validateSelectedsToRemove() {
        if(selectedItems == null || selectedItems.size() == 0){
            return false;
        }
        for(AccountBillingItem item : selectedItems){
            if(item.getBillingType() == BillingType.CLASS){
                return false;
            }
        }
        return  true;
    }

    /**
     * Callbacks for checkbox changes, the add buttons and refunds; row checkboxes call it only
     * when a listener is set.
     */
    public interface AccountBillingDetailAdapterListener {
        void onAccountBillingCheckedChanged(
            AccountBillingItem accountBillingItem,
            boolean isChecked);
        void onAddInvoiceClicked();
        void onAddPaymentClicked();
        void onRefundPaymentClicked(Payment payment);
    }
}

/*
 * Shows one account's class memberships: a collapsible panel of paid dates for the account and its
 * members, counters for active, waiting and inactive registrations, and a list of class
 * registrations fed by a data view provider. show() fetches the annual registration record that
 * fills the panel. The data view callbacks scope each query to the account and hand back rows and
 * summary counts. Each page of rows seeds classDetailMap with its class ids, and class details are
 * then fetched one at a time so a later tap can reuse them. Row taps open payment plan details, a
 * plan change dialog or a slot popup, and paid dates are edited through a date dialog that writes
 * the new value back into the panel.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODSimplePopup;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.core.entities.ClassDetailInfo;
import com.elrafen.sestudio.entities.ClassMemberDataviewInfo;
import com.elrafen.sestudio.entities.PaymentPlan;
import com.elrafen.sestudio.entities.PaymentPlanStudent;
import com.elrafen.sestudio.entities.classmembership.AnnualRegAccount;
import com.elrafen.sestudio.entities.classmembership.AnnualRegMember;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.managers.ClassMembershipDataManager;
import com.elrafen.sestudio.ui.fragments.GMAccountDetailFragment;
import com.elrafen.sestudio.ui.fragments.PaymentPlanDetailFragment;
import com.elrafen.sestudio.ui.views.dialogs.ClassMemberChangePaymentPlanDlg;
import com.elrafen.sestudio.ui.views.dialogs.ClassMembershipChangeTimeDialog;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.ModernListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class AccountClassMembershipView extends PersonInfoView implements GMAccountDetailFragment.IDataViewPersonInfoView {
    /**
     * Month-first date pattern shared by the row subtitles and the paid-date text in the account
     * panel.
     */
    private static final String Reg_TIME_FORMAT = "MM/dd/yyyy";

    private LinearLayout toolBarContainer;
    private LinearLayout ltSummaryInfo;
    private RelativeLayout vListContainer;
    private LinearLayout ltMembers;
    private LinearLayout ltAccountContainer;
    private ImageView vAccountToggle;
    private ModernListView listClass;
    private PersonPaymentInfoItem vAccountPaymentInfo;
    private ODTextView tvTotal;
    private ODTextView tvActive;
    private ODTextView tvWaiting;
    private ODTextView tvInactive;
    private ODTextView lblMembers;
    private ODTextView tvEmpty;
    /**
     * Maps class id to its loaded detail. A null value marks a class seen in the list whose detail
     * is not fetched yet, which is what loadNextClassDetail looks for. checkLoadClassDetail
     * creates the map, so it stays null until the first page of data arrives.
     */
    private Map<Integer, ClassDetailInfo> classDetailMap;
    /**
     * Registration record for the account and its members, set by startLoadNeedComponent. The
     * payment panel is rebuilt only once this is non-null.
     */
    private AnnualRegAccount annualRegAccount;
    /**
     * Sort options taken from the data view specification; getSortValues uses them only when one
     * of their titles contains "A - Z".
     */
    private List<SortValue> specSortValues;

    public AccountClassMembershipView(Context context) {
        super(context);
    }

    public AccountClassMembershipView(Context context, Person person) {
        super(context, person);
    }

    /**
     * Inflating with this as root attaches the layout to this view, and the child views are wired
     * right after.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.account_class_membership_view, this);
        initComponents(view);
        return view;
    }

    /**
     * Looks up the child views and colours the three counters with the ClassState colours also
     * used in row subtitles. It then inserts the class list into vListContainer.
     */
    private void initComponents(View view) {
        toolBarContainer = view.findViewById(R.id.toolBarContainer);
        vAccountPaymentInfo = view.findViewById(R.id.vAccountPaymentInfo);
        ltMembers = view.findViewById(R.id.ltMembers);
        tvTotal = view.findViewById(R.id.tvTotal);
        tvActive = view.findViewById(R.id.tvActive);
        tvActive.setTextColor(UIHelper.getResourceColor(ClassState.ACTIVE.getColorId()));
        tvWaiting = view.findViewById(R.id.tvWaiting);
        tvWaiting.setTextColor(UIHelper.getResourceColor(ClassState.WAITING.getColorId()));
        tvInactive = view.findViewById(R.id.tvInactive);
        tvInactive.setTextColor(UIHelper.getResourceColor(ClassState.INACTIVE.getColorId()));
        lblMembers = view.findViewById(R.id.lblMembers);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        ltSummaryInfo = view.findViewById(R.id.ltSummaryInfo);

        vAccountToggle = view.findViewById(R.id.vAccountToggle);
        // The lambda reads ltAccountContainer only when clicked, so the field may be assigned
        // after this listener. A hidden container expands and a shown one collapses.
        vAccountToggle.setOnClickListener(v -> {
            toggleAccountView(ltAccountContainer.getVisibility() == GONE);

        });
        ltAccountContainer = view.findViewById(R.id.ltAccountContainer);
        vListContainer = view.findViewById(R.id.vListContainer);
        // init list view
        listClass = getListClassView();
        vListContainer.addView(listClass, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Runs last because it needs both ltAccountContainer and vAccountToggle; the account panel
        // starts collapsed with the down arrow.
        toggleAccountView(false);
    }

    @Override
    public void show() {
        // Without an account there is no id to query, so nothing loads.
        if (getAccount() == null)
            return;
        startLoadNeedComponent();

    }

    /**
     * Rebuilds the panel from annualRegAccount: the account row first, then one
     * PersonPaymentInfoItem per member. ltMembers is cleared first so repeated loads don't stack
     * rows.
     */
    private void reloadAccountPaymentInfoView() {
        if (annualRegAccount == null) {
            return;
        }

        new AnnualRegAccountViewModel(vAccountPaymentInfo).setPerson(annualRegAccount);

        ltMembers.removeAllViews();
        int size = annualRegAccount.getMemberList().size();
        // The Members label is hidden when the account has no members.
        UIHelper.setGoneView(lblMembers, size == 0);
        if (size > 0) {
            for (AnnualRegMember member : annualRegAccount.getMemberList()) {
                PersonPaymentInfoItem vItem = new PersonPaymentInfoItem(getContext());
                new AnnualRegMemberViewModel(vItem).setPerson(member);
                ltMembers.addView(vItem);
                // Members are compared by reference, so only the last entry loses its divider;
                // with three members, the first two keep theirs.
                vItem.setDividerVisibility(annualRegAccount.getMemberList().get(size - 1) == member ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Shows either the summary and list or the empty label, never both; a null list counts as
     * empty through CollectionUtils.isEmpty.
     */
    private void setItems(List<ClassMemberDataviewInfo> items) {
        listClass.setItems(items);
        boolean empty = CollectionUtils.isEmpty(items);
        UIHelper.setGoneView(ltSummaryInfo, empty);
        UIHelper.setGoneView(vListContainer, empty);
        UIHelper.setGoneView(tvEmpty, !empty);
    }

    private void toggleAccountView(boolean shown) {
        ltAccountContainer.setVisibility(shown ? VISIBLE : GONE);
        vAccountToggle.setImageDrawable(UIHelper.getDrawable(shown ? R.drawable.arrow_up_button_blue : R.drawable.arrow_down_button_blue));
    }

    /**
     * A null summary shows -1 for the total and 0 for each state count.
     */
    private void setSummary(ClassMemberSummary summary) {
        tvTotal.setText(String.format("%d", summary == null ? -1 : summary.totalItems));
        tvActive.setText(String.format("%d", summary == null ? 0 : summary.totalEntered));
        tvWaiting.setText(String.format("%d", summary == null ? 0 : summary.totalWaiting));
        tvInactive.setText(String.format("%d", summary == null ? 0 : summary.totalCanceled));
    }

    /**
     * Builds the list as an anonymous ModernListView. Each holder inflates
     * account_detail_classship_item without attaching it to the parent, and binding goes through
     * ClassHolder.setData.
     */
    private ModernListView<ClassMemberDataviewInfo> getListClassView() {
        return new ModernListView<ClassMemberDataviewInfo>(getContext()) {

            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.account_detail_classship_item, this, false);
                RecyclerView.ViewHolder holder = new ClassHolder(view);
                return holder;
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder holderItem, int itemPosition, ClassMemberDataviewInfo item) {
                ((ClassHolder) holderItem).setData(item);
            }

            @Override
            public boolean isShowList() {
                return true;
            }
        };
    }

    /**
     * Resolves the row's class detail first, from cache or by a fetch with the default progress
     * watcher. It acts only when the detail arrives without an error, and the tapped view's id
     * picks the action.
     */
    private void handleClassMemberClicked(ClassHolder classHolder, View view, ClassMemberDataviewInfo item) {
        getClassDetailById(item.getClassId(), (classId, classDetailInfo, error) -> {
            if (TextUtils.isEmpty(error) && classDetailInfo != null) {
                int paymentPlanId = item.getPaymentPlanId();
                int slot = item.getSlot();
                Date regTime = item.getRegistration();
                int viewId = view.getId();
                if (viewId == R.id.ltPaymentPlanInfo) {
                    // setData shows icChangePaymentPlan only for class admins on rows that are not
                    // inactive. Its visibility therefore decides whether tapping the plan area
                    // shows the plan or lets the user change it.
                    if (classHolder.icChangePaymentPlan.getVisibility() == View.GONE) {
                        handlePaymentPlanInfoClicked(classDetailInfo, paymentPlanId, slot, regTime, null);
                    } else {
                        handleChangePaymentPlanProcess(item, classDetailInfo);
                    }
                } else if (viewId == R.id.icPaymentPlanInfo) {
                    handlePaymentPlanInfoClicked(classDetailInfo, paymentPlanId, slot, regTime, null);
                } else if (viewId == R.id.ltSlot) {
                    // The popup is built from the class detail and the row's slot. The tapped view
                    // stays selected while it is open, and the dismiss callback clears the
                    // selection.
                    AMAClassMembershipSlotsView slotView = new AMAClassMembershipSlotsView(getContext());
                    slotView.setClassDetail(classDetailInfo, slot);
                    view.setSelected(true);
                    ODSimplePopup.showContent(getContext(), slotView, view, 1.0f, 0, 0, () -> {
                        view.setSelected(false);
                    });
                }
            }
        });
    }

    /**
     * Passes the plan, slot and registration date to PaymentPlanDetailFragment; completionHandler
     * is null when the plan is only viewed.
     */
    private void handlePaymentPlanInfoClicked(ClassDetailInfo classDetailInfo, int paymentPlanId, int slot, Date regTime, Runnable completionHandler) {
        PaymentPlanDetailFragment.showPaymentPlanDlg(classDetailInfo, paymentPlanId, slot, regTime, completionHandler);
    }

    /**
     * Opens the plan chooser with the class detail and the row's current plan id in its bundle.
     */
    private void handleChangePaymentPlanProcess(ClassMemberDataviewInfo classMemberDataviewInfo, ClassDetailInfo classDetailInfo) {
        ClassMemberChangePaymentPlanDlg dialog = new ClassMemberChangePaymentPlanDlg();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ama_class_detail_plan_info", classDetailInfo);
        bundle.putInt("ama_class_plan_info_selected", classMemberDataviewInfo.getPaymentPlanId());
        dialog.setHandler(selectedItem -> {
            // Picking the plan the row already has does nothing; any other plan is saved at once,
            // without a completion handler.
            if (selectedItem.getId() == classMemberDataviewInfo.getPaymentPlanId()) {
                return;
            }
            executeSavePaymentPlan(classMemberDataviewInfo.getId(), selectedItem.getId(), null);
        });

        // Tapping a plan's icon shows that plan's details. The runnable given there saves the plan
        // and, once the save succeeds, dismisses the chooser through executeSavePaymentPlan.
        dialog.setIconViewHandler((iconView, item) -> {
            if (item instanceof PaymentPlan) {
                PaymentPlan planItem = (PaymentPlan) item;
                handlePaymentPlanInfoClicked(classDetailInfo, planItem.getId(), classMemberDataviewInfo.getSlot(),
                        classMemberDataviewInfo.getRegistration(), () -> {
                            executeSavePaymentPlan(classMemberDataviewInfo.getId(), planItem.getId(), dialog::dismiss);
                        });

            }
        });
        // Shown on the activity held by CoreAppService rather than through this view's context.
        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dialog, bundle);

    }

    /**
     * Adds a null placeholder for each class id in the page that has no entry yet. Ids already
     * present, loaded or not, are left alone, so an id repeated across pages is fetched only once.
     * It then starts the sequential fetch.
     */
    private void checkLoadClassDetail(List<ClassMemberDataviewInfo> items) {
        if (classDetailMap == null) {
            classDetailMap = new HashMap<>();
        }

        if (CollectionUtils.isNotEmpty(items)) {
            for (ClassMemberDataviewInfo item : items) {
                if (!classDetailMap.containsKey(item.getClassId())) {
                    classDetailMap.put(item.getClassId(), null);
                }
            }
        }


        // call get classDetail one by one
        loadNextClassDetail();
    }

    /**
     * Gates the change-plan icon in ClassHolder.setData.
     */
    private boolean isEditableUser() {
        return UserDataManager.isCurrentAccountHasClassAdminPrivilege();
    }

    /**
     * Fetches the first class whose detail is still null, and its response calls this method
     * again, so requests run one after another until no null entry remains. HashMap fixes no order
     * among the classes. The chain advances only from onResponse, because onError only logs. A
     * failed class therefore stops loading until checkLoadClassDetail runs again. These background
     * fetches pass no progress watcher.
     */
    private void loadNextClassDetail() {
        if (CollectionUtils.isEmpty(classDetailMap.keySet())) {
            return;
        }
        for (Map.Entry<Integer, ClassDetailInfo> entry : classDetailMap.entrySet()) {
            if (entry.getValue() == null) {
                loadClassDetailById(entry.getKey(), (classId, classDetailInfo, error) -> {
                    loadNextClassDetail();
                }, null);
                break;
            }
        }

    }

    /**
     * A cached detail is handed back at once with a null error; otherwise it is fetched with the
     * default progress watcher. On a fetch error the handler is never called, so the tap has no
     * effect.
     */
    private void getClassDetailById(int classId, IGetClassHandler handler) {
        ClassDetailInfo detail = classDetailMap.get(classId);
        if (detail != null) {
            handler.onLoadedClassDetail(classId, detail, null);
        } else {
            loadClassDetailById(classId, handler, BaseActivity.getInstance().getDefaultProgressWatcher());
        }
    }

    /**
     * Each successful response is stored in classDetailMap before the handler is notified, so
     * later lookups hit the cache. handler may be null.
     */
    private void loadClassDetailById(int classId, IGetClassHandler handler, IProgressWatcher progressWatcher) {
        ClassMembershipDataManager.getClassDetailById(classId, new BaseDataManager.DataManagerListener<ClassDetailInfo>() {
            @Override
            public void onPrepare() {
                LogUtils.dLog(String.format("Did start get classId %d", classId));
            }

            @Override
            public void onResponse(ClassDetailInfo response) {
                classDetailMap.put(classId, response);
                if (handler != null) {
                    handler.onLoadedClassDetail(classId, response, null);
                }
            }

            @Override
            public void onError(String error) {
                LogUtils.dLog(String.format("Error get classId %d | %s", classId, error));
            }
        }, progressWatcher);
    }

    /**
     * Opens the date picker on person's paid date, and the request is sent only after a date is
     * picked. The flag is true for an AnnualRegMember and false otherwise, such as for the
     * AnnualRegAccount. On success the handler gets the date and false; on error it gets null and
     * true.
     */
    private void startUpdatePaidDate(Person person, Date originalDate, IUpdatePaidDateHandler handler, IProgressWatcher progressWatcher) {
        ClassMembershipChangeTimeDialog.openChangeTimeDialog(person.getFullName(), originalDate, selectedDate -> {
            ClassMembershipDataManager.updatePaidDate(person.getId(),
                    selectedDate,
                    person instanceof AnnualRegMember,
                    new BaseDataManager.DataManagerListener<Void>() {
                        @Override
                        public void onResponse(Void response) {
                            if (handler != null) {
                                handler.onDidUpdatePaidDate(person, selectedDate, false);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (handler != null) {
                                handler.onDidUpdatePaidDate(person, null, true);

                            }

                        }

                        @Override
                        public void onPrepare() {
                        }
                    },
                    progressWatcher);
        });

    }

    /**
     * Loads the annual registration record for the current account with a "Loading..." watcher and
     * rebuilds the payment panel from it. A failure shows the error text in a dialog.
     */
    private void startLoadNeedComponent() {
        ClassMembershipDataManager.getAnnualRegByAccountId(getAccount().getId(), new BaseDataManager.DataManagerListener<AnnualRegAccount>() {
            @Override
            public void onResponse(AnnualRegAccount reponse) {
                annualRegAccount = reponse;
                reloadAccountPaymentInfoView();
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayInfoDialog(getActivity(), "Load failed getAnnualRegByAccountId \n " + error);
            }

            @Override
            public void onPrepare() {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher("Loading..."));
    }

    /**
     * On success it runs completionHandler first, then posts a DATA_VIEW_CHANGED MessageEvent on
     * the default EventBus. A failure shows a dialog and skips both.
     */
    private void executeSavePaymentPlan(int classMemberId, int planId, Runnable completionHandler) {
        ClassMembershipDataManager.savePaymentPlan(classMemberId, planId, new BaseDataManager.DataManagerListener<List<PaymentPlanStudent>>() {
            @Override
            public void onResponse(List<PaymentPlanStudent> response) {
                if (completionHandler != null) {
                    completionHandler.run();
                }

                MessageEvent event = new MessageEvent("DATA_VIEW_CHANGED");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(String error) {
                DialogHelper.displayInfoDialog(getActivity(), "Update failed payment plan \n " + error);
            }

            @Override
            public void onPrepare() {

            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());

    }

    @Override
    public String getSpecificationId() {
        // Names the data view specification used for this list.
        return ClassDataManager.CLPAYPLAN_ACCOUNT_MEMBERS;
    }

    @Override
    public int getToolbarResourceId() {
        return R.layout.data_view_toolbar_left_label;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Scopes every query to this account by writing its id, as a string, under ownerAccountId.
     * Only the default saved view gets the default sort, so other saved views keep their own
     * order.
     */
    @Override
    public SavedView optimizeSavedView(SavedView savedView) {
        savedView.getValueMap().put("ownerAccountId", getAccount().getId() + "");
        if (savedView.isDefaultSavedView()) {
            Order order = getDefaultSortOrder();
            if (order != null) {
                savedView.setSortedBy(order);
            }
        }
        return savedView;
    }

    /**
     * Returns the first option flagged as default, else the first option, and null only when there
     * are none. With the built-in list this is the Newest - Oldest Reg/Wait Date sort.
     */
    private Order getDefaultSortOrder() {
        List<SortValue> sortValues = getSortValues();
        if (CollectionUtils.isNotEmpty(sortValues)) {
            for (SortValue item : sortValues) {
                if (item.isDefaultOrder()) {
                    return item.toOrder();
                }
            }
            return sortValues.get(0).toOrder();
        }
        return null;
    }

    /**
     * Moves the provider's toolbar into toolBarContainer, limits it to filter, search and sort
     * buttons, and sets its left label. A provider without a toolbar leaves the header empty.
     */
    @Override
    public void didInitDataViewProvider(DataViewProvider dataViewProvider) {
        if (dataViewProvider.getDataViewToolbar() != null) {
            toolBarContainer.addView(dataViewProvider.getDataViewToolbar());
            dataViewProvider.getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.TOOLBAR_BUTTONS[]{DataViewToolbar.TOOLBAR_BUTTONS.FILTER, DataViewToolbar.TOOLBAR_BUTTONS.SEARCH, DataViewToolbar.TOOLBAR_BUTTONS.SORT}));
            ODTextView lblLeft = dataViewProvider.getDataViewToolbar().findViewById(R.id.lblLef);
            lblLeft.setText(String.format("CLASS REGISTERED"));
        }
    }

    /**
     * Reads the summary from the response extra and the rows from its items, both through the
     * app's Gson. The rows then feed setItems and the class detail prefetch.
     */
    @Override
    public void didLoadData(PaginatedResponse.PaginatedExtraResponse response, String message) {
        if (response != null) {
            Gson gson = ApplicationDataManager.createGson();
            Type type = new TypeToken<ExtraResult.BaseSummaryExtra<ClassMemberSummary>>() {
            }.getType();
            // Gson fills ClassMemberSummary's private fields by matching field names through
            // reflection.
            ExtraResult.BaseSummaryExtra<ClassMemberSummary> summary = (ExtraResult.BaseSummaryExtra<ClassMemberSummary>) response.getExtra(gson, type);
            // Replaced with response.getCount(), so the Total counter shows the paginated count.
            summary.getSummary().totalItems = response.getCount();
            setSummary((ClassMemberSummary) summary.getSummary());

            Type accountType = new TypeToken<List<ClassMemberDataviewInfo>>() {
            }.getType();
            List<ClassMemberDataviewInfo> accountList = response.getItems(gson, accountType);
            setItems(accountList);
            checkLoadClassDetail(accountList);

        }
    }

    /**
     * Returns the specification's sort values only when a title contains "A - Z". Otherwise it
     * returns a fixed list of eight options whose default is the Newest - Oldest registration
     * date. For example, a specification with only date sorts falls back to the fixed list.
     */
    @Override
    public List<SortValue> getSortValues() {
        if (CollectionUtils.isNotEmpty(specSortValues)) {
            for (SortValue item : specSortValues) {
                if (item.getTitle().contains("A - Z")) {
                    return specSortValues;
                }
            }
        }
        List<SortValue> items = new ArrayList<>();
        // Across all four fields, true goes with the Newest - Oldest, Z - A and High - Low titles,
        // and false goes with their opposites.
        SortValue dateValueASC = new SortValue("dt_created", true);
        dateValueASC.setTitle("Reg/Wait Date (Newest - Oldest)");
        dateValueASC.setDefaultOrder(true);
        items.add(dateValueASC);
        SortValue dateValueDESC = new SortValue("dt_created", false);
        dateValueDESC.setTitle("Reg/Wait Date (Oldest - Newest)");
        items.add(dateValueDESC);
        SortValue classTitleASC = new SortValue("class_title", false);
        classTitleASC.setTitle("Class Title (A - Z)");
        items.add(classTitleASC);
        SortValue classTitleDESC = new SortValue("class_title", true);
        classTitleDESC.setTitle("Class Title (Z - A)");
        items.add(classTitleDESC);
        SortValue memberASC = new SortValue("name", false);
        memberASC.setTitle("Member (A - Z)");
        items.add(memberASC);
        SortValue memberDESC = new SortValue("name", true);
        memberDESC.setTitle("Member (Z - A)");
        items.add(memberDESC);
        SortValue slotASC = new SortValue("slot", false);
        slotASC.setTitle("Reg Slot (Low - High)");
        items.add(slotASC);
        SortValue slotDESC = new SortValue("slot", true);
        slotDESC.setTitle("Reg Slot (High - Low)");
        items.add(slotDESC);
        return items;
    }

    @Override
    public void setSpecificationData(DataTableViewSpecification data) {
        // A null specification keeps whatever sort values were stored before.
        if (data != null) {
            specSortValues = data.getSortValues();
        }
    }

    /**
     * Callback for class detail lookups; every caller shown passes a null error.
     */
    private interface IGetClassHandler {
        void onLoadedClassDetail(int classId, ClassDetailInfo classDetailInfo, String error);
    }

    /**
     * Row state chosen by ClassHolder.getClassState; it supplies the label and colour for
     * subtitles and the summary counters.
     */
    private enum ClassState {
        INACTIVE(-1),
        ACTIVE(0),
        WAITING(1);

        private int value;

        ClassState(int value) {
            this.value = value;
        }

        private String getName() {
            switch (this) {
                case INACTIVE:
                    return "Inactive";
                case ACTIVE:
                    return "Active";
                case WAITING:
                    return "Waiting";
                default:
                    return "";
            }
        }

        private int getColorId() {
            switch (this) {
                case INACTIVE:
                    return R.color.primary_red;
                case ACTIVE:
                    return R.color.primary_green;
                case WAITING:
                    return R.color.classship_state_waiting;
                default:
                    return 0;
            }
        }
    }

    /**
     * One list row. classMemberData keeps the bound item so that clicks can hand it to
     * handleClassMemberClicked.
     */
    private class ClassHolder extends RecyclerView.ViewHolder {
        private ODTextView tvClassName;
        private ODTextView vSubtitle;
        private ODTextView tvSlot;
        private ODTextView tvPaymentPlanName;
        private LinearLayout ltPaymentPlanInfo;
        private View icChangePaymentPlan;
        private View icPaymentPlanInfo;
        private LinearLayout ltSlot;
        private View icSlotInfo;
        private ClassMemberDataviewInfo classMemberData;

        public ClassHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);

        }

        private void bindView(View view) {
            tvClassName = view.findViewById(R.id.tvClassName);
            vSubtitle = view.findViewById(R.id.vSubtitle);
            tvSlot = view.findViewById(R.id.tvSlot);
            tvPaymentPlanName = view.findViewById(R.id.tvPaymentPlanName);
            ltPaymentPlanInfo = view.findViewById(R.id.ltPaymentPlanInfo);
            ltPaymentPlanInfo.setOnClickListener(this::onViewClicked);
            icChangePaymentPlan = view.findViewById(R.id.icChangePaymentPlan);
            icPaymentPlanInfo = view.findViewById(R.id.icPaymentPlanInfo);
            icPaymentPlanInfo.setOnClickListener(this::onViewClicked);
            ltSlot = view.findViewById(R.id.ltSlot);
            ltSlot.setOnClickListener(this::onViewClicked);
        }


        /**
         * Binds title, subtitle, slot and plan name; the slot number and plan name are drawn black
         * and enlarged by spans.
         */
        private void setData(ClassMemberDataviewInfo item) {
            this.classMemberData = item;
            tvClassName.setText(item.getClassTitle());
            setSubtitle(classMemberData);
            // Slot is shown one-based: a stored slot of 0 reads "SLOT: #1".
            int slot = this.classMemberData.getSlot() + 1;
            tvSlot.setText(UIHelper.formatSpannableString("SLOT: %s", "#" + slot,
                    new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)),
                    new RelativeSizeSpan(1.2f)));

            // payment plan
            tvPaymentPlanName.setText(UIHelper.formatSpannableString("%s", this.classMemberData.getPaymentPlanName(),
                    new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)),
                    new RelativeSizeSpan(1.1f)));

            // handleClassMemberClicked reads this visibility to choose between showing and
            // changing the plan.
            boolean displayPaymentPlan = isEditableUser() && getClassState(this.classMemberData) != ClassState.INACTIVE;
            UIHelper.setGoneView(icChangePaymentPlan, !displayPaymentPlan);

        }

        /**
         * Builds "State  |  Name  |  date", with only the state word in its ClassState colour.
         */
        private void setSubtitle(ClassMemberDataviewInfo info) {
            String registrationDateText = Utils.dateToString(info.getRegistration(), Reg_TIME_FORMAT);
            ClassState state = getClassState(info);
            String name = state.getName();

            SpannableStringBuilder sb = new SpannableStringBuilder();

            Spanned stateSpanned = UIHelper.formatSpannableString("%s", name,
                    new ForegroundColorSpan(UIHelper.getResourceColor(state.getColorId())));

            sb.append(stateSpanned);

            sb.append(String.format("  |  %s  |  %s", info.getFullName(), registrationDateText));
            vSubtitle.setText(sb);
        }

        private void onViewClicked(View view) {
            handleClassMemberClicked(this, view, classMemberData);
        }

        /**
         * Canceled wins over waiting. Otherwise a waiting value of exactly the string "0.0" means
         * ACTIVE and any other string means WAITING; for example, "1.0" gives WAITING.
         */
        private ClassState getClassState(ClassMemberDataviewInfo info) {
            return info.isCanceled() ? ClassState.INACTIVE :
                    info.getWaiting().equals("0.0") ? ClassState.ACTIVE : ClassState.WAITING;
        }
    }

    /**
     * Target type for the summary extra. Gson fills the counts, and didLoadData then replaces
     * totalItems.
     */
    private class ClassMemberSummary {
        private int totalItems;
        private int totalEntered;
        private int totalWaiting;
        private int totalCanceled;
    }

    /**
     * Result of a paid date edit: the new date with isCanceled false, or null with true when the
     * update fails.
     */
    interface IUpdatePaidDateHandler {
        void onDidUpdatePaidDate(Person person, Date value, boolean isCanceled);
    }

    // region Annual Reg Adapter
    private class AnnualRegAccountViewModel extends AnnualPersonView<AnnualRegAccount> {
        public AnnualRegAccountViewModel(PersonPaymentInfoItem view) {
            super(view);
        }

        @Override
        protected String getFullName() {
            // The account shows its plain full name.
            return getAnnualPerson().getFullName();
        }

        @Override
        protected Date getRegDate() {
            // The account reads its date with getRegTime but writes it with setRegDate.
            return getAnnualPerson().getRegTime();
        }

        @Override
        protected void updateModelRegDate(Date date) {
            getAnnualPerson().setRegDate(date);
        }
    }

    private class AnnualRegMemberViewModel extends AnnualPersonView<AnnualRegMember> {
        public AnnualRegMemberViewModel(PersonPaymentInfoItem view) {
            super(view);
        }

        @Override
        protected String getFullName() {
            // Members show the detailed form of their name.
            return getAnnualPerson().getFullNameInDetail();
        }

        @Override
        protected Date getRegDate() {
            return getAnnualPerson().getRegDate();
        }

        @Override
        protected void updateModelRegDate(Date date) {
            getAnnualPerson().setRegDate(date);
        }
    }

    /**
     * Binds one Person to a PersonPaymentInfoItem, with subclasses supplying the name and the
     * reading and writing of the reg date. Nothing is drawn until setPerson runs.
     */
    private abstract class AnnualPersonView<T extends Person> {
        private T person;
        private PersonPaymentInfoItem view;
        /**
         * Reference date for the expiry check. It starts as the construction time and changes only
         * through setClassExpiredDate.
         */
        private Date classExpiredDate = new Date();

        public AnnualPersonView() {
        }

        public AnnualPersonView(PersonPaymentInfoItem view) {
            this.view = view;
        }

        protected abstract String getFullName();

        protected abstract Date getRegDate();

        protected abstract void updateModelRegDate(Date date);

        public void setClassExpiredDate(Date classExpiredDate) {
            this.classExpiredDate = classExpiredDate;
        }

        public void setPerson(T person) {
            this.person = person;
            setViewData();
        }

        public T getAnnualPerson() {
            return person;
        }

        /**
         * With no reg date it shows "Not Paid"; otherwise it shows "Paid Date: " and the date.
         * When Utils.getDayDifferent between the reg date and classExpiredDate exceeds 366, "
         * (Expired)" is appended and the text turns red. For example, 367 days gives red Expired
         * text, while 366 stays blue.
         */
        private void setPaidDate() {
            boolean notPaid = getRegDate() == null;
            boolean expired = classExpiredDate != null && !notPaid && Utils.getDayDifferent(getRegDate(), classExpiredDate) > 366;

            String dateText = notPaid ? "" : Utils.dateToString(getRegDate(), Reg_TIME_FORMAT);
            String dateDisplay = notPaid ? dateText : dateText + (expired ? " (Expired)" : "");
            Spanned spanned = UIHelper.formatSpannableString(notPaid ? "Not Paid%s" : "Paid Date: %s ",
                    dateDisplay,
                    new ForegroundColorSpan(UIHelper.getResourceColor(expired ? R.color.primary_red : R.color.primary_blue)), new RelativeSizeSpan(1.1f));
            view.setDateText(spanned);
        }

        /**
         * Draws the name, paid date and image, then wires the icnClass icon to the paid date
         * editor. A successful edit updates the model and redraws only the date text.
         */
        public void setViewData() {
            view.setName(getFullName());
            setPaidDate();
            view.setImageInfo(person.getId(), isAccountModel());
            view.setClickListener(iconView -> {
                if (iconView.getId() == R.id.icnClass) {
                    startUpdatePaidDate(person, getRegDate(), (person, value, isCanceled) -> {
                        // A failed or cancelled update leaves both the model and the text
                        // unchanged.
                        if (!isCanceled && value != null) {
                            updateModelRegDate(value);
                            setPaidDate();
                        }
                    }, getActivity().getDefaultProgressWatcher());
                }
            });
            view.setVisibilityIcon(calendarVisibility());
        }

        protected boolean isAccountModel() {
            // The image lookup treats anything that is not a Member as an account.
            return !(person instanceof Member);
        }

        protected int calendarVisibility() {
            // The icon is hidden when CacheDataManager.isNAAUser() is true and visible otherwise.
            return CacheDataManager.isNAAUser() ? GONE : VISIBLE;
        }
    }
    // endregion
}

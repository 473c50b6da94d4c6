/*
 * Billing data access for the studio app: a filter dialog factory, paged and full reads of a saved
 * view's billing accounts, and payment plan projections for a class or a new registration. It also
 * loads the filter categories and program lookups that drive the billing filters. Every async
 * method follows one pattern: an Invoker task calls the service in operate and hands the result to
 * the optional listener in updateUI; on failure it passes the exception's message to onError and
 * returns true. Only the two account reads also forward onPrepare, and the full read loops over
 * the synchronous paged read inside its own task.
 */
package com.elrafen.sestudio.managers;

import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.gomotion.util.dialogs.BillingSelectFilterDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.RemoteFilterOption;
import com.elrafen.sestudio.entities.BillingFilterCategory;
import com.elrafen.sestudio.entities.PaymentPlanProjectedInfo;
import com.elrafen.sestudio.entities.ProjectedInfo;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.entities.RemoteFillterModuleData;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.services.IClassAdminService;
import com.elrafen.sestudio.services.IGMCoreServices;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SEBillingDataManager extends BillingDataManager {
    /**
     * Page size used only by getAllBillingAccount; the single-page reads take their size from the
     * caller.
     */
    private static final int ALL_ACCOUNTS_PAGE_SIZE = 100;

    /**
     * The billing filter dialog whose categories come from the server.
     */
    @Override
    public SelectFilterDialog createFilterDialog() {
        // A new dialog is built on every call; nothing is cached.
        return new BillingSelectFilterDialog();
    }

    /**
     * One page of the billing accounts of the saved view's data view, read on the calling thread
     * (no Invoker task): startIndex is the offset of the page.
     */
    public static PaginatedResponse<SEAccountBalance> getBillingAccounts(SavedView savedView, int startIndex, int pageSize) {
        // Spec id, filters, sort fields and excluded fields all come from the view; only the
        // offset and page size come from the caller.
        return ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(), startIndex, pageSize,
                Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
    }

    /**
     * getBillingAccounts(SavedView, int, int) off the UI thread.
     */
    public static void getBillingAccounts(SavedView savedView, int startIndex, int pageSize,
                                          final BaseDataManager.DataManagerListener<PaginatedResponse<SEAccountBalance>> listener,
                                          IProgressWatcher watcher) {
        // Each callback checks the listener for null, so a caller may pass none and the request
        // still runs.
        Invoker.invoke(new Task<Void, PaginatedResponse<SEAccountBalance>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public PaginatedResponse<SEAccountBalance> operate(Void... aVoid) throws Exception {
                // The synchronous read runs inside the task, so any service exception goes to
                // handleErrorInUI.
                return getBillingAccounts(savedView, startIndex, pageSize);
            }

            @Override
            public void updateUI(PaginatedResponse<SEAccountBalance> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                // Returns true without calling the base handler, unlike the agreement tasks, which
                // return the base Task's answer.
                return true;
            }
        }, watcher);
    }

    /**
     * Every billing account of the saved view: its pages are read one after another until the
     * server's count is reached (or a page comes back empty).
     */
    public static void getAllBillingAccount(SavedView savedView,
                                            final BaseDataManager.DataManagerListener<List<SEAccountBalance>> listener,
                                            IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<SEAccountBalance>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<SEAccountBalance> operate(Void... aVoid) throws Exception {
                // One Gson and one list Type serve every page, since page items are decoded on
                // request through getItems.
                Gson gson = ApplicationDataManager.createGson();
                Type listType = new TypeToken<List<SEAccountBalance>>() {
                }.getType();
                List<SEAccountBalance> result = new ArrayList<>();
                int count;
                do {
                    // The offset is the number of accounts collected so far: with a count of 250
                    // the pages start at 0, 100 and 200, and the loop stops once the list holds
                    // 250. If a page returns fewer than 100, the next offset still follows on from
                    // the last account received.
                    PaginatedResponse<SEAccountBalance> page = getBillingAccounts(savedView, result.size(), ALL_ACCOUNTS_PAGE_SIZE);
                    List<SEAccountBalance> items = page == null ? null : page.getItems(gson, listType);
                    // A missing or empty page ends the loop even if fewer than count accounts were
                    // gathered, so a count the server cannot fill cannot loop forever, and the
                    // accounts read so far are still returned. The break also runs before count is
                    // first assigned, which is why the while test never reads it unset.
                    if (items == null || items.isEmpty()) {
                        break;
                    }
                    result.addAll(items);
                    // The count is taken again from each page, so the latest page's total decides
                    // when to stop.
                    count = page.getCount();
                } while (result.size() < count);
                return result;
            }

            @Override
            public void updateUI(List<SEAccountBalance> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    public static void loadPaymentPlan(int classId,
                                final BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>> listener,
                                IProgressWatcher watcher
    ) {
        Invoker.invoke(new Task<Void, List<ProjectedPaymentPlanItem>>() {
            @Override
            public List<ProjectedPaymentPlanItem> operate(Void... aVoid) throws Exception {
                // Only the class id goes into the projection request.
                ProjectedInfo info = new ProjectedInfo(classId);
                return ServiceFactory.get(IClassAdminService.class).projectMultiItemsForRegistration(info);
            }

            @Override
            public void updateUI(List<ProjectedPaymentPlanItem> result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if(listener != null){
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }
    public static void loadPaymentPlanForNewRegistrations(final long classId, final long memberId,
                                                       final long paymentPlanId, final Integer slot,
                                                       final BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>> listener,
                                                       IProgressWatcher watcher
    ) {
        Invoker.invoke(new Task<Void, List<ProjectedPaymentPlanItem>>() {
            @Override
            public List<ProjectedPaymentPlanItem> operate(Void... aVoid) throws Exception {
                // slot is passed on as given, null included; the other ids are longs, unlike the
                // int class id of loadPaymentPlan.
                PaymentPlanProjectedInfo info = new PaymentPlanProjectedInfo(classId, memberId, paymentPlanId, slot);
                return ServiceFactory.get(IClassAdminService.class).projectPaymentPlanForNewRegistrations(info);
            }

            @Override
            public void updateUI(List<ProjectedPaymentPlanItem> result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if(listener != null){
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * The filter categories of the billing system, as the server defines them (title, field name,
     * default values and options).
     */
    public static void loadSEBillingSystemFilterData(final BaseDataManager.DataManagerListener<List<FilterCategory>> listener,
                                                     IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<FilterCategory>>() {
            @Override
            public List<FilterCategory> operate(Void... aVoid) throws Exception {
                List<BillingFilterCategory> categories = ServiceFactory.get(IGMCoreServices.class).loadBillingSystemFilters();
                // Copied into a new list typed by the base class, since a List of
                // BillingFilterCategory cannot be handed over as a List of FilterCategory; a null
                // answer stays null.
                return categories == null ? null : new ArrayList<FilterCategory>(categories);
            }

            @Override
            public void updateUI(List<FilterCategory> result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if(listener != null){
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * The billing module's lookups (sub-programs of each program, classes of each sub-program),
     * read from the billing client module data.
     */
    public static void loadSEBillingSystemDataModule(final BaseDataManager.DataManagerListener<RemoteFillterModuleData> listener,
                                                     IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, RemoteFillterModuleData>() {
            @Override
            public RemoteFillterModuleData operate(Void... aVoid) throws Exception {
                // The module is named by the serialized form of the BILLING module-name constant.
                ClientModuleData moduleData = ServiceFactory.get(IGMCoreServices.class)
                        .loadClientModuleData(Constants.ClientModuleNames.BILLING.getSerializedName());
                // No module data gives the listener a null result rather than an empty entity.
                if (moduleData == null) {
                    return null;
                }
                RemoteFillterModuleData result = new RemoteFillterModuleData();
                // A lookup missing from the module data leaves that map null, which the entity's
                // empty checks treat as empty.
                result.setSubProgOfProgMap(toFilterOptionMap(moduleData.getSubProgramOfProgramMap()));
                result.setClassOfsubProgMap(toFilterOptionMap(moduleData.getClassOfSubProgramMap()));
                return result;
            }

            @Override
            public void updateUI(RemoteFillterModuleData result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if(listener != null){
                    listener.onError(t.getMessage());
                }
                return true;
            }
        }, watcher);
    }

    /**
     * Keys are the numeric ids of the parent (program or sub-program); each value object becomes
     * an option of its key and display value.
     */
    private static Map<Integer, List<RemoteFilterOption>> toFilterOptionMap(Map<String, List<ClientModuleData.SimpleValueObject>> lookup) {
        if (lookup == null) {
            return null;
        }
        Map<Integer, List<RemoteFilterOption>> result = new HashMap<>();
        for (Map.Entry<String, List<ClientModuleData.SimpleValueObject>> entry : lookup.entrySet()) {
            List<RemoteFilterOption> options = new ArrayList<>();
            // A key whose list is null still gets an entry, holding an empty option list.
            if (entry.getValue() != null) {
                for (ClientModuleData.SimpleValueObject object : entry.getValue()) {
                    options.add(new RemoteFilterOption(object.getKey(), object.getValue()));
                }
            }
            // Integer.valueOf throws NumberFormatException for a non-numeric key, which fails the
            // whole module task and reaches handleErrorInUI. For example {"12": [a, b]} becomes
            // {12: [option of a, option of b]}, keeping the order of the list.
            result.put(Integer.valueOf(entry.getKey()), options);
        }
        return result;
    }
}

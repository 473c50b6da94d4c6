package com.elrafen.sestudio.managers;

import com.elrafen.mainset.remoting.ServiceFactory;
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
import com.elrafen.sestudio.services.IClassAdminService;
import com.elrafen.sestudio.services.IGMCoreServices;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing helpers that request projected payment-plan items and deliver them to an optional
 * listener.
 */
public class SEBillingDataManager extends BillingDataManager {

    public static void loadPaymentPlan(int classId,
                                final BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>> listener,
                                IProgressWatcher watcher
    ) {
        Invoker.invoke(new Task<Void, List<ProjectedPaymentPlanItem>>() {
            @Override
            public List<ProjectedPaymentPlanItem> operate(Void... aVoid) throws Exception {
                // The projection request carries only the class id.
                ProjectedInfo info = new ProjectedInfo(classId);
                return ServiceFactory.get(IClassAdminService.class).projectMultiItemsForRegistration(info);
            }

            @Override
            public void updateUI(List<ProjectedPaymentPlanItem> result) {
                if(listener != null){
                    listener.onResponse(result);
                }
            }

            // Passes getMessage() rather than getLocalizedMessage() to the listener. It returns
            // true itself instead of deferring to super.handleErrorInUI.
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
     * Ids are passed as longs. slot is an Integer and may be null, and it is handed on unchanged.
     */
    public static void loadPaymentPlanForNewRegistrations(final long classId, final long memberId,
                                                       final long paymentPlanId, final Integer slot,
                                                       final BaseDataManager.DataManagerListener<List<ProjectedPaymentPlanItem>> listener,
                                                       IProgressWatcher watcher
    ) {
        Invoker.invoke(new Task<Void, List<ProjectedPaymentPlanItem>>() {
            @Override
            public List<ProjectedPaymentPlanItem> operate(Void... aVoid) throws Exception {
                // Arguments go to the constructor in this order: class, member, plan, slot.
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
                ClientModuleData moduleData = ServiceFactory.get(IGMCoreServices.class)
                        .loadClientModuleData(Constants.ClientModuleNames.BILLING.getSerializedName());
                if (moduleData == null) {
                    return null;
                }
                RemoteFillterModuleData result = new RemoteFillterModuleData();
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
            if (entry.getValue() != null) {
                for (ClientModuleData.SimpleValueObject object : entry.getValue()) {
                    options.add(new RemoteFilterOption(object.getKey(), object.getValue()));
                }
            }
            result.put(Integer.valueOf(entry.getKey()), options);
        }
        return result;
    }
}

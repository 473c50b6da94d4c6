package com.elrafen.sestudio.managers;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.sestudio.entities.PaymentPlanProjectedInfo;
import com.elrafen.sestudio.entities.ProjectedInfo;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.services.IClassAdminService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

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
}

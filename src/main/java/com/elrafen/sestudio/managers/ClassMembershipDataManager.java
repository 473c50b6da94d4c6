/*
 * Static helpers that run one class-administration service call each through Invoker and report
 * the outcome to an optional listener. Each method wraps its work in a Task. In that Task, operate
 * looks up IClassAdminService from ServiceFactory and makes a single remote call. updateUI hands
 * the result to the listener's onResponse, and handleErrorInUI passes the throwable's message to
 * onError. The watcher argument goes to Invoker alongside the task. No state is shared between
 * calls, and a null listener simply discards both results and errors.
 */
package com.elrafen.sestudio.managers;

import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.core.entities.ClassDetailInfo;
import com.elrafen.sestudio.entities.PaymentPlanStudent;
import com.elrafen.sestudio.entities.classmembership.AnnualRegAccount;
import com.elrafen.sestudio.services.IClassAdminService;
import com.elrafen.sestudio.services.models.AssignedStudentParam;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.Date;
import java.util.List;

public class ClassMembershipDataManager {

    /**
     * Loads the annual registration for an account. Failures reach the listener as the throwable's
     * localized message.
     */
    public static void getAnnualRegByAccountId(int accountId, BaseDataManager.DataManagerListener<AnnualRegAccount> listerner, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, AnnualRegAccount>() {
            @Override
            public AnnualRegAccount operate(Void... voids) throws Exception {
                IClassAdminService service = ServiceFactory.get(IClassAdminService.class);
                return service.getAnnualRegByAccountId(accountId);
            }

            @Override
            public void updateUI(AnnualRegAccount result) {
                if (listerner != null) {
                    listerner.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listerner != null) {
                    listerner.onError(t.getLocalizedMessage());
                }
                // Keeping the base handler's return value lets whatever default error handling
                // Task performs still run after the listener has been told.
                return super.handleErrorInUI(t);
            }
        }, watcher);
    }

    public static void getClassDetailById(int id, BaseDataManager.DataManagerListener<ClassDetailInfo> listerner, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, ClassDetailInfo>() {
            @Override
            public ClassDetailInfo operate(Void... voids) throws Exception {
                IClassAdminService service = ServiceFactory.get(IClassAdminService.class);
                // Unlike the other methods here, onPrepare fires from inside operate, immediately
                // before the request. It therefore runs in whatever step Invoker uses for operate,
                // not in the UI callback.
                if (listerner != null) {
                    listerner.onPrepare();
                }
                return service.getClassDetailById(id);
            }

            @Override
            public void updateUI(ClassDetailInfo result) {
                if (listerner != null) {
                    listerner.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listerner != null) {
                    listerner.onError(t.getLocalizedMessage());
                }
                return super.handleErrorInUI(t);
            }
        }, watcher);
    }

    /**
     * Sends a single AssignedStudentParam linking the class and payment plan as a one-element
     * array. The listener receives the list of PaymentPlanStudent the service returns.
     */
    public static void savePaymentPlan(int classId, int paymentId, BaseDataManager.DataManagerListener<List<PaymentPlanStudent>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<PaymentPlanStudent>>() {
            @Override
            public List<PaymentPlanStudent> operate(Void... voids) throws Exception {
                IClassAdminService adminService = ServiceFactory.get(IClassAdminService.class);
                AssignedStudentParam assignedStudentParam = new AssignedStudentParam();
                // The map keys "classInId" and "paymentPlanId" are the names the service request
                // carries, so they must match exactly.
                assignedStudentParam.put("classInId", classId);
                assignedStudentParam.put("paymentPlanId", paymentId);
                return adminService.saveAssignedStudents(new AssignedStudentParam[]{assignedStudentParam}, false);
            }

            @Override
            public void updateUI(List<PaymentPlanStudent> result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    // This method reports getMessage rather than getLocalizedMessage.
                    listener.onError(t.getMessage());
                }
                // Returning false without calling super means the base Task error handling is not
                // invoked for this call, unlike the other methods.
                return false;
            }
        }, watcher);
    }

    /**
     * isMember selects which registration the id refers to: true updates a member's annual
     * registration paid date, false updates an account's.
     */
    public static void updatePaidDate(int id, Date paidDate, boolean isMember, BaseDataManager.DataManagerListener<Void> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... voids) throws Exception {
                IClassAdminService adminService = ServiceFactory.get(IClassAdminService.class);
                if (isMember) {
                    return adminService.updateMemberAnnualRegPaidDate(id, paidDate);
                } else {
                    return adminService.updateAccountAnnualRegPaidDate(id, paidDate);
                }
            }

            @Override
            public void updateUI(Void result) {
                if (listener != null) {
                    // The result type is Void, so the listener always receives null here. Only the
                    // callback's arrival signals success.
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable t) {
                if (listener != null) {
                    listener.onError(t.getMessage());
                }
                return super.handleErrorInUI(t);
            }
        }, watcher);
    }

}

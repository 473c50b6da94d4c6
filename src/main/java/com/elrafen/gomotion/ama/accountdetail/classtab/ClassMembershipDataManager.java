/*
 * Static helpers that call the class-admin service through Invoker: one fetches a class's details
 * by id, and the other sends new start and drop dates for a class enrollment. Each helper wraps
 * its call in a Task whose operate step gets IClassAdminService from ServiceFactory. Results go to
 * updateUI and failures go to handleErrorInUI, and both forward to the listener when one was
 * given. The IProgressWatcher is passed to Invoker unchanged.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab;

import com.elrafen.core.entities.ClassDetailInfo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.sestudio.services.IClassAdminService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ClassMembershipDataManager {

    /**
     * The listener may be null, and every callback checks for that before using it.
     */
    public static void getClassDetailById(int classId,
                                          final BaseDataManager.DataManagerListener<ClassDetailInfo> listerner,
                                          IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, ClassDetailInfo>() {
            @Override
            public ClassDetailInfo operate(Void... params) throws Exception {
                IClassAdminService service =
                        ServiceFactory.get(IClassAdminService.class);
                // onPrepare fires inside operate, just before the service request, rather than in
                // a UI callback. It therefore runs wherever Invoker runs operate.
                if (listerner != null) {
                    listerner.onPrepare();
                }
                // Whatever the service returns, including null, is passed on to updateUI as is.
                return service.getClassDetailById(classId);
            }

            @Override
            public void updateUI(ClassDetailInfo classDetailInfo) {
                if (listerner != null) {
                    listerner.onResponse(classDetailInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listerner != null) {
                    // Passes the localized message, which can be null for exceptions that carry no
                    // message. The base handler's result is still returned, so its default error
                    // handling stays in effect.
                    listerner.onError(throwable.getLocalizedMessage());
                }
                return super.handleErrorInUI(throwable);
            }
        }, progressWatcher);

    }

    /**
     * Sends the three values as a map. Null dates go into the map as null values, because HashMap
     * accepts them.
     */
    public static void updateStartDropDatePolicy(
            int lessonClassInId, Date startDate, Date dropDate,
            final BaseDataManager.DataManagerListener<Void> listener,
            IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                IClassAdminService service = ServiceFactory.get(IClassAdminService.class);
                Map<String, Object> updatingData = new HashMap<>();
                // These keys form the request payload, so renaming one changes what the service
                // receives.
                updatingData.put("lessonClassInId", lessonClassInId);
                updatingData.put("sddPolicyDropDate", dropDate);
                updatingData.put("sddPolicyStartDate", startDate);
                return service.updateStartDropDatePolicy(updatingData);
            }

            @Override
            public void updateUI(Void resp) {
                if(listener != null){
                    listener.onResponse(resp);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if(listener != null){
                    // Unlike getClassDetailById, this forwards getMessage instead of
                    // getLocalizedMessage.
                    listener.onError(error.getMessage());
                }
                return super.handleErrorInUI(error);
            }
        }, progressWatcher);

    }
}

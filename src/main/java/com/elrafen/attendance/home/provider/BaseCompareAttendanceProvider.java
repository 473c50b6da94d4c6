/*
 * Builds a side-by-side comparison of one attendance record as the server holds it and as the
 * offline store holds it, and declares the hooks a concrete provider fills in. getCompareList
 * reads the server attendees from the passed data and loads the matching offline record. It
 * records who last changed each side and when, then pairs attendees by member id into compare
 * models made by the subclass. The abstract methods fetch fresh server data, send the chosen
 * entries back, give an error text for online data and supply the view provider.
 */
package com.elrafen.attendance.home.provider;

import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.CompareAttendanceModel;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class BaseCompareAttendanceProvider<D extends IAttendanceUIViewModel, DL extends IAttendeeUIViewModel, VP extends ICompareViewProvider> implements Serializable {

    /**
     * Called once per member to create an empty pair model; getCompareList passes the server
     * record for members found on the server, and the offline record for members found only
     * offline.
     */
    public abstract BaseCompareAttendeeModel getBaseCompareAttendeeModel(D data);

    public final CompareAttendanceModel getCompareList(D data) {
        IAttendanceUIViewModel offlineData = (IAttendanceUIViewModel) DataManagerFactory.getOfflineService().getOfflineAttendance(data);
        List listServer = data.getAttendanceList();
        List listMe = offlineData.getAttendanceList();

        CompareAttendanceModel model = new CompareAttendanceModel();
        // The newest attendee by last-modified time on each side supplies that side's modified-by
        // and modified-on fields; the offline side also passes its offline edit time for display.
        IAttendeeUIViewModel maxServer = CommonUtil.getMaxObjOnList(listServer, new Function<IAttendeeUIViewModel, Long>() {
            @Override
            public Long apply(IAttendeeUIViewModel basePracticeAttendee) {
                return new Long(basePracticeAttendee.getLastModifiedOn());
            }
        });
        model.setLastModifiedByAccountIdServer(maxServer.getLastModifiedByAccountId());
        model.setLastModifiedByServer(maxServer.getLastModifiedBy());
        model.setLastModifiedOnServer(maxServer.getLastModifiedOn());

        IAttendeeUIViewModel maxMe = CommonUtil.getMaxObjOnList(listMe, new Function<IAttendeeUIViewModel, Long>() {
            @Override
            public Long apply(IAttendeeUIViewModel basePracticeAttendee) {
                return new Long(basePracticeAttendee.getLastModifiedOn());
            }
        });
        model.setLastModifiedByAccountIdMe(maxMe.getLastModifiedByAccountId());
        model.setLastModifiedByMe(maxMe.getLastModifiedBy());
        model.setLastModifiedOnMe(maxMe.getLastModifiedOn());
        model.setLastModifiedOnMeDisplay(maxMe.getLastOfflineModifiedOn());

        // Pair server and offline entries by member id
        Map<Object, BaseCompareAttendeeModel> baseModels = new HashMap<>();
        // Server entries go in first, so each server member gets one model, and a repeated member
        // id replaces the earlier model. Example: server A, B and offline B, C give three models:
        // A server-only, B with both sides, C offline-only.
        for (IAttendeeUIViewModel item : (List<IAttendeeUIViewModel>) listServer) {
            BaseCompareAttendeeModel baseCompareAttendeeModel = getBaseCompareAttendeeModel(data);
            baseCompareAttendeeModel.setDataOnline(item);
            baseModels.put(item.getMemberId(), baseCompareAttendeeModel);
        }
        for (IAttendeeUIViewModel item : (List<IAttendeeUIViewModel>) listMe) {
            if (baseModels.containsKey(item.getMemberId())) {
                BaseCompareAttendeeModel baseCompareAttendeeModel = baseModels.get(item.getMemberId());
                baseCompareAttendeeModel.setDataOffline(item);
            } else {
                BaseCompareAttendeeModel baseCompareAttendeeModel = getBaseCompareAttendeeModel((D) offlineData);
                baseCompareAttendeeModel.setDataOffline(item);
                baseModels.put(item.getMemberId(), baseCompareAttendeeModel);
            }
        }

        // HashMap values come out in no fixed order, so this list keeps neither the server nor the
        // offline order.
        model.setList(new ArrayList<>(baseModels.values()));
        return model;
    }

    public abstract String getErrorMsgForOnlineData();

    public abstract void getDataOnline(IAttendanceUIViewModel data, BaseDataManager.DataManagerListener<D> callback, IProgressWatcher pw);

    public abstract void sendDataCompare(D data, List<DL> listSelect, final BaseDataManager.DataManagerListener<D> callback, IProgressWatcher pw);

    public abstract VP getViewProvider();
}

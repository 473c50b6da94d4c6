/*
 * Sets up OnDeck as the app-wide CoreAppService. initAppService registers a new instance before
 * initializing the class factory and the resource utilities. The overrides supply OnDeck's main
 * activity lookup, view provider and main intent.
 */
package com.elrafen.ondeck.util;

import android.app.Activity;
import android.content.Intent;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreClassInstanceFactory;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.OnDeckMainActivity;
import com.elrafen.ondeck.customization.OnDeckViewProviderImpl;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.ondeck.utilities.LogUtils;

public class OnDeckAppService extends CoreAppService {
    public static void initAppService() {
        setInstance(new OnDeckAppService());
        CoreClassInstanceFactory.initInstance();
        CoreResourceUtils.setInstance(new OnDeckResourceUtils());
    }

    private OnDeckAppService() {
        super();
        calendarInstance = new CalendarDataManger();
    }

    @Override
    public IMainActivity getMainActivity() {
        // Scans runningActivity from the end back and returns the IMainActivity nearest the end,
        // or null if none is present.
        for (int i = runningActivity.size() - 1; i >= 0; i--) {
            Activity activity = runningActivity.get(i);
            if (activity instanceof IMainActivity) return (IMainActivity) activity;
        }
        return null;
    }

    @Override
    public ITUProvider getTUViewHelper() {
        // Created on the first request and reused afterwards.
        if (viewTUHelper == null) {
            viewTUHelper = new OnDeckViewProviderImpl();
        }
        return viewTUHelper;
    }

    @Override
    public Intent getMainIntent(String action) {
        LogUtils.d("IS ONDECK MAIN ACTIVITY >>>>>>>>>>>>>>>>");
        // Built from the application context, so the intent is not tied to any one activity.
        return new Intent(getApplicationContext(), OnDeckMainActivity.class).setAction(action);
    }

    @Override
    public <T> T getClassInstance(Class<T> tClass) {
        return super.getClassInstance(tClass);
    }
}

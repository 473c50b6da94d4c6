package com.elrafen.utils;

import android.content.Intent;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreClassInstanceFactory;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.gomotion.util.GoMotionClassInstanceFactory;
import com.elrafen.gomotion.util.GomoStringsFilter;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.ui.customization.SwimGoViewProviderImpl;

/**
 * App service of swimming teams (chosen by CoreServiceFactory when the sport is swimming and the
 * team is in no network). It is the GoMotion service with the swimming main activity, view
 * provider (menu, navigation, swim views), resources and strings.
 */
public class SwimGoAppService extends GoMotionAppService {

    public static void initAppService() {
        CoreAppService.setInstance(new SwimGoAppService());
        CoreClassInstanceFactory.setInstance(new SwimGoClassInstanceFactory());
        CoreResourceUtils.setInstance(new SwimmingResourceUtils());
    }

    @Override
    public ITUProvider getTUViewHelper() {
        // Created on first use and then reused for the life of this service.
        if (viewTUHelper == null) {
            viewTUHelper = new SwimGoViewProviderImpl();
        }
        return viewTUHelper;
    }

    @Override
    public Intent getMainIntent(String action) {
        // As in GoMotionAppService, the action travels as the intent's action.
        return new Intent(getApplicationContext(), SwimmingMotionMainActivity.class).setAction(action);
    }

    @Override
    public Class<?> getMainActivityClass() {
        return SwimmingMotionMainActivity.class;
    }

    /**
     * The GoMotion factory, except that the strings filter is the swimming one (roster, squad and
     * personal-best wording).
     */
    public static class SwimGoClassInstanceFactory extends GoMotionClassInstanceFactory {
        @Override
        public <T> T getClassInstance(Class<T> clazz) {
            if (clazz == GomoStringsFilter.class) {
                return clazz.cast(new SwimmingStringsFilter());
            }
            return super.getClassInstance(clazz);
        }
    }
}

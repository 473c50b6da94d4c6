package com.elrafen.sportsmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrafen.core.analytics.ITracker;
import com.elrafen.core.analytics.TrackerSetEntryPoint;
import com.elrafen.core.analytics.datadog.DatadogTracker;
import com.elrafen.core.analytics.firebase.FirebaseTracker;
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepositoryImpl;
import com.elrafen.core.datalayer.usecase.SearchAccountByIdsUseCaseImpl;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.authentication.login.LoginViewModel;
import com.elrafen.swimcore.reports.ReportsFragment;
import com.elrafen.swimcore.reports.ReportsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import dagger.Subcomponent;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * The Hilt graph as the program uses it: SportsMotionApplication (from the manifest) builds the
 * singleton component, the login screen and a fragment in it are injected and take their view
 * models from Hilt's factory, and every view model key of the graph builds its own class. No
 * class of the app has @Inject fields: Hilt injects the view models' constructors and the
 * application's tracker set (TrackerSetEntryPoint).
 */
@RunWith(RobolectricTestRunner.class)
public class HiltInjectionTest {

    private static LoginActivity startLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void applicationActivityAndFragmentAreInjected() {
        SportsMotionApplication app = (SportsMotionApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.generatedComponent() instanceof SportsMotionApplication_HiltComponents.SingletonC);
        Set<Class<?>> trackers = new HashSet<>();
        for (ITracker tracker : EntryPointAccessors.fromApplication(app, TrackerSetEntryPoint.class).trackerSet()) {
            trackers.add(tracker.getClass());
        }
        assertEquals(new HashSet<>(Arrays.asList(DatadogTracker.class, FirebaseTracker.class)), trackers);

        LoginActivity login = startLogin();
        assertTrue(login.generatedComponent() instanceof SportsMotionApplication_HiltComponents.ActivityC);
        // LoginViewModel is no Hilt view model: Hilt's factory hands it to the default one.
        assertNotNull(new ViewModelProvider(login).get(LoginViewModel.class));

        // Capped at CREATED: attached (and so injected) and created, without its view.
        ReportsFragment reports = new ReportsFragment();
        login.getSupportFragmentManager().beginTransaction().add(reports, "reports")
                .setMaxLifecycle(reports, Lifecycle.State.CREATED).commitNow();
        assertTrue(reports.generatedComponent() instanceof SportsMotionApplication_HiltComponents.FragmentC);
        ReportsViewModel model = new ViewModelProvider(reports).get(ReportsViewModel.class);
        assertTrue(model.getReportRepository() instanceof UserReportRepositoryImpl);
        assertTrue(model.getSearchAccountByIdsUseCase() instanceof SearchAccountByIdsUseCaseImpl);
    }

    @Test
    public void everyViewModelKeyBuildsItsOwnClass() throws Exception {
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint creator =
                EntryPoints.get(startLogin(), HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint.class);
        ViewModelComponent component = creator.getViewModelComponentBuilder()
                .savedStateHandle(new SavedStateHandle()).viewModelLifecycle(new RetainedLifecycleImpl()).build();
        Map<Class<?>, javax.inject.Provider<ViewModel>> providers =
                EntryPoints.get(component, HiltViewModelFactory.ViewModelFactoriesEntryPoint.class).getHiltViewModelMap();

        // The view models are the ones whose X_HiltModules.BindsModule the component installs.
        int count = 0;
        for (Class<?> module : SportsMotionApplication_HiltComponents.ViewModelC.class.getAnnotation(Subcomponent.class).modules()) {
            Class<?> holder = module.getEnclosingClass();
            if (holder == null || !holder.getName().endsWith("_HiltModules")) continue;
            Class<?> key = Class.forName(holder.getName().replace("_HiltModules", ""));
            assertEquals(key.getName(), Boolean.TRUE, creator.getViewModelKeys().get(key));
            assertEquals(key, providers.get(key).get().getClass());
            count++;
        }
        assertEquals(providers.size(), count);
    }
}

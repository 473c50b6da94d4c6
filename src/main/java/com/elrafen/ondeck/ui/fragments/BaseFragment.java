/*
 * Supplies the shared lifecycle, data-view and sharing behavior for the app's fragments. On each
 * start it copies the request code, result code and result bundle from the host activity, then
 * runs one of three hooks: first show, success result or restore state. When savedViewSpecId is
 * set before onCreate reaches initLiveDataViewModel, the fragment builds a saved-view LiveData
 * model and a DataViewProvider. After the view is created it loads the table specification and
 * saved views from DataViewManager's cache or remotely. MessageEvents received through EventBus
 * clone and store changed saved views and push them into the LiveData, which in turn updates the
 * provider. The remaining helpers share news, send email intents and bind a BaseViewModel's toast,
 * error and progress LiveData to the UI.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.utilities.dialogs.CommonProgressingDialog;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ViewModelProviderFactory;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.livedata.SavedViewModel;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IBaseActivity;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.asynctasks.MultipleDownloadFileTask;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.managers.OnDeckContext;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.observers.BaseActivityObserver;
import com.elrafen.ondeck.ui.tracking.ScreenTracking;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends Fragment {
    /**
     * The three event ids are matched against the events listed in a subclass's ScreenTracking
     * annotation by sendScreenTrackingForEventIfRequired.
     */
    public static final String EVENT_FIRST_SHOW = "FirstShow";
    public static final String EVENT_SHOW = "Show";
    public static final String EVENT_QUIT = "Quit";
    /**
     * onViewCreated fills this from the header's text view only while it is still null, so a title
     * set earlier through setTitle is kept.
     */
    public String title;
    /**
     * When onViewCreated takes the title from the header, it overwrites this flag with whether
     * btnMenu is VISIBLE.
     */
    protected boolean showHamburgerIndicator = true;
    /**
     * Nothing in this class sets it, so initUIControls hides the header unless a subclass
     * overrides showHeader().
     */
    private boolean showHeader = false;
    /**
     * This is the fallback that displayHomeAsUpEnabled() returns when the arguments carry no
     * Boolean under K_DISPLAY_HOME_ENABLE.
     */
    protected boolean displayHomeAsUpEnabled = false;
    /**
     * The dialog asks for its fragment manager each time it needs one, and gets null whenever the
     * fragment is detached.
     */
    protected CommonProgressingDialog commonProgressingDialog = new CommonProgressingDialog(new CommonProgressingDialog.FragmentManagerGetter() {
        @Override
        public FragmentManager getFragmentManager() {
            // getParentFragmentManager throws IllegalStateException when the fragment has no
            // manager, so a detached fragment returns null first and the catch handles any
            // remaining race.
            if (!isAdded()) {
                return null;
            }
            try {
                return BaseFragment.this.getParentFragmentManager();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public Context getContext() {
            return BaseFragment.this.getContext();
        }
    });
    /**
     * This is evaluated on the runtime subclass, so it holds that subclass's simple name. Logs,
     * the request tag, getSavedViewKey and the SelectTeamFragment checks all use it, and
     * setViewName replaces it.
     */
    protected String viewName = BaseFragment.this.getClass().getSimpleName();
    /**
     * This is filled either from DataViewManager's cache or from the remote response in
     * loadSpecification, and lazily by getDataTableViewSpecification.
     */
    protected DataTableViewSpecification dataTableViewSpecification;
    /**
     * This is the key for every DataViewManager lookup. An empty value turns off spec loading and
     * provider creation.
     */
    protected String savedViewSpecId;
    /**
     * This is only created by initDataViewProvider, so it stays null for fragments without a spec
     * id. onEvent skips the owner-id check when it is null.
     */
    protected DataViewProvider dataViewProvider;
    protected ODIconButton btnMenu;
    private BaseListener listener;
    /**
     * onStart overwrites these from the host activity only when the activity's codes are positive.
     */
    private int fragmentCodeResult;
    private int fragmentCodeRequest;
    private Bundle fragmentResultBundle;
    /**
     * onCreate sets this to true and handleViewFirstShow clears it, so viewFirstShown runs once
     * per fragment instance.
     */
    private boolean isFirstShown;
    private TextView txtTitle;
    private SavedViewModel savedViewModel;
    /**
     * Both fields are kept so onDestroy can remove the observer from the same activity it was
     * added to in onCreate.
     */
    private BaseActivity observedActivity;
    private BaseActivityObserver activityObserver;

    public String getTitle() {
        return title;
    }

    protected boolean showHeader() {
        return showHeader;
    }

    /**
     * The argument takes precedence only when it is a Boolean. For example, arguments holding true
     * under K_DISPLAY_HOME_ENABLE return true even if the field is false, while a String under
     * that key is ignored and the field is returned.
     */
    public boolean displayHomeAsUpEnabled() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.get("K_DISPLAY_HOME_ENABLE") instanceof Boolean) {
            return (boolean) bundle.get("K_DISPLAY_HOME_ENABLE");
        }
        return displayHomeAsUpEnabled;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        displayHomeAsUpEnabled = enabled;
    }

    public boolean showHamburgerIndicator() {
        return showHamburgerIndicator;
    }

    /**
     * The base returns no view, so subclasses must inflate their own layout. The framework calls
     * onViewCreated only when a non-null view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.i("OnDeckFragment-onCreateView ==>> " + viewName);
        return null;
    }

    @Override
    public void onDestroyView() {
        LogUtils.i("OnDeckFragment-onDestroyView ==>> " + viewName);
        super.onDestroyView();

        // The keyboard is hidden through the host activity's window so it does not stay open over
        // the next screen.
        if (getActivity() != null) {
            if (getHostActivity() != null) {
                UIHelper.hideSoftKeyboard(getHostActivity().getWindow(), getView());
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The context handed on to super is wrapped in OnDeckContext unless it already is one.
        // AndroidX's onAttach(Context) calls the deprecated onAttach(Activity) when there is a
        // host activity, so the overload below also logs during this call.
        if (!(context instanceof OnDeckContext)) {
            context = new OnDeckContext(context);
        }
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        LogUtils.i("OnDeckFragment-onViewCreated ==>> " + viewName);
        super.onViewCreated(view, savedInstanceState);
        // Example: if the first direct TextView under ltHeader reads "Roster" and title is still
        // null, title becomes "Roster" and the hamburger flag copies btnMenu's visibility.
        TextView textView = extractTitleTextViewFrom(view);

        String theTitle = null;
        if (textView != null) {
            theTitle = textView.getText().toString();
        }
        if (!TextUtils.isEmpty(theTitle) && title == null) {
            title = theTitle;
            if (btnMenu != null) {
                showHamburgerIndicator = btnMenu.getVisibility() == View.VISIBLE;
            }
            System.out.println("Title from view " + title + " | with hamburger: " + showHamburgerIndicator);
            // The activity toolbar is redrawn so it picks up the title and hamburger state that
            // were just derived.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).invalidateToolbar();
            }
        }
        // This is overridable. The base version only loads the specification, which then loads the
        // saved views.
        loadSpecificationAndSavedViews();
        // A Handler created without arguments uses the current thread's looper, which is the main
        // thread here. After one second, customizeView posts the typeface change onto the view
        // itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                customizeView(view);
            }
        }, 1000);
    }

    /**
     * view.post runs the typeface change on the UI thread after any layout pass already queued.
     */
    private void customizeView(@NonNull final View view) {
        view.post(()->OnDeckFactory.changeTypeFaceView(view));
    }

    protected void loadSpecificationAndSavedViews() {
        loadSpecification();
    }

    /**
     * Only direct children of R.id.ltHeader are searched, and the first TextView found wins. A
     * nested TextView, a missing header or a header that is not a ViewGroup gives null.
     */
    protected TextView extractTitleTextViewFrom(View view) {
        if (txtTitle != null)
            return txtTitle;
        if (view == null) {
            return null;
        }
        View ltHeader = view.findViewById(R.id.ltHeader);
        if (ltHeader == null) {
            return null;
        }
        if (!(ltHeader instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) ltHeader;
        int count = viewGroup.getChildCount();
        if (count <= 0) {
            return null;
        }
        for (int i = 0; i < count; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                return (TextView) childView;
            }
        }
        return null;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        LogUtils.i("OnDeckFragment-onAttach ==>> " + viewName);
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        LogUtils.i("OnDeckFragment-onDetach ==>> " + viewName);
        super.onDetach();
    }

    @Override
    public void onPause() {
        LogUtils.i("OnDeckFragment-onPause ==>> " + viewName);
        super.onPause();
        // Analytics use the runtime class's simple name rather than viewName, so setViewName does
        // not change the tracked name. This call pairs with trackStartView in onResume.
        AnalyticsService.INSTANCE.trackStopView(BaseFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        LogUtils.i("OnDeckFragment-onResume ==>> " + viewName);
        super.onResume();

        AnalyticsService.INSTANCE.trackStartView(getClass().getSimpleName(), getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every screen except SelectTeamFragment checks the logged-in user first. An invalid user
        // clears all data, logs out and skips the rest of onStart.
        if (!"SelectTeamFragment".equalsIgnoreCase(viewName)) {
            if (UserDataManager.isInvalidLoggedInUser()) {
                CoreAppService.getInstance().clearAllDataThenLogout();
                return;
            }
        }

        // The tag and the current view are set before the result codes are read, so requests made
        // from the hooks below carry this screen's tag.
        CoreAppService.getInstance().setRequestTag(viewName);
        getHostActivity().setCurrentView(this);
        // Only positive codes are copied. For example, an activity request code of 0 keeps the
        // value that readArguments took from the arguments.
        if (getHostActivity().getRequestCode() > 0) {
            fragmentCodeRequest = getHostActivity().getRequestCode();
        }
        if (getHostActivity().getResultCode() > 0) {
            fragmentCodeResult = getHostActivity().getResultCode();
        }
        // Unlike the codes, the result bundle is copied even when it is null.
        setFragmentResultBundle(getHostActivity().getResultBundle());
        LogUtils.i("OnDeckFragment-onStart ==>> " + viewName + " with requestCode=" + getFragmentCodeRequest() + "-resultCode=" + getFragmentCodeResult() + "   -isFirstShown:" + isFirstShown + "   isMissingData():" + isMissingData());
        // When a subclass reports missing data, tracking, the show hooks, clearRequestResultInfo
        // and the toolbar are all skipped, so the activity keeps its request and result info for a
        // later start.
        if (this.isMissingData()) {
            return;
        }

        // The Show event is sent on every start. FirstShow is sent only from handleViewFirstShow.
        sendScreenTrackingForEventIfRequired(EVENT_SHOW);

        // The first start after onCreate runs viewFirstShown. A later start with result code
        // Constants.RESULT_CODE_SUCCESS runs viewWithSuccessResult, and any other later start runs
        // restoreViewState.
        if (isFirstShown) {
            handleViewFirstShow();
        } else {
            if (getFragmentCodeResult() == Constants.RESULT_CODE_SUCCESS) {
                // Do something after back from another view
                this.viewWithSuccessResult();
            } else {
                // Restore state of current view
                this.restoreViewState();
            }
        }

        // Clear request-code + result-code + result-bundle in current activity
        getHostActivity().clearRequestResultInfo();

        // The toolbar is attached after 300 ms. doAddDataViewToolbar returns without action if the
        // view is gone by then.
        new Handler().postDelayed(this::doAddDataViewToolbar, 300);
    }

    @Override
    public void onStop() {
        LogUtils.i("OnDeckFragment-onStop ==>> " + viewName);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtils.i("OnDeckFragment-onDestroy ==>> " + viewName);
        // Quit tracking is sent before super.onDestroy while the fragment is still fully set up.
        sendScreenTrackingForEventIfRequired(EVENT_QUIT);
        super.onDestroy();
        // Removing the observer keeps the activity's lifecycle from calling hooks on a destroyed
        // fragment.
        if (observedActivity != null) {
            observedActivity.getLifecycle().removeObserver(activityObserver);
            observedActivity = null;
        }

        // The stored bundle is keyed by the runtime class's simple name, not by viewName.
        CoreAppService.getInstance().clearBundle(getClass().getSimpleName());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        LogUtils.i("OnDeckFragment-onSaveInstanceState ==>> " + viewName);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtils.i("OnDeckFragment-onViewStateRestored ==>> " + viewName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.i("OnDeckFragment-onCreate ==>> " + viewName);
        super.onCreate(savedInstanceState);

        // The host activity comes from CoreAppService's current activity. Its lifecycle events are
        // forwarded to the onActivityLifecycle hooks until onDestroy.
        BaseActivity activity = getHostActivity();
        if (activity != null) {
            activityObserver = new BaseActivityObserver() {
                @Override
                public void onActivityResumed() {
                    BaseFragment.this.onActivityLifecycleResumed();
                }

                @Override
                public void onActivityPaused() {
                    BaseFragment.this.onActivityLifecyclePaused();
                }

                @Override
                public void onActivityStarted() {
                    BaseFragment.this.onActivityLifecycleStarted();
                }

                @Override
                public void onActivityStopped() {
                    BaseFragment.this.onActivityLifecycleStopped();
                }

                @Override
                public void onActivityCreated() {
                    BaseFragment.this.onActivityLifecycleCreated();
                }
            };
            activity.getLifecycle().addObserver(activityObserver);
            observedActivity = activity;
        }

        // readArguments runs before initLiveDataViewModel, so an override that sets
        // savedViewSpecId from the arguments still gets a DataViewProvider.
        readArguments();
        isFirstShown = true;
        initLiveDataViewModel();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        LogUtils.i("OnDeckFragment-onConfigurationChanged ==>> " + viewName);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("OnDeckFragment-onActivityResult ==>> " + viewName + " RequestCode=" + requestCode + " ResultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onStart calls this on a start that is not the first and whose result code is not
     * Constants.RESULT_CODE_SUCCESS.
     */
    public void restoreViewState() {
    }

    /**
     * handleViewFirstShow calls this on the first onStart after onCreate, before isFirstShown is
     * cleared.
     */
    public void viewFirstShown() {
    }

    /**
     * onStart calls this on a later start when the host activity reported
     * Constants.RESULT_CODE_SUCCESS.
     */
    public void viewWithSuccessResult() {
    }
    /**
     * The anonymous BaseActivityObserver built in onCreate calls this hook and the four below it.
     */
    protected void onActivityLifecycleResumed() {
    }

    protected void onActivityLifecyclePaused() {
    }

    protected void onActivityLifecycleStarted() {
    }
    protected void onActivityLifecycleStopped() {
    }
    protected void onActivityLifecycleCreated() {
    }

    /**
     * The code is read from the arguments only while fragmentCodeRequest is still 0, so a code set
     * earlier through setFragmentCodeRequest is kept. A missing key gives 0.
     */
    public void readArguments() {
        if (getArguments() != null && fragmentCodeRequest == 0) {
            fragmentCodeRequest = getArguments().getInt("RequestCode", 0);
        }
    }

    public BaseListener getListener() {
        return listener;
    }

    public void setListener(BaseListener listener) {
        this.listener = listener;
    }

    /**
     * These notification hooks do nothing in the base class. Subclasses override the ones they
     * react to.
     */
    public void onBundleUpdated() {
    }

    public void notifyAllSelectOptionsLoaded() {
    }

    public void notifyAllMembersLoaded() {
    }

    public void notifyAllRostersLoaded() {
    }

    public void notifyAllLocationsLoaded() {
    }

    public void notifyAllAccountsLoaded() {
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public int getFragmentCodeResult() {
        return fragmentCodeResult;
    }

    public void setFragmentCodeResult(int fragmentCodeResult) {
        this.fragmentCodeResult = fragmentCodeResult;
    }

    public int getFragmentCodeRequest() {
        return fragmentCodeRequest;
    }

    public void setFragmentCodeRequest(int fragmentCodeRequest) {
        this.fragmentCodeRequest = fragmentCodeRequest;
    }

    public Bundle getFragmentResultBundle() {
        return fragmentResultBundle;
    }

    public void setFragmentResultBundle(Bundle fragmentResultBundle) {
        this.fragmentResultBundle = fragmentResultBundle;
    }

    /**
     * Subclasses call this with their inflated root. It sets header visibility from showHeader()
     * and sets up the menu button when the layout has R.id.btnMenu.
     */
    protected void initUIControls(View rootView) {
        View ltHeader = rootView.findViewById(R.id.ltHeader);
        if (ltHeader != null) {
            ltHeader.setVisibility(showHeader() ? View.VISIBLE : View.GONE);
        }

        btnMenu = rootView.findViewById(R.id.btnMenu);
        if (btnMenu == null) {
            return;
        }

        // The button is shown only when the host activity allows a menu and the screen is not
        // SelectTeamFragment. Each click toggles the main activity's drawer.
        if (isShowMenuBtn() && !"SelectTeamFragment".equalsIgnoreCase(viewName)) {
            btnMenu.setVisibility(View.VISIBLE);
            btnMenu.setListener(new ODIconButton.IconButtonListener() {
                @Override
                public void onButtonClicked() {
                    if (getMainActivity().isDrawerOpening()) {
                        getMainActivity().closeDrawer(null);
                    } else {
                        getMainActivity().openDrawer();
                    }

                }
            });
        } else {
            // INVISIBLE keeps the button's layout space, so the header does not shift when the
            // menu is hidden.
            btnMenu.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isShowMenuBtn() {
        return getHostActivity().isShowMenu();
    }


    /**
     * This returns CoreAppService's current activity cast to IMainActivity when it implements that
     * interface, and null otherwise.
     */
    public IMainActivity getMainActivity() {
        if (getHostActivity() instanceof IMainActivity) {
            return (IMainActivity) CoreAppService.getInstance().getCurrentActivity();
        }
        return null;
    }

    /**
     * This may differ from getActivity(): it is whichever BaseActivity CoreAppService currently
     * records.
     */
    public BaseActivity getHostActivity() {
        return CoreAppService.getInstance().getCurrentActivity();
    }

    /**
     * BaseActivity.getInstance() is preferred when it implements IBaseActivity. Otherwise the
     * result comes from getMainActivity and can be null.
     */
    public IBaseActivity getIBaseActivity() {
        if (BaseActivity.getInstance() instanceof IBaseActivity) {
            return (IBaseActivity) BaseActivity.getInstance();
        } else {
            return getMainActivity();
        }
    }

    /**
     * Both overloads return watchers backed by the one shared progress dialog, so loading screens
     * opened through them replace each other.
     */
    public IProgressWatcher getDefaultProgressWatcher() {
        return commonProgressingDialog.defaultProgressWatcher();
    }

    public IProgressWatcher getDefaultProgressWatcher(String message) {
        return commonProgressingDialog.defaultProgressWatcher(message);
    }

    public void displayWaitingScreen(String message) {
        commonProgressingDialog.displayWaitingScreen(message);
    }

    public void dismissWaitingScreen() {
        commonProgressingDialog.dismissWaitingScreen();
    }

    /**
     * The hook runs before the flag is cleared, so code inside viewFirstShown still sees
     * isFirstShown as true.
     */
    protected void handleViewFirstShow() {
        viewFirstShown();
        isFirstShown = false;

        sendScreenTrackingForEventIfRequired(EVENT_FIRST_SHOW);
    }

    /**
     * The ScreenTracking annotation is read from the runtime subclass. The screen name is tracked
     * once on the first matching event id and the method returns true. Example: with events
     * {"Show"}, every start tracks the screen while the FirstShow event tracks nothing.
     */
    private boolean sendScreenTrackingForEventIfRequired(String eventId) {
        ScreenTracking screenTracking = getClass().getAnnotation(ScreenTracking.class);
        if (screenTracking != null) {
            String[] events = screenTracking.events();
            if (events != null && events.length > 0) {
                for (int i = 0; i < events.length; i++) {
                    if (events[i].equals(eventId)) {
                        AnalyticsService.INSTANCE.trackScreenView(screenTracking.name());

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Events are dropped while the fragment is not visible, its activity is finishing (a sign-in
     * or team switch has started the next one, whose screens the events are for) or the host
     * activity has an open dialog. An event with a non-empty owner id is handled only when it
     * matches the provider's saved view name, ignoring case. If there is no provider, the owner id
     * is not checked.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        LogUtils.i(UIHelper.getResourceString(getContext(), R.string.app_name) + "---onEvent: " + event.toString() + "---on: " + this.getClass().getSimpleName());
        if (!isVisible() || (this.getActivity()!= null && (this.getActivity().isFinishing() || this.getHostActivity().hasOpenedDialogs()))) return;

        // The owner id is compared through toString, so an owner of any type matches by its text.
        if (event.getOwnerId() != null && !TextUtils.isEmpty(event.getOwnerId().toString()) && dataViewProvider != null) {
            if (!dataViewProvider.getSavedViewName().equalsIgnoreCase(event.getOwnerId().toString())) {
                return;
            }
        }

        // A discarded edit stores nothing and only redraws the toolbar from the current live saved
        // view.
        if (event.isMe("DATA_VIEW_FILTER_DISCARD")) {
            dataViewProvider.updateToolbar(getLiveSavedView());
            return;
        }

        // The reloaded cache entry equal to the live view under SavedView.equals replaces it, and
        // then onFilterReloaded runs. If no entry matches, nothing happens.
        if (event.isMe("SAVED_FILTER_RELOADED")) {
            List<SavedView> savedFilters = DataViewManager.getSavedViewMap().get(savedViewSpecId);
            if (savedFilters != null) {
                for (SavedView sv : savedFilters) {
                    if (sv.equals(getLiveSavedView())) {
                        updateLiveSavedView(sv);
                        onFilterReloaded();
                        return;
                    }
                }
            }
        } else if (event.isMe("DATA_VIEW_CHANGED")) {
            SavedView view = null;
            DateRange dateRange;
            // Sort, search and date-range changes each clone the live view, apply the change,
            // append the clone to DataViewManager and call their hook. The shared update after the
            // branches then applies the clone.
            if (event.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
                view = getUpdatedSavedView(getLiveSavedView());
                SortValue sort = (SortValue) event.getExtraData();
                view.setSortedBy(sort.toOrder());
                saveSavedView(view);
                onDataViewSortByChanged();
            } else if (event.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
                view = getUpdatedSavedView(getLiveSavedView());
                Filter filter = (Filter) event.getExtraData();
                view.updateFilter(filter);
                saveSavedView(view);
                onDataViewSearchChanged();
            } else if (event.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
                view = getUpdatedSavedView(getLiveSavedView());
                dateRange = (DateRange) event.getExtraData();
                // A fresh date filter is built for this spec and given the event's range, then
                // replaces the view's date filter.
                Filter filter = FilterHelper.createDateFilter(savedViewSpecId);
                filter.updateRangeValue(dateRange);
                view.updateFilter(filter);
                saveSavedView(view);
                onDataViewDateRangeChanged(dateRange);
            } else {
                // With no extra data, the base view is the live view if it is already the default
                // one and otherwise a new default view. With extra data, the event carries the
                // SavedView itself.
                if (event.getExtraData() == null) {
                    if (getLiveSavedView().isDefaultSavedView()) {
                        view = getLiveSavedView();
                    } else {
                        view = getDefaultSavedView();
                    }
                } else {
                    view = (SavedView) event.getExtraData();
                }
                // Filter and column changes clone and store the base view. A plain
                // DATA_VIEW_CHANGED selection passes it to onDataViewSelected without cloning or
                // storing it.
                if (event.hasEvent("DATA_VIEW_FILTER_CHANGED")) {
                    view = getUpdatedSavedView(view);
                    saveSavedView(view);
                    onDataViewFilterValuesChanged();
                } else if (event.hasEvent("DATA_VIEW_COLUMNS_CHANGED")) {
                    view = getUpdatedSavedView(view);
                    saveSavedView(view);
                    onDataViewColumnsChanged();
                } else if (event.hasEvent("DATA_VIEW_CHANGED")) {
                    onDataViewSelected(view);
                }
            }
            // A view whose spec id matches savedViewSpecId, ignoring case, replaces the live data
            // and triggers onDataViewChanged. The toolbar is then redrawn and the live view's
            // filter id is stored under getSavedViewKey().
            if (view !=null && view.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
                updateLiveSavedView(view);
                onDataViewChanged();
            }
            dataViewProvider.updateToolbar(getLiveSavedView());
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());
        }
    }

    /**
     * Earlier unsaved views for this spec are removed from DataViewManager before the clone is
     * made, and the caller's object is not modified.
     */
    protected SavedView getUpdatedSavedView(SavedView viewCallback) {
        DataViewManager.removePreviousUnsavedViews(savedViewSpecId);
        viewCallback = SavedView.clone(viewCallback, savedViewSpecId, true);
        return viewCallback;
    }

    /**
     * The view is appended to DataViewManager's list for this spec, which is the same list
     * SAVED_FILTER_RELOADED and loadSavedView read.
     */
    protected void saveSavedView(SavedView newSavedView) {
        DataViewManager.appendSavedView(savedViewSpecId, newSavedView);
    }

    /**
     * The method returns without action when there is no view, no R.id.ltDataViewToolbar container
     * or no provider toolbar. Otherwise the container is emptied and the toolbar is added at full
     * width and wrapped height.
     */
    protected void doAddDataViewToolbar() {
        if (getView() == null) {
            return;
        }
        ViewGroup container = getDataViewToolBarContainer();
        if (container == null) {
            return;
        }
        if (dataViewProvider == null || dataViewProvider.getDataViewToolbar() == null) {
            return;
        }
        container.removeAllViews();
        DataViewToolbar viewToolbar = dataViewProvider.getDataViewToolbar();
        // A View can have only one parent, so the toolbar's previous parent is emptied first. This
        // removes every child of that parent, not just the toolbar.
        if (viewToolbar.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewToolbar.getParent()).removeAllViews();
        }
        container.addView(viewToolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The caller must make sure getView() is non-null. A layout without R.id.ltDataViewToolbar
     * gives null.
     */
    protected ViewGroup getDataViewToolBarContainer() {
        return (ViewGroup) getView().findViewById(R.id.ltDataViewToolbar);
    }

    /**
     * A new view is built for the spec each call, so callers get an instance that is not in
     * DataViewManager's list.
     */
    protected SavedView getDefaultSavedView() {
        SavedView view = new SavedView(savedViewSpecId);
        view.optimizeValueMapAndColumns();
        return view;
    }

    /**
     * Example: a viewName of "TeamFragment" gives the key "TeamFragment_saved_filter_id", under
     * which onEvent stores the selected filter id.
     */
    protected String getSavedViewKey() {
        return viewName + "_saved_filter_id";
    }

    protected void checkReviewPrompt() {
        checkReviewPrompt(null);
    }

    protected void checkReviewPrompt(String overridestrClasstoShow) {

    }

    /**
     * The title is stored even before a view exists. The header text view is updated only when
     * extractTitleTextViewFrom finds one.
     */
    public void setTitle(String title) {
        this.title = title;
        TextView titleView = extractTitleTextViewFrom(getView());
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The HTML content is converted to styled text for EXTRA_TEXT. The attachment is added only if
     * it exists and can be read, and its URI comes from the FileProvider authority
     * "<applicationId>.provider".
     */
    protected void sendEmail(String toEmail, String subject, String content, File attachmentFile) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmail});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        SpannableStringBuilder emailText = new SpannableStringBuilder();
        emailText.append(Html.fromHtml(content));
        email.putExtra(Intent.EXTRA_TEXT, emailText);

        if (attachmentFile != null) {
            if (attachmentFile.exists() && attachmentFile.canRead()) {
                final Uri attachmentUri = FileProvider.getUriForFile(getContext(), CoreAppService.BuildConfig.APPLICATION_ID + ".provider", attachmentFile);
                email.putExtra(Intent.EXTRA_STREAM, attachmentUri);
            }
        }
        startActivity(Intent.createChooser(email, "Send email..."));
    }

    /**
     * This multi-file variant sets no recipient and skips unreadable files. EXTRA_STREAM is set
     * even when the list is empty.
     */
    protected void sendEmail(String subject, String content, List<File> attachmentFiles) {
        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        SpannableStringBuilder emailText = new SpannableStringBuilder();
        emailText.append(Html.fromHtml(content));
        email.putExtra(Intent.EXTRA_TEXT, emailText);

        ArrayList<Uri> listUri = new ArrayList<>();
        for (File f : attachmentFiles) {
            if (f.exists() && f.canRead()) {
                final Uri attachmentUri = FileProvider.getUriForFile(getContext(), CoreAppService.BuildConfig.APPLICATION_ID + ".provider", f);
                listUri.add(attachmentUri);
            }
        }
        email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listUri);
        startActivity(Intent.createChooser(email, "Send email..."));
    }

    /**
     * shareNews lists these values as the choices, with MAIL preselected.
     */
    public enum SHARE_NEW_MODE {
        MAIL, FACEBOOK
    }

    /**
     * The news item's own shared URL is preferred. Otherwise a NewsShow.jsp path is built and
     * resolved by URLConfiguration. Example: id 42 with team alias "abc" gives
     * "NewsShow.jsp?returnPage=/News.jsp&id=42&team=abc".
     */
    private String getNewShowUrl(News news) {
        if(!TextUtils.isEmpty(news.getSharedUrl())){
            return news.getSharedUrl();
        }
        String teamName = CacheDataManager.getTeamAlias();
        String uri = String.format("NewsShow.jsp?returnPage=/News.jsp&id=%d&team=%s", news.getId(), teamName);
        return URLConfiguration.Companion.getExecutableUrl(uri);
    }

    protected void shareNews(String subject, News news) {
        // The selection dialog's listener receives index -1 on confirmation, and the first
        // selected mode is used. The listener returns false in every case.
        GuiUtil.showExclusiveSelection(getContext(), "Share to", Arrays.asList(SHARE_NEW_MODE.values()), SHARE_NEW_MODE.MAIL, UIHelper.getResourceString(R.string.label_done),
                UIHelper.getResourceString(R.string.label_cancel), null, new IActionListener<List<SHARE_NEW_MODE>>() {
                    @Override
                    public boolean onAct(int i, List<SHARE_NEW_MODE> shares) {
                        if (i == -1) {
                            SHARE_NEW_MODE mode = shares.get(0);
                            BaseFragment.this.shareNews(subject, news, mode);
                        }
                        return false;
                    }
                });
    }

    /**
     * A null news item ends the share silently. FACEBOOK shares the news link, and any other mode
     * sends it by email with downloaded media.
     */
    private void shareNews(String subject, News news, SHARE_NEW_MODE mode) {
        if (news == null) {
            return;
        }
        if (mode == SHARE_NEW_MODE.FACEBOOK) {
            String url = getNewShowUrl(news);
            LogUtils.d("URL: " + url);
            shareLinkToFacebook(Uri.parse(url));
        } else {
            List<MultipleDownloadFileTask.DownloadItem> downloadedItems = new ArrayList<>();
            // imageFile
            new File(Utils.getNewsImageFilePath(getContext(), news.getId())).delete();
            String imageFile = Utils.getNewsImageFilePath(getContext(), news.getId());

            if (news.getImageRestURIs() != null) {
                for (String imageUri : news.getImageRestURIs()) {
                    if (!TextUtils.isEmpty(imageUri)) {
                        downloadedItems.add(new MultipleDownloadFileTask.DownloadItem(URLConfiguration.Companion.getServerUrl() + "/" + imageUri, imageFile, ".jpg"));
                    }
                }
            }
            // Download voice note file
            if (!StringUtils.isEmpty(news.getAvailableRemoteVoiceNote())) {
                // The target passed for the voice note is its file path with "voicenote.wav"
                // removed, and ".wav" is given as the extension.
                String voiceNoteFileName = Utils.getNewsVoiceNoteFilePath(getActivity(), news.getId());
                downloadedItems.add(new MultipleDownloadFileTask.DownloadItem(news.getAvailableRemoteVoiceNote(), voiceNoteFileName.replace("voicenote.wav", ""), ".wav"));
            }
            // With nothing to download, the email opens at once without attachments. Otherwise the
            // downloads run behind a loading watcher.
            if (downloadedItems.size() > 0) {
                MultipleDownloadFileTask downloadFileTask = new MultipleDownloadFileTask() {
                    @Override
                    protected void onDownloadComplete(List<DownloadItem> multipleDownloadedItems) {

                        // A null result from the download task ends the share without opening
                        // email. Downloaded items whose files do not exist are left out of the
                        // attachments.
                        if (multipleDownloadedItems == null) {
                            return;
                        }
                        List<File> files = new ArrayList<>();
                        for (DownloadItem item : multipleDownloadedItems) {
                            File file = new File(item.getFullFileName());
                            if (!file.exists()) {
                                continue;
                            }
                            files.add(file);
                        }
                        shareNewsViaGmail(subject, files, news);
                    }
                };
                downloadFileTask.setDownloadItems(downloadedItems);
                downloadFileTask.startTask(getDefaultProgressWatcher(UIHelper.getResourceString(R.string.loading)));
            } else {
                shareNewsViaGmail(subject, new ArrayList<>(), news);
            }
        }
    }

    /**
     * The Facebook SDK's share dialog is built on CoreAppService's current activity. When the
     * dialog cannot show the content, ShareApi posts it directly with the same callback. Success
     * and error show toasts, and a cancel does nothing.
     */
    public void shareLinkToFacebook(Uri url) {
        BaseActivity activity = CoreAppService.getInstance().getCurrentActivity();
        ShareLinkContent shareLinkContent;
        shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(url)
                .build();
        FacebookCallback callback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                UIUtil.toast(BaseFragment.this.getContext(), UIHelper.getResourceString(R.string.message_share_to_facebook_success));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                UIUtil.toast(BaseFragment.this.getContext(), error.getMessage());
            }
        };
        CallbackManager callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        if (shareDialog.canShow(shareLinkContent)) {
            shareDialog.registerCallback(callbackManager, callback);
            shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);
        } else {
            ShareApi.share(shareLinkContent, callback);
        }
    }

    private void shareNewsViaGmail(String subject, List<File> attachmentFiles, News news) {
        // The logged-in username is used as the email recipient address.
        final String[] recipients = new String[]{CacheDataManager.getCurrentLoggedInUsername()};
        CharSequence message = Html.fromHtml(news.getEmailContent());
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : attachmentFiles) {
            if (!file.exists())
                continue;
            uris.add(FileProvider.getUriForFile(getContext(), CoreAppService.BuildConfig.APPLICATION_ID + ".provider", file));
        }
        LogUtils.d("URIS LOG: " + new Gson().toJson(uris));
        try {
            PackageManager pm = getContext().getPackageManager();
            // Email apps are looked up first by mailto handlers and, if none are found, by
            // handlers of multi-file rfc822 sends.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + CacheDataManager.getCurrentLoggedInUsername()));
            List<ResolveInfo> emailActivities = pm.queryIntentActivities(intent, 0);
            if (emailActivities == null || emailActivities.size() == 0) {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("message/rfc822");
                emailActivities = pm.queryIntentActivities(intent, 0);
            }
            if (emailActivities != null) {
                ResolveInfo emailActivity = null;
                // A single app is used directly. When there are several, the last one flagged
                // isDefault is used. With no default, a dialog lists the app labels.
                if (emailActivities.size() == 1) {
                    emailActivity = emailActivities.get(0);
                } else {
                    for (ResolveInfo resolveInfo : emailActivities) {
                        if (true == resolveInfo.isDefault) {
                            emailActivity = resolveInfo;
                        }
                    }
                }
                if (emailActivity == null) {
                    // The labels are built in list order, so the clicked index selects the
                    // matching ResolveInfo.
                    final String[] appNames = new String[emailActivities.size()];
                    for (int i = 0; i < emailActivities.size(); i++)
                        appNames[i] = emailActivities.get(i).activityInfo.applicationInfo.loadLabel(pm).toString();
                    final List<ResolveInfo> emailActivitiesForDialog = emailActivities;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Send Email");
                    builder.setItems(appNames, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sendEmailUsingSelectedEmailApp(recipients, subject, message, uris, emailActivitiesForDialog.get(which));
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    sendEmailUsingSelectedEmailApp(recipients, subject, message, uris, emailActivity);
                }
            } else {
                // A null query result falls back to the system chooser.
                sendEmailUsingSelectedEmailApp(recipients, subject, message, uris, null);
            }
        } catch (Exception e) {
            LogUtils.e("Can't send email" + e);
            UIUtil.toast(getContext(), "Can't send email");
        }
    }

    /**
     * A null subject or message becomes an empty string. A chosen app is targeted through an
     * explicit component, and a null app opens the system chooser. Failures are logged and shown
     * as a toast.
     */
    protected void sendEmailUsingSelectedEmailApp(String[] recipients, String subject, CharSequence message, ArrayList<Uri> uris, ResolveInfo selectedApp) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
            intent.putExtra(Intent.EXTRA_TEXT, message == null ? "" : message);
            if (uris.size() > 0) {
                LogUtils.d("URIS LOG: " + new Gson().toJson(uris));
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            if (selectedApp != null) {
                LogUtils.d("Sending email using " + selectedApp);
                intent.setComponent(new ComponentName(selectedApp.activityInfo.packageName, selectedApp.activityInfo.name));
                getContext().startActivity(intent);
            } else {
                Intent openInChooser = Intent.createChooser(intent, "Select Email app");
                getContext().startActivity(openInChooser);
            }
        } catch (Exception e) {
            LogUtils.e("Error sending email " + e);
            UIUtil.toast(getContext(), "Error sending email");
        }
    }

    public void startGoogleAnalyticsScreenTracking(String screenName) {
        AnalyticsService.INSTANCE.trackScreenView(screenName);
    }

    /**
     * These overloads pass straight through to CoreAppService, which adds an optional label and a
     * numeric value.
     */
    protected void sendGoogleAnalyticsActionTracking(String category, String action) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action);
    }

    protected void sendGoogleAnalyticsActionTracking(String category, String action, String label) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label);
    }

    protected void sendGoogleAnalyticsActionTracking(String category, String action, String label, long value) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label, value);
    }

    /**
     * startActivity throws ActivityNotFoundException when no app can view the URL, and that
     * exception is not caught here.
     */
    protected void openUrlInBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    // region specification

    protected IProgressWatcher getLoadingSpecificationWatcher() {
        // The loading message comes from R.string.message_loading_data and is shown in the shared
        // progress dialog while the spec is fetched.
        return commonProgressingDialog.defaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
    }

    /**
     * A failed spec load shows a warning dialog, and the saved views are not loaded after it.
     */
    protected void onLoadSpecificationError(String errorMessage) {
        DialogHelper.displayWarningDialog(getActivity(), errorMessage);
    }

    protected void loadSpecification() {
        loadSpecification(false);
    }

    /**
     * An empty spec id does nothing. A cached spec without reload goes straight to loadSavedView
     * and skips onSpecificationLoaded. A reload or a cache miss fetches the spec from
     * DataViewManager.
     */
    protected void loadSpecification(final boolean reloadSpec) {
        if (TextUtils.isEmpty(savedViewSpecId)) return;

        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);

        if (!reloadSpec && spec != null) {
            dataTableViewSpecification = spec;
            this.loadSavedView();
        } else {
            DataViewManager.getSpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(DataTableViewSpecification data) {
                    // The fetched spec is kept in the field as on the cached path, before
                    // onSpecificationLoaded and the saved views read it.
                    dataTableViewSpecification = data;
                    onSpecificationLoaded();
                    // On a reload, the options menu is rebuilt for the new spec.
                    if (reloadSpec) {
                        BaseActivity.getInstance().invalidateOptionsMenu();
                    }
                    BaseFragment.this.loadSavedView();
                }

                @Override
                public void onError(String errorMessage) {
                    onLoadSpecificationError(errorMessage);
                }
            }, this.getLoadingSpecificationWatcher());
        }
    }

    /**
     * The provider, when there is one, gets a fresh default view built from the spec id.
     */
    protected void onSpecificationLoaded() {
        if (dataViewProvider != null) {
            dataViewProvider.setCurrentDefaultSavedView(getDefaultSavedView());
        }
    }

    protected IProgressWatcher getLoadingSavedViewsWatcher() {
        return commonProgressingDialog.defaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data));
    }

    /**
     * A cached non-empty list is used directly. A missing or empty list is fetched, and a null or
     * failed response goes to onAllSavedViewsMissing.
     */
    protected void loadSavedView() {
        List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
        if (savedViews != null && savedViews.size() > 0) {
            this.onAllSavedViewsLoaded(savedViews);
        } else {
            DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<List<SavedView>>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onResponse(List<SavedView> data) {
                    if (data == null) {
                        onAllSavedViewsMissing("Saved view not found!");
                    } else {
                        onAllSavedViewsLoaded(data);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    onAllSavedViewsMissing(errorMessage);
                }
            }, this.getLoadingSavedViewsWatcher());
        }
    }

    /**
     * Each view's value ranges are normalized in place. Subclasses that override this should call
     * super to keep that step.
     */
    protected void onAllSavedViewsLoaded(List<SavedView> savedViewList) {
        LogUtils.i("DataView: save views loaded:" + savedViewList.size());
        for (SavedView savedView : savedViewList) {
            savedView.normalizeValueRangeInMap();
        }
    }

    protected void onAllSavedViewsMissing(String errorMessage) {
        LogUtils.i("DataView: missing save views:" + errorMessage);
    }
    // endregion

    // region live data
    protected void initLiveDataViewModel() {
        // The model is scoped to this fragment and observed with the fragment as lifecycle owner,
        // not the view's, so one observer covers the fragment's whole life.
        savedViewModel = ViewModelProviders.Companion.of(this).get(SavedViewModel.class);
        savedViewModel.getLiveDataModel().observe(this, this::onLiveSavedViewChanged);

        // The provider is created only if savedViewSpecId is already set here. It receives the
        // current live value, which may still be null.
        if (!TextUtils.isEmpty(savedViewSpecId)) {
            initDataViewProvider();
        }
    }

    /**
     * onEvent uses this so the observer passes the new view to the provider.
     */
    protected void updateLiveSavedView(SavedView savedView) {
        savedViewModel.setLiveData(savedView);
    }

    protected void postLiveSavedView(SavedView savedView) {
        savedViewModel.postLiveData(savedView);
    }

    protected SavedView getLiveSavedView() {
        return savedViewModel.getLiveData();
    }

    /**
     * Each live-data change is passed to the provider, when there is one, so its state follows
     * onEvent's updates.
     */
    protected void onLiveSavedViewChanged(SavedView savedView) {
        LogUtils.i("Live Saved View changed");
        if (dataViewProvider != null) {
            dataViewProvider.setSavedView(savedView);
        }
    }

    public SavedViewModel getLiveSavedViewModel() {
        return savedViewModel;
    }
    //endregion

    public DataTableViewSpecification getDataTableViewSpecification() {
        // When the field is empty, it is filled lazily from DataViewManager's cache. It stays null
        // when the spec is not cached.
        if (dataTableViewSpecification == null) {
            dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        }
        return dataTableViewSpecification;
    }

    /**
     * This reads the cache directly, so the spec must already be cached. A missing entry makes the
     * getSortValues call fail with a NullPointerException.
     */
    protected List<SortValue> getSortValues() {
        DataTableViewSpecification tableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        return tableViewSpecification.getSortValues();
    }

    /**
     * The anonymous provider takes its toolbar layout id and sort values from this fragment and
     * treats every base filter as excluded. Its name argument is the runtime class's simple name.
     */
    protected void initDataViewProvider() {
        dataViewProvider = new DataViewProvider(getContext(), savedViewSpecId, getLiveSavedView(), BaseFragment.this.getClass().getSimpleName()) {
            @Override
            protected int getToolbarResourceId() {
                return BaseFragment.this.getToolbarResourceId();
            }

            @Override
            protected void onPrepareEditSavedView() {
            }

            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                return baseFilter -> true;
            }

            @Override
            protected List<SortValue> getSortValues() {
                return BaseFragment.this.getSortValues();
            }
        };

        onDataViewProviderInitialized();
    }

    protected void onDataViewProviderInitialized() {
    }

    protected void onDataViewFilterValuesChanged() {
    }

    protected void onDataViewSortByChanged() {
    }

    protected void onDataViewSearchChanged() {
    }

    protected void onDataViewDateRangeChanged(DateRange dateRange) {
    }

    protected void onDataViewColumnsChanged() {
    }

    protected void onDataViewSelected(SavedView savedView) {
    }

    protected void onDataViewChanged() {
    }

    protected void onFilterReloaded() {
    }

    /**
     * The base returns -1 as the toolbar layout id. Subclasses override it to supply a real one.
     */
    protected int getToolbarResourceId() {
        return -1;
    }

    // region MVVM methods
    protected <T extends BaseViewModel> T makeViewModel(Class<T> clazz) {
        return ViewModelProviders.Companion
                .of(this, new ViewModelProviderFactory())
                .get(clazz);
    }

    /**
     * Call this only after the view exists, because its four observers use getViewLifecycleOwner(). A
     * null waiting message dismisses the waiting screen.
     */
    protected void observeViewModel(BaseViewModel viewModel) {
        // Each toast message is shown as a short toast through requireContext.
        viewModel.getShowToastMessage().observe(getViewLifecycleOwner(), message -> {
            UIUtil.showShortToast(requireContext(), message);
        });

        viewModel.getShowError().observe(getViewLifecycleOwner(), this::showError);

        // The progress flag and the waiting message drive the same shared dialog, so whichever
        // updates last decides whether it shows.
        viewModel.getShowWaitingProgress().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                displayWaitingScreen(getResources().getString(R.string.message_loading_data));
            } else {
                dismissWaitingScreen();
            }
        });

        viewModel.getShowWaitingMessage().observe(getViewLifecycleOwner(), message -> {
            if (message != null) {
                displayWaitingScreen(message);
            } else {
                dismissWaitingScreen();
            }
        });
    }

    /**
     * requireContext throws when the fragment is not added, so errors that arrive after detaching
     * are dropped.
     */
    public void showError(String mess) {
        if (isAdded()) {
            GuiUtil.showErrorDialog(requireContext(), mess);
        }
    }
    // endregion

    public boolean handleBackPressed() {
        // The base returns false. Subclasses override it to report that they handled the back
        // press.
        return false;
    }

    protected void quitFragment() {
        if (this.getActivity() != null) {
            // This pops the top entry of the activity's fragment back stack, which is not
            // necessarily this fragment.
            this.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public boolean hasNotSavingDataConfirmation(Runnable doRunnable) {
        // The base returns false and never runs the given Runnable.
        return false;
    }

    public boolean isMissingData() {
        // A subclass returning true makes onStart stop before tracking, the show hooks and
        // clearing the activity's request and result info.
        return false;
    }

    public void updateRTEContent(String content) {
    }

    public interface BaseListener {
    }

    /**
     * Implementations are given the username of the other user that was selected.
     */
    public interface SignUpOtherUserListener {
        void onOtherUserChanged(String username);
    }

}

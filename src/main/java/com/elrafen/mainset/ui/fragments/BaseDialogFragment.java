/*
 * Runs a dialog fragment in one of three layouts: a plain AlertDialog; a full-screen "as activity"
 * style whose content sits in a wrapper layout with a toolbar; or a "legacy" layout whose own
 * header and buttons are turned into the toolbar title and an AlertDialog-style button bar. The
 * lifecycle order matters. onCreate calls readArguments, inflates the wrapper and sets up the
 * saved-view model. onCreateDialog then puts the wrapper into the AlertDialog and, once the dialog
 * is shown, routes its buttons to onDone and onCancel. onViewCreated moves the fragment view into
 * the wrapper. onStart attaches the data-view toolbar. Event-bus messages edit the live SavedView
 * for savedViewSpecId, store changed copies through DataViewManager and call the empty onDataView*
 * hooks. Button and back actions go first to actionListener, which can stop the dismiss by
 * returning true.
 */
package com.elrafen.mainset.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.core.utilities.dialogs.CommonProgressingDialog;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.livedata.SavedViewModel;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.ITabLayoutAware;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.MenuHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;


/**
 * Keeps the MsTabLayout handed in through ITabLayoutAware so that subclasses can reach it through
 * getTabLayout.
 */
public class BaseDialogFragment extends DialogFragment implements ITabLayoutAware {

    /**
     * Argument bundle keys; in this class only TITLE is read, by getTitle, when no title was set
     * explicitly.
     */
    public static final String FORCE_SELECTION = "forceSelection";
    public static final String EXCLUSIVE_SELECTION = "exclusiveSelection";
    public static final String FINISH_WHEN_CREATE = "finish_when_create_model";
    public static final String ID = "id";
    public static final String TITLE = "title";

    /**
     * Title set through setTitle, or taken from the legacy layout's header text in onViewCreated;
     * getTitle falls back to the TITLE argument when this is empty.
     */
    String title;
    protected boolean isSelected = false;
    /**
     * When true, initToolbar shows the clear (X) icon instead of the back arrow.
     */
    protected boolean isModalDialog = false;
    /**
     * Set in the dialog's show listener to the activity's current fragment at that moment; dismiss
     * makes it the activity's current fragment again.
     */
    protected Fragment parentFragment;

    /**
     * Inflated in onCreate only when showAsActivity or isLegacyDialog is true; in those modes
     * getView returns it in place of the real fragment view.
     */
    protected LinearLayout wrapperView;
    /**
     * Receives BUTTON_POSITIVE with the editor value, or BUTTON_NEGATIVE with null; a true return
     * consumes the action and the dialog stays open.
     */
    protected IActionListener actionListener;
    protected MsTabLayout tabLayout;

    /**
     * Filled only by renderLegacyDialogButtons with the rebuilt bar's buttons (null for hidden
     * ones); in other modes they stay null.
     */
    protected Button positiveButton, negativeButton, neutralButton;

    public MsTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void setTabLayout(MsTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Reads the buttons from the AlertDialog itself, not from the fields, and hands only the
     * visible positive and negative ones to validateActionsButton; it does nothing before the
     * dialog exists.
     */
    protected void validateDialogActions() {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);

        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE) {
            validateActionsButton(positiveButton, Dialog.BUTTON_POSITIVE);
        }
        if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
            validateActionsButton(negativeButton, Dialog.BUTTON_NEGATIVE);
        }
    }

    protected void validateActionsButton(Button validateButton, int whichAction) {
     //We should implement this on subclass
    }

    /**
     * Commits with commitAllowingStateLoss so that showing the dialog after the host has saved its
     * state does not throw; the transaction can then be lost on restore.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first so that subclass state, such as savedViewSpecId, is set before showAsActivity
        // and initLiveDataViewModel read it.
        readArguments();

        boolean showAsActivity = showAsActivity();
        if (showAsActivity || isLegacyDialog()) {
            if (showAsActivity) {
                // Only the activity style changes the fragment style; a legacy dialog keeps the
                // default style but still gets the wrapper.
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Mainset_AlertDialogAsActivity);
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent because onCreateDialog, which runs after onCreate, hands
            // this view to the AlertDialog builder.
            wrapperView = (LinearLayout) inflater.inflate(R.layout.browser_baseset, null);
            ViewCompat.setNestedScrollingEnabled(wrapperView, wrapperViewIsNestedScroll());
        }

        // Builds the DataViewProvider only if savedViewSpecId is non-empty by now, which is why
        // readArguments must set it.
        initLiveDataViewModel();
    }

    protected boolean wrapperViewIsNestedScroll() {
        return true;
    }

    protected boolean isLegacyDialog() {
        return false;
    }

    protected boolean showAsActivity() {
        return false;
    }

    protected boolean useFullscreenMode() {
        return false;
    }

    /**
     * Hook called at the start of onCreate, before any mode or saved-view setup.
     */
    protected void readArguments() {
    }

    protected Button getPositiveButton() {
        return positiveButton;
    }

    protected Button getNegativeButton() {
        return negativeButton;
    }

    protected Button getNeutralButton() {
        return neutralButton;
    }

    /**
     * When true, onCreateDialog adds Done and Cancel buttons; when false, cancelling only goes
     * through the cancel listener.
     */
    protected boolean hasActions() {
        return false;
    }

    /**
     * Lets a legacy dialog keep the navigation icon and white title instead of the plain themed
     * toolbar.
     */
    protected boolean hasUpNav() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view passed here is the real fragment view; it is placed inside the wrapper's
        // container, and the toolbar title is set from getTitle at this point.
        if (showAsActivity() || isLegacyDialog()) {
            initContentViewFor(view);

        }
        // Legacy layouts have their buttons rebuilt and their header text lifted into the title;
        // the toolbar already got its title above, so the show listener sets it again from the
        // text found here.
        if (isLegacyDialog()) {
            renderLegacyDialogButtons();
            // The ltHeader view is preferred as the header container; the content view stands in
            // when no header exists, and with neither present the header handling ends here.
            ViewGroup content = (ViewGroup) UIUtil.findView(view, R.id.ltHeader);
            ViewGroup realContent = (ViewGroup) UIUtil.findView(view, R.id.content);
            if (realContent != null) {
                realContent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (content == null) {
                    content = realContent;//We use realContent as content if content is null.
                }
            }
            if (content == null) {
                return;
            }

            content.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            TextView txtTitle = null;
            // The title view is the container's first child if that child is a TextView; otherwise
            // it is looked up by the three header ids.
            if (content.getChildAt(0) instanceof TextView) {
                txtTitle = (TextView) content.getChildAt(0);
            }
            if (txtTitle == null) {
                txtTitle = (TextView) GuiUtil.findView(content, R.id.txtHeader, R.id.txtTitle, R.id.lblTitle);
            }
            // The second child, if any, is treated as a header wrapper, which is hidden further
            // down only in certain cases.
            View headerWrapper = content.getChildCount() >= 2 ? content.getChildAt(1) : null;

            String newTitle = getTitle();
            LogUtil.d("Dialog title :" + newTitle);

            if (txtTitle != null) {

                // An explicit title wins over the layout text; for example, with getTitle
                // returning null and the layout header reading "Pick item", setTitle("Pick item")
                // is called.
                if (TextUtils.isEmpty(newTitle)) {
                    newTitle = txtTitle.getText() != null ? txtTitle.getText().toString() : "";
                }

                if (!TextUtils.isEmpty(newTitle)) {
                    LogUtil.d("Set new title from text view in layout " + newTitle);
                    setTitle(newTitle);
                }
                // The layout's own title view is hidden because the toolbar shows the title
                // instead.
                txtTitle.setVisibility(View.GONE);
            }
            // The header wrapper is hidden only when the container has at least three children and
            // the wrapper has a non-zero top or bottom margin.
            if (headerWrapper != null && content.getChildCount() >= 3) {
                ViewGroup.LayoutParams layoutParams = headerWrapper.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (params.topMargin != 0 || params.bottomMargin != 0) {
                        headerWrapper.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Subclass hooks run last, after the content has been placed and the legacy header has
        // been handled.
        setupObserveViewModel();
        loadSpecificationAndSavedViews();
    }

    /**
     * Handles bus events only while the fragment is visible.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        LogUtils.i(UIHelper.getResourceString(getContext(), R.string.app_name) + "---onEvent: " + event.toString() + "---on: " + getClass().getSimpleName());
        if (!isVisible()) {
            return;
        }

        // When the event names an owner and a provider exists, the owner must match the provider's
        // saved view name, ignoring case; otherwise the event belongs to another screen and is
        // dropped.
        if ((null != event.getOwnerId() && !TextUtils.isEmpty(event.getOwnerId().toString())) &&
                (null != dataViewProvider && !dataViewProvider.getSavedViewName().equalsIgnoreCase(event.getOwnerId().toString()))) {
            return;
        }

        // Discarding changes only refreshes the data-view toolbar from the current live view.
        if (event.isMe("DATA_VIEW_FILTER_DISCARD")) {
            dataViewProvider.updateToolbar(getLiveSavedView());
        } else if (event.isMe("SAVED_FILTER_RELOADED")) {
            // After a reload, the live view is replaced by the first reloaded view that equals it,
            // so the live data holds the fresh instance; if none matches, nothing changes.
            List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
            if (savedViews != null) {
                for (SavedView savedView : savedViews) {
                    if (savedView.equals(getLiveSavedView())) {
                        updateLiveSavedView(savedView);
                        onFilterReloaded();
                        return;
                    }
                }
            }
        } else if (event.isMe("DATA_VIEW_CHANGED")) {
            // Sort, search and date-range changes edit a copy of the live view; any other
            // sub-event starts from the event payload, or from a default view when there is no
            // payload.
            SavedView savedView = null;
            if (event.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
                // Each edit branch follows the same order: get a copy through getUpdatedSavedView,
                // change it, store it with saveSavedView, then call the matching hook.
                savedView = getUpdatedSavedView(getLiveSavedView());
                savedView.setSortedBy(((SortValue) event.getExtraData()).toOrder());
                saveSavedView(savedView);
                onDataViewSortByChanged();
            } else if (event.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
                savedView = getUpdatedSavedView(getLiveSavedView());
                savedView.updateFilter((Filter) event.getExtraData());
                saveSavedView(savedView);
                onDataViewSearchChanged();
            } else if (event.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
                savedView = getUpdatedSavedView(getLiveSavedView());
                DateRange dateRange = (DateRange) event.getExtraData();
                // A date filter is built for this spec, given the range from the event and merged
                // into the copy.
                Filter dateRangeFilter = FilterHelper.createDateFilter(savedViewSpecId);
                dateRangeFilter.updateRangeValue(dateRange);
                savedView.updateFilter(dateRangeFilter);
                saveSavedView(savedView);
                onDataViewDateRangeChanged(dateRange);
            } else {
                // With no payload, the live view is kept if it is already the default one;
                // otherwise a fresh default view is used.
                if (event.getExtraData() == null) {
                    if (getLiveSavedView().isDefaultSavedView())
                        savedView = getLiveSavedView();
                    else
                        savedView = getDefaultSavedView();
                } else {
                    savedView = (SavedView) event.getExtraData();
                }
                if (event.hasEvent("DATA_VIEW_FILTER_CHANGED")) {
                    savedView = getUpdatedSavedView(savedView);
                    saveSavedView(savedView);
                    onDataViewFilterValuesChanged();
                } else if (event.hasEvent("DATA_VIEW_COLUMNS_CHANGED")) {
                    savedView = getUpdatedSavedView(savedView);
                    saveSavedView(savedView);
                    onDataViewColumnsChanged();
                } else if (event.hasEvent("DATA_VIEW_CHANGED")) {
                    onDataViewSelected(savedView);
                }
            }

            // A view is adopted only if it belongs to this spec, ignoring case;
            // updateLiveSavedView then fires the live-data observer.
            if (savedView != null && savedView.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
                updateLiveSavedView(savedView);
                onDataViewChanged();
            }

            dataViewProvider.updateToolbar(getLiveSavedView());
            // Remembers the selected filter id under a key built from the class name, for example
            // "OrderDialog_saved_filter_id".
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());

        }
    }

    /**
     * Drops earlier unsaved views for this spec before returning SavedView.clone of the given
     * view; callers change the returned view and pass it to saveSavedView.
     */
    protected SavedView getUpdatedSavedView(SavedView currentSavedView) {
        DataViewManager.removePreviousUnsavedViews(savedViewSpecId);
        return SavedView.clone(currentSavedView, savedViewSpecId, true);
    }

    protected void saveSavedView(SavedView savedView) {
        DataViewManager.appendSavedView(savedViewSpecId, savedView);
    }


    /**
     * Builds a new view for the current spec and trims its value map and columns before returning
     * it.
     */
    protected SavedView getDefaultSavedView() {
        SavedView savedView = new SavedView(savedViewSpecId);
        savedView.optimizeValueMapAndColumns();
        return savedView;
    }

    /**
     * Each progress-watcher overload goes to the main activity and returns null when no main
     * activity is registered.
     */
    public IProgressWatcher getDefaultProgressWatcher() {
        if (getMainActivity() == null) {
            return null;
        }
        return getMainActivity().getDefaultProgressWatcher();
    }

    protected IProgressWatcher getDefaultProgressWatcher(String message) {
        if (getMainActivity() == null) {
            return null;
        }
        return getMainActivity().getDefaultProgressWatcher(message);
    }

    protected IProgressWatcher getDefaultProgressWatcher(boolean blocking) {
        if (getMainActivity() == null) {
            return null;
        }
        return getMainActivity().getDefaultProgressWatcher(blocking);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads K_DISPLAY_HOME_ENABLE from the arguments; it returns false when there are no arguments
     * or the value is missing or not a Boolean.
     */
    public boolean displayHomeAsUpEnabled() {
        boolean displayHomeEnable = false;
        Bundle bundle = BaseDialogFragment.this.getArguments();
        if (bundle != null && bundle.get("K_DISPLAY_HOME_ENABLE") instanceof Boolean) {
            displayHomeEnable = (Boolean) bundle.get("K_DISPLAY_HOME_ENABLE");
        }
        return displayHomeEnable;
    }

    public boolean isModalDialog() {
        return isModalDialog;
    }

    public void setModalDialog(boolean modalDialog) {
        isModalDialog = modalDialog;
    }

    /**
     * Returns the explicit title when it is non-empty; otherwise it returns the TITLE argument,
     * which may be null.
     */
    public String getTitle() {
        String title = this.title;
        if (this.getArguments() != null && TextUtils.isEmpty(title)) {
            title = this.getArguments().getString(TITLE);
        }

        return title;
    }

    /**
     * Returns null when CoreAppService has no main activity; otherwise it casts what that holder
     * provides.
     */
    protected MainActivity getMainActivity() {
        if (CoreAppService.getInstance().getMainActivity() == null) {
            return null;
        }
        return (MainActivity) CoreAppService.getInstance().getMainActivity().provide();
    }

    public void showView(Fragment targetFragment, boolean includeMenu) {
        showView(targetFragment, includeMenu, null);
    }

    public void showView(Fragment targetFragment, boolean includeMenu, ActionMenuItem menuItem) {
        // Opens the target with its own arguments through the main activity.
        getMainActivity().openFragment(targetFragment.getArguments(), targetFragment, includeMenu, menuItem);
    }

    /**
     * Zero means no menu resource, and initToolbar then builds the menu through
     * onCreateOptionsMenu if hasOptionsMenu is set.
     */
    public int getMenuResourceId() {
        return 0;
    }

    /**
     * Passed on to the DataViewProvider through its getToolbarResourceId override.
     */
    protected int getToolbarResourceId() {
        return -1;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Dismisses directly, skipping the bookkeeping in the overridden dismiss: the current-fragment
     * restore, keyboard hiding and onDismiss.
     */
    public void dismissSelf() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        LogUtil.d("Parent fragment " + parentFragment);
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());

        // Makes the fragment that was current when the dialog appeared current again.
        if (parentFragment != null && activity != null) {
            activity.setCurrentFragment(parentFragment);
        }

        // Without a dialog the fragment is not showing as a dialog, so the activity navigates back
        // instead of dismissing.
        if (getDialog() == null && activity != null) {
            //No dialog being created, we should finish it
            activity.back();
            GuiUtil.hideSoftKeyboard(getView());
        } else {
            GuiUtil.hideSoftKeyboard(getView());
            // onDismiss runs before super.dismiss so that the view and its saved input-mode tag
            // are still there to read.
            onDismiss();
            super.dismiss();
        }
    }

    /**
     * Restores the activity's soft input mode that the show listener stored on the view; the tag
     * exists only if an EditText was found when the dialog was shown.
     */
    protected void onDismiss() {
        BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        View contentView = getView();
        Object tag = contentView == null ? null : contentView.getTag(R.id.activityOriginalSoftInputMode);
        if (tag instanceof Integer) {
            LogUtil.d("Revert activity input style -->" + tag);
            baseActivity.getWindow().setSoftInputMode((Integer) tag);
        }

        baseActivity.invalidateToolbar();
    }

    protected void initToolbar(Toolbar toolbar) {
        LogUtil.d("Init toolbar for " + getClass().getName() + " toolbar " + toolbar);
        String title = getTitle();
        if (title == null) {
            title = "";
        }
        LogUtil.d("Title: " + this.title);

        toolbar.setTitleTextAppearance(getContext(), R.style.Mainset_Toolbar_Title);
        toolbar.setTitle(title);

        // Navigation clicks go through onCancel(DialogInterface), so actionListener can veto the
        // close.
        toolbar.setNavigationOnClickListener(v -> {
            BaseDialogFragment.this.onCancel(getDialog());
        });

        // Non-legacy dialogs, and legacy ones with up navigation, get a white title and a close or
        // back icon; other legacy dialogs use the background and title colour hooks and no icon.
        if (!isLegacyDialog() || hasUpNav()) {
            int iconResId = 0;
            iconResId = isModalDialog() ? androidx.appcompat.R.drawable.abc_ic_clear_material : androidx.appcompat.R.drawable.abc_ic_ab_back_material;
            toolbar.setNavigationIcon(iconResId);
            toolbar.setTitleTextColor(ContextCompat.getColor(BaseDialogFragment.this.getContext(), R.color.primary_white_text));
        } else {
            toolbar.setBackgroundResource(getToolBarBackgroundResource());
            toolbar.setTitleTextColor(ContextCompat.getColor(BaseDialogFragment.this.getContext(), getToolBarTitleTextColor()));
        }

        BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        BaseActivity.changeTitleTypeface(toolbar);
        int menuResourceId = getMenuResourceId();

        // The finally block rebuilds the menu through onCreateOptionsMenu after every item click,
        // even if the handler throws.
        toolbar.setOnMenuItemClickListener(menuItem -> {
            try {
                return onOptionsItemSelected(menuItem);
            } finally {
                onCreateOptionsMenu(toolbar.getMenu(), baseActivity.getMenuInflater());
            }
        });

        // A menu resource replaces the menu's current items; otherwise the menu is built by
        // onCreateOptionsMenu, and only if hasOptionsMenu is set.
        if (menuResourceId != 0) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuResourceId);
        } else if (hasOptionsMenu()) {
            onCreateOptionsMenu(toolbar.getMenu(), baseActivity.getMenuInflater());
        }
    }

    protected int getToolBarTitleTextColor() {
        return R.color.primary_text_color;
    }

    protected int getToolBarBackgroundResource() {
        return R.color.viewBackgroundColor;
    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Does nothing without a wrapper; otherwise it sets up the toolbar and adds the view to
     * browser_container with weight 1 so that it fills the space below the toolbar.
     */
    private void initContentViewFor(View view) {
        if (wrapperView == null) {
            return;
        }
        LinearLayout browserContainer = (LinearLayout) wrapperView.findViewById(R.id.browser_container);
        ViewCompat.setNestedScrollingEnabled(browserContainer, true);
        Toolbar toolbar = getToolbar();
        initToolbar(toolbar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        browserContainer.addView(view, lp);
        ViewCompat.setNestedScrollingEnabled(view, true);
        LogUtil.d("Init content view to wrapper view --->" + wrapperView + " to " + view);
    }

    @Nullable
    protected Toolbar getToolbar() {
        if (wrapperView == null) {
            return null;
        }
        return (Toolbar) wrapperView.findViewById(R.id.browser_toolbar);
    }

    /**
     * In wrapper modes this returns the wrapper, so dismiss, onDismiss, renderLegacyDialogButtons
     * and the show listener search the wrapper tree, which holds the real view once onViewCreated
     * has run.
     */
    @Override
    public View getView() {
        if (showAsActivity() || isLegacyDialog()) {
            return wrapperView;
        }
        return super.getView();
    }

    /**
     * Always reports false, whatever setCancelable was given.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * Asks the listener with BUTTON_NEGATIVE and dismisses unless the listener consumed it; with
     * no listener it always dismisses.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        LogUtil.d(" onCancel dialog = [" + dialog + "]");
        if (actionListener == null) {
            dismiss();
            return;
        }
        boolean consumeEvent = actionListener.onAct(Dialog.BUTTON_NEGATIVE, null);
        LogUtil.d("Consumed: " + consumeEvent);
        if (!consumeEvent) {
            LogUtil.d("Dismiss now...");
            dismiss();
        }
    }

    /**
     * Negative-button path: unless the listener consumed it, handleBackPressed can still keep the
     * dialog open; otherwise onDialogBackPressed runs and the dialog is dismissed.
     */
    public void onCancel(View dialog) {
        boolean forceDismiss = true;
        if (actionListener != null) {
            forceDismiss = !actionListener.onAct(Dialog.BUTTON_NEGATIVE, null);
        }

        if (forceDismiss) {
            if (handleBackPressed()) {
                return;
            }
            onDialogBackPressed();
            dismiss();
        }
    }

    /**
     * When this fragment is an IEditor, its value goes to the listener with BUTTON_POSITIVE; a
     * true return leaves the dialog open, anything else dismisses it.
     */
    protected void onDone(View view) {
        IEditor editor = null;
        if (this instanceof IEditor) {
            editor = (IEditor) this;
        }
        Object value = editor != null ? editor.getValue() : null;
        if (actionListener != null && actionListener.onAct(Dialog.BUTTON_POSITIVE, value)) {
            return;
        }
        dismiss();
    }

    /**
     * Returning true stops the cancel paths from dismissing.
     */
    public boolean handleBackPressed() {
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = BaseActivity.scanForActivity(getContext());
        // The activity style uses its own theme; every other mode uses the AppCompat alert dialog
        // overlay.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, showAsActivity() ? R.style.Mainset_AlertDialogAsActivity
                : androidx.appcompat.R.style.ThemeOverlay_AppCompat_Dialog_Alert);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);

        if (showAsActivity() || isLegacyDialog()) {
            builder.setView(wrapperView);
        }

        boolean hasActions = hasActions();
        // Shared by the negative button, the no-button cancel path and the back key: a listener
        // that consumes the action, or a true handleBackPressed, keeps the dialog open.
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
            boolean forceDismiss = true;
            if (actionListener != null) {
                forceDismiss = !actionListener.onAct(Dialog.BUTTON_NEGATIVE, null);
            }
            if (forceDismiss) {
                if (handleBackPressed()) {
                    return;
                }
                dismiss();
            }
        };
        if (hasActions) {
            // The "accept" and "cancel" arguments override the Done and Cancel labels when
            // non-empty; the positive listener is null because the show listener replaces the
            // click handlers, which avoids AlertDialog's automatic dismiss after a click.
            builder.setPositiveButton(TextUtils.isEmpty(getArguments() == null ? "" : getArguments().getString("accept")) ? getResources().getString(R.string.label_done) : getArguments().getString("accept"), null);
            builder.setNegativeButton(TextUtils.isEmpty(getArguments() == null ? "" : getArguments().getString("cancel")) ? getResources().getString(R.string.label_cancel) : getArguments().getString("cancel"), cancelListener);
        } else {
            // With no buttons, cancelling the dialog still goes through the shared cancel logic as
            // BUTTON_NEGATIVE.
            builder.setOnCancelListener(dialog -> cancelListener.onClick(dialog, Dialog.BUTTON_NEGATIVE));
        }

        String title = getTitle();
        // The activity style shows the title in its toolbar, so the AlertDialog title is set only
        // in the other modes.
        if (!TextUtils.isEmpty(title) && !showAsActivity()) {
            builder.setTitle(title);
        }

        builder.setOnKeyListener((dialog, keyCode, event) -> {
            LogUtil.d("Handle on key " + event);
            // The back key DOWN is consumed and the action runs on UP, so one press triggers the
            // cancel logic once.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                cancelListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                return true;
            }
            return false;
        });

        AlertDialog dialog = builder.create();
        // Runs after the window is shown, when the AlertDialog's buttons and the wrapper's parents
        // exist.
        dialog.setOnShowListener(di -> {
            AlertDialog dlg = (AlertDialog) di;
            BaseActivity baseActivity = (BaseActivity) UIUtil.scanForActivity(dialog.getContext());
            View view = getView();
            EditText editTextFound = GuiUtil.hasEditText(view);
            OnDeckFactory.changeTypeFaceView(view);
            // When the content has an EditText, the dialog window is made focusable for the
            // keyboard and resizes with it, while the activity's original input mode is saved on
            // the view tag for onDismiss to restore.
            if (editTextFound != null) {
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                if (view != null) {
                    int originalInputMode = baseActivity.getWindow().getAttributes().softInputMode;
                    LogUtil.d("Keep input style of activity " + baseActivity + " | " + originalInputMode);
                    view.setTag(R.id.activityOriginalSoftInputMode, originalInputMode);
                    baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            if (BaseDialogFragment.this instanceof IEditor) {
                ((IEditor) BaseDialogFragment.this).onShown();
            }
            // The legacy title may have been read from the layout after initToolbar ran, so it is
            // applied again here; with no title the toolbar is hidden.
            if (isLegacyDialog()) {
                String title1 = getTitle();
                LogUtil.d("Dialog title after shown : " + title1);
                Toolbar toolbar = getToolbar();
                if (!TextUtils.isEmpty(title1)) {
                    if (toolbar != null) {
                        toolbar.setTitle(title1);
                    }
                } else {
                    if (toolbar != null) {
                        toolbar.setVisibility(View.GONE);
                    }
                }
            }

            // Records the fragment that was current before this dialog, for dismiss to restore.
            parentFragment = baseActivity == null ? null : baseActivity.getCurrentFragment();
            //Config for button view
            ViewGroup contentWrapper = GuiUtil.lookupParent(wrapperView, androidx.appcompat.R.id.parentPanel);
            // Stretches the AlertDialog's parentPanel and the wrapper's direct parent to match
            // their parent so that the wrapper fills the dialog.
            if (contentWrapper != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentWrapper.setLayoutParams(lp);
            }
            ViewParent wrapperParent = wrapperView == null ? null : wrapperView.getParent();
            if (wrapperParent instanceof ViewGroup) {
                FrameLayout.LayoutParams lp0 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) wrapperParent).setLayoutParams(lp0);
            }

            // These listeners replace AlertDialog's own handling: positive goes to onDone and
            // negative to onCancel(View), so neither closes the dialog unless that logic calls
            // dismiss.
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDone(v);
                    }
                });
            }
            Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setBackground(UIHelper.getDrawable(R.drawable.button_neutral_state));
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCancel(v);
                    }
                });
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background takes precedence; the null-background hook is checked only
            // when transparency is off.
            if (shouldTransparentWindow()) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else if (shouldNullBgWindow()) window.setBackgroundDrawable(null);
        }

        // The default keyboard mode; the show listener overrides it when the content has an
        // EditText.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    protected boolean shouldNullBgWindow() {
        return false;
    }

    protected boolean shouldTransparentWindow() {
        return false;
    }

    public void onDialogBackPressed() {
        LogUtils.i("OnDeckDialog-onDialogBackPressed ==>> " + getClass().getName());
    }

    @Override
    public void onStart() {
        LogUtils.i("OnDeckDialog-onStart ==>> " + getClass().getName());
        super.onStart();
        // Attaches the data-view toolbar 100 ms later through a Handler on the current thread's
        // looper.
        new Handler().postDelayed(this::doAddToolbarView, 100);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (useFullscreenMode()) {
                UIUtil.makeWindowAlwaysFullscreen(getDialog().getWindow());
            }
            // Full-screen mode and the status bar colour are applied only when the dialog has a
            // window.
            LayoutHelper.Companion.setStatusBarColor(getDialog().getWindow());
        }
    }

    @Override
    public void onResume() {
        LogUtils.i("OnDeckDialog-onResume ==>> " + getClass().getName());
        super.onResume();
    }

    protected void renderLegacyDialogButtons() {
        // Legacy action buttons are found by several possible ids, and a button counts only if it
        // is visible.
        View btnOK = UIUtil.findView(getView(), R.id.btnDone, R.id.btnOK, R.id.btOK, R.id.btnSelect, R.id.btnSave, R.id.btnAdd);
        View btnCancel = UIUtil.findView(getView(), R.id.btnCancel);
        View btnOther = UIUtil.findView(getView(), R.id.btnNeutral, R.id.btnReset);

        boolean btnOkShowing = btnOK != null && btnOK.getVisibility() == View.VISIBLE;
        boolean btnCancelShowing = btnCancel != null && btnCancel.getVisibility() == View.VISIBLE;
        boolean btnOtherShowing = btnOther != null && btnOther.getVisibility() == View.VISIBLE;
        boolean hasActions = btnOkShowing || btnCancelShowing || btnOtherShowing;

        LogUtil.d("Has actions " + hasActions);
        if (hasActions) {
            // The action panel is the parent of the first visible button in the order OK, Cancel,
            // Other; for example, with OK hidden and Cancel shown, it is Cancel's parent.
            ViewGroup actionPanel = (ViewGroup) (btnOkShowing ? btnOK.getParent() : (btnCancelShowing ? btnCancel.getParent() : (btnOtherShowing ? btnOther.getParent() : null)));
            ViewGroup dialogContainer = wrapperView.findViewById(R.id.dialogContainer);
            if (actionPanel != null) {
                actionPanel.setVisibility(View.GONE);

                // Copy from AlertDialog
                View buttonPanel = LayoutInflater.from(getContext()).inflate(R.layout.abc_alert_dialog_button_bar_material, null);
                buttonPanel.setVisibility(View.VISIBLE);
                // The new bar gets id -1, and the first child of dialogContainer with id -1, such
                // as a bar from an earlier call, is removed before the new one is added.
                buttonPanel.setId(-1);
                int index = -1;
                for (int i = 0; i < dialogContainer.getChildCount(); i++) {
                    View child = dialogContainer.getChildAt(i);
                    if (child.getId() == -1) {
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    dialogContainer.removeViewAt(index);
                }

                dialogContainer.addView(buttonPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //We should apply OK / Cancel / Other button to new Button
                //OK case
                Button neuBtnOk = buttonPanel.findViewById(android.R.id.button1);
                if (btnOkShowing) {
                    neuBtnOk.setVisibility(View.VISIBLE);
                    if (btnOK instanceof TextView) {
                        neuBtnOk.setText(((TextView) btnOK).getText());
                    }
                    // Each new button forwards its click to the hidden legacy button through
                    // performClick, so the layout's existing handlers still run.
                    neuBtnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnOK.performClick();
                        }
                    });

                    // The rebuilt buttons go into the fields that getPositiveButton,
                    // getNegativeButton and getNeutralButton return; hidden ones leave the field
                    // null.
                    positiveButton = neuBtnOk;
                } else {
                    neuBtnOk.setVisibility(View.GONE);
                    positiveButton = null;
                }

                //Cancel case
                Button neuBtnCancel = buttonPanel.findViewById(android.R.id.button2);
                if (btnCancelShowing) {
                    neuBtnCancel.setVisibility(View.VISIBLE);
                    if (btnCancel instanceof TextView) {
                        neuBtnCancel.setText(((TextView) btnCancel).getText());
                    }
                    neuBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnCancel.performClick();
                        }
                    });

                    negativeButton = neuBtnCancel;
                } else {
                    neuBtnCancel.setVisibility(View.GONE);
                    negativeButton = null;
                }

                //Other case
                Button neuBtnOther = buttonPanel.findViewById(android.R.id.button3);
                if (btnOtherShowing) {
                    neuBtnOther.setVisibility(View.VISIBLE);
                    if (btnOther instanceof TextView) {
                        neuBtnOther.setText(((TextView) btnOther).getText());
                    }
                    neuBtnOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnOther.performClick();
                        }
                    });

                    neutralButton = neuBtnOther;
                } else {
                    neuBtnOther.setVisibility(View.GONE);
                    neutralButton = null;
                }
            }
        }
    }

    /**
     * Gives the provider the spec's default view; it does nothing when no provider was built.
     */
    protected void onSpecificationLoaded() {
        if (dataViewProvider != null) {
            dataViewProvider.setCurrentDefaultSavedView(getDefaultSavedView());
        }
    }

    /**
     * Holds the live SavedView for this fragment; it is created in initLiveDataViewModel, which
     * onCreate calls.
     */
    private SavedViewModel savedViewModel;
    /**
     * Set by subclasses, typically in readArguments; a non-empty value enables the
     * DataViewProvider and keys all DataViewManager lookups.
     */
    protected String savedViewSpecId;
    /**
     * True during the 1500 ms after each live-view change.
     */
    protected boolean onLiveSavedViewChanged;
    protected DataViewProvider dataViewProvider;

    protected void initLiveDataViewModel() {
        // The view model is scoped to this fragment, and the observer uses the fragment as its
        // lifecycle owner.
        savedViewModel = ViewModelProviders.Companion.of(this).get(SavedViewModel.class);
        Observer<SavedView> liveDataObserver = new Observer<SavedView>() {
            @Override
            public void onChanged(SavedView savedView) {
                onLiveSavedViewChanged = true;
                onLiveSavedViewChanged(savedView);
                // Each change starts its own 1500 ms timer; with changes at 0 ms and 1000 ms, the
                // first timer clears the flag at 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLiveSavedViewChanged = false;
                    }
                }, 1500);
            }
        };
        savedViewModel.getLiveDataModel().observe(this, liveDataObserver);

        if (!TextUtils.isEmpty(savedViewSpecId)) {
            initDataViewProvider();
        }
    }

    protected void updateLiveSavedView(SavedView sv) {
        savedViewModel.setLiveData(sv);
    }

    /**
     * Creates and stores a default view on first access, so callers never get null.
     */
    protected SavedView getLiveSavedView() {
        SavedView liveSavedView = savedViewModel.getLiveData();
        if (liveSavedView == null) {
            liveSavedView = getDefaultSavedView();
            savedViewModel.setLiveData(liveSavedView);
        }
        return liveSavedView;
    }

    /**
     * The key is the class's simple name plus a suffix, for example "OrderDialog_saved_filter_id".
     */
    protected String getSavedViewKey() {
        return getClass().getSimpleName() + "_saved_filter_id";
    }

    protected void onLiveSavedViewChanged(SavedView savedView) {
        LogUtils.i("Live Saved View changed");
        if (dataViewProvider != null) {
            dataViewProvider.setSavedView(savedView);
        }
    }

    public SavedViewModel getLiveSavedViewModel() {
        return savedViewModel;
    }

    protected List<SortValue> getSortValues() {
        // Looks up the spec registered for savedViewSpecId.
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
        return spec.getSortValues();
    }

    protected void initDataViewProvider() {
        // The provider is bound to this spec, the current live view and the class name; its filter
        // check accepts every filter, and its toolbar id and sort values come from this fragment's
        // hooks.
        dataViewProvider = new DataViewProvider(getContext(), savedViewSpecId, getLiveSavedView(), getClass().getSimpleName()) {
            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                return new IFilter() {
                    @Override
                    public boolean accept(Object filter) {
                        return true;
                    }
                };
            }

            @Override
            protected int getToolbarResourceId() {
                return BaseDialogFragment.this.getToolbarResourceId();
            }

            @Override
            protected List<SortValue> getSortValues() {
                return BaseDialogFragment.this.getSortValues();
            }

            @Override
            protected void onPrepareEditSavedView(){
                //We will override this on another layer
            }
        };
        onDataViewProviderInitialized();
    }

    protected ViewGroup getDataViewToolbarParent() {
        return null;
    }

    /**
     * Runs only when both the provider and a toolbar parent exist; the toolbar is first taken off
     * any earlier parent, which also clears that parent's other children.
     */
    protected void doAddToolbarView() {
        ViewGroup toolbarWrapper = getDataViewToolbarParent();
        //we should check conditions first before adding views
        if (dataViewProvider != null && toolbarWrapper != null) {
            if (dataViewProvider.getDataViewToolbar().getParent() != null)
                ((ViewGroup) dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            toolbarWrapper.removeAllViews();
            toolbarWrapper.addView(dataViewProvider.getDataViewToolbar());
        }
    }

    public void onPageSelected() {
        // Do nothing on base dialog
    }

    protected void setupObserveViewModel() {
        // Do nothing on base dialog
    }

    /**
     * Wires a sub-view-model's signals to this fragment: toasts, error dialogs, and a waiting
     * screen that a true flag or non-null message shows and a false flag or null message hides.
     */
    protected void observeViewModel(BaseViewModel subViewModel) {
        subViewModel.getShowToastMessage().observe(this, message -> UIUtil.toast(this.requireContext(), message));

        subViewModel.getShowError().observe(this, this::showError);

        subViewModel.getShowWaitingProgress().observe(this, show -> {
            if (show) {
                this.commonProgressingDialog.displayWaitingScreen(this.getResources().getString(R.string.message_loading_data));
                return;
            }
            this.commonProgressingDialog.dismissWaitingScreen();
        });

        subViewModel.getShowWaitingMessage().observe(this, message -> {
            if (message != null) {
                this.commonProgressingDialog.displayWaitingScreen(message);
                return;
            }
            this.commonProgressingDialog.dismissWaitingScreen();
        });
    }

    protected void onFilterReloaded() {

    }

    protected void onDataViewProviderInitialized() {

    }

    protected void onDataViewChanged() {

    }

    protected void onDataViewSelected(SavedView savedView) {

    }

    protected void onDataViewSortByChanged() {

    }

    protected void onDataViewSearchChanged() {

    }

    protected void onDataViewColumnsChanged() {

    }

    protected void onDataViewFilterValuesChanged() {

    }

    protected void onDataViewDateRangeChanged(DateRange dateRange) {

    }

    protected void loadSpecificationAndSavedViews() {

    }

    /**
     * Shows and hides the waiting screen through the parent fragment manager; the getter returns
     * null when the fragment is not added or that manager throws IllegalStateException.
     */
    protected CommonProgressingDialog commonProgressingDialog = new CommonProgressingDialog(new CommonProgressingDialog.FragmentManagerGetter() {
        @Override
        public FragmentManager getFragmentManager() {
            if (!isAdded()) {
                return null;
            }
            try {
                return getParentFragmentManager();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public Context getContext() {
            return BaseDialogFragment.this.getContext();
        }
    });

    public void showError(String message) {
        // Checked first because requireContext throws when the fragment is not added.
        if (this.isAdded()) {
            GuiUtil.showErrorDialog(this.requireContext(), message);
        }
    }

    protected void displayProgressingScreen(String message) {
        commonProgressingDialog.displayWaitingScreen(message);
    }

    protected void dismissProcessingScreen() {
        commonProgressingDialog.dismissWaitingScreen();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Applies the title colour to the prepared menu's items.
        MenuHelper.Companion.setupTitleColor(menu);
    }
}

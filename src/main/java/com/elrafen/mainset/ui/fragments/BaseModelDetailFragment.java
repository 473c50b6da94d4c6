/*
 * Shows one item at a time from a list of models in a floating detail pane, with previous/next
 * buttons to step through the list and optional tabs above the content. The host calls
 * setDataList, and the arguments give the start position and the display mode. showDetail then
 * either renders an item that isCompleted reports as complete or hands it to getDetail, which
 * loads it in the background through requestDetail and passes the result to receiveDetail.
 * position, currentChildIndex, dataList and dataListSize are the state these methods share.
 * invalidateViews refreshes the title, the bottom margin and the bottom bar after each change.
 * Subclasses supply the detail list, the extra details view, the actions and the completeness
 * rule.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.WorkoutDisplaySetting;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.teamfeed.FloatingActionFragment;
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IRelatedModelProvider;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the list item type and V is the type given to the detail list; the default from() treats
 * the item itself as V.
 */
public abstract class BaseModelDetailFragment<T extends BaseModelObject, V extends BaseModelObject> extends FloatingActionFragment
        implements TabLayout.BaseOnTabSelectedListener, IEditor<T> {
    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String DISMISS_THIS_WHEN_EXIT_PREVIEW = "dismiss.when.exit.preview";

    /**
     * Detail mode shows the bottom action bar and reserves room for it, while Preview mode hides
     * the bar.
     */
    public enum DisplayMode {
        Detail,
        Preview
    }

    protected BaseActivity activity;
    /**
     * Read from the arguments in onCreate and passed to detailListView.show with every rendered
     * item.
     */
    protected DisplayMode displayMode = DisplayMode.Detail;

    protected TextView distance, duration, stress;
    protected List<T> dataList;
    /**
     * Cached by setDataList and used for the navigation bounds. receiveDetail replaces entries in
     * place, so the size stays in step unless the list is changed outside setDataList.
     */
    protected int dataListSize;
    /**
     * Index of the related child to navigate to inside the current item; receiveDetail resets it
     * to 0 when it is out of range.
     */
    private int currentChildIndex = 0;

    protected MsBaseModelDetailListView<V> detailListView;
    protected MsBaseModelAdditionalDetailsView<T> additionalDetails;
    protected TextView titleTextView;
    protected LinearLayout modelDetailPane, infoPane;
    protected GMTextView noItemsTextView;

    protected MsTabLayout tabLayout;
    /**
     * Tab to restore when the tabs are rebuilt; -1 means none saved, and initTabs then selects the
     * first tab.
     */
    protected int selectedTabIndex = -1;
    public List<WorkoutDisplaySetting> displaySettings;

    protected View nextButton, backButton;
    protected int position;
    protected int mediumGapPixel;
    protected ViewGroup detailHeaderGroup;
    protected ViewGroup navbarContainer;
    protected ViewGroup swimSetSwimContainer;
    protected LinearLayout customHeaderContainer;
    /**
     * Bottom padding equal to the bottom action bar's measured height, set by invalidateViews and
     * returned by primaryMargin.
     */
    protected Integer marginBottom = 0;
    /**
     * Container passed to getFloatContentView; the navbar, tab container and float header are
     * looked up in it, not in contentView.
     */
    protected View parentView = null;

    private View contentView;

    /**
     * Kept so initUI can apply it to the activity once the view exists.
     */
    private String fragmentTitle;

    /**
     * Hides the inherited toolbar, because this pane uses its own navbar with title and
     * previous/next buttons.
     */
    @Override
    protected void initToolbar(Toolbar toolbar) {
        if (toolbar != null)
            toolbar.setVisibility(View.GONE);
    }

    /**
     * Lets a subclass use the inherited toolbar setup instead of the hiding override above.
     */
    protected void superInitToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setModalDialog(false);
        Bundle args = getArguments();
        // DisplayMode.valueOf throws IllegalArgumentException if the stored name matches no
        // constant. Without arguments, or without the key, Detail is used.
        displayMode = args != null ? DisplayMode.valueOf(args.getString("display.mode.key", DisplayMode.Detail.name())) : DisplayMode.Detail;
        // Start index into the data list; showDetail ignores it if no item exists there.
        position = args == null ? 0 : args.getInt("position");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so the title and bottom bar reflect the current item and the bar's
        // current size.
        invalidateViews();
    }

    @Override
    public void onDestroyView() {
        // Saves the selected tab before the views go, so initTabs can reselect it when the view is
        // rebuilt.
        if (tabLayout != null)
            selectedTabIndex = tabLayout.getTabLayout().getSelectedTabPosition();
        super.onDestroyView();
    }

    @Override
    protected int primaryMargin() {
        // Returns 0 unless the bottom action bar exists, is shown and has items; in that case it
        // returns the height stored by invalidateViews.
        return marginBottom == null || bottomActionBar == null
                || !bottomActionBar.isShown() || bottomActionBar.getItemCount() == 0 ? 0 : marginBottom;
    }

    @Override
    protected View getFloatContentView(View parentView) {
        // Must be set before initUI and initTabs, which look up the navbar, the header and the tab
        // container in this view.
        this.parentView = parentView;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.base_model_detail_fragment, null, false);

        // Action items are set up before the UI so that later showActions calls have them to work
        // with.
        initActionItems();
        initUI(contentView);
        initTabs(parentView);
        invalidateViews();

        // Called after the views are built and measured values are set, so the float actions
        // reflect the initial state.
        resetFloatActions();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the item at the start position; this does nothing until setDataList has supplied
        // items.
        showDetail(position, currentChildIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the tabs and the scrolling content and re-renders the current item without writing
     * it back to the list.
     */
    protected void onSettingsChanged() {
        Logger.trace();

        // Does nothing before getFloatContentView has inflated the content.
        if (contentView == null) return;

        // Stores the selected tab first, because initTabs replaces the tab layout and would
        // otherwise fall back to the first tab.
        if (tabLayout != null)
            selectedTabIndex = tabLayout.getTabLayout().getSelectedTabPosition();
        initTabs(parentView);
        initializeContent(contentView);

        onDisplaySettingChanged();
        receiveDetail(getCurrentItem(), false);
    }

    /**
     * Replaces any previous tab layout with a new one built from getTabs(); the container is
     * hidden when getTabs returns null or an empty array.
     */
    protected void initTabs(View parentView) {
        LinearLayout tabContainer = parentView.findViewById(R.id.tabContainer);
        if (tabContainer == null) return;

        if (tabLayout != null) {
            tabContainer.removeView(tabLayout);
        }
        // The tabs here only switch content inside this pane, so the layout is told it has no view
        // pager.
        tabLayout = new MsTabLayout(getContext()) {
            @Override
            protected boolean withViewPager() {
                return false;
            }
        };
        MsToolBar.ActionItem[] tabs = getTabs();
        if (tabs == null || tabs.length == 0) {
            tabContainer.setVisibility(View.GONE);
            return;
        }

        tabContainer.setVisibility(View.VISIBLE);
        // One tab is centred and drawn with a zero-height indicator; two or more are aligned to
        // the start with a 5dp indicator.
        boolean isMultiTabs = tabs.length >= 2;

        tabLayout.setBackgroundResource(R.color.primary_white_background);
        tabLayout.setShowCounter(true);

        tabLayout.setTabTextSelectedColor(ResourcesCompat.getColor(this.getResources(), R.color.primary_blue, getContext().getTheme()));
        tabLayout.setTabTextColor(ResourcesCompat.getColor(this.getResources(), R.color.primary_text_color, getContext().getTheme()));

        // Removes the layout's built-in bottom divider if the layout has one.
        View bottomTabDevider = tabLayout.findViewById(R.id.bottomTabDevider);
        if (bottomTabDevider != null)
            tabLayout.removeView(bottomTabDevider);

        LinearLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isMultiTabs)
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        else
            params.gravity = Gravity.CENTER;

        tabContainer.addView(tabLayout, 0, params);

        // Each tab uses its label resource id as its view id, so it can be matched later by label.
        for (MsToolBar.ActionItem tabItem : tabs) {
            MsTabItem item = new MsTabItem(getContext());
            item.setId(tabItem.getLabel());
            item.setText(getResources().getString(tabItem.getLabel()));
            Drawable itemDrawable = tabItem.getDrawableId() == 0 ? null :
                    ResourcesCompat.getDrawable(
                            this.getResources(),
                            tabItem.getDrawableId(),
                            getContext().getTheme());

            if (itemDrawable != null)
                item.setIcon(itemDrawable);

            // Builds a copy of the icon tinted primary blue for the selected state; the converter
            // gets null when the item has no drawable.
            Bitmap bitmap = DrawableHelper.convertDrawableToBitmap(itemDrawable);
            Bitmap result = DrawableHelper.changeImageColor(bitmap, ResourcesCompat.getColor(this.getResources(), R.color.primary_blue, getContext().getTheme()));
            Drawable image = DrawableHelper.covertBitmapToDrawable(getContext(), result);

            item.setSelectedIcon(image);
            item.setSelectedIconColor(ResourcesCompat.getColor(this.getResources(), R.color.primary_blue, getContext().getTheme()));
            item.setAllowCounter(tabItem.isAllowCounter());

            tabLayout.addView(item);
        }

        TabLayout tabs1 = tabLayout.getTabLayout();
        tabs1.setSelectedTabIndicatorColor(ResourcesCompat.getColor(this.getResources(), R.color.primary_blue_background, getContext().getTheme()));
        tabs1.setSelectedTabIndicatorHeight(isMultiTabs ? (int) UIHelper.dpToPixel(5) : 0);
        tabs1.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));

        // Example: with selectedTabIndex 2 saved from onDestroyView, the third tab is selected;
        // with -1, the first.
        int selectedItem = selectedTabIndex == -1 ? 0 : selectedTabIndex;
        TabLayout.Tab selectedTab = tabs1.getTabAt(selectedItem);
        if (selectedTab != null) {
            // onTabSelected is called by hand because the listener is added only after this point,
            // so selecting here fires no callback.
            tabLayout.selectTab(selectedItem);
            onTabSelected(selectedTab);
        }
        tabs1.addOnTabSelectedListener(this);

        // Paints the parent of each tab's custom view white; this expects every tab to have a
        // custom view.
        for (int i = 0; i < tabs1.getTabCount(); i++) {
            View tab = (View) tabs1.getTabAt(i).getCustomView().getParent();
            tab.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));
        }
    }

    /**
     * Binds the navbar, info pane and header views and wires the previous/next buttons, then
     * builds the scrolling content.
     */
    protected void initUI(View contentView) {
        mediumGapPixel = this.getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
        activity = BaseActivity.scanForActivity(this.getContext());
        // Applies the title stored by setFragmentTitle; before that call the title is null.
        activity.setTitle(fragmentTitle);

        boolean isShowMoreInfoPane = showMoreInfoPane();
        LinearLayout moreInfoPaneLayout = contentView.findViewById(R.id.moreInfoPane);
        moreInfoPaneLayout.setVisibility(isShowMoreInfoPane ? View.VISIBLE : View.GONE);
        navbarContainer = parentView.findViewById(R.id.modelDetail_navbar);
        // The navbar shows either the plain title text or the subclass's own header, which
        // renderCustomHeader draws after being cleared here.
        if (!customHeader()) {
            titleTextView = navbarContainer.findViewById(R.id.navTitle);
        } else {
            customHeaderContainer = navbarContainer.findViewById(R.id.middleContentView);
            customHeaderContainer.removeAllViews();
        }
        distance = contentView.findViewById(R.id.workoutDetail_distance);
        duration = contentView.findViewById(R.id.workoutDetail_duration);
        stress = contentView.findViewById(R.id.workoutDetail_stress);
        infoPane = contentView.findViewById(R.id.moreInfoPane);

        backButton = navbarContainer.findViewById(R.id.prevButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Previous steps back one item and opens its first child; at position 0 it does
                // nothing.
                if (position > 0) {
                    showDetail(position - 1, 0);
                }
            }
        });
        nextButton = navbarContainer.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Next steps forward one item; at the last index it does nothing, so dataListSize
                // 0 or 1 disables it.
                if (position < dataListSize - 1) {
                    showDetail(position + 1, 0);
                }
            }
        });

        checkButtonEnable();
        swimSetSwimContainer = contentView.findViewById(R.id.workoutDetail_swimSets_swim_container);
        detailHeaderGroup = parentView.findViewById(R.id.floatHeaderContainer);

        // The extra details view, when a subclass supplies one, goes into the float header above
        // the scrolling content.
        additionalDetails = getAdditionalDetailView();
        if (additionalDetails != null)
            detailHeaderGroup.addView(additionalDetails, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        modelDetailPane = contentView.findViewById(R.id.modelDetailPane);

        // Content is built here, then visibility rules from the display settings are applied to
        // it.
        initializeContent(contentView);
        onDisplaySettingChanged();
    }

    /**
     * Clears the scrolling container and refills it with the subclass's detail list view followed
     * by a hidden "no items" text.
     */
    protected void initializeContent(View contentView) {
        ViewGroup scrollingContainer = contentView == null ? null :
                (ViewGroup) contentView.findViewById(R.id.model_scrolling_container);
        // Does nothing if there is no content view or no scrolling container.
        if (scrollingContainer == null) return;

        scrollingContainer.removeAllViews();

        detailListView = getDetailListView();
        if (detailListView != null) {
            // Keeps layout params the detail list already has, otherwise uses full width and
            // wrap-content height.
            ViewGroup.LayoutParams params = detailListView.getLayoutParams() != null ? detailListView.getLayoutParams() :
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LogUtil.d("Add detail with params: " + params);
            scrollingContainer.addView(detailListView, params);
        }

        // Created afresh on each rebuild; receiveDetail shows it when the current item has no
        // related models.
        noItemsTextView = new GMTextView(getContext());
        noItemsTextView.setStyle("medium");
        noItemsTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.second_text_color));
        noItemsTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.gmMediumGap);
        noItemsTextView.setPadding(padding, padding, padding, padding);
        scrollingContainer.addView(
                noItemsTextView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noItemsTextView.setVisibility(View.GONE);
    }

    protected void setFragmentTitle(String title) {
        this.fragmentTitle = title;
        setTitle(title);
    }

    /**
     * Example with three items: at position 0, back is invisible and next is shown; at position 2,
     * next is invisible. With one item or none, both buttons are removed from layout with GONE.
     */
    private void checkButtonEnable() {
        boolean backButtonIsEnabled = position > 0;
        backButton.setEnabled(backButtonIsEnabled);
        backButton.setAlpha(backButtonIsEnabled ? 1f : .3f);
        backButton.setVisibility(backButtonIsEnabled ? View.VISIBLE : View.INVISIBLE);

        boolean nextButtonIsEnabled = position < dataListSize - 1;
        nextButton.setEnabled(nextButtonIsEnabled);
        nextButton.setAlpha(nextButtonIsEnabled ? 1f : .3f);
        nextButton.setVisibility(nextButtonIsEnabled ? View.VISIBLE : View.INVISIBLE);

        if (!backButtonIsEnabled && !nextButtonIsEnabled) {
            backButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the list view placed in the scrolling container, or null for no list.
     */
    protected abstract MsBaseModelDetailListView getDetailListView();

    /**
     * Must be called before showDetail, since getItem returns null while the list is null.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        this.dataListSize = this.dataList == null ? 0 : this.dataList.size();
    }

    public T getCurrentItem() {
        return getItem(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Returns null for a null list or an index outside 0 to size-1, so callers treat null as
     * "nothing to show".
     */
    public T getItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) return null;

        return dataList.get(position);
    }

    public void showDetail(int dataIndex) {
        showDetail(dataIndex, 0);
    }

    /**
     * Moves to dataIndex and renders it, either at once when complete or after a background load.
     */
    public void showDetail(int dataIndex, int childIndex) {
        Logger.trace("SHOW " + dataIndex + " child pos : " + childIndex);
        // Skipped while the fragment is detached, because the views and resources below need an
        // activity.
        if (getActivity() == null) {
            LogUtil.d("Fragment does not attach to activity " + getClass().getName() + ". Show detail skipped...");
            return;
        }
        GuiUtil.hideSoftKeyboard(contentView);

        // An invalid index returns here, so position and the buttons stay as they were.
        T item = getItem(dataIndex);
        if (item == null) return;

        // Position is updated before showActions and the load, so getCurrentItem already returns
        // the new item.
        position = dataIndex;
        checkButtonEnable();
        showActions(item);
        currentChildIndex = childIndex;

        // A complete item with related models goes through receiveDetail without replacing the
        // list entry, and any other complete item is rendered directly.
        if (isCompleted(item)) {
            if (item instanceof IRelatedModelProvider) {
                receiveDetail(item, false);
            } else {
                showDetailView(from(item, currentChildIndex));
            }
            return;
        }

        // Hides the list while loading so the previous item's content is not shown for the new
        // one.
        if (detailListView != null)
            detailListView.setVisibility(View.INVISIBLE);

        getDetail(getId(item), item);
    }

    /**
     * Refreshes the bottom margin, the bottom bar, the options menu and the navbar title from the
     * current item; it returns early while detached.
     */
    protected void invalidateViews() {
        if (this.getActivity() == null || !isAdded()) return;

        boolean hasBottomActionBar = bottomActionBar != null && bottomActionBar.getItemCount() > 0;
        View modelDetailPane = contentView == null ? null : contentView.findViewById(R.id.modelDetailPane);

        // Padding is reserved only in Detail mode with a non-empty bottom bar; the bar's measured
        // height is 0 until it has been laid out.
        int paddingBottom = hasBottomActionBar && displayMode == DisplayMode.Detail ? bottomActionBar.getMeasuredHeight() : 0;
        LogUtil.d("Padding bottom --> " + paddingBottom);

        if (modelDetailPane != null)
            marginBottom = paddingBottom;
        showToolbarIfNeeded();

        requireActivity().invalidateOptionsMenu();

        final T currentItem = getCurrentItem();
        if (currentItem == null) return;

        // Without a current item the title and header keep their previous content.
        if (!customHeader()) {
            titleTextView.setText(currentItem.getName());
        } else {
            renderCustomHeader(customHeaderContainer, currentItem);
        }
    }

    /**
     * Item ids are ints here and widen to the long that getDetail and requestDetail take.
     */
    protected int getId(T item) {
        return item.getId();
    }

    protected void showAdditionalDetail(T item) {
        if (additionalDetails == null) return;

        additionalDetails.show(item);
    }

    /**
     * Runs requestDetail off the UI thread through the Invoker and handles the result, an error or
     * a timeout.
     */
    protected void getDetail(final long id, final T item) {
        if (CoreAppService.BuildConfig.DEBUG) Logger.trace("GET DETAIL " + id);
        final T requested = item;

        Invoker.invoke(new Task<Void, T>() {
            @Override
            public String getDescription() {
                return BaseModelDetailFragment.this.getResources().getString(R.string.progress_message_baseSet_load_detail);
            }

            @Override
            public T operate(Void... voids) throws Exception {
                // The subclass's requestDetail does the actual loading; a null result is treated
                // as a failure in updateUI.
                return requestDetail(id, item);
            }

            @Override
            public void updateUI(T item) {
                // Drops the result if the user has moved to another item meanwhile; the check
                // compares references, not ids.
                if (BaseModelDetailFragment.this.getCurrentItem() != requested) return;
                if (item != null) {
                    receiveDetail(item, true);
                } else {
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Returns true in both branches; no dialog is shown once the fragment is detached.
                if (!BaseModelDetailFragment.this.isAdded()) return true;
                GuiUtil.showErrorDialog(BaseModelDetailFragment.this.getContext(),
                        BaseModelDetailFragment.this.getResources().getString(R.string.dialog_message_data_loadingFailed), null);
                return true;
            }

            @Override
            public void handleTimeout() {
                // The timeout callback posts to the UI thread before asking the user whether to
                // retry.
                final BaseModelDetailFragment context = BaseModelDetailFragment.this;
                if (context.getActivity() == null) return;

                context.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Resources resources = context.getResources();
                        UIUtil.askAndExecute(context.getContext(),
                                resources.getString(R.string.dialog_message_confirm_reloadByTimeout),
                                resources.getString(R.string.label_ok),
                                resources.getString(R.string.label_cancel),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // OK reruns the same load with the same id and item, and
                                        // Cancel does nothing.
                                        getDetail(id, item);
                                    }
                                },
                                null);
                    }
                });
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    public void setCurrentChildIndex(int index) {
        currentChildIndex = index;
    }

    /**
     * Shows a loaded or complete item; with needToUpdate the loaded item replaces the list entry
     * at the current position.
     */
    protected void receiveDetail(final T item, boolean needToUpdate) {
        if (needToUpdate && position >= 0 && position < dataListSize) {
            dataList.set(position, item);
        }

        // Items that do not provide related models are treated as having none.
        List<? extends BaseModelObject> relatedModels = item instanceof IRelatedModelProvider
                ? ((IRelatedModelProvider) item).getRelatedModels() : null;

        // Without a navigation view inside the list, the item is rendered as a single detail
        // through from().
        if (detailListView == null || detailListView.getSimpleNavigationView() == null) {
            showDetailView(from(item, currentChildIndex));
        } else {
            final SimpleNavigationView simpleNavigationView = detailListView.getSimpleNavigationView();
            simpleNavigationView.setItems(relatedModels == null ? new ArrayList<BaseModelObject>() : relatedModels);

            System.out.println("Related model size --> " + simpleNavigationView.getItems().size());
            // Example: with three related models and currentChildIndex 5, the index is reset to 0
            // and the first child is opened.
            if (relatedModels != null && relatedModels.size() > 0) {
                detailListView.setVisibility(View.VISIBLE);
                noItemsTextView.setVisibility(View.GONE);

                if (currentChildIndex < 0 || currentChildIndex >= relatedModels.size()) currentChildIndex = 0;

                System.out.println("Moving to " + currentChildIndex);
                BaseModelObject itm = relatedModels.get(currentChildIndex);
                System.out.println("--> " + itm);
                simpleNavigationView.navigateTo(itm);
            } else {
                // With no related models the list is hidden and the text from
                // getDetailListNoItemsText, when not null, is shown instead.
                currentChildIndex = 0;
                detailListView.setVisibility(View.GONE);
                noItemsTextView.setVisibility(View.VISIBLE);
                CharSequence noItemsText = getDetailListNoItemsText();
                if (noItemsText != null)
                    noItemsTextView.setText(noItemsText);
            }
            showAdditionalDetail(item);
        }

        // Refreshes the title and bottom bar for the item just shown.
        invalidateViews();
    }

    public boolean isPreviewMode() {
        return displayMode == DisplayMode.Preview;
    }

    /**
     * A null detail hides the list; the extra details are refreshed for the current list item, not
     * for detailItem.
     */
    protected void showDetailView(V detailItem) {
        if (detailListView != null) {
            detailListView.setVisibility(detailItem == null ? View.GONE : View.VISIBLE);
            if (detailItem != null) {
                detailListView.show(detailItem, displayMode);
            }
        }
        showAdditionalDetail(getCurrentItem());
        invalidateViews();
    }

    /**
     * Applies the WorkoutDisplaySetting flags: ADDITION controls the extra details view, and every
     * setting is passed to the list as a flag keyed by its ordinal.
     */
    protected void onDisplaySettingChanged() {
        if (additionalDetails != null) {
            additionalDetails.setVisibility(WorkoutDisplaySetting.ADDITION.isDisplay ? View.VISIBLE : View.GONE);
        }

        if (detailListView != null) {
            SparseArray<Boolean> statusList = new SparseArray<>();
            for (final WorkoutDisplaySetting displayItem : WorkoutDisplaySetting.values()) {

                // When the subclass hides header items, those in its list are forced off whatever
                // their own flag says.
                if (isHiddenWorkoutDisplay() && getHiddenWorkoutHeaderItems() != null && getHiddenWorkoutHeaderItems().indexOf(displayItem) > -1) {
                    //Hidden specific item
                    statusList.put(displayItem.ordinal(), false);
                } else {
                    statusList.put(displayItem.ordinal(), displayItem.isDisplay);
                }
            }

            detailListView.onDisplaySettingChanged(statusList);
        }
    }

    /**
     * Hides the bottom bar in Preview mode or when it has no items. Otherwise it expands it as a
     * bottom sheet, or just makes it visible.
     */
    protected void showToolbarIfNeeded() {
        boolean hide = bottomActionBar == null
                || bottomActionBar.getItems() == null
                || bottomActionBar.getItems().size() == 0 || displayMode != DisplayMode.Detail;
        System.out.println("Action bottom bar show: " + !hide);
        if (hide) {
            if (bottomActionBar != null)
                bottomActionBar.setVisibility(View.GONE);
        } else {
            if (bottomActionBar != null) {
                BottomSheetBehavior sheet = null;
                try {
                    // BottomSheetBehavior.from throws when the bar is not a CoordinatorLayout
                    // child with that behavior; the exception leaves sheet null and leads to the
                    // plain visibility path.
                    sheet = BottomSheetBehavior.from(bottomActionBar);
                } catch (Exception e) {
                }

                if (sheet != null) {
                    sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomActionBar.requestLayout();
                } else
                    bottomActionBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks for the tab whose tag is an MsTabItem with the given id; it returns null when none
     * matches.
     */
    protected TabLayout.Tab findTabByItemId(int itemId) {
        int count = tabLayout.getTabLayout().getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabLayout().getTabAt(i);
            MsTabItem item = ((MsTabItem) tab.getTag());
            if (item != null && item.getId() == itemId)
                return tab;
        }
        return null;
    }

    /**
     * Returns the extra details view added to the float header, or null for none.
     */
    protected abstract MsBaseModelAdditionalDetailsView getAdditionalDetailView();

    /**
     * Called on every item change before loading, to set up the actions for that item.
     */
    protected abstract void showActions(T item);

    /**
     * True means the item already holds its full detail and needs no background load.
     */
    protected abstract boolean isCompleted(T item);

    /**
     * Runs on a background thread through getDetail; returning null makes the load count as
     * failed.
     */
    protected abstract T requestDetail(long id, T item);

    /**
     * Called once per content build, before initUI.
     */
    protected abstract void initActionItems();

    /**
     * True makes the navbar use renderCustomHeader instead of the plain title text.
     */
    protected boolean customHeader() {
        return false;
    }

    protected void renderCustomHeader(LinearLayout linearLayout, T item) {
    }

    protected boolean isHiddenWorkoutDisplay() {
        return false;
    }

    protected List<WorkoutDisplaySetting> getHiddenWorkoutHeaderItems() {
        return null;
    }

    /**
     * The default returns the item itself as V and ignores scrollPosition; subclasses whose V
     * differs from T convert here.
     */
    protected V from(T item, int scrollPosition) {
        return (V) item;
    }

    /**
     * Null or an empty array means no tab bar.
     */
    protected MsToolBar.ActionItem[] getTabs() {
        return null;
    }

    protected CharSequence getDetailListNoItemsText() {
        return null;
    }

    /**
     * As an editor, the value is the item currently shown, and it never reports modifications.
     */
    @Override
    public T getValue() {
        return getCurrentItem();
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    /**
     * Delegates to validate, which does nothing in this class.
     */
    @Override
    public void validateThirdAction() {
        validate();
    }

    /**
     * Returns the wrapper view from the superclass instead of building a new editor view.
     */
    @Override
    public View createEditor(Context context, T value) {
        return wrapperView;
    }

    @Override
    public String toDisplayValue(T value) {
        return null;
    }

    @Override
    public void validate() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public boolean showAsActivity() {
        return false;
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {
    }

    /**
     * Tab callbacks do nothing here; initTabs calls onTabSelected for the initial tab so
     * subclasses can react to it.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * This class has no toolbar actions or float actions, and no primary float action.
     */
    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override
    protected List<MsToolBar.ActionItem> floatActionItems() {
        return null;
    }

    @Override
    protected MsToolBar.ActionItem primaryFloatAction() {
        return null;
    }

    /**
     * The wrapper view is treated as not scrolling nested content.
     */
    @Override
    protected boolean wrapperViewIsNestedScroll() {
        return false;
    }

    /**
     * Controls whether initUI shows the more info pane; it is shown by default.
     */
    protected boolean showMoreInfoPane() {
        return true;
    }
}

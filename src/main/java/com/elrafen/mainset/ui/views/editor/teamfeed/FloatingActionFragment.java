/*
 * Builds a speed-dial menu of floating action buttons on top of a dialog fragment's content.
 * Subclasses supply the content view, a list of sub-actions and one primary action, and
 * initActions turns them into views anchored inside the coordinator layout. Tapping the primary
 * button toggles between show and hide. show fans the applicable items upward with animated
 * translations, tints the primary red-brown and fades in the overlay views. hide tucks the items
 * back behind the primary and hides the overlays. Each generated view carries its action item as a
 * tag, and one shared click listener reads that tag to run the item's handler, while isOpen tracks
 * the state for clicks, overlay touches and the back key.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class FloatingActionFragment extends BaseDialogFragment {
    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    /**
     * Parent of every generated button. It is assigned in onCreateView before initActions runs,
     * because initActions adds its views here.
     */
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Null until the first initActions. After that it holds the primary button first, then the
     * sub-item rows in reverse order of the subclass list.
     */
    private List<View> floatingActionViews;
    private FloatingActionButton primaryActionButton;
    /**
     * True only after show has laid out at least one visible item; hide, onDestroyView and an
     * empty show reset it to false.
     */
    private boolean isOpen = false;
    protected MsToolBar bottomActionBar;
    protected LinearLayout footerPane;
    protected LinearLayout floatActionContentView;
    /**
     * Called once from onCreateView with the inflated root; the returned view fills the content
     * area with weight 1.
     */
    protected abstract View getFloatContentView(View view);

    protected LinearLayout extraHeaderContainer, extraFooterContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.float_actions_fm, null);
        this.coordinatorLayout = view.findViewById(R.id.floatActionCoordinatorLayout);
        this.bottomActionBar = (MsToolBar) view.findViewById(R.id.baseModelDetail_bottomBar);
        this.footerPane = view.findViewById(R.id.screenFooterPane);
        this.extraHeaderContainer = view.findViewById(R.id.extraHeaderContainer);
        this.extraFooterContainer = view.findViewById(R.id.extraFooterContainer);
        this.floatActionContentView = view.findViewById(R.id.floatActionContentView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        // The content view is added before initActions, so subclasses can build their content
        // before their action lists are read.
        this.floatActionContentView.addView(getFloatContentView(view), layoutParams);
        initActions();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setModalDialog(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Extra upward lift in pixels for the primary button. It is added to every translation
     * distance in show and hide, so all items move with it.
     */
    protected int primaryMargin() {
        return 0;
    }

    /**
     * Filled after layout by initOverlay. It may hold null entries for IDs that the layout or the
     * activity does not contain.
     */
    private List<View> overlayViews = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting defers hide until after the first layout pass, so primaryActionButton has a real
        // height when hide computes its tuck distance.
        view.post(new Runnable() {
            @Override
            public void run() {
                hide();
                initOverlay(view);
            }
        });
    }

    /**
     * Returning true consumes every touch on an overlay, so views underneath never receive it. A
     * touch while the menu is open closes it.
     */
    View.OnTouchListener overlayTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (isOpen) {
                hide();
            }
            return true;
        }
    };

    private void initOverlay(View contentView) {
        overlayViews.clear();
        overlayViews.add(contentView.findViewById(R.id.popupAppBarHeaderOverlayView));
        overlayViews.add(contentView.findViewById(R.id.popupOverlayView));
        overlayViews.add(contentView.findViewById(R.id.popupNavOverlayView));
        overlayViews.add(contentView.findViewById(R.id.popupTabOverlayView));
        overlayViews.add(contentView.findViewById(R.id.popupToolbarOverlayView));
        // The toolbar overlay lives in the host activity rather than this fragment's layout, so it
        // is looked up there. The cast requires the host to be a BaseActivity.
        BaseActivity appHomeActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        View appToolbarOverlayView = appHomeActivity.findViewById(R.id.appToolbarOverlayView);
        overlayViews.add(appToolbarOverlayView);
        LogUtil.d("Overlay views " + overlayViews.size());
        for (View v : overlayViews) {
            if (v == null) {
                continue;
            }
            v.setVisibility(View.GONE);
            v.setOnTouchListener(overlayTouchListener);
        }
    }

    /**
     * Detaches the generated buttons and removes the touch listener from each overlay. This
     * includes the activity's toolbar overlay, which outlives this view and would otherwise keep
     * calling into the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        reset();
        isOpen = false;
        for (View v : overlayViews) {
            if (v == null) {
                continue;
            }
            v.setVisibility(View.GONE);
            v.setOnTouchListener(null);
        }
        overlayViews.clear();
    }

    /**
     * Removes the generated views from the coordinator but leaves the list itself; initActions
     * then replaces it with a new one.
     */
    private void reset() {
        if (floatingActionViews == null) {
            return;
        }
        for (View view : floatingActionViews) {
            this.coordinatorLayout.removeView(view);
            LogUtil.d("Remove attach view " + view);
        }
    }

    /**
     * Animates the primary button to 135 degrees with a strong overshoot; does nothing before
     * initActions has created the button.
     */
    public void rotateFabForward() {
        if (primaryActionButton == null) {
            return;
        }
        ViewCompat.animate(primaryActionButton)
                .rotation(135F)
                .withLayer()
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new OvershootInterpolator(10F))
                .start();
    }

    /**
     * Counterpart of rotateFabForward, returning the primary button to 0 degrees with the same
     * timing.
     */
    public void rotateFabBackward() {
        if (primaryActionButton == null) {
            return;
        }
        ViewCompat.animate(primaryActionButton)
                .rotation(0F)
                .withLayer()
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new OvershootInterpolator(10F))
                .start();
    }

    protected abstract List<MsToolBar.ActionItem> floatActionItems();

    /**
     * Rebuilds all buttons from the current subclass lists, lifts the primary by primaryMargin and
     * closes the menu so the new items start tucked away.
     */
    protected void resetFloatActions() {
        initActions();
        if (primaryActionButton != null) {
            int margin = primaryMargin();
            LogUtil.d("Margin bottom " + margin);
            primaryActionButton.animate().translationY(-margin);
        }
        hide();
    }

    protected abstract MsToolBar.ActionItem primaryFloatAction();

    /**
     * Evaluated for each item on every show. Items that return false are tucked behind the primary
     * instead of being fanned out.
     */
    protected boolean isApplicable(MsToolBar.ActionItem item) {
        return true;
    }

    protected void initActions() {
        if (floatingActionViews != null) {
            reset();
        }

        floatingActionViews = new ArrayList<>();
        // Both lists are fetched anew on every call, so subclasses can return different items each
        // time resetFloatActions runs.
        List<MsToolBar.ActionItem> menuItems = floatActionItems();
        MsToolBar.ActionItem primaryAction = primaryFloatAction();
        // With no sub-items or no primary action, nothing is built and floatingActionViews stays
        // an empty list, so show and hide do nothing.
        if (menuItems == null || menuItems.size() == 0 || primaryAction == null) {
            return;
        }
        //Add primary
        if (primaryAction != null) {
            // The primary is appended to the returned list itself, so it ends up at index size-1
            // and is the first item the reverse loop below creates.
            menuItems.add(primaryAction);
            // The primary's own handler toggles the menu. The shared click listener posts it 125
            // ms after the tap, like any other handler.
            primaryAction.setClickHandler(new Runnable() {
                @Override
                public void run() {
                    if (isOpen) {
                        hide();
                        return;
                    }
                    show();
                }
            });
        }

        // Spacing between speed-dial items, used both as the vertical margins and in the right
        // margin of each sub-item row.
        int offsetBetweenSpeedDial = (int) UIHelper.dpToPixel(6);
        int defaultSize = getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_normal);
        int miniSize = getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_mini);

        // Walks backwards, so the primary (last index) is built first and gets isSubItem false;
        // every other index becomes a labelled mini-button row.
        for (int i = menuItems.size() - 1; i >= 0; i--) {
            boolean isSubItem = i != menuItems.size() - 1;
            MsToolBar.ActionItem menuItem = menuItems.get(i);
            View actionView;
            FloatingActionButton fButton;
            if (isSubItem) {
                actionView = LayoutInflater.from(getContext()).inflate(R.layout.sub_menu_item, null);
                fButton = actionView.findViewById(R.id.subFloatActionButton);
                TextView textView = actionView.findViewById(R.id.text);
                // A label above 0 is used as a string resource ID. The text starts invisible and
                // only becomes visible when show's animation ends, and a missing label removes the
                // text entirely.
                if (menuItem.getLabel() > 0) {
                    textView.setText(menuItem.getLabel());
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // Rows start invisible, and show makes them visible only once the menu opens.
                actionView.setVisibility(View.INVISIBLE);
                if (menuItem.isDisabled()) {
                    actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item_disabled);
                    textView.setAlpha(0.3f);
                    fButton.setAlpha(0.3f);
                } else {
                    actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item);
                }
            } else {
                // The primary is built in code as a normal-size button. It is stored in the field
                // so show, hide and the click listener can tell it apart from the rows.
                primaryActionButton = new FloatingActionButton(getContext());
                fButton = primaryActionButton;
                fButton.setSize(FloatingActionButton.SIZE_NORMAL);
                fButton.setUseCompatPadding(true);
                fButton.setVisibility(View.VISIBLE);
                fButton.setBackgroundResource(R.color.primary_green_background);
                ImageViewCompat.setImageTintList(fButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary_white_text)));
                actionView = fButton;
            }

            Drawable actionDrawable = UIHelper.getVectorDrawable(getContext(), menuItem.getDrawableId());
            fButton.setImageDrawable(DrawableHelper.changeDrawableColor(getContext(), actionDrawable, ContextCompat.getColor(getContext(), R.color.primary_white_text)));
            fButton.setOnClickListener(clickListener);
            // Both the row and its mini button get the listener and the tag, so a tap on either
            // resolves to the same action item.
            if (!(actionView instanceof FloatingActionButton)) {
                actionView.setOnClickListener(clickListener);
            }

            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            if (isSubItem) {
                // The right margin centres the mini button under the normal-size primary. For
                // example, with sizes of 56 and 40 pixels and a 6 pixel offset: 28 - 20 + 9 = 17
                // pixels.
                layoutParams.setMargins(0, offsetBetweenSpeedDial, (int) ((defaultSize / 2 - miniSize / 2 + offsetBetweenSpeedDial * 1.5f)), offsetBetweenSpeedDial);
            }
            layoutParams.anchorGravity = Gravity.END | Gravity.BOTTOM;
            // Every view is anchored to the same view at its bottom end, so all start stacked on
            // the primary; show then spreads them with translationY only.
            layoutParams.setAnchorId(getAnchorId());

            getCoordinatorLayout().addView(actionView, layoutParams);
            // The tag is what the click listener and show read back to find the action item. A
            // view without it is ignored on click.
            actionView.setTag(R.id.relatedTag, menuItem);
            fButton.setTag(R.id.relatedTag, menuItem);
            floatingActionViews.add(actionView);
            // A colour ID of 0 means the item keeps the default button tint.
            if (menuItem.getColorId() != 0) {
                changeBackgroundTint(fButton, menuItem.getColorId());
            }

            actionView.requestLayout();
        }
    }

    protected int getAnchorId() {
        return R.id.floatActionContentWrapper;
    }

    protected void changeBackgroundTint(FloatingActionButton fButton, int colorId) {
        ViewCompat.setBackgroundTintList(fButton, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
    }

    /**
     * Shared by every generated button and row; it resolves the tapped view to its action item
     * through the tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.d("Click on " + view);
            Object data = view.getTag(R.id.relatedTag);
            LogUtil.d("Tag " + data);
            if (data == null || !(data instanceof MsToolBar.ActionItem)) {
                LogUtil.d("Tag is null");
                return;
            }
            MsToolBar.ActionItem item = (MsToolBar.ActionItem) data;
            Runnable clickHandler = item.getClickHandler();
            // A tap on any view other than the primary closes the menu before the handler runs.
            // The primary's own handler decides whether to open or close.
            if (primaryActionButton != null && !primaryActionButton.equals(view)) {
                hide();
            }
            if (clickHandler != null) {
                //To wait for close popup with animation
                view.postDelayed(clickHandler, 125L);
            }
        }
    };

    @Override
    public boolean handleBackPressed() {
        // While open, the back key only closes the menu and is reported as handled.
        if (isOpen) {
            hide();
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Restores the primary's icon and green tint, then tucks every other view to the primary's
     * centre and closes the overlays.
     */
    protected void hide() {
        if (floatingActionViews == null) {
            return;
        }
        for (final View fab : floatingActionViews) {
            if (fab.equals(primaryActionButton)) {
                MsToolBar.ActionItem primaryAction = primaryFloatAction();
                if (primaryAction != null) {
                    final int icon = primaryAction.getDrawableId();
                    primaryActionButton.setImageResource(icon);
                    changeBackgroundTint(primaryActionButton, R.color.primary_green_background);
                }
                // Hiding and then showing again in the callback runs the button's hide and show
                // animation once, so the icon change appears as the button reappears.
                primaryActionButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        super.onHidden(fab);
                        fab.show();
                    }
                });
            } else {
                if (fab instanceof FloatingActionButton) {
                    ((FloatingActionButton) fab).hide();
                } else {
                    // Rows lose their background and label right away, so only the mini button is
                    // seen sliding back before the row is gone.
                    TextView textView = fab.findViewById(R.id.text);
                    fab.setBackground(null);
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
                // Tuck distance is half the primary's height plus the margin, moving each item to
                // the primary's centre. For example, height 56 and margin 0 give -28.
                int distance = primaryActionButton.getHeight() / 2 +  primaryMargin();
                distance = -distance;
                fab.animate()
                        .setDuration(100)
                        .translationY(distance)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (!(fab instanceof FloatingActionButton)) {
                                    fab.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
        isOpen = false;
        for (View v : overlayViews) {
            if (v == null) {
                continue;
            }
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the menu: hides the soft keyboard, tucks items that fail isApplicable, then animates
     * the others into a column above the primary.
     */
    protected void show() {
        List<View> itemViewList = new ArrayList<>();
        if (floatingActionViews == null || floatingActionViews.size() == 0) {
            return;
        }
        LogUtil.d("KEYBOARD, hide when tapping (+)");
        UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(getActivity()));

        // Classifies each generated view; applicable ones are collected in order, with the primary
        // first when it passes the filter.
        for (final View action : floatingActionViews) {
            Object tagObject = action.getTag(R.id.relatedTag);
            if (tagObject == null || !(tagObject instanceof MsToolBar.ActionItem)) {
                if (action instanceof FloatingActionButton) {
                    ((FloatingActionButton) action).hide();
                } else {
                    action.setVisibility(View.GONE);
                }
            }

            //Filter
            boolean isVisible = isApplicable((MsToolBar.ActionItem) tagObject);
            // Filtered-out items get the same tuck treatment as in hide, so they stay behind the
            // primary while the others fan out.
            if (!isVisible) {
                if (action instanceof FloatingActionButton) {
                    ((FloatingActionButton) action).hide();
                } else {
                    TextView titleTextView = action.findViewById(R.id.text);

                    if (titleTextView != null) {
                        titleTextView.setVisibility(View.GONE);
                    }
                    action.setBackground(null);
                }
                int distance = primaryActionButton.getHeight() / 2 + primaryMargin();
                distance = -distance;
                action.animate()
                        .setDuration(100)
                        .translationY(distance)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (!(action instanceof FloatingActionButton)) {
                                    action.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                itemViewList.add(action);
            }
        }
        LogUtil.d("Visible items " + itemViewList.size());
        if (itemViewList.size() > 0) {
            int primaryMargin = primaryMargin();
            int primaryHeight = primaryActionButton.getHeight() / 2 + primaryMargin;
            // First item offset, 10 dp less than the tuck distance. For example, at density 1 with
            // a 56-pixel primary and margin 0, 28 - 10 = 18.
            int distanceFirst = primaryHeight - (int) UIHelper.dpToPixel(10);

            for (int index = itemViewList.size() - 1; index >= 0; index--) {
                final View action = itemViewList.get(index);
                // Only the primary is a bare FloatingActionButton here; it swaps to the clear icon
                // during a hide and show cycle.
                if (action instanceof FloatingActionButton) {
                    ((FloatingActionButton) action).hide(new FloatingActionButton.OnVisibilityChangedListener() {
                        @Override
                        public void onHidden(FloatingActionButton fab) {
                            super.onHidden(fab);
                            fab.setImageDrawable(UIHelper.getVectorDrawable(getContext(), androidx.appcompat.R.drawable.abc_ic_clear_material));
                            fab.show();
                        }
                    });
                } else {
                    final TextView titleTextView = action.findViewById(R.id.text);
                    action.setVisibility(View.VISIBLE);
                    action.setBackgroundResource(0);
                    if (titleTextView != null) {
                        titleTextView.setVisibility(View.GONE);
                    }
                }
                float itemHeight;
                // The primary adds no height, and rows count at least the mini-button size so
                // unmeasured rows still spread out.
                if (action.equals(primaryActionButton)) {
                    itemHeight = 0;
                } else {
                    itemHeight = Math.max(action.getHeight(), getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_mini));
                }
                LogUtil.d("Item height : " + itemHeight);
                LogUtil.d("Action view height = " + action.getHeight());
                float distanceBetweenSpeedDial = UIHelper.dpToPixel(5);
                // Each index sits one row height plus 5 dp higher. For example, index 2 with
                // 40-pixel rows at density 1 gives -(18 + 2 × 45) = -108, while the primary stays
                // at -primaryMargin.
                float distance = -(distanceFirst + index * (itemHeight + distanceBetweenSpeedDial));
                if (action.equals(primaryActionButton)) {
                    distance = -primaryMargin;
                }
                LogUtil.d("Y " + action + " --> " + distance);
                // Row backgrounds and labels are restored only when the slide ends, matching the
                // disabled or enabled badge chosen at build time.
                action.animate()
                        .setDuration(100)
                        .translationY(distance)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (!(action instanceof FloatingActionButton)) {
                                    TextView titleTextView = (TextView) action.findViewById(R.id.text);
                                    MsToolBar.ActionItem menuItem = (MsToolBar.ActionItem) action.getTag(R.id.relatedTag);
                                    if (menuItem.isDisabled()) {
                                        action.setBackgroundResource(R.drawable.shape_badge_sub_menu_item_disabled);
                                    } else {
                                        action.setBackgroundResource(R.drawable.shape_badge_sub_menu_item);
                                    }
                                    if (titleTextView != null && !TextUtils.isEmpty(titleTextView.getText())) {
                                        titleTextView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
            }
            // isOpen becomes true only when at least one item passed the filter.
            isOpen = true;
        } else {
            isOpen = false;
        }

        // The red-brown tint and the overlay fade run whether or not any item was shown. hide
        // restores the green tint.
        changeBackgroundTint(primaryActionButton, R.color.red_brown);
        // Fades the overlays in from transparent to fully opaque over ANIMATION_DURATION
        // milliseconds.
        AlphaAnimation fadeOut = new AlphaAnimation(0.0f, 1.0f);
        fadeOut.setDuration(ANIMATION_DURATION);
        for (View v : overlayViews) {
            if (v == null) {
                continue;
            }
            v.setVisibility(View.VISIBLE);
            v.startAnimation(fadeOut);
        }
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * Duration in milliseconds for the primary's rotation and the overlay fade; item translations
     * use their own fixed 100 ms.
     */
    public static final int ANIMATION_DURATION = 100;
}

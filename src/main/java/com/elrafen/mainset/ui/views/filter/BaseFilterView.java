/*
 * Shows a radio-style list of saved search views with a stack of floating action buttons for save,
 * edit, delete and add. onShown rebuilds these buttons in the coordinator layout on each call and
 * tags each with its ActionItem; the click listener reads that tag back and runs the item's
 * handler. Each selection change calls invalidateFloatActions, which asks isApplicable which
 * buttons fit the selected view, hides the others and stacks the shown ones upward in fixed steps.
 * Subclasses supply the real behaviour by overriding the save action, the delete and edit hooks,
 * the view name and the default-marker visibility, all of which do nothing here. A null entry is
 * shown as "Default View".
 */
package com.elrafen.mainset.ui.views.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseFilterView extends BaseSelectionView<ISavedView> {
    /**
     * These codes are stored as each ActionItem's label and matched in isApplicable; SAVE_ACTION
     * is protected and so visible to subclasses building the save item.
     */
    private static final int PLUS_ACTION = 2;
    private static final int REMOVE_ACTION = 4;
    private static final int EDIT_ACTION = 16;
    protected static final int SAVE_ACTION = 8;
    /**
     * Holds the buttons added by the last onShown, so the next call can remove them from the
     * coordinator layout before adding new ones.
     */
    List<FloatingActionButton> floatingActionButtons = null;
    /**
     * Holds the views to preselect, set by createEditor or setSelectedData and applied in onShown.
     */
    List<ISavedView> selected = null;
    /**
     * Gives edit-icon items a blue wrapper background and trash items a red one; any other item
     * keeps its background.
     */
    ItemDecoration<MsToolBar.ActionItem> itemDecoration = (view, position, item, selected) -> {
        LinearLayout itemWrapper = view.findViewById(R.id.itemWrapperContainer);
        if (item.getDrawableId() == R.drawable.edit_icon_white) {
            itemWrapper.setBackgroundResource(R.color.primary_blue);
        } else if (item.getDrawableId() == R.drawable.trash_white) {
            itemWrapper.setBackgroundResource(R.color.primary_red);
        }
    };

    public BaseFilterView(Context context) {
        super(context);
        // Clears a static FilterHelper flag every time this view is constructed.
        FilterHelper.setIsUsingDataView(false);
        this.setMinimumHeight((int) UIHelper.dpToPixel(300));
    }


    @Override
    protected String getViewTitle() {
        // With the empty name from the base getSavedViewName, the title reads "SELECT  SEARCH
        // FILTERS", with two spaces.
        return String.format("SELECT %s SEARCH FILTERS",getSavedViewName());
    }

    protected String getSavedViewName(){
        return "";
    }

    @Override
    protected boolean equals(int index, ISavedView obj1, ISavedView obj2) {
        // Two nulls match, so the default view equals itself; exactly one null never matches;
        // otherwise the model's own equals decides.
        if (obj1 == null && obj2 == null) return true;
        if (obj1 == null && obj2 != null) return false;
        if (obj1 != null && obj2 == null) return false;
        return obj1.equals(obj2);
    }

    @Override
    protected boolean onMenuItemClick(MenuItem menuItem) {
        // The add menu item is consumed here with no action; adding is done through the plus
        // floating button instead.
        if (menuItem.getItemId() == R.id.action_add) {
            return true;
        }
        return super.onMenuItemClick(menuItem);
    }

    @Override
    protected void onSelectionItemChanged(boolean selectionChanged) {
        // Every selection change refreshes which floating buttons are shown and where they sit.
        invalidateFloatActions();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public AbstractSelectionView.SelectionViewType getSelectionViewType() {
        return AbstractSelectionView.SelectionViewType.RADIO;
    }

    @Override
    protected void render(ViewGroup viewGroup, int i, ISavedView savedFilterModel) {
        View itemView;
        // Each row group holds a single item view, inflated on the first render and reused
        // afterwards, so later renders only rewrite its text, colour and marker.
        if (viewGroup.getChildCount() == 0) {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.saved_filter_item, null, true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            viewGroup.addView(itemView, lp);
            // The same full-width, wrap-content params are also set on the group itself.
            viewGroup.setLayoutParams(lp);
        } else {
            itemView = viewGroup.getChildAt(0);
        }
        boolean isSelected = getSelectedsData().contains(savedFilterModel);
        boolean hasUnsavedChanges = savedFilterModel != null && savedFilterModel.hasUnsavedChanges();
        MsTextView titleTextView = itemView.findViewById(R.id.titleTextView);
        titleTextView.setTypeface(UIHelper.defaultAppRegularFont);
        titleTextView.setText(savedFilterModel == null ? "Default View" : savedFilterModel.getViewName());
        // The colours follow a fixed precedence: a selected view is green even with unsaved
        // changes, an unselected view with unsaved changes is red, and any other view is blue.
        if (isSelected) {
            titleTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
        } else if (hasUnsavedChanges) {
            titleTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
        } else {
            titleTextView.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        }
        View imgDefault = itemView.findViewById(R.id.imgDefault);
        imgDefault.setVisibility(getVisibilityImgDefault(savedFilterModel));
    }

    @Override
    public Toolbar createToolbar(String title) {
        return null;
    }

    protected int getVisibilityImgDefault(ISavedView item) {
        return View.GONE;
    }

    @Override
    public View createEditor(Context context, List<ISavedView> value) {
        // Keeps the initial selection for onShown and returns this view itself as the editor.
        selected = value;
        return this;
    }

    protected MsToolBar.ActionItem getSaveAction(ISavedView filter) {
        return null;
    }

    protected void deleteSavedFilter(ISavedView filter) {
    }

    protected void editSavedFilter(ISavedView filter){}


    protected MsToolBar.ActionItem getDeleteAction(ISavedView item) {
        // Builds a red trash action that deletes the current selection through deleteSavedFilter
        // and ignores the click when nothing is selected.
        MsToolBar.ActionItem deleteAction = new MsToolBar.ActionItem(0, R.drawable.ic_fab_trash)
                .setColorId(R.color.primary_red);
        deleteAction.setClickHandler(() -> {
            ISavedView selectedItem = getSelectedData();
            if (selectedItem == null) return;
            //remove filter here
            deleteSavedFilter(selectedItem);
        });
        return deleteAction;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void validate() {

    }

    @Override
    protected boolean supportCoordinatorLayout() {
        return true;
    }

    @Override
    public void onShown() {
        if (supportCoordinatorLayout())
        {
            // Removing the previous buttons first keeps repeated onShown calls from piling up
            // duplicate buttons.
            if (floatingActionButtons != null) {
                for (FloatingActionButton oldAction : floatingActionButtons) {
                    getCoordinatorLayout().removeView(oldAction);
                }
            }
            floatingActionButtons = new ArrayList<>();
            // The list is rendered and the defaults selected before the actions are built, so
            // getSaveAction below sees the preselected view.
            render();
            if (selected != null) selectDefaults(selected);
            MsToolBar.ActionItem plus = new MsToolBar.ActionItem(PLUS_ACTION, R.drawable.ic_fab_plus)
                    .setColorId(R.color.primary_green).description(getContext().getString(R.string.label_add));
            plus.setClickHandler(() -> {
                editSavedFilter(null);
            });
            MsToolBar.ActionItem edit = new MsToolBar.ActionItem(EDIT_ACTION, R.drawable.word_edit)
                    .setColorId(R.color.primary_blue).description(getContext().getString(R.string.label_edit));
            edit.setClickHandler(() -> {
                ISavedView selectedItem = getSelectedData();
                if (selectedItem == null) return;
                editSavedFilter(selectedItem);
            });
            MsToolBar.ActionItem delete = new MsToolBar.ActionItem(REMOVE_ACTION, R.drawable.word_delete)
                        .setColorId(R.color.primary_red).description(getContext().getString(R.string.label_delete));
            delete.setClickHandler(() -> {
                ISavedView selectedItem = getSelectedData();
                if (selectedItem == null) return;
                //remove filter here
                deleteSavedFilter(selectedItem);
            });
            List<MsToolBar.ActionItem> actions = null;

            // A null save action, which is what the base class returns, leaves three buttons
            // instead of four.
            MsToolBar.ActionItem save = getSaveAction(getSelectedData());

            if (save == null)
                actions = Arrays.asList(edit, delete, plus);
            else
                actions = Arrays.asList(save, edit, delete, plus);

            int distance = (int)UIHelper.dpToPixel(10);
            // Iterating backward adds the last action first, so with a save action
            // floatingActionButtons ends up ordered plus, delete, edit, save.
            for (int i = actions.size()-1; i >=0; i--){
                MsToolBar.ActionItem item = actions.get(i);
                FloatingActionButton action = (FloatingActionButton) LayoutInflater.from(getContext())
                        .inflate(R.layout.saved_filter_float_action, getCoordinatorLayout(), false);
                action.setImageResource(item.getDrawableId());
                action.setContentDescription(item.getDescription());
                // Every button shares the same listener shape: it runs the handler of the
                // ActionItem tagged onto the clicked view further below.
                action.setOnClickListener(view -> {
                    Object obj = view.getTag(R.id.relatedTag);
                    if (obj != null && obj instanceof MsToolBar.ActionItem){
                        ((MsToolBar.ActionItem) obj).getClickHandler().run();
                    }
                });
                // Only the button is tinted: the layout keeps its icon white on it.
                if (item.getColorId() != 0)
                    action.setBackgroundTintList(ResourcesCompat.getColorStateList(getResources(), item.getColorId(), getContext().getTheme()));

                CoordinatorLayout.LayoutParams fabLp = new CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
                fabLp.setMargins(distance, distance, distance, distance);
                // All buttons are anchored to the same bottom-end spot of the scroll view;
                // invalidateFloatActions then spreads them apart by translation.
                fabLp.anchorGravity = Gravity.BOTTOM | Gravity.END;
                fabLp.setAnchorId(com.vn.daltenor.R.id.scrollViewId);
                getCoordinatorLayout().addView(action, fabLp);
                action.setTag(R.id.relatedTag, item);
                floatingActionButtons.add(action);
            }
            // The layout and scroll view get the same 300dp minimum height as the constructor sets
            // on this view.
            getCoordinatorLayout().setMinimumHeight((int) UIHelper.dpToPixel(300));
            View scrollview = getCoordinatorLayout().findViewById(com.vn.daltenor.R.id.scrollViewId);
            scrollview.setMinimumHeight((int) UIHelper.dpToPixel(300));
        }
        // Runs even without coordinator support, and sets the button visibility for the current
        // selection.
        onSelectionItemChanged(false);
    }

    public void invalidateFloatActions(){
        ISavedView filter = getSelectedData();



        // Before onShown has built any buttons, this method does nothing.
        if (floatingActionButtons != null){
            List<FloatingActionButton> shownFloatActionButtons = new ArrayList<>();

            for (FloatingActionButton action : floatingActionButtons){
                Object obj = action.getTag(R.id.relatedTag);
                if (obj == null || !(obj instanceof MsToolBar.ActionItem)){
                    action.hide();
                }

                MsToolBar.ActionItem relatedAction = (MsToolBar.ActionItem) obj;
                boolean isApplicable = isApplicable(relatedAction, filter);
                if (!isApplicable) {
                    action.hide();
                    // A hidden button's translation is reset to zero, so it reappears from the
                    // anchor.
                    action.animate().translationY(0);
                }
                else{
                    shownFloatActionButtons.add(action);
                }
            }

            if (shownFloatActionButtons.size() > 0)
            {
                float distance = this.getResources().getDimension(R.dimen.standard_60);
                // The button at index x of the shown list moves up x times the standard_60
                // dimension; with plus, delete and edit shown, plus stays at the anchor, delete
                // rises one step and edit two.
                for (int x = shownFloatActionButtons.size() - 1 ; x >= 0; x --){
                    FloatingActionButton actionButton = shownFloatActionButtons.get(x);
                    actionButton.show();
                    actionButton.animate().translationY(-(x * distance));
                }
            }

        }
    }

    protected boolean isApplicable(MsToolBar.ActionItem actionItem, ISavedView filter){
        // Remove needs a selected view that is not a favourite, save needs a selected view with
        // unsaved changes, and edit needs any selected view; any other label, plus included,
        // always applies. For example, with "Default View" (null) selected, only plus shows.
        switch (actionItem.getLabel()) {
            case REMOVE_ACTION: {
                if (filter == null || filter.isFavorite()) return false;
                return true;
            }
            case SAVE_ACTION: {
                if (filter == null || !filter.hasUnsavedChanges()) return false;
                return true;
            }
            case EDIT_ACTION: {
                if (filter == null) return false;
                return true;
            }
        }
        return true;
    }

    public void setSelectedData(List<ISavedView> selected) {
        // Only stores the list; it takes effect the next time onShown runs.
        this.selected = selected;
    }
}

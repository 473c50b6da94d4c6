/*
 * Shows the selected rosters as a removable three-column grid of chips, where an empty selection
 * stands for "all rosters". Items arrive in one of two ways: setItemIds resolves ids against
 * LocalDataManager and drops unknown ones, or the user confirms the checkbox dialog opened by
 * onAddMoreClick. Both paths end in onRostersGot, which sets the all-selected flag, stores the
 * list and redraws. Each chip is a RosterTextView bound to its roster, or put into its all-rosters
 * state for a null item. The protected no-op methods and factories let subclasses hook into the
 * dialog's rows, checks, label and shown AlertDialog.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RosterRemovableListView extends RemovableListView<Roster> {
    /**
     * Chip text size in pixels; 0 or a negative value means the mediumFontSize dimension is used
     * instead.
     */
    private int defaultTextSize = 0;
    public RosterRemovableListView(Context context){
        super(context);
        // Every constructor ends in initSelf, so a fresh view starts in the all-rosters state.
        initSelf();
    }
    public RosterRemovableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }
    public RosterRemovableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    public void setDefaultTextSize(int size){
        defaultTextSize = size;
    }
    @Override
    protected boolean supportAddItem() {
        // Adding is offered only when more than one roster exists locally; with a null list, zero
        // rosters or one roster there is nothing to choose between.
        List<Roster> filterRosters = LocalDataManager.getInstance().getRosters();
        if(filterRosters == null){
            return false;
        }
        return filterRosters != null && filterRosters.size() > 1;
    }

    @Override
    protected Roster provideItem(int itemId, boolean isRemote) {
        // isRemote is ignored and ids are always resolved locally; an unknown id yields whatever
        // getRosterById returns for it, and setItemIds skips a null result.
        return LocalDataManager.getInstance().getRosterById(itemId);
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new ModernListView.SimpleViewHolder<Roster>(new RosterTextView(getContext())) {
            @Override
            public void init(final Roster data) {
                RosterTextView view = (RosterTextView) this.itemView;
                TextView tv = view.getRosterTextView();
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels, and
                // setDefaultTextSize is taken to be in pixels too.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize > 0 ? defaultTextSize :
                        getResources().getDimension(R.dimen.mediumFontSize));
                int padding = (int) UIHelper.dpToPixel(5);
                // Left padding is zero while the other three sides get 5dp.
                view.setPadding(0,padding,padding,padding);
                tv.setMinLines(1);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                // A null item renders as the all-rosters chip.
                if(data != null) {
                    view.setRoster(data);
                }else {
                    view.setAllRosterEnabled();
                }
            }
        };
    }

    private void onRostersGot(List<Roster> items){
        // An empty or null list means "all rosters", and the stored list is then reset to empty so
        // the flag and list agree. For example, ids [3, 99] with 99 unknown give [roster 3] and
        // the flag false, while ids [99] give [] and the flag true.
        boolean isSelectAllRosters = CollectionUtils.isEmpty(items);
        setAllItemSelected(isSelectAllRosters);
        setItems(isSelectAllRosters ? new ArrayList<>() : items);
        refreshView();
    }

    @Override
    public void setItemIds(List<Integer> ids){
        List<Roster> roster = new ArrayList<>();
        for (Integer id : ids) {
            Roster tmp = provideItem(id, false);
            if(tmp == null){
                continue;
            }
            roster.add(tmp);
        }
        onRostersGot(roster);
    }

    /**
     * Subclass hook, called with the dialog's current checked rosters each time a checkbox
     * changes.
     */
    protected void didCheckSelectionItem(List<Roster> selectedItems) {}

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        return new ModernListView.SimpleViewHolder<Object>(getContext(), R.layout.add_more_item) {
            @Override
            public void init(Object data) {
            }
        };
    }
    /**
     * Row view factory for the selection dialog; subclasses can return a styled RosterTextView.
     */
    protected RosterTextView getPopupListItem(Context context){
        return new RosterTextView(getContext());
    }
    protected void renderSelectionItem(ViewGroup viewGroup, int i, Roster roster) {}

    protected void didShowSelectionList(AlertDialog alertDialog) {
    }

    @Override
    protected void onAddMoreClick() {
        final BaseSelectionView selectionView = new BaseSelectionView<Roster>(getContext()) {
            @Override
            public AbstractSelectionView.SelectionViewType getSelectionViewType() {
                return AbstractSelectionView.SelectionViewType.CHECKBOX;
            }

            @Override
            protected boolean supportQuickSelectAll() {
                return true;
            }

            @Override
            protected void render(ViewGroup parentView, int index, Roster item) {
                RosterTextView view;
                // A recycled row already holding a RosterTextView is reused, and otherwise the
                // row's children are replaced by a new one, which is the only point where the tag
                // is set.
                if(parentView.getChildCount() != 0 && parentView.getChildAt(0) instanceof RosterTextView){
                    view = (RosterTextView)parentView.getChildAt(0);
                }else {
                    view = getPopupListItem(getContext());
                    parentView.removeAllViews();
                    parentView.addView(view);
                    view.getRosterTextView().setTag("IgnoreChangeStyle");
                }
                view.setRoster(item);
                view.getRosterTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.largeFontSize));
                // The subclass hook runs after the roster is bound and before the base class
                // renders its selection state.
                renderSelectionItem(parentView, index, item);
                super.render(parentView, index, item);
            }

            @Override
            protected void onSelectionItemChanged(boolean selected) {
                super.onSelectionItemChanged(selected);
                // Runs after the base has updated the selection, so getSelectedsData reflects the
                // new check.
                didCheckSelectionItem(getSelectedsData());
            }
        };
        selectionView.setSource(new FilterSourceAdapter<Roster>() {
            @Override
            public List<Roster> allItems() {
                // The dialog always lists every local roster, not just the ones currently chosen.
                return LocalDataManager.getInstance().getRosters();
            }
        });

        // When the all-rosters flag is set, every local roster starts checked; otherwise only the
        // current items do.
        didShowSelectionList(GuiUtil.show(getContext(), selectionView, UIHelper.getResourceString(R.string.label_select_roster_group),
                getPositiveButtonLabel(),
                getResources().getString(R.string.label_cancel), null,
                isAllItemsSelected() ? LocalDataManager.getInstance().getRosters() : getRealItems(),
                (actionType, data) -> {
                    // -2: cancel, -1: confirm
                    if(actionType == -2){
                        return false;
                    }
                    if (actionType == -1) {
                        // On confirm, "select all" in the dialog collapses to an empty list so
                        // onRostersGot sets the all-rosters flag; both cancel and confirm return
                        // false.
                        onRostersGot(selectionView.isSelectingAllItems() ? new ArrayList<Roster>() : data);
                    }
                    return false;
                }));
    }

    protected String getPositiveButtonLabel(){
        return getResources().getString(R.string.label_done);
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return ListView.DisplayMode.Grid;
    }
    @Override
    protected int preferredColumns() {
        return 3;
    }

    private void initSelf(){
        // Support for the all-selected state is switched on alongside the flag itself, so an empty
        // list is read as "all".
        this.setAllItemSelected(true);
        this.setSupportAllItemSelected(true);
    }
}

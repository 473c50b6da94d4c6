/*
 * A grid field for choosing team locations, shown three per row, that starts in the all-locations
 * state. The add cell opens a checkbox dialog over the team's locations. Its result either sets
 * the all-selected flag with an empty item list or stores the chosen locations. setItemIds
 * resolves ids through LocalDataManager and falls back to all locations when none of them resolve.
 * Subclasses adjust the dialog through the empty protected hooks and the positive button label.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class LocationRemovableListView extends RemovableListView<Location> {

    public LocationRemovableListView(Context context) {
        super(context);
        // Each constructor runs initSelf, so a new view shows all locations until items are set.
        initSelf();
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean supportAddItem() {
        //override this method to return true to support add more view
        List<Location> locs = LocalDataManager.getInstance().getLocationsForTeam();
        // With one team location or none there is nothing to choose between, so the add cell is
        // not offered.
        return locs != null && locs.size() > 1;
    }

    @Override
    protected Location provideItem(int key, boolean refresh) {
        // The int key is widened to long for the lookup, and setItemIds skips any key for which
        // this returns null.
        return LocalDataManager.getInstance().getLocationById((long) key);
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new ModernListView.SimpleViewHolder<Location>(getContext()) {
            @Override
            public void init(Location data) {
                TextView txt = (TextView)itemView;
                txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mediumFontSize));
                txt.setMinLines(1);
                txt.setMaxLines(1);
                int pad = (int)UIHelper.dpToPixel(5);
                txt.setPadding(0,pad,pad,pad);
                txt.setEllipsize(TextUtils.TruncateAt.END);
                // A null location is rendered as the all-locations label.
                if(data != null){
                    txt.setText(data.getName());
                }
                else{
                    txt.setText(getResources().getString(R.string.label_feed_all_locations));
                }
            }
        };
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // There is no data to bind, so the layout alone draws the add cell.
        ModernListView.SimpleViewHolder<Object> holder = new ModernListView.SimpleViewHolder<Object>(getContext(), R.layout.add_more_item){
            @Override
            public void init(Object data) {
            }
        };
        return holder;
    }

    protected View getPopupListItem(Context context) {
        TextView txt = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
        return txt;
    }

    @Override
    protected void onAddMoreClick() {
        BaseSelectionView<Location> selectionLayout = new BaseSelectionView<Location>(getContext()) {
            @Override
            public AbstractSelectionView.SelectionViewType getSelectionViewType() {
                return AbstractSelectionView.SelectionViewType.CHECKBOX;
            }

            @Override
            protected void onSelectionItemChanged(boolean isChecked) {
                super.onSelectionItemChanged(isChecked);
                List<Location> selectedLocs = getSelectedsData();
                LocationRemovableListView.this.didCheckSelectionItem(selectedLocs);
            }

            @Override
            protected void render(ViewGroup parent, int pos, Location item) {
                TextView txtView;
                // The parent is cleared and refilled when it is empty or its first child is not a
                // TextView, so a cell holding any other view is replaced.
                if(parent.getChildCount() == 0 || !(parent.getChildAt(0) instanceof TextView)){
                    parent.removeAllViews();
                    txtView = (TextView)LocationRemovableListView.this.getPopupListItem(getContext());
                    parent.addView(txtView);
                }
                else{
                    txtView = (TextView) parent.getChildAt(0);
                }
                txtView.setText(item.getName());
                // The subclass hook runs after the name is set and before the base rendering.
                LocationRemovableListView.this.renderSelectionItem(parent, pos, item);
                super.render(parent, pos, item);
            }

            @Override
            protected boolean supportQuickSelectAll() {
                return true;
            }
        };
        selectionLayout.setSource(new FilterSourceAdapter<Location>() {
            @Override
            public List<Location> allItems() {
                return LocalDataManager.getInstance().getLocationsForTeam();
            }
        });

        // The dialog is preselected with every team location while in the all-selected state, and
        // with the current items otherwise.
        AlertDialog dialog = GuiUtil.show(getContext(), selectionLayout, getResources().getString(R.string.label_select_location), getPositiveButtonLabel(), getResources().getString(R.string.label_cancel), null, isAllItemsSelected() ? LocalDataManager.getInstance().getLocationsForTeam() : getRealItems(), (actionCode, selectedItems) -> {
            if (actionCode == DialogInterface.BUTTON_NEGATIVE) {
                return false;
            }
            if (actionCode != DialogInterface.BUTTON_POSITIVE) {
                return false;
            }
            // Select-all is stored as the all-selected flag with an empty list, not as a list of
            // every location.
            if(selectionLayout.isSelectingAllItems()){
                setAllItemSelected(true);
                setItems(new ArrayList<>());
            }
            else {
                // Unchecking every box also returns to the all-selected state, for example when
                // zero of five locations are checked.
                setAllItemSelected(selectedItems == null || selectedItems.size() == 0);
                setItems(selectedItems);
            }
            refreshView();
            return false;
        });
        // Hands the dialog that GuiUtil.show returned to subclasses.
        didShowSelectionDialog(dialog);
    }

    protected void didCheckSelectionItem(List<Location> selectedItems){

    }

    protected void didShowSelectionDialog(AlertDialog dialog){

    }

    protected String getPositiveButtonLabel() {
        return getResources().getString(R.string.label_done);
    }

    public LocationRemovableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public LocationRemovableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    /**
     * Turns on support for the all-selected state and starts in it.
     */
    private void initSelf(){
        this.setAllItemSelected(true);
        this.setSupportAllItemSelected(true);
    }

    private void onLocationGot(List<Location> locs) {
        // A null or empty list means all locations, and the items are then set to an empty list
        // rather than null.
        boolean needUseAllItems = CollectionUtils.isEmpty(locs);
        setAllItemSelected(needUseAllItems);
        setItems(needUseAllItems ? new ArrayList<>() : locs);
        this.refreshView();
    }

    @Override
    public void setItemIds(List<Integer> ids) {
        // The base receives the raw ids, then the resolved locations replace the items. For ids
        // [3, 9] where 9 is unknown, only location 3 is kept; if no id resolves, the view falls
        // back to all locations.
        super.setItemIds(ids);
        List<Location> allLocs = new ArrayList<>();
        for(int id : ids){
            Location loc = provideItem(id, false);
            if(loc == null){
                continue;
            }
            allLocs.add(loc);
        }
        onLocationGot(allLocs);
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        // The grid's column count comes from preferredColumns, which gives three.
        return ListView.DisplayMode.Grid;
    }

    @Override
    protected int preferredColumns() {
        return 3;
    }

    protected void renderSelectionItem(ViewGroup parent, int pos, Location item){

    }
}

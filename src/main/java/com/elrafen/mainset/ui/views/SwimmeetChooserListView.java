/*
 * Shows a chosen swim meet (Event) and opens a meet chooser to pick or change it. Tapping the
 * arrow row, or a shown meet, opens VideoProducerSwimmeetsFragment in selection mode, with the
 * current items' ids preselected; on confirm the fragment's selected events replace the list. The
 * base class's isEmptyList drives add support, display mode, item width and the add-more holder.
 * An empty view therefore shows only the arrow row in the base display mode, and a filled view
 * shows full-width list rows with no arrow. The base list can never remove an item.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.impl.ISwimmeetService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.video.library.swimmeets.VideoProducerSwimmeetsFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;

import java.util.List;

public class SwimmeetChooserListView extends RemovableListView<Event> {
    /**
     * Mirrors setEnabled; adding is allowed only while it is true.
     */
    boolean isSupportAddMore = true;
    public SwimmeetChooserListView(Context context){
        super(context);
    }
    public SwimmeetChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwimmeetChooserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Event provideItem(int itemId, boolean isRemote) {
        // Remote ids go through ISwimmeetService, and local ones through LocalDataManager.
        if(isRemote){
            return ServiceFactory.get(ISwimmeetService.class).getSwimmeetById(itemId);
        }else {
            return LocalDataManager.getInstance().getEventById(itemId);
        }
    }

    @Override
    protected void onAddMoreClick() {
        VideoProducerSwimmeetsFragment swimmeetsFragment =
                new VideoProducerSwimmeetsFragment();
        swimmeetsFragment.setActionListener(new IActionListener() {
            @Override
            public boolean onAct(int action, Object param) {
                // -2: cancel, -1: confirm
                if(action == -2){
                    // Cancel is handed to the fragment's back handling, and its result is
                    // returned.
                    return swimmeetsFragment.handleBackPressed();
                }

                if(action == -1){
                    List events = swimmeetsFragment.getLeftSectionListView().getAllSelectedItems();
                    // Confirming with nothing selected shows an error and leaves the list
                    // unchanged.
                    if(events.size() == 0){
                        GuiUtil.showErrorDialog(getContext(), getContext().getString(R.string.msg_no_swimmeet_selected));
                        return true;
                    }
                    System.out.println("Swimmeet events = " + events.size());
                    // The fragment's selection replaces the current items as a whole.
                    setItems(events);
                    refreshView();
                }
                return false;
            }
        });

        List<Event> originalItems = getRealItems();
        // The preselection ids follow the current items' order; items with ids 5 and 8 give [5,
        // 8], and a null list gives an empty array.
        int[] ids = new int[originalItems == null ? 0 : originalItems.size()];
        if(originalItems != null){
            for (int index = 0; index < originalItems.size(); index++) {
                ids[index] = originalItems.get(index).getId();
            }
        }
        Bundle arguments = new Bundle();
        arguments.putBoolean("enableSelectionMode", true);
        arguments.putBoolean("showAsActivity", true);
        arguments.putInt("menuId", 0);
        arguments.putBoolean("hasActions", true);
        arguments.putBoolean("show_video_info", false);
        arguments.putBoolean("load.data.has.video", false);
        // Single or multiple selection follows the base class's exclusiveSelection.
        arguments.putBoolean("exclusiveSelection", exclusiveSelection());
        arguments.putString("title", getResources().getString(R.string.select_swimmeet));
        arguments.putIntArray("selected_ids", ids);
        swimmeetsFragment.setArguments(arguments);
        // The fragment is shown on the host activity found by scanning the context, tagged with
        // this class's name.
        swimmeetsFragment.show(((FragmentActivity) UIUtil.scanForActivity(getContext())).getSupportFragmentManager(), SwimmeetChooserListView.class.getName());
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new SwimmeetViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.video_editor_select_item_view, null));
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, Event data) {
        // The base setup runs first, and then the holder type decides how the row is bound.
        super.setupGridItem(holder, position, data);
        if (holder instanceof SwimmeetViewHolder) {
            ((SwimmeetViewHolder) holder).init(data);
        } else if(holder instanceof RightArrowItemViewHolder){
            ((RightArrowItemViewHolder) holder).init();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling the view also hides the add row, because supportAddItem reads this flag.
        isSupportAddMore = enabled;
        super.setEnabled(enabled);
    }

    @Override
    protected boolean supportAddItem() {
        // The arrow row appears only while the view is enabled and empty.
        return isSupportAddMore && isEmptyList;
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return isEmptyList? super.defaultDisplayMode() : ListView.DisplayMode.List;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Empty rows wrap their width and filled rows span it; the height always matches the
        // parent.
        return new RecyclerView.LayoutParams(isEmptyList ?
                RecyclerView.LayoutParams.WRAP_CONTENT : RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onItemClickImpl(int position, Event item) {
        // The list's click replaces the row's own, so a chosen meet reopens the chooser here.
        if (item != null && isEnabled()) onAddMoreClick();
        else super.onItemClickImpl(position, item);
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        if(isEmptyList){
            return new RightArrowItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.right_arrow_view, null));
        }else {
            return null;
        }
    }
    @Override
    protected boolean removableItem(int index, Event item) {
        // Items are replaced only through the chooser and never removed from the list.
        return false;
    }

    private class SwimmeetViewHolder extends RecyclerView.ViewHolder {
        TextView swimmeetNameTextView;
        public SwimmeetViewHolder(View itemView) {
            super(itemView);
            swimmeetNameTextView = itemView.findViewById(R.id.text1);
            // The row's own click always opens the chooser.
            itemView.setOnClickListener(v -> {
                onAddMoreClick();
            });
        }

        public void init(final Event data) {
            String title = data.getEventTitle();
            // A null or empty event title falls back to the meet name.
            String name = TextUtils.isEmpty(title) ? data.getMeetName() : title;
            swimmeetNameTextView.setText(name);
        }
    }
}

/*
 * Shows the practices picked for an item and lets the user pick them again in a
 * VideoProducerPracticesFragment chooser. Each id is resolved from LocalDataManager first, and
 * through IPracticeService when the local lookup gives null. An empty list shows a single
 * right-arrow add-more cell in the base grid mode. A filled list switches to plain rows, and
 * tapping any row reopens the chooser. A confirmed selection is passed to OnAddPracticeListener,
 * then replaces the shown items and redraws the list.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.video.library.practice.VideoProducerPracticesFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;

import java.util.List;

public class PracticeChooserListView extends RemovableListView<Practice> {
    /**
     * Optional callback; null is allowed and every use checks it first.
     */
    private OnAddPracticeListener onAddPracticeListener;

    public PracticeChooserListView(Context context) {super(context);}

    @Override
    protected Practice provideItem(int practiceId, boolean needCallToServer) {
        if (needCallToServer) {
            IPracticeService service = ServiceFactory.get(IPracticeService.class);
            return service.getPracticeById(practiceId);
        } else {
            Practice practice = LocalDataManager.getInstance().getPracticeById(practiceId);
            if (practice == null) {
                return null;
            }
            return practice;
        }
    }

    /**
     * Builds a new chooser fragment on each call and wires its back and done actions. It passes
     * the ids of the practices shown now and the exclusive flag through the argument bundle, then
     * shows the fragment on the hosting activity.
     */
    protected void onAddMoreClick() {
        final VideoProducerPracticesFragment fragment = new VideoProducerPracticesFragment();

        fragment.setActionListener(new IActionListener() {
            @Override
            public boolean onAct(int action, Object params) {
                // -2: back, -1: selection done
                if (action == -2) {
                    if (onAddPracticeListener != null){
                        onAddPracticeListener.onBack();
                    }
                    return fragment.handleBackPressed();
                } else if (action == -1) {
                    // An empty selection shows an error and returns true before the listener or
                    // the list is touched, so the current items are kept.
                    List<Practice> selectedPractices = fragment.getLeftSectionListView().getAllSelectedItems();
                    if (selectedPractices.size() == 0) {
                        GuiUtil.showErrorDialog(getContext(), getContext().getString(R.string.msg_no_practice_selected));
                        return true;
                    }
                    if (onAddPracticeListener != null) {
                        onAddPracticeListener.onAdd(selectedPractices);
                    }
                    // The selection replaces the shown items rather than adding to them; setItems
                    // also recomputes isEmptyList, which decides whether the arrow cell and grid
                    // mode come back.
                    setItems(selectedPractices);
                    refreshView();

                }
                return false;
            }
        });

        List<Practice> existingItems = getRealItems();
        // Array length follows the real items, with placeholders already stripped, and a null list
        // gives an empty array; e.g. shown practices with ids 4 and 9 give {4, 9} under
        // "selected_ids".
        int[] existingPracticeIds = new int[existingItems == null ? 0 : existingItems.size()];
        if (existingItems != null) {
            for (int i = 0; i < existingItems.size(); i++) {
                Practice item = existingItems.get(i);
                existingPracticeIds[i] = item.getId();
            }
        }
        Bundle args = new Bundle();
        args.putBoolean("enableSelectionMode", true);
        args.putBoolean("showAsActivity", true);
        args.putInt("menuId", 0);
        args.putBoolean("hasActions", true);
        args.putBoolean("show_video_info", false);
        args.putString("title", getResources().getString(R.string.select_practice));
        args.putBoolean("load.data.has.video", false);
        args.putIntArray("selected_ids", existingPracticeIds);
        args.putBoolean("exclusiveSelection", this.exclusiveSelection());
        fragment.setArguments(args);
        // The cast requires the activity found from the context to be a FragmentActivity,
        // otherwise a ClassCastException is thrown; the class name serves as the fragment tag.
        fragment.show(((FragmentActivity) UIUtil.scanForActivity(getContext()))
                        .getSupportFragmentManager(),
                PracticeChooserListView.class.getName());
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        // Practice rows use the select-item layout inflated with no parent; PracticeViewHolder
        // binds the title and makes the row itself open the chooser.
        return new PracticeViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.video_editor_select_item_view, null));
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, Practice practice) {
        super.setupGridItem(holder, position, practice);
        // Dispatches on the holder's class: practice rows get their title bound, and the arrow
        // cell only sets and tints its icon.
        if (holder instanceof PracticeViewHolder) {
            ((PracticeViewHolder) holder).init(practice);
        } else if (holder instanceof RightArrowItemViewHolder) {
            RightArrowItemViewHolder rightArrowItemViewHolder = ((RightArrowItemViewHolder) holder);
            rightArrowItemViewHolder.init();
        }
    }

    @Override
    protected boolean supportAddItem() {
        // The inline add-more cell is offered only while the list is empty, so once practices are
        // chosen the rows are the way back into the chooser. setItems sets isEmptyList before it
        // reads this; during construction the flag is still false, so init does not seed an empty
        // list here.
        return isEmptyList;
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        // Empty means the base staggered grid holding just the arrow cell; otherwise a plain list
        // of rows.
        if (this.isEmptyList) {
            return super.defaultDisplayMode();
        }
        return ListView.DisplayMode.List;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Width wraps the lone arrow cell but fills the row for practice entries; height is
        // MATCH_PARENT in both cases.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(isEmptyList ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return params;
    }

    @Override
    protected void onItemClickImpl(int position, Practice item) {
        // The list's click replaces the row's own, so a chosen practice reopens the chooser here.
        if (item != null && isEnabled()) onAddMoreClick();
        else super.onItemClickImpl(position, item);
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // With items present supportAddItem is false, so setItems appends no add-more placeholder
        // for this holder.
        if (isEmptyList) {
            RightArrowItemViewHolder holder = new RightArrowItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.right_arrow_view, null));
            return holder;
        }
        return null;
    }

    /**
     * Title row whose item view opens the chooser directly on click.
     */
    private class PracticeViewHolder extends RecyclerView.ViewHolder {
        TextView practiceNameTextView;

        public PracticeViewHolder(View itemView) {
            super(itemView);
            practiceNameTextView = itemView.findViewById(R.id.text1);
            itemView.setOnClickListener(v -> onAddMoreClick());
        }

        public void init(Practice practice) {
            // Expects a non-null practice, since getTitle is called on it directly.
            practiceNameTextView.setText(practice.getTitle());
        }
    }

    public PracticeChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeChooserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAddPracticeListener(OnAddPracticeListener onAddPracticeListener) {
        this.onAddPracticeListener = onAddPracticeListener;
    }

    /**
     * onAdd receives the chosen practices before they replace the list; onBack fires before the
     * fragment handles the back press.
     */
    public interface OnAddPracticeListener{
        void onAdd(List<Practice> selectedPractices);
        void onBack();
    }
}

/*
 * Shows chosen class-video entries in a removable list and opens a VideoProducerClassesFragment
 * chooser when the add cell or a row is tapped. The chooser receives the ids already in the list.
 * On confirm, its selection replaces the list and is passed to OnAddClassListener.onAdd. On back,
 * the listener's onBack runs and the fragment handles the press itself. isEmptyList switches the
 * layout between a wrapping add cell with a right arrow and a full-width list.
 */
package com.elrafen.sestudio.ui.views;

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
import com.elrafen.gomotion.video.library.classes.VideoProducerClassesFragment;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.mainset.ui.views.RightArrowItemViewHolder;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;

import java.util.List;

public class ClassChooserListView extends RemovableListView<ClassVideoInfo> {
    private OnAddClassListener onAddClassListener;

    public ClassChooserListView(Context context) {
        super(context);
    }

    public ClassChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassChooserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ClassVideoInfo provideItem(int itemId, boolean placeHolder) {
        // placeHolder is ignored; the item is whatever LocalDataManager returns for the id.
        return LocalDataManager.getInstance().getClassVideoInfoById(itemId);
    }

    @Override
    protected void onAddMoreClick() {
        final VideoProducerClassesFragment fragment = new VideoProducerClassesFragment();
        fragment.setActionListener((tag, obj) -> {
            // -2: back action, -1: confirm action
            if(tag == -2){
                if(onAddClassListener != null){
                    onAddClassListener.onBack();
                }
                // Returns the fragment's own back-handling result rather than a fixed value.
                return fragment.handleBackPressed();
            } else if(tag == -1){
                List<ClassVideoInfo> selectedItems = fragment.getLeftSectionListView().getAllSelectedItems();
                // An empty confirmation shows an error and returns true without touching the list
                // or notifying the listener.
                if(selectedItems.size() == 0) {
                    GuiUtil.showErrorDialog(getContext(),getContext().getString(R.string.msg_no_class_selected));
                    return true;
                }
                if(onAddClassListener != null){
                    onAddClassListener.onAdd(selectedItems);
                }
                // The selection replaces the current items instead of adding to them.
                setItems(selectedItems);
                refreshView();
            }
            return false;
        });
        List<ClassVideoInfo> classVideoInfoList= getRealItems();
        // A null list gives an empty array; items with ids 4 and 9 give [4, 9], which the chooser
        // receives as selected_ids.
        int[] selectedIds = new int[classVideoInfoList==null?0:classVideoInfoList.size()];
        if(classVideoInfoList!=null)
            for(int i=0;i<classVideoInfoList.size();i++){
                selectedIds[i]=classVideoInfoList.get(i).getId();
            }
        Bundle args = new Bundle();
        args.putBoolean("enableSelectionMode", true);
        args.putBoolean("showAsActivity", true);
        args.putInt("menuId", 0);
        args.putBoolean("hasActions", true);
        args.putBoolean("show_video_info", false);
        args.putString("title", getResources().getString(R.string.select_class));
        args.putBoolean("load.data.has.video", false);
        args.putIntArray("selected_ids", selectedIds);
        args.putBoolean("exclusiveSelection", exclusiveSelection());
        fragment.setArguments(args);
        // The activity found from the context is cast to FragmentActivity, so a context that does
        // not lead to one throws here.
        fragment.show(((FragmentActivity) UIUtil.scanForActivity(getContext())).getSupportFragmentManager(), ClassChooserListView.class.getName());
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new ClassViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.video_editor_select_item_view, null));
    }

    @Override
    protected boolean supportAddItem() {
        // The add cell is offered only while the list is empty; once classes are chosen, taps on
        // rows reopen the chooser instead.
        return isEmptyList;
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        if(isEmptyList){
            return super.defaultDisplayMode();
        }
        return ListView.DisplayMode.List;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Width wraps content while empty and fills the parent once items exist; height always
        // fills.
        return new RecyclerView.LayoutParams(isEmptyList? ViewGroup.LayoutParams.WRAP_CONTENT:ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onItemClickImpl(int position, ClassVideoInfo item) {
        // The list's click replaces the row's own, so a chosen class reopens the chooser here.
        if (item != null && isEnabled()) onAddMoreClick();
        else super.onItemClickImpl(position, item);
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // A null holder when items exist means no add cell is shown.
        if(isEmptyList){
            return new RightArrowItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.right_arrow_view, null));
        }
        return null;
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, ClassVideoInfo item) {
        // The parent's grid setup runs first, then the holder type decides how the row is filled.
        super.setupGridItem(holder, position, item);
        if (holder instanceof ClassViewHolder) {
            ((ClassViewHolder) holder).init(item);
        } else if (holder instanceof RightArrowItemViewHolder) {
            ((RightArrowItemViewHolder) holder).init();
        }
    }

    private class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView className;

        public ClassViewHolder(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.text1);
            // The row's own click also opens the chooser, so a tap on a class name works even
            // where the list click is not reached.
            itemView.setOnClickListener(view -> ClassChooserListView.this.onAddMoreClick());
        }

        public void init(ClassVideoInfo item) {
            className.setText(item.getClassName());
        }
    }
    /**
     * Sets the callback that receives confirmed selections and back presses from the chooser.
     */
    public void setOnAddMemberListener(OnAddClassListener onAddClassListener) {
        this.onAddClassListener = onAddClassListener;
    }

    public interface OnAddClassListener {
        void onAdd(List<ClassVideoInfo> data);
        void onBack();
    }
}

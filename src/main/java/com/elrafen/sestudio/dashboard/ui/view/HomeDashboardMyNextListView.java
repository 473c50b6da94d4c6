/*
 * Shows the dashboard's upcoming class and practice entries in a list that does not scroll on its
 * own, choosing a layout per entry. Entries that report isEmpty get an icon-and-message
 * placeholder, and the rest get a title, a relative time and a type icon. The base list asks
 * getItemViewTypeByDataType for each entry's type, getListItemHolder inflates the matching holder,
 * and setupListItem binds it. Both the type choice and the binding test isEmpty, so they stay
 * paired. Clicking a filled entry passes its date to the listener set through setListViewListener.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.HomedashboardIconTextEmptyItemBinding;
import com.elrafen.gomotion.databinding.HomedashboardMyNextListviewItemBinding;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext;
import com.elrafen.sestudio.dashboard.model.DashboardMyNextClass;
import com.elrafen.sestudio.dashboard.model.DashboardMyNextPractice;
import com.vn.daltenor.widget.ModernListView;

import java.util.Date;

public class HomeDashboardMyNextListView extends ModernListView<DashboardMemberMyNext> {

    /**
     * View types returned by getItemViewTypeByDataType and switched on in getListItemHolder; the
     * value 1 is used for entries whose isEmpty is true.
     */
    private static final int DEFAULT_TYPE = 0;
    private static final int NO_EMPTY_VIEW_TYPE = 1;

    private HomeDashboardClassListViewListener listViewListener;

    /**
     * Each constructor turns off nested scrolling, so scroll gestures are left to the enclosing
     * scrolling parent instead of this list.
     */
    public HomeDashboardMyNextListView(Context context) {
        super(context);
        this.setNestedScrollingEnabled(false);
    }

    public HomeDashboardMyNextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setNestedScrollingEnabled(false);
    }

    public HomeDashboardMyNextListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getItemViewTypeByDataType(DashboardMemberMyNext data) {
        if(data.isEmpty()){
            return NO_EMPTY_VIEW_TYPE;
        }
        return DEFAULT_TYPE;
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int typeView) {
        switch (typeView) {
            case NO_EMPTY_VIEW_TYPE:
                // Inflating with a null parent and attach set to false leaves attaching the row to
                // the RecyclerView.
                return new HomeDashboardMyNextEmptyHolder(HomedashboardIconTextEmptyItemBinding.inflate(LayoutInflater.from(getContext()), null ,false));
            case DEFAULT_TYPE:
            default:
                return new HomeDashboardMyNextItemHolder(HomedashboardMyNextListviewItemBinding.inflate(LayoutInflater.from(getContext()), null ,false));
        }
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, DashboardMemberMyNext data) {
        // Casts on the same isEmpty test that picked the view type, so the holder made for this
        // entry is the class cast here.
        if (data.isEmpty())
            ((HomeDashboardMyNextEmptyHolder)holder).bindData(data);
        else
            ((HomeDashboardMyNextItemHolder)holder).bindData(data);
    }

    private class HomeDashboardMyNextItemHolder extends RecyclerView.ViewHolder {

        private HomedashboardMyNextListviewItemBinding itemBinding;

        public HomeDashboardMyNextItemHolder(HomedashboardMyNextListviewItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        /**
         * Fills the title, relative date and icon; the icon is the class drawable for a class
         * entry and the practice drawable for a practice entry.
         */
        public void bindData(DashboardMemberMyNext data){
            itemBinding.tvName.setText(data.getTitle());
            // The lambda reads listViewListener when the click happens, not at bind time, so a
            // listener set later still applies to rows already bound.
            itemBinding.getRoot().setOnClickListener(e -> listViewListener.onClassClicked(data.getDate()));
            itemBinding.tvDate.setText(Utils.getTextRelatedTime(data.getDate()));

            if(data instanceof DashboardMyNextClass){
                itemBinding.ivIcon.setBackgroundResource(R.drawable.ic_class);
            } else if(data instanceof DashboardMyNextPractice){
                itemBinding.ivIcon.setBackgroundResource(R.drawable.ic_practice);
            }
        }
    }

    private class HomeDashboardMyNextEmptyHolder extends RecyclerView.ViewHolder {

        private HomedashboardIconTextEmptyItemBinding itemBinding;

        public HomeDashboardMyNextEmptyHolder(HomedashboardIconTextEmptyItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        /**
         * Picks the placeholder message and icon from the entry's concrete type.
         */
        public void bindData(DashboardMemberMyNext data){
            // These defaults stay when the entry is neither a class nor a practice: the text
            // becomes empty and a resource id of 0 clears the icon's background.
            String msg = "";
            int drawable = 0;
            if(data instanceof DashboardMyNextClass){
                // For a class, isRegistrable chooses between the two no-class messages.
                msg = ((DashboardMyNextClass)data).isRegistrable()? UIHelper.getResourceString(R.string.dashboard_msg_next_no_class) : UIHelper.getResourceString(R.string.dashboard_msg_next_no_class_unregistrable);
                drawable = R.drawable.ic_class;
            }
            else if(data instanceof DashboardMyNextPractice){
                msg = UIHelper.getResourceString(R.string.dashboard_msg_next_no_practice);
                drawable = R.drawable.ic_practice;
            }

            itemBinding.tvText.setText(msg);
            itemBinding.ivIcon.setBackgroundResource(drawable);
        }
    }

    /**
     * Callback for a tap on a filled entry, given that entry's date.
     */
    public interface HomeDashboardClassListViewListener{
        void onClassClicked(Date date);
    }

    public void setListViewListener(HomeDashboardClassListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }
}

/*
 * Shows one row per TimeAdjuster, each with a title, a signed number and add, subtract and clear
 * controls that change that adjuster's value in place by one step or back to zero. The adapter
 * works from its own copy of the list, so getCount and getItem read that copy rather than the
 * ArrayAdapter's storage. The copy still holds the caller's TimeAdjuster objects, so their changes
 * show through getTimeAdjusters and to whoever passed the list in. The last row touched is drawn
 * as the active one, and each click rebinds every row so only that row keeps the active look.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BulkEntryTimeAdjustAdapter extends ArrayAdapter<TimeAdjuster> {
    public interface BulkEntryTimeAdjustAdapterListener{

    }

    private BulkEntryTimeAdjustAdapterListener listener;
    private List<TimeAdjuster> adjusters;
    /**
     * Position of the last row whose add, subtract or clear control was tapped; -1 means no row is
     * active, so every row starts with the disabled look.
     */
    private int editingIndex = -1;
    public BulkEntryTimeAdjustAdapter(Activity context, List<TimeAdjuster> adjusters){
        // The layout id is passed to the superclass but no items are, so the overrides below must
        // supply the count and the items.
        super(context, R.layout.bulk_entry_time_adjust_list_item);
        // A new ArrayList, so later adds or removes on the caller's list do not change the row
        // count; the elements themselves are shared.
        this.adjusters = new ArrayList<>(adjusters);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeAdjuster adjuster = this.adjusters.get(position);
        TimeAdjustViewHolder holder;

        // Views are inflated and looked up once per recycled row; the holder stored as the tag
        // gives later binds the child views without another search.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.bulk_entry_time_adjust_list_item, null);
            holder = new TimeAdjustViewHolder();
            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.txtTime = convertView.findViewById(R.id.txtTime);
            holder.icnAdd = convertView.findViewById(R.id.icnAdd);
            holder.icnSubtract = convertView.findViewById(R.id.icnSubtract);
            holder.icnClear = convertView.findViewById(R.id.icnClear);
            convertView.setTag(holder);

        } else {
            holder = (TimeAdjustViewHolder) convertView.getTag();
        }

        EditText txtTime = holder.txtTime;
        holder.txtTitle.setText(adjuster.getName());
        txtTime.setText(getTimeAdjustString(adjuster));
        // Listeners are set again on every bind because a recycled row can show a different
        // position, and each listener captures this bind's adjuster and position.
        holder.icnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is updated at once, then editingIndex marks this row and
                // notifyDataSetChanged rebinds all rows so the previous active row loses its
                // highlight.
                adjuster.setTimeAdjust(adjuster.getTimeAdjust() + 1);
                txtTime.setText(getTimeAdjustString(adjuster));
                editingIndex = position;
                notifyDataSetChanged();
            }
        });
        holder.icnSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjuster.setTimeAdjust(adjuster.getTimeAdjust() - 1);
                txtTime.setText(getTimeAdjustString(adjuster));
                editingIndex = position;
                notifyDataSetChanged();
            }
        });
        holder.icnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjuster.setTimeAdjust(0);
                txtTime.setText(getTimeAdjustString(adjuster));
                editingIndex = position;
                notifyDataSetChanged();
            }
        });

        // Only the active row shows the clear icon and the enabled border, and all others get the
        // hidden icon and disabled border. Both cases must be set because recycled views keep
        // their old backgrounds.
        if(editingIndex == position){
            UIHelper.setImageBackground(holder.icnClear, UIHelper.getDrawable(getContext(),R.drawable.icn_clear));
            txtTime.setBackground(UIHelper.getDrawable(getContext(),R.drawable.rectangle_gray_border));
        }else{
            UIHelper.setImageBackground(holder.icnClear, UIHelper.getDrawable(getContext(),R.drawable.icn_clear_gone));
            txtTime.setBackground(UIHelper.getDrawable(getContext(),R.drawable.rectangle_gray_border_disabled));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return adjusters.size();
    }

    @Override
    public TimeAdjuster getItem(int position) {
        return adjusters.get(position);
    }

    private void updateTimeAdjuster(int position, int timeAdjust){
        this.adjusters.get(position).setTimeAdjust(timeAdjust);
    }
    /**
     * Zero gives an empty field, 3 gives "3" and -2 gives "-2", built from the absolute value with
     * an explicit minus sign.
     */
    private String getTimeAdjustString(TimeAdjuster adjuster){
        if(adjuster.getTimeAdjust() == 0){
            return "";
        }else if(adjuster.getTimeAdjust() > 0){
            return String.valueOf(adjuster.getTimeAdjust());
        }else{
            return String.format("-%d", Math.abs(adjuster.getTimeAdjust()));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id follows the position rather than the adjuster if the
        // list order changes.
        return position;
    }

    static class TimeAdjustViewHolder {
        public TextView txtTitle;
        public EditText txtTime;
        public View icnAdd;
        public View icnClear;
        public View icnSubtract;
    }

    public BulkEntryTimeAdjustAdapterListener getListener() {
        return listener;
    }

    public void setListener(BulkEntryTimeAdjustAdapterListener listener) {
        this.listener = listener;
    }


    /**
     * Returns the adapter's own list, not a further copy; changing it changes what the rows show
     * after the next notifyDataSetChanged.
     */
    public List<TimeAdjuster> getTimeAdjusters() {
        return adjusters;
    }
}

/*
 * Spinner adapter whose closed view shows each item's toString. Its drop-down rows inflate a
 * check-list layout that marks the row at selectedIndex, or hides the mark and centres the label
 * when showCheckIcon is false. A click handler is set on drop-down rows only when a callback was
 * given; a click records the position as selected and reports the item and index.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.core.R;

import java.util.List;

public class CustomSpinnerAdapter<T> extends ArrayAdapter {
    private List<T> itemList;
    private Context mContext;
    /**
     * Defaults to 0, so the first row is marked until another index is set.
     */
    private int selectedIndex = 0;
    private boolean showCheckIcon;
    private ICustomSpinnerAdapter iCustomSpinnerAdapter;

    public CustomSpinnerAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);

        // Keeps the same list reference that was passed to the superclass, so both read the same
        // items.
        this.itemList = objects;
        this.mContext = context;
        showCheckIcon = true;
    }

    /**
     * The check-icon flag and the selection callback are set together; passing null as the
     * callback leaves drop-down rows without a click handler.
     */
    public void setShowCheckIcon(boolean showCheckIcon, ICustomSpinnerAdapter<T> iCustomSpinnerAdapter) {
        this.showCheckIcon = showCheckIcon;
        this.iCustomSpinnerAdapter = iCustomSpinnerAdapter;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout given as textViewResourceId must have a TextView at its root, or this cast
        // fails.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(itemList.get(position).toString());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused.
        View view =  LayoutInflater.from(mContext)
                .inflate(R.layout.simple_check_list_item, parent, false);
        TextView label = view.findViewById(R.id.lblTitle);
        label.setText(itemList.get(position).toString());
        View chkIcon = view.findViewById(R.id.chkSelect);
        // GONE removes the mark entirely; INVISIBLE keeps its space on unselected rows so labels
        // stay aligned with the checked one.
        chkIcon.setVisibility(showCheckIcon ? position == selectedIndex ? View.VISIBLE : View.INVISIBLE : View.GONE);
        if (!showCheckIcon) {
            label.setGravity(Gravity.CENTER);
        }

        if (iCustomSpinnerAdapter != null) {
            view.setOnClickListener(v ->{
                if (iCustomSpinnerAdapter != null) {
                    // Only the stored index changes and no redraw is requested, so the mark moves
                    // the next time rows are built.
                    selectedIndex = position;
                    iCustomSpinnerAdapter.onSelectedItem(itemList.get(position), position);
                }
            });
        }
        return view;
    }

    public interface ICustomSpinnerAdapter<T> {
        void onSelectedItem(T t, int index);
    }
}

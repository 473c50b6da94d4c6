/*
 * Spinner of PossibleFilterValue items that shows each item by its display name, both in the list
 * and as the selection. It keeps the sort direction icon hidden and turns off the extra item.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.ui.widget.MsSpinner;
import com.vn.daltenor.widget.Spinner;

public class FilterValueSpinner extends MsSpinner<PossibleFilterValue> {
    public FilterValueSpinner(Context context) {
        super(context);
        init();
    }

    public FilterValueSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterValueSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSelectedItem(PossibleFilterValue selectedItem) {
        super.onSelectedItem(selectedItem);
    }

    @Override
    protected void invalidateUI(){
        // Whenever the base class refreshes, the sort direction icon is hidden again.
        sortDirectionImageView.setVisibility(View.GONE);
    }

    /**
     * Run from every constructor. Items that are null or not a PossibleFilterValue are shown as an
     * empty string.
     */
    private void init(){
        getSpinner().setValueProvider(new Spinner.IValueProvider() {
            @Override
            public String provide(int index, Object item) {
                if (item != null && item instanceof PossibleFilterValue){
                    return ((PossibleFilterValue)item).getDisplayName();
                }
                return "";
            }

            @Override
            public String provideSelected(int index, Object item) {
                return provide(index, item);
            }
        });

        getSpinner().setSupportExtraItem(false);
    }
}

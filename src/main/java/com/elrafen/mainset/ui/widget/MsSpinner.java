/*
 * Abstract layout that pairs a custom Spinner with a tappable sort-direction icon and tracks an
 * ascending or descending flag. Selecting an item or changing the direction notifies one listener
 * with the current selection, the direction and whether a user caused it. A selection made in code
 * sets skipNotify, so the callback it triggers reports onUserAction false. Subclasses hook in
 * through onSelectedItem and invalidateUI. getSortCriterion writes the direction into the selected
 * SortCriterion.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.utils.ImageUtils;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.Spinner;

public abstract class MsSpinner<T> extends LinearLayout {
    Spinner spinner;
    View sortDirectionContainer;
    protected ImageView sortDirectionImageView;
    boolean isDesc = false;
    /**
     * Three states. null means no selection from code is pending. true is set by setSelectedItem
     * and cleared after the next onItemSelected.
     */
    Boolean skipNotify = null;
    boolean isEnableSortDirectionClick = true;
    ItemSelectedChangedListener selectedChangedListener;

    public static interface ItemSelectedChangedListener<T> {
        void onItemSelectedChanged(T selectedItem, boolean isDesc, boolean onUserAction);
    }

    public MsSpinner(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MsSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setSelectedChangedListener(ItemSelectedChangedListener selectedChangedListener) {
        this.selectedChangedListener = selectedChangedListener;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ms_spinner, this, true);

        // The spinner is built in code with this view's attributes and inserted into the inflated
        // layout's spinnerContainer.
        spinner = new Spinner(context, attrs) {
            @Override
            protected void setupSelectedView(int position, Object data, View view) {
                // The selected view loses its horizontal padding and takes the blue text color.
                // The sort icon gets the same tint so the two match.
                super.setupSelectedView(position, data, view);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setPadding(0, textView.getPaddingTop(), 0, textView.getPaddingBottom());
                textView.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mediumFontSize));
                ImageUtils.Companion.setImageViewTint(sortDirectionImageView, UIHelper.getResourceColor(R.color.primary_blue_text));
            }

            @Override
            public void setSelectedItem(Object data) {
                //change selected item by code
                skipNotify = true;
                super.setSelectedItem(data);
            }

            @Override
            protected Typeface getDefaultTypeFace(boolean isBold) {
                if (isBold) {
                    return UIHelper.defaultAppBoldFont;
                }
                return UIHelper.defaultAppRegularFont;
            }

            @Override
            protected void setupItemView(int position, Object data, View view) {
                super.setupItemView(position, data, view);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                // Compared by identity. The row holding the exact selected object is drawn green
                // with a check mark, and every other row gets a blank icon.
                boolean isSelected = data == this.getSelectedItem();
                textView.setTextColor(getResources().getColor(isSelected ? R.color.primary_green : R.color.primary_text_color));
                textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.smallGap));
                textView.setCompoundDrawablesWithIntrinsicBounds(isSelected ? R.drawable.checked_green : R.drawable.blank_unchecked, 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mediumFontSize));
            }
        };
        spinner.setId(Utils.getRandomInt());
        // The spinner fills the width of the container and takes its remaining weight.
        LayoutParams spinnerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        spinnerLayoutParams.gravity = Gravity.CENTER;
        spinnerLayoutParams.weight = 1;
        LinearLayout spinnerContainer = (LinearLayout) findViewById(R.id.spinnerContainer);
        spinnerContainer.addView(this.spinner, spinnerLayoutParams);
        sortDirectionContainer = findViewById(R.id.sortDirectionContainer);
        sortDirectionImageView = (ImageView) findViewById(R.id.sortDirectionImageView);
        sortDirectionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the direction and notifies as a user action, unless
                // setEnableSortDirectionClick(false) turned this off.
                if (isEnableSortDirectionClick)
                    setDirection(!isDesc, true);
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Order is the subclass hook, then the icon refresh, then the listener. Resetting
                // skipNotify last means only one callback is marked as coming from code. For
                // example, setSelectedItem makes it true, the callback reports false, the field
                // returns to null, and the next user pick reports true.
                Object data = spinner.getSelectedItem();
                onSelectedItem((T) data);
                invalidateUI();
                notifyItemSelectedChange(skipNotify == null || !skipNotify);
                skipNotify = null;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sets the ascending icon at startup. No listener can be registered yet inside the
        // constructor, so no one is notified.
        setDirection(isDesc, false);
    }

    public void setEnableSortDirectionClick(boolean enableSortDirectionClick) {
        isEnableSortDirectionClick = enableSortDirectionClick;
    }

    /**
     * The selection may be null when nothing is selected. The listener is skipped if none is set.
     */
    private void notifyItemSelectedChange(boolean onUserAction) {
        Object selectedItem = spinner.getSelectedItem();
        if (this.selectedChangedListener != null) {
            this.selectedChangedListener.onItemSelectedChanged(selectedItem, isDesc, onUserAction);
        }
    }

    public boolean isDesc() {
        return isDesc;
    }

    public void setDirection(boolean isDesc, boolean onUserAction) {
        setDirection(isDesc, onUserAction, false);
    }

    /**
     * This skipNotify parameter shadows the field and affects only this call. The icon is
     * refreshed either way.
     */
    public void setDirection(boolean isDesc, boolean onUserAction, boolean skipNotify) {
        this.isDesc = isDesc;
        invalidateUI();
        if (!skipNotify) {
            notifyItemSelectedChange(onUserAction);
        }
    }

    protected void onSelectedItem(T selectedItem) {
    }

    /**
     * Runs on every selection and direction change, so subclasses can extend it to refresh more of
     * the view.
     */
    protected void invalidateUI() {
        sortDirectionImageView.setImageResource(isDesc ? R.drawable.ic_sort_desc : R.drawable.ic_sort_asc);
    }

    /**
     * The selected item must be a SortCriterion, or the cast throws. It is changed in place to
     * "desc" or "asc". The method returns null when nothing is selected.
     */
    public SortCriterion getSortCriterion() {
        SortCriterion selectedItem = (SortCriterion) spinner.getSelectedItem();
        if (selectedItem != null) {
            selectedItem.setDirection(this.isDesc() ? "desc" : "asc");
        }
        return selectedItem;
    }

    public void notifyItemsChanged() {
        spinner.updateView();
    }
}

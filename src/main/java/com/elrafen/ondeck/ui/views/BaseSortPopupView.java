/*
 * Shows a popup of sort options inflated from sort_popup_view, appending one row per option in
 * show() from the names and values a subclass supplies. Each row is tagged with its value, and the
 * row whose value equals sortBy gets green text and a visible check icon. Tapping a row stores its
 * value in sortBy, redraws the highlights and then calls onOptionSelected. invalidateOptions hides
 * rows by tag, and the dismiss area forwards to sortListener, which must be set before that area
 * is tapped.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public abstract class BaseSortPopupView<T> extends BaseView {

    /**
     * Must be non-null before show or renderOptions, since both call sortBy.equals.
     */
    protected T sortBy;
    protected TextView txtTitle;
    /**
     * Child 0 is left in place by removeSortItemView; option rows are added after it.
     */
    protected ViewGroup container;
    protected View ltDismiss;
    protected String title;
    protected BaseSortPopupViewListener sortListener;

    public interface BaseSortPopupViewListener {
        void onDismiss();
    }

    public BaseSortPopupView(Context context) {
        super(context);
    }

    public BaseSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view itself, then keeps references to the container, the dismiss area
        // and the title.
        View view = inflater.inflate(R.layout.sort_popup_view, this);
        container = (ViewGroup) view.findViewById(R.id.container);
        ltDismiss = view.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortListener.onDismiss();
            }
        });
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        return view;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        txtTitle.setText(title);
    }

    @Override
    public void initVariables() {
        // Runs from the BaseView constructor before inflateContentView, so
        // setDefaultSortViewValues cannot use container or txtTitle yet.
        setDefaultSortViewValues();
    }

    public abstract void setDefaultSortViewValues();

    public abstract int getTotalValues();

    public abstract String getSortByNameAtIndex(int index);

    public abstract T getSortByValueAtIndex(int index);

    public abstract void onOptionSelected(T value);

    @Override
    public void show() {
        // Rebuilds the rows each time, so calling show again does not duplicate options.
        removeSortItemView();
        // init sort View
        for (int i = 0; i < getTotalValues(); i++) {
            final T sortByValue = getSortByValueAtIndex(i);
            View sortPopupItemView = View.inflate(getContext(), R.layout.sort_popup_item, null);
            TextView text = (TextView) sortPopupItemView.findViewById(R.id.txtName);
            View selectedIcon = sortPopupItemView.findViewById(R.id.chkSelect);
            text.setText(getSortByNameAtIndex(i));
            // Highlights the current sortBy: green text and a check icon for the match, default
            // color and a hidden icon for the rest.
            if (sortBy.equals(sortByValue)) {
                text.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text));
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                text.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                selectedIcon.setVisibility(View.GONE);
            }
            // Order matters: sortBy is updated before renderOptions redraws, and onOptionSelected
            // is called last with the new value.
            sortPopupItemView.setOnClickListener(v -> UIHelper.onRippleControlClicked(() -> {
                sortBy = sortByValue;
                renderOptions();
                onOptionSelected(sortBy);
            }));
            // The tag lets renderOptions and invalidateOptions find each row's value later.
            sortPopupItemView.setTag(sortByValue);
            container.addView(sortPopupItemView);
        }

    }

    protected void removeSortItemView() {
        int childCount = container.getChildCount();
        // Removes every child after index 0; with zero or one child nothing is removed.
        if (childCount > 1) {
            container.removeViews(1, childCount - 1);
        }
    }


    public void invalidateOptions(Object[] disableOptions) {
        // Every row is made visible first, then rows whose tag equals an entry are hidden, so a
        // null or empty array shows all rows again.
        List<Object> disableOptionList = new ArrayList<>();
        if (!ArrayUtils.isEmpty(disableOptions)) {
            disableOptionList.addAll(Arrays.asList(disableOptions));
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.VISIBLE);
            if (container.getChildAt(i).getTag() != null) {
                if (disableOptionList.contains(container.getChildAt(i).getTag())) {
                    container.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    private void renderOptions() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View sortPopupItemView = container.getChildAt(i);
            // Untagged children, such as the one kept at index 0, are skipped.
            if (sortPopupItemView.getTag() == null) {
                continue;
            }
            Object sortByValueAtIndex = sortPopupItemView.getTag();
            TextView text = (TextView) sortPopupItemView.findViewById(R.id.txtName);
            View selectedIcon = sortPopupItemView.findViewById(R.id.chkSelect);
            if (sortBy.equals(sortByValueAtIndex)) {
                text.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text));
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                text.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    public BaseSortPopupViewListener getSortListener() {
        return sortListener;
    }

    public void setSortListener(BaseSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    public abstract T getCurrentSortByValue();

    public void setCurrentSortByValue(T sort) {
        // Moves the highlight without calling onOptionSelected.
        this.sortBy = sort;
        renderOptions();
    }
}

/*
 * Vertical list that shows card usages under a fixed header, in one of two modes. In read-only
 * mode it shows only the stored usages, each with the vChecked view. In selection mode it shows
 * every CARD_USAGE value with a checkbox that is pre-checked when the value is in the stored list.
 * Each setter stores the list and mode, then showItems rebuilds all rows. In selection mode a tap
 * toggles a row and adds the usage to, or removes it from, the stored list object itself.
 */
package com.elrafen.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.elrafen.core.R;
import com.elrafen.finance.model.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardUsagesListView extends LinearLayout {
    private View headerView;
    /**
     * In selection mode row clicks call add and remove on this exact list, so it must be mutable;
     * the array setters copy into an ArrayList to ensure that.
     */
    private List<Constants.CARD_USAGE> usages;
    private boolean selectionMode = false;

    public CardUsagesListView(Context context) {
        super(context);
        init();
    }

    public CardUsagesListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardUsagesListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        ODTextView textView = new ODTextView(getContext());
        textView.setText("USE THIS CARD FOR:");
        textView.setTextColor(UIHelper.getResourceColor(R.color.dark_gray));
        textView.setTextSize(14);
        this.headerView = textView;
        textView.setPadding((int) getResources().getDimension(R.dimen.smallGap), 0, 0, 0);
        // The header is kept in a field so showItems can put it back after removeAllViews.
        this.addView(headerView);
    }

    private View createUsageViewItem(Constants.CARD_USAGE cardUsage) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.fn_add_cc_usage_item, null);
        ODTextView namText = item.findViewById(R.id.txtName);
        namText.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        namText.setText(cardUsage.getSerializedName());
        ODCheckBox chkSelect = item.findViewById(R.id.chkSelect);
        chkSelect.setChecked(isSelectItem(cardUsage));
        // The checkbox does not take taps itself. The row's click listener toggles it, so the
        // checked state and the list change together.
        chkSelect.setClickable(false);
        item.setOnClickListener(v -> {
            if (!selectionMode) {
                return;
            }
            chkSelect.setChecked(!chkSelect.isChecked());
            if (chkSelect.isChecked()) {
                usages.add(cardUsage);
            } else {
                usages.remove(cardUsage);
            }
        });
        // Selection mode shows the checkbox, while read-only mode hides it and shows vChecked
        // instead.
        chkSelect.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.vChecked).setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        return item;
    }

    private void showItems() {
        this.removeAllViews();
        this.addView(headerView);
        Constants.CARD_USAGE[] visibleUsges = getVisibleUsges();
        for (Constants.CARD_USAGE usage : visibleUsges) {
            this.addView(createUsageViewItem(usage));
        }
    }

    private Constants.CARD_USAGE[] getVisibleUsges() {
        if (selectionMode) {
            return Constants.CARD_USAGE.values();
        }
        // Read-only rows follow list order. For example, a list [A, C] gives two rows, and a
        // duplicate entry gives a duplicate row.
        return usages.toArray(new Constants.CARD_USAGE[]{});
    }

    private boolean isSelectItem(Constants.CARD_USAGE cardUsage) {
        return usages.contains(cardUsage);
    }

    /**
     * Passes isReadOnly false, so this enters selection mode with the given usages pre-checked.
     */
    public void setSelectionItems(Constants.CARD_USAGE[] usages) {
        setItems(new ArrayList<>(Arrays.asList(usages)), false);
    }

    public void setReadOnlyItems(Constants.CARD_USAGE[] usages) {
        setItems(new ArrayList<>(Arrays.asList(usages)), true);
    }

    public void setReadOnlyItems(List<Constants.CARD_USAGE> usages) {
        this.selectionMode = false;
        this.usages = usages;
        showItems();
    }

    public void setItems(List<Constants.CARD_USAGE> usages, boolean isReadOnly) {
        this.selectionMode = !isReadOnly;
        this.usages = usages;
        showItems();
    }
}

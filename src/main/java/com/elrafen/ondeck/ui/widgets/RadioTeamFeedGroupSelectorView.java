/*
 * Turns the base group selector into a radio-style row that must be selected before its
 * sub-selectors can be opened. Callers register SelectorViewItem entries by key with
 * addSelectorItem, then call rebuildSubItems to render them. A single entry reuses the base
 * summary and arrow, while several entries each get an inflated sub-row with its own summary and
 * tap handler. Selecting the radio (setSelectedView) and disabling the parent (setDisable) are
 * passed down to every entry, and each entry uses these flags to decide whether its row is visible
 * and tappable. With exactly one entry, the selected-item getters and setters use that entry's
 * list instead of the base field.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class RadioTeamFeedGroupSelectorView extends TeamFeedGroupSelectorView {
    /**
     * Called after a tap has selected the radio, with the view that was tapped (the left icon
     * container or the base clickable view).
     */
    public interface ISelectorChildViewClicked {
        void onViewDidClicked(View view);
    }

    /**
     * Sub-selectors by key. This stays null until the first addSelectorItem, and rows are rendered
     * in ArrayMap's iteration order, which need not match insertion order.
     */
    private Map<String, SelectorViewItem> mapItems;
    private ISelectorChildViewClicked childViewClicked;
    private View leftIconContainer;

    public RadioTeamFeedGroupSelectorView(Context context) {
        super(context);
    }

    public RadioTeamFeedGroupSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the base constructor's initView, before this class's constructor body.
     * leftIconContainer has no field initialiser, so the value set here is kept. When the layout
     * has the container, the radio itself stops taking taps and the container selects it instead.
     */
    @Override
    protected void bindSubViews() {
        super.bindSubViews();
        leftIconContainer = findViewById(R.id.leftIconContainer);
        if (leftIconContainer != null) {
            vSelector.setClickable(false);
            leftIconContainer.setClickable(true);
            leftIconContainer.setOnClickListener(view -> handleRadioSelect(view));
        }
    }

    /**
     * Rebuilds every row from mapItems. Call it again after addSelectorItem, because adding an
     * entry does not render it.
     */
    private void renderItems() {
        boolean isEmpty = isMapItemEmpty();
        vContainerItems.setVisibility(isEmpty ? GONE : VISIBLE);
        boolean isOnlySelector = isSingleSelectorItem();
        rightIconButtton.setVisibility(isOnlySelector ? VISIBLE : GONE);
        vContainerItems.removeAllViews();

        // With one entry, the base summary is placed in the container and the base open callback
        // forwards to that entry, but only while the entry is tappable, that is, selected and not
        // disabled.
        if (isOnlySelector) {
            vContainerItems.addView(vSummary);
            setOpenViewClicked(selectedItems -> {
                SelectorViewItem single = getSingleSelectorView();
                if (single.isClickable() && single.onItemClicked != null) {
                    single.onItemClicked.onDidClickedOpenSelector(selectedItems);
                }
            });
        } else if (!isEmpty) {
            int i = 0;
            for (Map.Entry<String, SelectorViewItem> item : mapItems.entrySet()) {
                View vItem = getItemView(item.getValue());
                vContainerItems.addView(vItem);

                // Only the last row hides its divider; for example, with three entries only the
                // row at i == 2 loses it.
                if (i == mapItems.size() - 1) {
                    View divider = vItem.findViewById(R.id.dividerView);
                    divider.setVisibility(GONE);
                }
                i++;
            }
        }
    }

    /**
     * A tap while unselected only selects the radio. A tap while already selected opens the
     * selector through the base callback.
     */
    @Override
    protected void handleClickableViewClicked(View view) {
        if (!isSelected()) {
            handleRadioSelect(view);
        } else {
            super.handleClickableViewClicked(view);
        }
    }

    /**
     * With one entry, the summary comes from that entry (a count or allText) instead of joined
     * names, and the base selected list is left unchanged.
     */
    @Override
    public void setSummarySelected(List selectedItems) {
        setSelectedItem(selectedItems);
        SelectorViewItem single = getSingleSelectorView();
        if (single != null) {
            vSummary.setText(single.getSummaryText());
        } else {
            super.setSummarySelected(selectedItems);
        }
    }

    @Override
    public void setSelectedItem(List selectedItem) {
        SelectorViewItem single = getSingleSelectorView();
        if (single != null) {
            single.setSelectedItems(selectedItem);
        } else {
            super.setSelectedItem(selectedItem);
        }
    }

    /**
     * Returns the single entry's list when there is exactly one entry, otherwise the base list.
     */
    @Override
    public List getSelectedItem() {
        SelectorViewItem single = getSingleSelectorView();
        if (single != null) {
            return single.selectedItems;
        }
        return super.getSelectedItem();
    }

    /**
     * Returns the entry's list only when it is non-empty and its first element is non-null. A list
     * starting with null counts as 'all' and yields null, and so does an unknown key.
     */
    public List getSelectedItem(String key) {
        if (mapItems != null && mapItems.containsKey(key)) {
            SelectorViewItem item = mapItems.get(key);
            List selectedItems = item.selectedItems;
            if (!CollectionUtils.isEmpty(selectedItems)) {
                Object obj = selectedItems.get(0);
                if (obj != null) {
                    return selectedItems;
                }
            }
        }
        return null;
    }

    private boolean isSingleSelectorItem() {
        return mapItems != null && mapItems.size() == 1;
    }

    private SelectorViewItem getSingleSelectorView() {
        if (isSingleSelectorItem()) {
            Object[] items = mapItems.values().toArray(new SelectorViewItem[0]);
            return (SelectorViewItem) items[0];
        }
        return null;
    }

    public void rebuildSubItems() {
        renderItems();
    }

    public void setChildViewClickedListener(ISelectorChildViewClicked listener) {
        childViewClicked = listener;
    }

    /**
     * Inflates one sub-row with no parent and links it to the entry, so later setSelectedItems
     * calls refresh its summary. A tap opens the entry's selector only while the entry is selected
     * and enabled.
     */
    private View getItemView(SelectorViewItem itemData) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.feed_setting_selector_sub_item_view, null);
        itemData.instanceView = itemView;
        itemData.renderSummaryItem();
        itemView.setOnClickListener(view -> {
            if (itemData.isClickable() && itemData.onItemClicked != null) {
                itemData.onItemClicked.onDidClickedOpenSelector(itemData.selectedItems);
            }
        });
        return itemView;
    }

    /**
     * Keys are matched ignoring case, so every entry whose key differs only in case is updated,
     * and each one re-renders its row summary if it has a row.
     */
    public void setSelectItem(String key, List items) {
        if (!isMapItemEmpty()) {
            for (Map.Entry<String, SelectorViewItem> item : mapItems.entrySet()) {
                if (key.equalsIgnoreCase(item.getKey())) {
                    item.getValue().setSelectedItems(items);
                }
            }
        }
    }

    /**
     * Returns the matching entry's row, which is null until rebuildSubItems has rendered it. With
     * no match, the whole inflated layout is returned.
     */
    public View getClickableView(String selectedKey) {
        if (!isMapItemEmpty()) {
            for (Map.Entry<String, SelectorViewItem> item : mapItems.entrySet()) {
                if (selectedKey.equalsIgnoreCase(item.getKey())) {
                    return item.getValue().instanceView;
                }
            }
        }
        return parentView;
    }

    /**
     * Putting an existing key replaces its entry. Nothing is shown until rebuildSubItems runs.
     */
    public void addSelectorItem(String key,SelectorViewItem itemData) {
        if (mapItems == null) {
            mapItems = new ArrayMap<>();
        }
        mapItems.put(key, itemData);
    }

    /**
     * Only ever selects; deselecting is left to callers through setSelectedView(false). A disabled
     * view ignores the tap and does not notify the listener.
     */
    private void handleRadioSelect(View view) {
        if (isDisable) return;
        setSelectedView(true);

        if (childViewClicked != null) {
            childViewClicked.onViewDidClicked(view);
        }
    }

    /**
     * During base construction mapItems is still null, so only the base styling and the summary
     * visibility apply at that point.
     */
    @Override
    public void setDisable(boolean isDisable) {
        super.setDisable(isDisable);
        if (leftIconContainer != null) {
            leftIconContainer.setClickable(!isDisable);
        }
        // The summary is shown only while the radio is checked and the view is enabled.
        vSummary.setVisibility(isSelected() && !isDisable ? VISIBLE : GONE);
        if (isSingleSelectorItem()) {
            rightIconButtton.setVisibility(isDisable ? GONE : VISIBLE);
        }

        if (isMapItemEmpty()) return;

        for (SelectorViewItem itemData : mapItems.values()) {
            itemData.onParentSetDisable(isDisable);
        }
    }

    /**
     * When the radio is GONE (selectorType 0), the summary is always shown and the entries are not
     * told about the selection.
     */
    public void setSelectedView(boolean isSelected) {
        vSelector.setChecked(isSelected);
        int radioVisibility = vSelector.getVisibility();
        if (radioVisibility == GONE) {
            vSummary.setVisibility(VISIBLE);
            return;
        }

        // While selected, the summary shows unless textSelectAll equals
        // K_HIDE_SUMMARYTEXT_DID_SELECTED, ignoring case.
        vSummary.setVisibility(isSelected && !K_HIDE_SUMMARYTEXT_DID_SELECTED.equalsIgnoreCase(textSelectAll) ? VISIBLE : GONE);
        if (isMapItemEmpty()) return;
        for (SelectorViewItem itemData : mapItems.values()) {
            itemData.onParentSelected(isSelected);
        }
        if (isSingleSelectorItem()) {
            rightIconButtton.setVisibility(isSelected ? VISIBLE : GONE);
        }
    }

    public boolean isSelected() {
        return vSelector.isChecked();
    }

    private boolean isMapItemEmpty() {
        return (mapItems == null || mapItems.size() == 0);
    }

    /**
     * One sub-selector row: its label or plural resource, the text shown when nothing specific is
     * chosen, its chosen items, and copies of the parent's selected and disabled flags.
     */
    public static class SelectorViewItem {
        public String itemLabel;
        public String allText;
        /**
         * Zero means itemLabel is used; any other value is a plural resource id.
         */
        private int pluralStringId;
        protected View instanceView;
        public List selectedItems;
        private TeamFeedGroupSelectorView.ISelectorViewOnClicked onItemClicked;
        private boolean isDisable = false;
        private boolean isSelected = false;

        public SelectorViewItem(int pluralStringId, String allText, TeamFeedGroupSelectorView.ISelectorViewOnClicked onItemClicked) {
            this.pluralStringId = pluralStringId;
            this.onItemClicked = onItemClicked;
            this.allText = allText;
        }

        public SelectorViewItem(String itemLabel, String allText, TeamFeedGroupSelectorView.ISelectorViewOnClicked onItemClicked) {
            this.pluralStringId = 0;
            this.itemLabel = itemLabel;
            this.onItemClicked = onItemClicked;
            this.allText = allText;
        }

        /**
         * A null, empty or null-first list gives allText. Otherwise, three items with label
         * 'Player' give '3 Players ' (trailing space kept) and one item gives '1 Player '. A
         * non-zero pluralStringId replaces this with the count followed by the resource's quantity
         * string.
         */
        protected String getSummaryText() {
            boolean isAll = (selectedItems == null || selectedItems.size() == 0 || selectedItems.get(0) == null);
            int count = isAll ? 0 : selectedItems.size();
            String summaryText = isAll ? allText :
                    String.format("%d %s ", count, itemLabel + (count > 1 ? "s" : ""));
            if (count > 0 && pluralStringId != 0) {
                summaryText = String.format("%d %s", count, UIHelper.getQuantityResourceString(null, pluralStringId, count));
            }

            return summaryText;
        }

        protected void setSelectedItems(List selectedItems) {
            this.selectedItems = selectedItems;
            renderSummaryItem();
        }

        protected void renderSummaryItem() {
            if (instanceView != null) {
                TextView tvSummary = instanceView.findViewById(R.id.tvSummary);
                if (tvSummary != null) {
                    tvSummary.setText(getSummaryText());
                }
            }
        }

        /**
         * Visibility changes only for a selected entry; an unselected row stays as it is.
         */
        protected void onParentSetDisable(boolean isDisable) {
            this.isDisable = isDisable;
            if (isSelected && instanceView != null) {
                instanceView.setVisibility(isDisable ? GONE : VISIBLE);
            }
        }

        /**
         * While disabled, the row's visibility is left alone, but the selection is still recorded
         * for isClickable and for a later onParentSetDisable.
         */
        protected void onParentSelected(boolean isSelected) {
            this.isSelected = isSelected;
            if (isDisable || instanceView == null) return;
            instanceView.setVisibility(isSelected ? VISIBLE : GONE);
        }

        protected boolean isClickable() {
            return !isDisable && isSelected;
        }
    }
}

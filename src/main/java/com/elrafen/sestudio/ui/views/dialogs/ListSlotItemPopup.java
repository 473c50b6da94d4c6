/*
 * Popup listing a member's token slot items for one class, under a header with the class title, a
 * details line, the member name and the slot count. Callers set the data through setDisplayedItem
 * or setDisplayItems; values given before the view exists are stored and applied in onCreateView.
 * The header is filled only while the view is created, so a later setDisplayedItem refreshes the
 * list but not the header.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.core.entities.ScheduledMember;
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView;
import com.elrafen.sestudio.ui.views.SESlotItemView;

import java.util.List;

public class ListSlotItemPopup extends BaseDialogFragment {
    private SESlotItemView listItems;
    private List<ParentLessonSlotItemListView.SlotViewModel> items;
    private TextView tvEventName;
    private TextView tvProgramInfo;
    private TextView tvMemberName;
    private ODTextView lblTotalToken;

    private ScheduledMember.ScheduledMemberSumaryClass classInstance;

    public List<ParentLessonSlotItemListView.SlotViewModel> getItems() {
        return items;
    }

    public void setItems(List<ParentLessonSlotItemListView.SlotViewModel> items) {
        this.items = items;
    }

    public void setDisplayItems(List<ParentLessonSlotItemListView.SlotViewModel> items) {
        this.items = items;
        // Before onCreateView the list view is null, so the items are only stored and
        // bindControlEvents applies them later.
        if (listItems != null) {
            listItems.setModelItems(items);
        }
    }

    public void setDisplayedItem(ScheduledMember.ScheduledMemberSumaryClass classInstance) {
        this.classInstance = classInstance;
        // classInstance must be non-null here; its slot items become the list content.
        setDisplayItems(classInstance.getSlotItems());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.list_slot_items_dlg, container, false);
        setTitle("Token Signup Classes");
        bindControlEvents(layout);
        showHeader();
        return layout;
    }

    protected void bindControlEvents(View layout) {
        listItems = layout.findViewById(R.id.listSlotItem);
        listItems.setShortListMode(false);
        // Pushes any items stored before the view existed, possibly null.
        listItems.setModelItems(items);
        listItems.setIsListMode(true);
        tvEventName = layout.findViewById(R.id.tvEventName);
        tvProgramInfo = layout.findViewById(R.id.tvProgramInfo);
        tvMemberName = layout.findViewById(R.id.tvMemberName);
        lblTotalToken = layout.findViewById(R.id.lblTotalToken);
    }

    private void showHeader() {
        // With no class, e.g. when only setItems or setDisplayItems was used, the header views
        // keep their layout defaults.
        if (this.classInstance == null) {
            return;
        }
        this.tvEventName.setText(classInstance.getTitle());
        // Example: "45 min", "Swim", "Level 2" and "Pool A" give "45 min  |  Swim  |  Level 2  |
        // Pool A".
        String subTitle = classInstance.getDurationString()+ "  |  "
                + classInstance.getProgramName()
                + "  |  " + classInstance.getSubProgramName()
                + "  |  " + classInstance.getLocation();
        this.tvProgramInfo.setText(subTitle);
        this.tvMemberName.setText(classInstance.getMemberNameInDetail());
        // Appending an empty string turns the slot count into the String that setText shows.
        this.lblTotalToken.setText(classInstance.getSlotItemsSize() + "");
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}

/*
 * A card view that shows one registration slot of a class: its title, start and end dates, a "Reg
 * Slot #n" label, the slot's time list and its open-seat count. All three constructors inflate the
 * layout and add a slot list to its container. setClassDetail stores the detail, and optionally a
 * slot index, then refreshes every field through didSetInfo. The slot index is kept between calls,
 * so the one-argument setClassDetail shows whichever slot was chosen last, or slot 0 if none was.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrafen.core.entities.ClassDetailInfo;
import com.elrafen.core.entities.ScheduledClass;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AMAClassMembershipSlotsView extends RelativeLayout {

    private LinearLayout ltSlotViewContainer;
    private ParentLessonSlotItemListView vSlotView;
    private GMTextView tvClassName;
    private GMTextView tvRegSlot;
    private GMTextView tvSlotOpen;
    private GMTextView tvStartDropDates;

    private int slotOpen = 0;
    /**
     * Zero-based index into classDetail.getSlots(); it is only changed by the two-argument
     * setClassDetail.
     */
    private int slot = 0;

    private ClassDetailInfo classDetail;

    public AMAClassMembershipSlotsView(Context context) {
        super(context);
        initSelf(context);
    }
    public AMAClassMembershipSlotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf(context);
    }
    public AMAClassMembershipSlotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf(context);
    }

    /**
     * ltSlotViewContainer must be found before initSlotView runs, because that method adds the new
     * list to this container.
     */
    private void initSelf(Context context){

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ama_class_membership_slot_view, this);

        // The 10dp padding is converted to pixels, while setElevation receives 4 as a raw pixel
        // value.
        final int contentPadding = (int)UIHelper.dpToPixel(10);
        this.setElevation(4);
        this.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);

        ltSlotViewContainer = (LinearLayout) this.findViewById(R.id.ltSlotViewContainer);
        initSlotView();
        tvClassName = (GMTextView) this.findViewById(R.id.tvClassName);
        tvRegSlot = (GMTextView) this.findViewById(R.id.tvRegSlot);
        tvSlotOpen = (GMTextView) this.findViewById(R.id.tvSlotOpen);
        tvStartDropDates = (GMTextView) this.findViewById(R.id.tvStartDropDates);
    }

    private void initSlotView(){
        // An anonymous subclass supplies the row layout and a fixed row height read from a
        // dimension resource.
        vSlotView = new ParentLessonSlotItemListView(getContext()) {
            @Override
            protected int getItemViewId() {
                return R.layout.ama_class_membership_slot_itme;
            }

            @Override
            protected int getHeightItem() {
                return getResources().getDimensionPixelSize(R.dimen.toolbar_item_minWidth);
            }
        };
        vSlotView.setIsHighLightTodayItem(false);
        ltSlotViewContainer.addView(vSlotView);
    }

    public void setItems(List<String> items){
        vSlotView.setItems(items);
    }

    public void setClassDetail(ClassDetailInfo classDetail){
        this.classDetail = classDetail;
        didSetInfo();
    }

    public void setClassDetail(ClassDetailInfo classDetail, int slot){
        this.classDetail = classDetail;
        this.slot = slot;
        didSetInfo();
    }

    /**
     * The title and dates are filled only when a detail is set, but the slot label is always
     * rewritten. The time list and open count change only when the index falls inside the slots
     * list; otherwise the previous values stay. For example, with 2 slots and slot 2, the label
     * reads "Reg Slot #3" and the list is left as it was.
     */
    private void didSetInfo(){

        if(classDetail != null) {
            tvClassName.setText(String.format("%s%s", classDetail.getTitle(), ""));
            tvStartDropDates.setText(String.format("%s to %s", DateFormatUtils.Companion.dateToString(classDetail.getDateStart(), "MM/dd/yyyy"), DateFormatUtils.Companion.dateToString(classDetail.getDateEnd(), "MM/dd/yyyy")));
        }

        setSlot(this.slot);
        ScheduledClass.Slot slotDetail = null;
        if (classDetail != null && CollectionUtils.isNotEmpty(classDetail.getSlots())
                && classDetail.getSlots().size() > this.slot) {
            slotDetail = classDetail.getSlots().get(this.slot);
        }

        if (slotDetail == null) {
            return;
        }

        setItems(slotDetail.getSlotTimes());
        setSlotOpen(slotDetail.getSlotOpen());
    }

    private void setSlot(int slot){
        // The label is one-based, so slot 0 is shown as "Reg Slot #1".
        String slotTxt = String.format("Reg Slot #%d",(slot  + 1));
        this.tvRegSlot.setText(slotTxt);
    }

    private void setSlotOpen(int slotOpen){
        String slotOpenTxt = String.valueOf(slotOpen);
        // Counts above 10000 are shown as "No Limit" and negative counts as "0". For example,
        // 10001 gives "No Limit", 10000 gives "10000" and -3 gives "0".
        if(slotOpen > 10000){
            slotOpenTxt = "No Limit";
        }
        else if(slotOpen<0){
            slotOpenTxt = "0";
        }

        tvSlotOpen.setText(slotOpenTxt);
    }
}

/*
 * Displays lesson time slots as a three-column grid, or as a single-column list in list mode,
 * using an inner adapter and view holder. Plain strings are wrapped into SlotViewModel objects.
 * Whenever models are set, the adapter looks for a title of the form weekday, time and period
 * whose weekday is today, and records it as the highlighted slot. getTimeSlot returns that slot's
 * time, or startDateClass when nothing matches. Each bound slot shows its title in upper case and
 * its instructor names, and has a mail button that opens a contact dialog for those instructors.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.core.entities.ScheduledMember;
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SESlotItemView extends RecyclerView {
    /**
     * Title of a placeholder item. bindData hides the whole row when it meets this value.
     */
    protected static final String EMPTY_ITEM_ID = "#EMPTY_ITEM";

    private SESlotItemViewAdapter adapter;
    /**
     * Returned by getTimeSlot when no slot is highlighted; empty until setStartDateClass is
     * called.
     */
    private String startDateClass = "";
    private boolean isListMode = false;

    public SESlotItemView(Context context) {
        super(context);
        init();
    }

    public SESlotItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SESlotItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // A null list makes setStringItems return early, so items stays null and getItemCount is 0
        // until items are set.
        adapter = new SESlotItemViewAdapter(null);
        // Three columns by default; setIsListMode swaps this for a linear layout manager and back.
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(this, true);
        setHorizontalScrollBarEnabled(false);
        setHasFixedSize(true);
    }

    public void setStartDateClass(String date) {
        startDateClass = date;
    }

    public void setItems(List<String> items) {
        // If another adapter has been attached, the call does nothing.
        if (!(getAdapter() instanceof SESlotItemViewAdapter)) {
            return;
        }

        SESlotItemViewAdapter adapt = (SESlotItemViewAdapter) getAdapter();
        adapt.setItems(items);
        adapt.notifyDataSetChanged();
    }

    public void setModelItems(List<ParentLessonSlotItemListView.SlotViewModel> items) {
        if (!(getAdapter() instanceof SESlotItemViewAdapter)) {
            return;
        }

        SESlotItemViewAdapter adapt = (SESlotItemViewAdapter) getAdapter();
        adapt.setModelItems(items);
        adapt.notifyDataSetChanged();
    }

    public String getTimeSlot() {
        // Returns the time part of the highlighted slot. Example: on a Monday, the title "Mon 9:00
        // AM" gives highLightSlotInfo {"Mon", "9:00 AM"}, so the result is "9:00 AM".
        if (adapter.getHighLightIndex() == -1 || adapter.getHighLightSlotInfo() == null) {
            return startDateClass;
        }
        return adapter.getHighLightSlotInfo()[1];
    }

    /**
     * Null when no slot matched today.
     */
    public String[] getHighLishtSlotInfo() {
        return adapter.getHighLightSlotInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the view is scrollable, asking parents not to intercept keeps an enclosing scroll
        // container from taking this list's touch gestures. Subclasses can override isScrollable
        // to turn this off.
        if (isScrollable())
            requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    public void adjustFixHeight(int itemsVisibleCount) {
    }

    protected boolean isScrollable() {
        return true;
    }

    protected int getItemViewId() {
        // The layout is also returned as the item view type, so switching mode gives a new type
        // and holders are inflated again with the other layout.
        return isListMode ? R.layout.parentlesson_slot_full_width_item : R.layout.parentlesson_slot_item;
    }

    protected int getHeightItem() {
        return this.getResources().getDimensionPixelSize(R.dimen.naa_pl_slot_grid_item_height);
    }

    protected ViewHolder getViewHolderForView(View view) {
        return new SlotItemViewHolder(view);
    }

    public void setIsListMode(boolean isListMode) {
        this.isListMode = isListMode;
        // A new layout manager is installed and the adapter notified, so every visible row is
        // rebound with the layout for the new mode.
        setLayoutManager(isListMode ? new LinearLayoutManager(getContext())
                : new GridLayoutManager(getContext(), 3));
        getAdapter().notifyDataSetChanged();
    }

    protected class SESlotItemViewAdapter extends RecyclerView.Adapter {
        private List<ParentLessonSlotItemListView.SlotViewModel> items;
        protected boolean isAlignCenter;
        /**
         * When false, findHighLightItemIfNeeded clears any highlight and stops without scanning.
         */
        protected boolean isHighLightToday = true;

        /**
         * A value of -1 means no slot is highlighted; onBindViewHolder then clears title
         * backgrounds instead of coloring them.
         */
        private int highLightIndex = -1;
        private String[] highLightSlotInfo = null;


        protected SESlotItemViewAdapter(List<String> items) {
            setStringItems(items);
        }

        protected int getHighLightIndex() {
            return highLightIndex;
        }

        protected String[] getHighLightSlotInfo() {
            // An empty array is reported as null, the same as no highlight.
            if (highLightSlotInfo == null || highLightSlotInfo.length == 0) {
                return null;
            }
            return highLightSlotInfo;
        }

        protected void setItems(List<String> items) {
            setStringItems(items);
            notifyDataSetChanged();
        }

        public void setModelItems(List<ParentLessonSlotItemListView.SlotViewModel> items) {
            this.items = items;
            if (items != null) {
                findHighLightItemIfNeeded();
            }
            notifyDataSetChanged();
        }

        public void setStringItems(List<String> items) {
            // With null input the method returns before setModelItems, so the current items and
            // highlight stay as they were and no refresh happens.
            List<ParentLessonSlotItemListView.SlotViewModel> slotViewModels = new ArrayList<>();
            if (items == null)
                return;
            for (String item : items) {
                slotViewModels.add(new ParentLessonSlotItemListView.SlotViewModel(item));
            }
            setModelItems(slotViewModels);
        }

        public ParentLessonSlotItemListView.SlotViewModel getItem(int position) {
            // No bounds or null check: callers must pass a position below getItemCount.
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return getItemViewId();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(getItemViewId(), parent, false);
            return getViewHolderForView(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The cast requires getViewHolderForView to return a SlotItemViewHolder, which
            // subclasses overriding it must keep.
            SlotItemViewHolder vHolder = (SlotItemViewHolder) holder;
            vHolder.bindSlotItem(items.get(position));
            // Background colors are set only when a highlight exists; otherwise a recycled
            // holder's old color is cleared.
            if (highLightIndex != -1) {
                // Each row is recolored on every bind, because holders are recycled and would
                // otherwise keep a previous row's color.
                vHolder.setHighLightItem(position == highLightIndex);
            } else {
                vHolder.tvTitle.setBackground(null);
            }
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public int getItemCount() {
            if (items == null)
                return 0;
            return items.size();
        }

        private void alignCenterItems() {
            if (!isAlignCenter)
                return;
            // When the count leaves one item alone on the last row of three, a placeholder is
            // inserted before that last item, which moves it to the middle column. Example: 4
            // items become 5, and the fourth real item sits at index 4, the middle of row two.
            if (this.items.size() % 3 == 1) {
                int index = this.items.size() - 1;
                items.add(index, new ParentLessonSlotItemListView.SlotViewModel(EMPTY_ITEM_ID));
            }
        }

        private boolean compareDateName(String name) {
            if (name.isEmpty()) {
                return false;
            }

            // Today's short weekday name in the default locale, such as "Mon", is compared
            // ignoring case, so "MON" also matches. An empty name never matches.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE");
            String dayOfTheWeek = simpleDateFormat.format(new Date());
            return dayOfTheWeek.equalsIgnoreCase(name);
        }

        private void findHighLightItemIfNeeded() {
            highLightIndex = -1;
            highLightSlotInfo = null;
            if (!isHighLightToday) {
                return;
            }
            // The loop does not stop at a match, so when several titles name today, the last one
            // is highlighted. A title counts only when it splits on spaces into exactly three
            // parts.
            for (ParentLessonSlotItemListView.SlotViewModel data : this.items) {
                String[] dateSlots = data.getTitle().split(" ");
                if (dateSlots.length != 3 || !compareDateName(dateSlots[0])) {
                    continue;
                }

                highLightIndex = this.items.indexOf(data);
                String timeSlot = dateSlots[1] + " " + dateSlots[2];
                highLightSlotInfo = new String[]{dateSlots[0], timeSlot};
            }
        }
    }

    public void setShortListMode(boolean isShortListMode) {
    }

    protected class SlotItemViewHolder extends ViewHolder {
        private View view;

        private TextView tvTitle;

        private TextView tvIntructorName;
        private ImageButton btnSendMail;

        private View icMoreInstructors;
        private TextView tvMoreInstructorsName;

        private View icnSEGroup;
        private View vContainerInstructor;

        private ParentLessonSlotItemListView.SlotViewModel itemData;

        public ParentLessonSlotItemListView.SlotViewModel getItemData() {
            return itemData;
        }

        public void setItemData(ParentLessonSlotItemListView.SlotViewModel itemData) {
            this.itemData = itemData;
        }

        protected View getView() {
            return this.view;
        }

        public SlotItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            findComponents();
        }

        protected void findComponents() {
            tvTitle = view.findViewById(R.id.tvWeekName);
            ((RelativeLayout.LayoutParams) tvTitle.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.mediumGap);
            tvIntructorName = view.findViewById(R.id.tcInstructorNames);
            btnSendMail = view.findViewById(R.id.btnSendMail);
            icMoreInstructors = view.findViewById(R.id.icMoreInstructors);
            // The extra-instructors icon and name are hidden when the holder is created, and
            // binding never shows them again.
            icMoreInstructors.setVisibility(View.GONE);
            tvMoreInstructorsName = view.findViewById(R.id.tvMoreInstructorsName);
            icnSEGroup = view.findViewById(R.id.icnSEGroup);
            vContainerInstructor = view.findViewById(R.id.vContainerInstructor);
            tvMoreInstructorsName.setVisibility(View.GONE);
        }

        protected void bindSlotItem(Object slot) {
            // Anything that is not a String is cast to ScheduledMember.TokenSlotViewItem, so the
            // adapter's SlotViewModel items must be of that type or binding throws.
            if (slot instanceof ParentLessonSlotItemListView.SlotViewModel) {
                setItemData((ParentLessonSlotItemListView.SlotViewModel) slot);
            }
            if (slot instanceof String) {
                bindData((String) slot);
            } else {
                bindItem((ScheduledMember.TokenSlotViewItem) slot);
            }
        }

        protected void bindData(String data) {
            // Visibility is set on both paths because a recycled holder may have been hidden by a
            // placeholder before.
            if (data.equalsIgnoreCase(EMPTY_ITEM_ID)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                tvTitle.setText(data.toUpperCase());
            }
        }

        protected void bindItem(final ScheduledMember.TokenSlotViewItem tItem) {
            bindData(tItem.getTitle());
            // Null when the item has no instructors, which makes setInstructorNames hide the name
            // text, mail button and group icon.
            String[] instrctors = tItem.totalInstructors() > 0 ? tItem.getSortedInstructorNames().toArray(new String[0]) : null;
            setInstructorNames(instrctors);
            // The listener is replaced on every bind, so a recycled row always mails the
            // instructors of the item it currently shows.
            btnSendMail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Names and ids are read from the item when the button is clicked, not when it
                    // is bound. The item has no account, so account id 0 and the class audience
                    // are passed, as the dialog assumes when they are missing.
                    ContactInstructorDialog.Companion.sendMailInstructor(tItem.getSortedInstructorNames(), tItem.getInstructorIds(), 0L, ContactInstructorDialog.AudienceType.CLASS);
                }
            });
        }

        protected void setHighLightItem(boolean isHighLight) {
            // The highlighted slot is drawn in red brown and every other slot in secondary gray.
            int colorResource = isHighLight ? R.color.red_brown : R.color.secondary_gray;
            tvTitle.setBackgroundColor(UIHelper.getResourceColor(colorResource));
        }

        // Shows at most five names, one per line.
        private void setInstructorNames(String[] instructors) {
            boolean hiddenIcons = instructors == null || instructors.length == 0;
            tvIntructorName.setVisibility(hiddenIcons ? GONE : View.VISIBLE);
            btnSendMail.setVisibility(hiddenIcons ? GONE : View.VISIBLE);
            icnSEGroup.setVisibility(hiddenIcons ? View.GONE : View.VISIBLE);
            if (hiddenIcons) return;
            if (instructors.length == 1) {
                tvIntructorName.setText(instructors[0]);
            } else if (instructors.length > 1) {
                StringBuilder sb = new StringBuilder();
                // Example: with 7 instructors only the first five sorted names are shown, and the
                // remaining two do not appear anywhere.
                int MaxShow = instructors.length > 5 ? 5 : instructors.length;
                for (int i = 0; i < MaxShow; i++) {
                    String name = instructors[i];
                    // A name gets no trailing ",\n" only when it is the last name shown.
                    // Example: {"A", "B"} gives "A,\nB".
                    sb.append(name + (i == MaxShow - 1 ? "" : ",\n"));
                }
                tvIntructorName.setText(sb);
            }
        }
    }
}

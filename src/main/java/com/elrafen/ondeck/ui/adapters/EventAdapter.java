/*
 * Lists events one page at a time with a final "load more" row, and draws each event's name, date
 * range, slot counts and deadline state. The full list lives in events and the visible prefix in
 * displayEvents, where a trailing null entry stands for the load-more row. validateDisplayEvent
 * grows or rebuilds that prefix, and setEvents and setItems call it after they may sort the list
 * in place. getView turns the null entry into the load-more button and every other entry into an
 * event card whose collapsible part follows the flags set through setCollapse, and taps on a card
 * go to the EventAdapterListener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class EventAdapter extends ExpandableAdapter{
    private Context context;
    /**
     * Full list as handed to setEvents or setItems; it is the caller's list, not a copy, so
     * sorting reorders the caller's list too.
     */
    private List<Event> events;
    /**
     * Shown rows: a prefix of events, followed by a null while more events remain. It stays null
     * until setEvents runs, and the adapter shows no rows until then.
     */
    private List<Event> displayEvents;
    /**
     * Page size: each load-more step appends this many events, and a display index of n shows n
     * pages from the top.
     */
    private static int DEFAULT_DISPLAY_ITEMS = 5;

    private EventAdapterListener listener;
    /**
     * When true, setEvents and setItems sort events before paging; change it through
     * isNeedSortEvent before those calls for it to take effect.
     */
    private boolean needSortEvent = true;
    public EventAdapter(Context context) {
        super(context);
        this.context = context;
        this.events = new ArrayList<>();
    }

    static class EventViewHolder {
        public TextView txtName;
        public TextView txtYear;
        public TextView txtMonthRange;
        public TextView txtDateRange;
        public TextView txtAccountsSignedUp;
        public TextView txtSlotFilledPercentage;
        public TextView txtSlotsFilled;
        public TextView txtTotalSlots;
        public TextView txtUnfilledSlots;

        public View nextButton;
        public View lblDeadline;
        public View sepDeadline;
        public View btnLoadMore;
        public View ltTitle;
        public View ltCollapsible;
    }
    /**
     * Reads from events, not displayEvents; because displayEvents is a prefix of events, the two
     * agree at every position that holds an event.
     */
    @Override
    public Event getItem(int position) {
        return this.events.get(position);
    }

    @Override
    public int getCount() {
        // The count includes the load-more row when it is present.
        return this.displayEvents == null ? 0 : this.displayEvents.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event event = this.displayEvents.get(position);
        EventViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.event_item, null);
            holder = new EventViewHolder();
            holder.nextButton = convertView.findViewById(R.id.nextButton);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtUnfilledSlots = (TextView) convertView.findViewById(R.id.txtUnfilledSlots);
            holder.txtDateRange  = (TextView) convertView.findViewById(R.id.txtDateRange);
            holder.txtMonthRange  = (TextView) convertView.findViewById(R.id.txtMonthRange);
            holder.txtTotalSlots = (TextView) convertView.findViewById(R.id.txtTotalSlots);
            holder.txtSlotsFilled = (TextView) convertView.findViewById(R.id.txtSlotsFilled);
            holder.txtAccountsSignedUp = (TextView) convertView.findViewById(R.id.txtAccountsSignedUp);
            holder.txtSlotFilledPercentage = (TextView) convertView.findViewById(R.id.txtSlotFilledPercentage);
            holder.txtYear = (TextView) convertView.findViewById(R.id.txtYear);
            holder.btnLoadMore = convertView.findViewById(R.id.btnLoadMore);
            holder.ltCollapsible = convertView.findViewById(R.id.ltCollapsible);
            holder.lblDeadline = convertView.findViewById(R.id.lblDeadline);
            holder.sepDeadline = convertView.findViewById(R.id.sepDeadline);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            convertView.setTag(holder);
        } else {
            holder = (EventViewHolder)convertView.getTag();
        }

        // The null entry becomes the load-more row, and tapping it calls validateDisplayEvent(0),
        // which appends the next page. The early return leaves the rest of the row as the recycled
        // view had it.
        if (holder != null) {
            holder.btnLoadMore.setVisibility(event == null ? View.VISIBLE : View.GONE);
            holder.ltTitle.setVisibility(event == null ?  View.GONE : View.VISIBLE);
            if(event == null){
                holder.btnLoadMore.setOnClickListener(view-> this.validateDisplayEvent(0));
                return convertView;
            }
            // Final copies captured by the click lambda below, which runs after this bind has
            // returned.
            final int position2 = position;
            final Event event2 = event;
            // A zero resource id clears the end drawable, so a recycled row does not keep a check
            // mark from another event.
            int drawable = event.isSelfAssigned() ? R.drawable.check_mark_in_circle : 0 ;
            holder.txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    drawable,
                    0);

            holder.txtName.setText(event.getName());
            holder.txtAccountsSignedUp.setText(String.valueOf(event.getCalculatedCheckedInVolunteers()));
            holder.txtAccountsSignedUp.setTextColor(
                    UIHelper.getResourceColor(getContext(), event.getCalculatedCheckedInVolunteers() == 0 ?  R.color.secondary_gray : R.color.primary_green )
            );

            Date startDate = event.getStartDate();
            Date endDate = event.getEndDate();

            // Privileged users see the unpublished count in brackets when it is above zero: 4
            // empty and 2 unpublished gives "Unfilled Slots: 4 (2)", others see "Unfilled Slots:
            // 4". The red bold span runs from just after the colon to the end, so it covers the
            // leading space and the numbers.
            String unfilledString = String.valueOf(event.getCalculatedEmptySlots());
            unfilledString = String.format("Unfilled Slots: %s", (CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) && event.getCalculatedUnpublishedUnfilledSlots() > 0 ? unfilledString + " (" +event.getCalculatedUnpublishedUnfilledSlots() + ")" :  unfilledString);
            Spannable spanText = new SpannableString(unfilledString);
            spanText.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), unfilledString.indexOf(":") + 1, unfilledString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new StyleSpan(Typeface.BOLD), unfilledString.indexOf(":") + 1, unfilledString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtUnfilledSlots.setText(spanText, TextView.BufferType.SPANNABLE);

            // The percentage is cut to an int, so 66.7 shows as 66; the percent sign is appended
            // after formatting so it is not read as a format specifier.
            String fillPercentageString = String.format("Slots Filled: %d", (int)event.getCalculatedFilledPercentages()) + "%";
            Spannable spanText2 = new SpannableString(fillPercentageString);
            spanText2.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), fillPercentageString.indexOf(":") + 1, fillPercentageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText2.setSpan(new StyleSpan(Typeface.BOLD), fillPercentageString.indexOf(":") + 1 , fillPercentageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtSlotFilledPercentage.setText(spanText2, TextView.BufferType.SPANNABLE);
            holder.txtSlotsFilled.setText(String.valueOf(event.getCalculatedFilledSlots()));

            holder.txtTotalSlots.setText(String.valueOf(event.getCalculatedAvailableSlots()));

            // Year, month and day of month are each compared on their own: a matching value is
            // shown once, and a differing one is shown as "start - end".
            int startYear = UIHelper.getDateFieldValue(startDate, Calendar.YEAR);
            int endYear = UIHelper.getDateFieldValue(endDate, Calendar.YEAR);
            if(startYear == endYear){
                holder.txtYear.setText(String.valueOf(startYear));
            }else{
                holder.txtYear.setText(String.format("%d - %d", startYear, endYear));

            }
            int startMonth = UIHelper.getDateFieldValue(startDate, Calendar.MONTH);
            int endMonth = UIHelper.getDateFieldValue(endDate, Calendar.MONTH);
            if(startMonth == endMonth){
                holder.txtMonthRange.setText(UIHelper.getMonthInShortString(this.context, startMonth));
            }else{
                holder.txtMonthRange.setText(String.format("%s - %s",
                        UIHelper.getMonthInShortString(this.context, startMonth),
                        UIHelper.getMonthInShortString(this.context, endMonth)));
            }
            int startDateValue = UIHelper.getDateFieldValue(startDate, Calendar.DATE);
            int endDateValue = UIHelper.getDateFieldValue(endDate, Calendar.DATE);
            if(startDateValue == endDateValue){
                holder.txtDateRange.setText(String.valueOf(startDateValue));
            }else{
                holder.txtDateRange.setText(String.format("%d - %d", startDateValue, endDateValue ));
            }
            // One listener serves both the row and its next button and reports this bind's
            // position and event; with no listener set, taps do nothing.
            View.OnClickListener onClickListener = view ->{
                if(listener!= null){
                    listener.onItemClicked(position2, event2);
                }
            };
            convertView.setOnClickListener(onClickListener);
            holder.nextButton.setOnClickListener(onClickListener);
            // A passed signup deadline shows the deadline label and separator and turns the name
            // red; otherwise the name is blue while slots are empty and green when all are filled.
            holder.sepDeadline.setVisibility(event.isJobSignupDeadlinePassed() ? View.VISIBLE : View.GONE);
            holder.lblDeadline.setVisibility(event.isJobSignupDeadlinePassed() ? View.VISIBLE : View.GONE);
            if(event.isJobSignupDeadlinePassed()){
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
            }else if(event.getCalculatedEmptySlots() > 0){
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
            }else{
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            }
            // With needsAnimation the collapsible part is animated through UIHelper, and without
            // it the visibility is set directly. setCollapse sets both flags and rebinds, so every
            // visible card follows.
            if(isCollapsed){
                if(needsAnimation){
                    UIHelper.collapse(holder.ltCollapsible);
                }else{
                    holder.ltCollapsible.setVisibility(View.GONE);
                }
            }else{
                if(needsAnimation){
                    UIHelper.expand(holder.ltCollapsible);
                }else{
                    holder.ltCollapsible.setVisibility(View.VISIBLE);
                }

            }
        }
        return convertView;
    }

    /**
     * Stores the flag only; it neither sorts nor rebinds, so it affects the next setEvents or
     * setItems call.
     */
    public void isNeedSortEvent(boolean needSort){
        this.needSortEvent = needSort;
    }

    public void setListener(EventAdapterListener listener) {
        this.listener = listener;
    }

    public List<Event> getEvents() {
        return events;
    }
    /**
     * The type parameter named Event hides the entity class, so the cast names the entity type in
     * full; it is unchecked. Once setEvents has run, the rows start again at the first page of
     * the new list, as setEvents(items, 0) shows them.
     */
    public <Event> void setItems(List<Event> items) {
        this.events = (List<com.elrafen.ondeck.entities.Event>) (List<?>) items;
        if (this.displayEvents != null) this.displayEvents.clear();
        if(this.needSortEvent)
            sortEvents();
        validateDisplayEvent(0);
    }
    /**
     * Sorts in place in descending order of the comparator from CacheDataManager, holding the
     * list's monitor while sorting; lists of zero or one element are left alone.
     */
    private void sortEvents(){
        if(this.events != null && this.events.size() > 1){
            synchronized (this.events) {
                Collections.sort(this.events, Collections.reverseOrder(CacheDataManager.getEventComparator()));
            }
        }

    }
    /**
     * Counts the pages shown, ignoring the load-more row: 10 events plus the null entry gives
     * ceil(10 / 5) = 2, and 7 events with no null gives ceil(7 / 5) = 2. Passing the result to
     * setEvents restores that many rows, here 10 or all 7.
     */
    public int getDisplayItemsIndex(){
        if(this.displayEvents != null){

            return (int) Math.ceil((double)(this.displayEvents.size() - (this.displayEvents.indexOf(null) >= 0  ? 1  : 0)) / DEFAULT_DISPLAY_ITEMS );
        }else{
            return 0;
        }
    }
    /**
     * Starts a new empty prefix, so displayIndex decides how much of the new list is shown at
     * once: 0 shows one page and n above zero shows n pages.
     */
    public void setEvents(List<Event> events, int displayIndex) {
        this.events = events;
        this.displayEvents = new ArrayList<>();
        if(this.needSortEvent)
            sortEvents();
        validateDisplayEvent(displayIndex);

    }
    public void validateDisplayEvent( int displayIndex){
        // An empty or null events list, or no displayEvents yet, only triggers a rebind and leaves
        // the rows as they are.
        if(CollectionUtils.isEmpty(this.events) || this.displayEvents == null){
            notifyDataSetChanged();
            return;
        }

        // A positive index rebuilds from the top; zero or below removes the load-more marker and
        // appends the next page after the current rows.
        if(displayIndex > 0 ){
            this.displayEvents.clear();
        }else{
            this.displayEvents.remove(null);
        }
        // With 12 events and 5 shown plus null, the null is removed, giving previousCount 5,
        // remainingCount 7, itemCount 5 and displayCount 5. Events 5 to 9 are added, and a new
        // null follows since 10 < 12. The next call adds the last 2 with no null. With
        // displayIndex 3, itemCount 15 is cut to 12 by the min.
        int previousCount =  this.displayEvents.size();
        int remainingCount = this.events.size() - previousCount;
        int itemCount = displayIndex > 0 ? displayIndex * DEFAULT_DISPLAY_ITEMS : DEFAULT_DISPLAY_ITEMS ;
        int displayCount = Math.min(itemCount, remainingCount);
        int currentCount = previousCount + displayCount ;

        this.displayEvents.addAll(this.events.subList(previousCount, currentCount));
        if( this.displayEvents.size() < this.events.size()){
            this.displayEvents.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isCollapse() {
        return isCollapsed;
    }

    @Override
    public void setCollapse(boolean isCollapse, boolean needsAnimation) {
        // Stores both flags and rebinds all rows so each card applies the new state.
        this.isCollapsed = isCollapse;
        this.needsAnimation = needsAnimation;
        notifyDataSetChanged();
    }

    @Override
    public boolean isNeedsAnimation() {
        return needsAnimation;
    }

    @Override
    public void setNeedsAnimation(boolean needsAnimation) {
        // Unlike setCollapse this does not rebind, so it applies from the next bind onward.
        this.needsAnimation = needsAnimation;
    }
    /**
     * Receives the row position and the event shown when a card or its next button is tapped; it
     * is never called for the load-more row.
     */
    public interface EventAdapterListener{
        void onItemClicked(int position, Event event);
    }
}

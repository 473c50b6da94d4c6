/*
 * A list field for choosing events of one swim meet. Tapping an event row or the add arrow opens a
 * SwimmeetEventsFragment for the meet set through setSwimmeetId. The fragment gets the meet id, a
 * title, the exclusive flag and the event numbers already chosen. On its positive button, its
 * selection replaces the list's items and the view refreshes. Until a positive meet id is set, a
 * warning shows instead of the chooser.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.SwimmeetEvent;
import com.elrafen.mainset.ui.fragments.SwimmeetEventsFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.activities.BaseActivity;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class EventChooserListView extends RemovableListView<SwimmeetEvent> {
    /**
     * Zero until setSwimmeetId is called, and any value of zero or below blocks the chooser.
     */
    int swimmeetId;
    boolean isSuportAddMore = true;
    public EventChooserListView(Context context) {
        super(context);
    }

    public EventChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventChooserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSwimmeetId(int swimmeetId){
        this.swimmeetId = swimmeetId;
    }

    @Override
    protected SwimmeetEvent provideItem(int key, boolean refresh) {
        return super.provideItem(key, refresh);
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        // Inflated with no parent, so the layout attributes of the root are not applied from the
        // XML.
        return new SwimmeetViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.video_editor_select_item_view, null)
        );
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder itemHolder, int pos, SwimmeetEvent data) {
        super.setupGridItem(itemHolder, pos, data);
        // Holders of any other type get only the base setup.
        if (itemHolder instanceof SwimmeetViewHolder) {
            ((SwimmeetViewHolder) itemHolder).init(data);
        } else if (itemHolder instanceof RightArrowItemViewHolder) {
            ((RightArrowItemViewHolder) itemHolder).init();
        }
    }

    /**
     * Disabling also removes the add arrow through supportAddItem and sends item clicks back to
     * the base handling in onItemClickImpl.
     */
    public void setEnabled(boolean value){
        isSuportAddMore = value;
        super.setEnabled(value);
    }

    @Override
    protected boolean supportAddItem() {
        // The add arrow exists only while the list is enabled and empty; once events are chosen,
        // the rows themselves reopen the chooser.
        return isSuportAddMore && isEmptyList;
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        // An empty list keeps the base mode, and a list with items switches to a plain list.
        if (isEmptyList) {
            return super.defaultDisplayMode();
        } else {
            return ListView.DisplayMode.List;
        }
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Full width, the add arrow's cell too, so a touch anywhere along the event row opens the events.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onItemClickImpl(int position, SwimmeetEvent item) {
        // The list's click replaces the row's own, so a chosen event reopens the chooser here.
        if (item != null && isEnabled()) onAddMoreClick();
        else super.onItemClickImpl(position, item);
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // Returns null once items exist, which matches supportAddItem.
        if (isEmptyList) {
            return new RightArrowItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.right_arrow_view, null));
        }
        return null;
    }

    @Override
    protected void onAddMoreClick() {
        // Both dialog callbacks just return, so the warning only informs and no chooser opens.
        if(this.swimmeetId <= 0){
            GuiUtil.showWarningDialog(getContext(), "Please select swim meet to continue!", new Runnable() {
                @Override
                public void run() {
                    return;
                }
            }, new Runnable() {
                @Override
                public void run() {
                    return;
                }
            });
            return;
        }
        final SwimmeetEventsFragment swimmeetEventsFragment = new SwimmeetEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", this.swimmeetId);
        bundle.putString("title", getResources().getString(R.string.select_event));
        bundle.putBoolean("exclusiveSelection", exclusiveSelection());
        swimmeetEventsFragment.setArguments(bundle);

        // setArguments keeps this same Bundle object, so this key, added after it, still reaches
        // the fragment. Chosen events are passed by event number.
        bundle.putStringArray("selected_keys", Collections.transfer(getRealItems(), new Collections.IObjectTransformer<SwimmeetEvent, String>() {
            @Override
            public String transfer(SwimmeetEvent obj) {
                return obj.getEventNumber();
            }
        }).<String>toArray(new String[0]));

        // The found activity is cast to BaseActivity, so this view must be hosted in one to show
        // the fragment.
        final BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(getContext());
        swimmeetEventsFragment.setActionListener(new IActionListener<SwimmeetEvent>() {
            @Override
            public boolean onAct(int actionCode, SwimmeetEvent extra) {
                // Only the positive button changes the list; any other action code leaves it
                // untouched.
                if (actionCode != DialogInterface.BUTTON_POSITIVE) {
                    return false;
                }
                List<SwimmeetEvent> selectedSwimmeetEvents = swimmeetEventsFragment.getAllSelectedItems();
                List<SwimmeetEvent> realAddedSwimmeetEvents = new ArrayList<>();
                if (selectedSwimmeetEvents != null) {
                    for (SwimmeetEvent swimmeetEvent : selectedSwimmeetEvents) {
                        // contains relies on SwimmeetEvent.equals, so an event that appears twice
                        // in the selection is added once.
                        if(realAddedSwimmeetEvents.contains(swimmeetEvent))
                            continue;
                        // The meet id is written into each kept event's event id field.
                        swimmeetEvent.setEventId(EventChooserListView.this.swimmeetId);
                        realAddedSwimmeetEvents.add(swimmeetEvent);
                    }
                }

                // The selection replaces the current items rather than adding to them, so a null
                // or empty selection clears the list.
                EventChooserListView.this.setItems(realAddedSwimmeetEvents);
                EventChooserListView.this.refreshView();
                return false;
            }
        });
        swimmeetEventsFragment.show(activity.getSupportFragmentManager(), swimmeetEventsFragment.getClass().getName());
    }

    public class SwimmeetViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        /**
         * Please use init(data) method
         * @param itemView
         */
        public SwimmeetViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text1);
            // Event titles are always shown in upper case.
            textView.setAllCaps(true);
            itemView.setOnClickListener(v-> onAddMoreClick());
        }

        public void init(final SwimmeetEvent data) {
            // A title that already starts with "#" is shown as it is; any other title is formatted
            // together with its event number.
            String eventTitle = data.getEventTitle().startsWith("#") ? data.getEventTitle() : BaseVideo.getEventTitleFormated(data.getEventTitle(), data.getEventNumber());
            textView.setText(eventTitle);
        }
    }
}

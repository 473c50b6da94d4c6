/*
 * Shows two labelled sections, one listing rosters and one listing locations, each backed by a
 * ModernListView that is created in code and added to its container in the inflated layout.
 * Whenever either list receives items, its onSetItems hook calls invalidateViews. That method
 * hides any section whose list is empty and shows both dividers only when both sections have
 * items. An optional decorator receives each bound item view and its model object after the
 * default styling, so callers can adjust rows without subclassing.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ModernListView;

public class RosterAndLocationView extends LinearLayout {
    View topDividerView;
    ViewGroup rosterContainer;
    ViewGroup locationContainer;
    TextView rosterTextView;
    TextView locationTextView;
    View devider;
    ModernListView<Roster> rosterModernListView;
    ModernListView<Location> locationModernListView;
    /**
     * Read each time a row is bound, so setting it later affects only rows bound afterwards.
     */
    private IListItemDecorator decorator;
    public RosterAndLocationView(Context context) {
        super(context);
        initSelf();
    }

    public RosterAndLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public RosterAndLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    /**
     * Shared by all three constructors. It inflates the layout into this view, then builds both
     * lists and adds them to their containers.
     */
    private void initSelf() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.roster_location_view, this, true);
        topDividerView = findViewById(R.id.topDividerView);
        rosterContainer = findViewById(R.id.rosterContainer);
        locationContainer = findViewById(R.id.locationContainer);

        rosterTextView = findViewById(R.id.leftTextView);
        locationTextView = findViewById(R.id.locationTextView);
        devider = findViewById(R.id.devider);

        // Each roster row is a RosterTextView whose text and colour marker are restyled on every
        // bind.
        rosterModernListView = new ModernListView<Roster>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                return new SimpleViewHolder<Roster>(new RosterTextView(getContext())) {
                    @Override
                    public void init(Roster item) {
                        RosterTextView rosterTextView = (RosterTextView) itemView;
                        TextView textView = rosterTextView.getRosterTextView();
                        // Removing the width and line limits lets long roster names wrap over as
                        // many lines as they need.
                        textView.setMaxWidth(Integer.MAX_VALUE);
                        textView.setMaxLines(Integer.MAX_VALUE);
                        TextViewCompat.setTextAppearance(textView, androidx.appcompat.R.style.TextAppearance_AppCompat_Small);
                        textView.setTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD);

                        rosterTextView.setRoster(item);
                        // The text and the colour marker are both aligned to the top, with the
                        // marker 3 dp lower, so the marker sits beside the first line of wrapped
                        // text.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        layoutParams.gravity = Gravity.TOP;
                        textView.setGravity(Gravity.LEFT | Gravity.TOP);


                        layoutParams = (LinearLayout.LayoutParams) rosterTextView.getColorView().getLayoutParams();
                        layoutParams.gravity = Gravity.TOP;
                        layoutParams.topMargin = (int) UIHelper.dpToPixel(3);
                        if (decorator != null) {
                            decorator.decorateViewItem(itemView, item);
                        }
                    }
                };
            }

            // Running invalidateViews after the list's own handling means visibility reflects the
            // item count that has just been set.
            @Override
            protected void onSetItems() {
                super.onSetItems();
                RosterAndLocationView.this.invalidateViews();
            }
        };
        // 3 dp offset around each item in both lists.
        rosterModernListView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(3)));
        // Disabling nested scrolling keeps these lists out of nested scrolling with an enclosing
        // scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rosterModernListView, false);

        locationModernListView = new ModernListView<Location>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                // Location rows use the holder's default item view, cast to a TextView, and show
                // only the location's name.
                return new SimpleViewHolder<Location>(getContext()) {
                    @Override
                    public void init(Location location) {
                        TextView textView = (TextView) itemView;
                        TextViewCompat.setTextAppearance(textView, androidx.appcompat.R.style.TextAppearance_AppCompat_Small);
                        textView.setTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD);
                        textView.setText(location.getName());
                        if (decorator != null) {
                            decorator.decorateViewItem(itemView, location);
                        }
                    }
                };
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
                RosterAndLocationView.this.invalidateViews();
            }
        };
        locationModernListView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(3)));
        ViewCompat.setNestedScrollingEnabled(locationModernListView, false);

        // Each list fills its container's width and wraps its content height.
        this.<LinearLayout>findViewById(R.id.rosterContainer).addView(rosterModernListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.<LinearLayout>findViewById(R.id.locationContainer).addView(locationModernListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The roster header text is set here once; the location header keeps whatever text the
        // layout gives it.
        rosterTextView.setText(UIHelper.getResourceString(R.string.label_member_2));
    }

    /**
     * Runs after either list gets new items. For example, 2 rosters and 0 locations show the
     * roster header and container, hide both location views and hide both dividers.
     */
    private void invalidateViews() {
        boolean hasRostersToDisplay = rosterModernListView.getItemCount() > 0;
        boolean hasLocationsToDisplay = locationModernListView.getItemCount() > 0;

        rosterTextView.setVisibility(hasRostersToDisplay ? View.VISIBLE : View.GONE);
        locationTextView.setVisibility(hasLocationsToDisplay ? View.VISIBLE : View.GONE);
        rosterContainer.setVisibility(hasRostersToDisplay ? View.VISIBLE : View.GONE);
        locationContainer.setVisibility(hasLocationsToDisplay ? View.VISIBLE : View.GONE);
        devider.setVisibility(hasRostersToDisplay && hasLocationsToDisplay ? View.VISIBLE : View.GONE);
        topDividerView.setVisibility(hasLocationsToDisplay && hasRostersToDisplay ? View.VISIBLE : View.GONE);
    }

    public ModernListView<Location> getLocationModernListView() {
        return locationModernListView;
    }

    public ModernListView<Roster> getRosterModernListView() {
        return rosterModernListView;
    }

    public void setDecorator(IListItemDecorator decorator) {
        this.decorator = decorator;
    }

    public interface IListItemDecorator {
        void decorateViewItem(View itemView, Object obj);
    }
}

/*
 * Builds popover content that lists classes in a non-scrolling list. The list sits inside the
 * roster half of the shared roster/location layout, with the location half hidden. setItemIds
 * looks up each id in the class cache, makes a placeholder titled "Item <id>" for each miss, and
 * hands the list to the ModernListView. Each time the list gets new items, invalidateViews
 * reapplies the title and hides the header and container when the list is empty. Each row is a
 * text view with a class icon that shows the class title.
 */
package com.elrafen.sestudio.ui.views.editors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.core.entities.Class;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

public class SimpleClassList extends LinearLayout {

    private View topDividerView;
    private ViewGroup leftContainer;
    private TextView leftTextView;
    private ModernListView<Class> leftModernListView;
    private View devider;
    /**
     * The header title, which is passed through OnDeckResources.changeImpl before it is displayed.
     */
    private String viewTitle = "Class";

    public SimpleClassList(Context context) {
        super(context);
        initSelf();
    }

    public SimpleClassList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }
    private void initSelf() {
        // Inflates the shared roster/location layout into this view; the roster half is reused for
        // classes and the location half is hidden just below.
        LayoutInflater.from(getContext()).inflate(R.layout.roster_location_view, this, true);
        topDividerView = findViewById(R.id.topDividerView);
        leftContainer = (ViewGroup) findViewById(R.id.rosterContainer);
        leftTextView = (TextView) findViewById(R.id.rosterTextView);
        findViewById(R.id.locationTextView).setVisibility(View.GONE);
        findViewById(R.id.locationContainer).setVisibility(View.GONE);
        leftTextView.setText(viewTitle);
        devider = findViewById(R.id.devider);
        // Rows come from getItemView and get the class title only when the row is an ODTextView;
        // onSetItems calls back into the outer view.
        leftModernListView = new ModernListView<Class>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int position) {
                return new SimpleViewHolder<Class>(SimpleClassList.this.getItemView(getContext())) {
                    @Override
                    public void init(Class item) {
                        if(itemView instanceof ODTextView) {
                            ODTextView textView = ((ODTextView) itemView);
                            textView.setText(item.getTitle());
                        }
                    }
                };
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
                // After each setItems, header and container visibility are checked again against
                // the new item count.
                SimpleClassList.this.invalidateViews();
            }
        };
        leftModernListView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(3)));
        // Nested scrolling is off and the height is WRAP_CONTENT, so the list grows to fit its
        // rows.
        ViewCompat.setNestedScrollingEnabled(leftModernListView, false);
        ((LinearLayout) findViewById(R.id.rosterContainer)).addView(leftModernListView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Converts the first title the same way invalidateViews does later.
        leftTextView.setText(OnDeckResources.changeImpl(leftTextView.getText().toString()));
    }

    private void invalidateViews() {
        String leftText = OnDeckResources.changeImpl(viewTitle);
        leftTextView.setText(leftText);

        // With zero items, the header and container are gone; the two dividers are hidden in every
        // case.
        int rosterItemCount = leftModernListView.getItemCount();

        boolean showRosterList = rosterItemCount > 0;

        leftTextView.setVisibility(showRosterList ? View.VISIBLE : View.GONE);
        leftContainer.setVisibility(showRosterList ? View.VISIBLE : View.GONE);
        devider.setVisibility(GONE);
        topDividerView.setVisibility(GONE);
    }

    /**
     * Only stores the title; it appears at the next invalidateViews, which runs after the next
     * setItems.
     */
    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    /**
     * Protected so a subclass can supply a different row; this one has a 15dp class icon with 5dp
     * padding.
     */
    protected View getItemView(Context context) {
        ODTextView textView = new ODTextView(context);
        textView.setTextColor(UIHelper.getResourceColor(R.color.dark_gray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxxSmallFontSize));
        Drawable drawable = UIHelper.getDrawable(R.drawable.ic_tf_class);
        int iconDim = (int) UIHelper.dpToPixel(15);
        drawable.setBounds(0, 0, iconDim, iconDim);
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding((int) UIHelper.dpToPixel(5));
        return textView;
    }

    public void setItems(List<Class> items) {
        leftModernListView.setItems(items);
    }

    /**
     * Each id gives exactly one entry, in order and including duplicates. For example, ids {4, 8}
     * with only 4 cached give [class 4, placeholder "Item 8"].
     */
    public void setItemIds(Integer[] itemIds) {
        List<Class> items = new ArrayList<>();
        for (Integer itemId : itemIds) {
            Class item = ((ClassDataManager) CoreAppService.getInstance().calendarDataManger()).getCachedClass(itemId);
            if (item == null) {
                item = new Class(itemId);
                item.setTitle("Item " + itemId);
            }
            items.add(item);
        }
        setItems(items);
    }
}

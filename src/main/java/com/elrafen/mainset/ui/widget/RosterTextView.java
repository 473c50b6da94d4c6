/*
 * Displays a roster name next to a colored swatch. init inflates the item layout and applies the
 * optional MsTextView attributes maxWidth, textSize and withColorLabel. Each setRoster overload
 * reduces its input to a private name and color pair and then calls bindData, which resets the
 * text and swatch before filling them from that pair, or shows the unassigned label when there is
 * no pair. setAllRosterEnabled shows the all-groups label with the swatch hidden. withColorlable
 * is read only inside bindData, so it must be set before the next setRoster call to have any
 * effect.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import org.apache.commons.lang.StringUtils;

public class RosterTextView extends LinearLayout {
    private ImageView colorView;
    private TextView rosterTextView;
    /**
     * Null means no roster is bound; bindData then shows the unassigned label instead of a name.
     */
    private RosterColorBindData rosterColorBindData;

    private String text;

    /**
     * Defaults to true, and the withColorLabel attribute in init can override it; a false value
     * hides the swatch on every later bind.
     */
    private Boolean withColorlable = true;

    public RosterTextView(Context context) {
        super(context);
        init(null);
    }

    public RosterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RosterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The argument is stored unchanged as withColorlable, so true lets the swatch show and false
     * hides it, starting with the next bindData.
     */
    public void withoutGroupColor(Boolean isWithoutColor){
        this.withColorlable = isWithoutColor;
    }

    public ImageView getColorView(){
        return colorView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void init(AttributeSet attrs) {
        // The layout is inflated without a parent and then added with wrap_content parameters, so
        // those parameters replace any set on the layout's root; the findViewById calls work only
        // because the views are already children.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.simple_roster_item_view, null), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rosterTextView = (TextView) findViewById(R.id.roster_name);
        colorView = (ImageView) findViewById(R.id.rosterGroupColor);
        if (attrs != null) {
            TypedArray attributeSet = getContext().obtainStyledAttributes(attrs, R.styleable.MsTextView);
            // A default of 0 stands for an absent attribute and leaves the TextView's own width;
            // an explicit 0 is ignored the same way.
            int maxWidth = attributeSet.getDimensionPixelSize(R.styleable.MsTextView_maxWidth, 0);
            if (maxWidth != 0) {
                rosterTextView.setMaxWidth(maxWidth);
            }

            int textSize = attributeSet.getDimensionPixelSize(R.styleable.MsTextView_textSize, 0);
            if (textSize != 0) {
                // getDimensionPixelSize has already converted the value to pixels, so the size is
                // applied as px; for example, 14sp at density 2 becomes 28 px, and passing it as
                // sp would scale it a second time.
                rosterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }


            withColorlable  = attributeSet.getBoolean(R.styleable.MsTextView_withColorLabel, true);
            // The TypedArray has to be recycled once its values are read.
            attributeSet.recycle();
        }
    }

    public TextView getRosterTextView() {
        return rosterTextView;
    }

    /**
     * This does not go through bindData, and any later setRoster call replaces the label and
     * visibility set here.
     */
    public void setAllRosterEnabled(){
        this.rosterColorBindData = null;
        rosterTextView.setText(UIHelper.getResourceString(R.string.label_all_member_groups));
        rosterTextView.setTextColor(UIHelper.getResourceColor(R.color.second_text_color));
        colorView.setVisibility(GONE);
    }

    protected void bindData() {
        // Text, color and visibility are reset first so that nothing from a previous bind stays on
        // screen.
        rosterTextView.setText("");
        rosterTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.second_text_color));
        colorView.setVisibility(withColorlable ? VISIBLE : GONE);
        if (this.rosterColorBindData != null) {
            rosterTextView.setText(this.rosterColorBindData.name != null ? this.rosterColorBindData.name.trim() : "");
            if (this.rosterColorBindData.color != null) {
                colorView.setBackgroundColor(this.rosterColorBindData.color);
            } else {
                // A roster without a color hides the swatch even when withColorlable is true.
                colorView.setVisibility(GONE);
            }
        } else{
            // For the unassigned case the swatch is painted with primary_text_color, and it is
            // visible only if withColorlable allowed it above.
            this.colorView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_text_color));
            this.rosterTextView.setText(UIHelper.getResourceString(R.string.label_unassigned));
        }
    }

    /**
     * Tries LocalDataManager first and then the cached select options, converting a found
     * RosterGroup with toRoster; if neither finds the id, null is bound and the unassigned label
     * shows.
     */
    public void setRoster(int rosterId){
        Roster roster = LocalDataManager.getInstance().getRosterById(rosterId);
        if(roster == null){
            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(rosterId);
            roster = rosterGroup == null ? null : rosterGroup.toRoster();
        }
        this.setRoster(roster);
    }

    public void setRoster(Roster roster) {
        this.rosterColorBindData = null;
        if (roster != null) {
            this.rosterColorBindData = new RosterColorBindData(roster.getName(), CommonUtil.getColorFromString(roster.getColor()));
        }

        this.bindData();
    }

    public void setRoster(String rosterName, Integer color) {
        this.rosterColorBindData = null;
        // A null or empty name counts as no roster, so the unassigned label shows even when a
        // color is passed.
        if (!StringUtils.isEmpty(rosterName)) {
            this.rosterColorBindData = new RosterColorBindData(rosterName, color);
        }

        this.bindData();
    }


    private static class RosterColorBindData {
        private String name;
        private Integer color;

        public RosterColorBindData(String name, Integer color) {
            this.name = name;
            this.color = color;
        }
    }
}

/*
 * Inflates a selector row layout into itself and configures it from XML attributes: top label,
 * left and right icons, summary colour, the 'all' text, whether a radio button shows, and whether
 * the whole row or only the right icon takes taps. The summary line shows either the 'all' text or
 * the comma-joined names of the selected items, and is recomputed by setSummarySelected,
 * setDisable and setTextSelectAll. Taps on the clickable view are passed to the open callback with
 * the current selection. setDisable dims the parts and switches clickability, and runs once during
 * construction through initState.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TeamFeedGroupSelectorView<T extends ODObject> extends LinearLayout {
    /**
     * Marker value for textSelectAll: the radio subclass keeps the summary hidden on selection
     * when textSelectAll equals it, ignoring case.
     */
    public static final String K_HIDE_SUMMARYTEXT_DID_SELECTED = "hSelected";

    public interface ISelectorViewOnClicked<T extends ODObject> {
        void onDidClickedOpenSelector(List<T> selectedItems);
    }

    protected ISelectorViewOnClicked openViewClicked;
    protected LinearLayout vContainerItems;
    protected RadioButton vSelector;
    protected View parentView;
    protected ImageView leftImage, rightIconButtton;
    protected TextView topLabel, vSummary;
    protected boolean isDisable = false;
    /**
     * Current selection. A list holding a single null is treated as 'all' by getSelectedItemIds.
     */
    private List<T> selectedItem;
    private boolean wholeViewClickable = false;
    protected int summaryTextColor = UIHelper.getResourceColor(R.color.primary_blue_text);

    /**
     * Overwritten by the selectAllText attribute in initView; TypedArray.getString returns null
     * when that attribute is absent.
     */
    protected String textSelectAll = "All";

    public TeamFeedGroupSelectorView(Context context) {
        super(context);
        initView(context, null);
    }

    public TeamFeedGroupSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TeamFeedGroupSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflation and bindSubViews must run first, because every step below writes to the bound
     * views. Subclass overrides of bindSubViews and setDisable run from here, before the subclass
     * constructor body.
     */
    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.teamfeed_group_selector_view, this);
        bindSubViews();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamFeedGroupSelectorView);
        textSelectAll = a.getString(R.styleable.TeamFeedGroupSelectorView_selectAllText);
        wholeViewClickable = a.getBoolean(R.styleable.TeamFeedGroupSelectorView_wholeViewClickable, false);

        Drawable imgLeft = a.getDrawable(R.styleable.TeamFeedGroupSelectorView_leftIconDrawable);
        if (imgLeft != null) {
            leftImage.setImageDrawable(imgLeft);
        }
        // The icon is square, 25dp by default when no size attribute is given.
        int leftIconSize = a.getDimensionPixelSize(R.styleable.TeamFeedGroupSelectorView_leftIconDrawableSize, (int) UIHelper.dpToPixel(25));
        LayoutParams leftParams = (LayoutParams) leftImage.getLayoutParams();
        leftParams.width = leftIconSize;
        leftParams.height = leftIconSize;
        leftImage.setLayoutParams(leftParams);

        Drawable imRight = a.getDrawable(R.styleable.TeamFeedGroupSelectorView_rightIconDrawable);
        if (imRight == null) {
            imRight = UIHelper.getDrawable(R.drawable.arrow_right_dark_gray);
        }
        rightIconButtton.setImageDrawable(imRight);

        String labelStr = a.getString(R.styleable.TeamFeedGroupSelectorView_topLabel);
        if (TextUtils.isEmpty(labelStr)) {
            labelStr = "A Title";
        }
        topLabel.setText(labelStr);

        summaryTextColor = a.getColor(R.styleable.TeamFeedGroupSelectorView_summaryTextColor, UIHelper.getResourceColor(R.color.primary_blue_text));
        vSummary.setTextColor(summaryTextColor);

        // selectorType 0 (the default) hides the radio button; any other value shows it.
        int selectorType = a.getInteger(R.styleable.TeamFeedGroupSelectorView_selectorType, 0);
        a.recycle();

        vSelector.setVisibility(selectorType != 0 ? VISIBLE : GONE);
        // The listener goes on the whole layout or only on the right icon, depending on
        // wholeViewClickable.
        getClickableView().setOnClickListener(this::handleClickableViewClicked);
        initState();
    }

    protected void initState() {
        setDisable(isDisable);
    }

    /**
     * Passes the current base selection, which may be null.
     */
    protected void handleClickableViewClicked(View clickView) {
        if (openViewClicked != null) {
            openViewClicked.onDidClickedOpenSelector(selectedItem);
        }
    }

    protected void bindSubViews() {
        vContainerItems = findViewById(R.id.vContainerItems);
        vSelector = findViewById(R.id.vSelector);
        leftImage = findViewById(R.id.imgLeft);
        rightIconButtton = findViewById(R.id.imgRight);
        topLabel = findViewById(R.id.topLabel);
        vSummary = findViewById(R.id.vSummary);
    }

    public void setOpenViewClicked(ISelectorViewOnClicked onClicked) {
        openViewClicked = onClicked;
    }

    /**
     * A disabled view always shows a grey literal 'All', not textSelectAll. Null items are
     * skipped, so [A, null, B] gives 'A, B', but an item with a null name still adds a separator.
     * A result that trims to empty falls back to textSelectAll.
     */
    public void setSummarySelected(List<T> selectedItems) {
        setSelectItems(selectedItems);
        if (isDisable) {
            vSummary.setTextColor(UIHelper.getResourceColor(R.color.disabledTextColor));
            vSummary.setText("All");
            return;
        }

        vSummary.setTextColor(summaryTextColor);
        if (CollectionUtils.isEmpty(selectedItems)) {
            vSummary.setText(textSelectAll);
            return;
        }

        StringBuilder summaryText = new StringBuilder();
        for (T item : selectedItems) {
            if (item == null) continue;

            if (summaryText.length() > 0) {
                summaryText.append(", ");
            }
            summaryText.append(item.getNameTitle() == null ? "" : item.getNameTitle());
        }

        String textValue = summaryText.toString().trim();
        if (TextUtils.isEmpty(textValue)) {
            textValue = textSelectAll;
        }
        vSummary.setText(textValue);
    }

    public View getClickableView() {
        return wholeViewClickable ? parentView : rightIconButtton;
    }

    public void setSelectItems(List<T> selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<T> getSelectedItem() {
        return selectedItem;
    }


    /**
     * Returns null for no selection or for the single-null 'all' marker. An empty list is still
     * passed to Collections.transfer.
     */
    public List<Integer> getSelectedItemIds() {
        if (selectedItem == null || (selectedItem.size() == 1 && selectedItem.get(0) == null)) {
            return null;
        }

        return Collections.transfer(selectedItem, ODObject::getId);
    }

    /**
     * The right icon takes taps only when the whole row is not the tap target and the view is
     * enabled.
     */
    public void setDisable(boolean isDisable) {
        this.isDisable = isDisable;
        setClickable(!isDisable);
        parentView.setClickable(!this.isDisable);
        leftImage.setAlpha(this.isDisable ? 0.5f : 1.0f);
        topLabel.setAlpha(this.isDisable ? 0.5f : 1.0f);
        rightIconButtton.setAlpha(this.isDisable ? 0.5f : 1.0f);
        rightIconButtton.setClickable(!wholeViewClickable && !this.isDisable);

        vSummary.setAlpha(this.isDisable ? 0.7f : 1.0f);
        vSelector.setAlpha(this.isDisable ? 0.5f : 1.0f);

        // Re-renders the summary so its colour and text match the new state.
        setSummarySelected(selectedItem);
    }

    public void setTopLabel(String label) {
        topLabel.setText(label);
    }

    /**
     * Refreshes the summary at once, so an empty selection shows the new text.
     */
    public void setTextSelectAll(String s) {
        textSelectAll = s;
        setSummarySelected(selectedItem);
    }

    /**
     * Stores the list only, like setSelectItems; the summary is not refreshed.
     */
    public void setSelectedItem(List<T> selectedItem) {
        this.selectedItem = selectedItem;
    }
}

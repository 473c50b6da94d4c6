package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.DividerItemDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection list used across the app, inline or as a dialog editor (GuiUtil.show): the items of
 * the source are shown in a ModernListView, one cell each, with a radio button, check box or
 * switch beside the content that subclasses fill in render(container, index, item). A tap on a
 * cell selects it by the selection rules of AbstractSelectionView. Optional parts above the list:
 * a toolbar (createToolbar with getViewTitle), a description (getDescriptions), a header
 * (createHeaderView) and a "select all" row (supportQuickSelectAll). As an editor its value is the
 * list of selected items; the value it is opened with is selected once it is shown.
 *
 * @param <T> type of the items
 */
public abstract class BaseSelectionView<T> extends AbstractSelectionView<T> implements IEditor<List<T>> {
    /**
     * Tag of a text view whose style render must not change with the selection.
     */
    public static final String IGNORE_CHANGE_STYLE = "IgnoreChangeStyle";

    private static final String DEFAULT_TEXT_TAG = "BaseSelectionViewDefaultText";

    private final SelectionListView listView;
    private boolean layoutBuilt = false;
    private CoordinatorLayout coordinatorLayout;
    private CompoundButton selectAllButton;
    private List<T> pendingDefaults;
    private Context titleTextContext;
    private int titleTextAppearance;

    public BaseSelectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        listView = new SelectionListView(context);
    }

    // ---------------------------------------------------------------- hooks for subclasses

    /**
     * Text shown above the list; none by default.
     */
    protected String getDescriptions() {
        return null;
    }

    /**
     * The view that shows getDescriptions(); a text view gets the text set.
     */
    protected View createDescriptionView() {
        TextView textView = new TextView(getContext());
        int padding = dp(8);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * A view placed above the list, below the description; none by default.
     */
    protected View createHeaderView() {
        return null;
    }

    /**
     * Title of the view's own toolbar; without one no toolbar is made.
     */
    protected String getViewTitle() {
        return null;
    }

    /**
     * Text appearance (a style resource) of the title of the view's own toolbar.
     */
    public void setTitleTextAppearance(Context context, int resId) {
        this.titleTextContext = context;
        this.titleTextAppearance = resId;
    }

    /**
     * The view's own toolbar with the given title and the editor's menu, or null for none.
     */
    public Toolbar createToolbar(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        Toolbar toolbar = new Toolbar(getContext());
        toolbar.setTitle(title);
        if (titleTextAppearance != 0) {
            toolbar.setTitleTextAppearance(titleTextContext, titleTextAppearance);
        }
        int menuResourceId = menuResourceId();
        if (menuResourceId != 0) {
            toolbar.inflateMenu(menuResourceId);
        }
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        return toolbar;
    }

    /**
     * A click on a menu item of the view's toolbar; handed to onOptionMenuClick.
     */
    protected boolean onMenuItemClick(MenuItem menuItem) {
        onOptionMenuClick(menuItem);
        return true;
    }

    /**
     * When true the list sits in a scroll view inside a CoordinatorLayout (getCoordinatorLayout),
     * so floating buttons can be anchored to it.
     */
    protected boolean supportCoordinatorLayout() {
        return false;
    }

    protected boolean showDivider() {
        return true;
    }

    /**
     * When false the cells have no radio button, check box or switch; the cell's selected state
     * (View.isSelected) still follows the selection.
     */
    protected boolean showSelectionIndicator() {
        return true;
    }

    protected boolean isVerticalList() {
        return true;
    }

    /**
     * Number of columns in grid mode.
     */
    protected int preferredColumns() {
        return 3;
    }

    /**
     * Whether a "select all" row is shown above the list.
     */
    protected boolean supportQuickSelectAll() {
        return false;
    }

    protected String getSelectAllText() {
        return getResources().getString(R.string.select_all);
    }

    /**
     * The "select all" row: a check box (id checkbox) that selects or clears every item.
     */
    protected View createSelectAllView() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        row.setPadding(padding, padding, padding, padding);
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setId(com.vn.daltenor.R.id.checkbox);
        checkBox.setText(getSelectAllText());
        row.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Lets a subclass with an "all" item adjust a multi-selection: called when the user checks or
     * unchecks selectedItem, with dataSet the selection as it would be after that change. Return
     * true when dataSet was adjusted and is to become the selection; false for the plain toggle.
     */
    protected boolean prepareDataIfHavingAllSelection(T selectedItem, List<T> dataSet, boolean checked) {
        return false;
    }

    /**
     * Fills the cell of an item. By default an empty cell gets a text view with the item's text;
     * the text views of the cell are then shown bold while the item is selected, unless tagged
     * IGNORE_CHANGE_STYLE. Subclasses fill the cell and may call this afterwards for the styling.
     */
    @Override
    protected void render(ViewGroup container, int index, T data) {
        if (container.getChildCount() == 0) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTag(DEFAULT_TEXT_TAG);
            container.addView(textView);
        }
        View defaultText = container.findViewWithTag(DEFAULT_TEXT_TAG);
        if (defaultText instanceof TextView) {
            ((TextView) defaultText).setText(data == null ? "" : String.valueOf(data));
        }
        applySelectionStyle(container, isSelected(index));
    }

    private void applySelectionStyle(View view, boolean selected) {
        if (view instanceof CompoundButton) {
            return;
        }
        if (view instanceof TextView) {
            if (!IGNORE_CHANGE_STYLE.equals(view.getTag())) {
                TextView textView = (TextView) view;
                textView.setTypeface(Typeface.create(textView.getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySelectionStyle(group.getChildAt(i), selected);
            }
        }
    }

    // ---------------------------------------------------------------- list

    public ModernListView<T> getListView() {
        return listView;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        ensureLayout();
        return coordinatorLayout;
    }

    public void showMode(ListView.DisplayMode mode) {
        listView.showMode(mode);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        listView.setLayoutManager(layoutManager);
    }

    public void notifyDataChanged(int index) {
        listView.notifyDataChanged(index);
    }

    /**
     * Selects the given items (those among the items; render first).
     */
    public void selectDefaults(List<T> defaults) {
        setSelectedsData(defaults);
    }

    /**
     * True when the "select all" row is offered and every item is selected.
     */
    public boolean isSelectingAllItems() {
        if (!supportQuickSelectAll()) {
            return false;
        }
        List<T> items = getItems();
        if (items.isEmpty()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!isSelected(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void renderItems(List<T> items) {
        ensureLayout();
        listView.setItems(new ArrayList<>(items));
        listView.refreshView();
        updateSelectAllView();
    }

    @Override
    public void toggle(int index) {
        List<T> items = getItems();
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (getSelectionMode() == SectionListView.SelectionMode.MultiSelection) {
            T item = items.get(index);
            boolean checked = !isSelected(index);
            List<T> dataSet = new ArrayList<>(getSelectedsData());
            if (checked) {
                dataSet.add(item);
            } else {
                for (int i = dataSet.size() - 1; i >= 0; i--) {
                    if (equals(index, item, dataSet.get(i))) {
                        dataSet.remove(i);
                    }
                }
            }
            if (prepareDataIfHavingAllSelection(item, dataSet, checked)) {
                applyUserSelection(dataSet);
                return;
            }
        }
        super.toggle(index);
        refreshSelectionState();
    }

    /**
     * Makes wanted the selection as the user's change: each item whose state differs is toggled.
     */
    private void applyUserSelection(List<T> wanted) {
        List<T> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            boolean want = false;
            for (T candidate : wanted) {
                if (equals(i, items.get(i), candidate)) {
                    want = true;
                    break;
                }
            }
            if (want != isSelected(i)) {
                super.toggle(i);
            }
        }
        refreshSelectionState();
    }

    @Override
    public void setSelectedsData(List<T> selecteds) {
        super.setSelectedsData(selecteds);
        refreshSelectionState();
    }

    private void refreshSelectionState() {
        listView.refreshView();
        updateSelectAllView();
    }

    private void updateSelectAllView() {
        if (selectAllButton != null) {
            selectAllButton.setChecked(isSelectingAllItems());
        }
    }

    private void onSelectAllClicked(boolean checked) {
        applyUserSelection(checked ? new ArrayList<>(getItems()) : new ArrayList<T>());
    }

    @Override
    protected void onAttachedToWindow() {
        ensureLayout();
        super.onAttachedToWindow();
    }

    /**
     * Builds the parts around the list once, when first needed (the hooks may read state that
     * subclasses set after construction).
     */
    private void ensureLayout() {
        if (layoutBuilt) {
            return;
        }
        layoutBuilt = true;

        Toolbar toolbar = createToolbar(getViewTitle());
        if (toolbar != null) {
            addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);

        String descriptions = getDescriptions();
        if (!TextUtils.isEmpty(descriptions)) {
            View descriptionView = createDescriptionView();
            if (descriptionView != null) {
                if (descriptionView instanceof TextView) {
                    ((TextView) descriptionView).setText(descriptions);
                }
                content.addView(descriptionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        View headerView = createHeaderView();
        if (headerView != null) {
            content.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (supportQuickSelectAll()) {
            View selectAllView = createSelectAllView();
            if (selectAllView != null) {
                View button = selectAllView.findViewById(com.vn.daltenor.R.id.checkbox);
                if (button == null) {
                    button = selectAllView.findViewById(com.vn.daltenor.R.id.radio);
                }
                if (button instanceof CompoundButton) {
                    selectAllButton = (CompoundButton) button;
                    selectAllButton.setOnClickListener(v -> onSelectAllClicked(selectAllButton.isChecked()));
                }
                content.addView(selectAllView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        if (showDivider()) {
            listView.addItemDecoration(new DividerItemDecoration(getContext(),
                    isVerticalList() ? DividerItemDecoration.VERTICAL : DividerItemDecoration.HORIZONTAL));
        }
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (supportCoordinatorLayout()) {
            coordinatorLayout = new CoordinatorLayout(getContext());
            NestedScrollView scrollView = new NestedScrollView(getContext());
            scrollView.setId(com.vn.daltenor.R.id.scrollViewId);
            scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listView.setNestedScrollingEnabled(false);
            coordinatorLayout.addView(scrollView, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(coordinatorLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- cells

    private CompoundButton createIndicator(SelectionViewType type) {
        CompoundButton indicator;
        if (type == SelectionViewType.RADIO) {
            indicator = new RadioButton(getContext());
            indicator.setId(com.vn.daltenor.R.id.radio);
        } else if (type == SelectionViewType.SWITCH) {
            indicator = new SwitchCompat(getContext());
            indicator.setId(com.vn.daltenor.R.id.checkbox);
        } else {
            indicator = new CheckBox(getContext());
            indicator.setId(com.vn.daltenor.R.id.checkbox);
        }
        // The cell takes the taps; the control only shows the state.
        indicator.setClickable(false);
        indicator.setFocusable(false);
        return indicator;
    }

    private class CellHolder extends RecyclerView.ViewHolder {
        final LinearLayout cell;
        final CompoundButton indicator;
        final LinearLayout container;

        CellHolder(LinearLayout cell, CompoundButton indicator, LinearLayout container) {
            super(cell);
            this.cell = cell;
            this.indicator = indicator;
            this.container = container;
            cell.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    position = getLayoutPosition();
                }
                toggle(position);
            });
        }
    }

    private CellHolder createCellHolder() {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(HORIZONTAL);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        cell.setPadding(padding, padding / 2, padding, padding / 2);

        SelectionViewType type = getSelectionViewType();
        CompoundButton indicator = showSelectionIndicator() && type != null && type != SelectionViewType.NONE
                ? createIndicator(type) : null;

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        containerParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_VERTICAL;
        if (indicator != null && type == SelectionViewType.SWITCH) {
            // A switch goes after the content, at the end of the row.
            cell.addView(container, containerParams);
            cell.addView(indicator, indicatorParams);
        } else {
            if (indicator != null) {
                cell.addView(indicator, indicatorParams);
            }
            cell.addView(container, containerParams);
        }
        return new CellHolder(cell, indicator, container);
    }

    private void bindCell(RecyclerView.ViewHolder holder, int position, T data) {
        if (!(holder instanceof BaseSelectionView.CellHolder)) {
            return;
        }
        @SuppressWarnings("unchecked")
        CellHolder cellHolder = (CellHolder) holder;
        boolean selected = isSelected(position);
        if (cellHolder.indicator != null) {
            cellHolder.indicator.setChecked(selected);
        }
        cellHolder.cell.setSelected(selected);
        render(cellHolder.container, position, data);
        for (int i = 0; i < cellHolder.container.getChildCount(); i++) {
            View child = cellHolder.container.getChildAt(i);
            if (child instanceof TextView && !(child instanceof CompoundButton)) {
                setTextStyle((TextView) child);
            }
        }
        postSetup(cellHolder.cell, data);
    }

    /**
     * Whether data is one of the selected items, matched the way equals(index, item, selected)
     * matches them (index is the position of data among the items, -1 when it is not there).
     */
    protected boolean isSelected(T data) {
        int index = getItems().indexOf(data);
        for (T selected : getSelectedsData()) {
            if (equals(index, data, selected)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Styles each text view that render put directly in an item cell; called after every render.
     * By default the text keeps the look render gave it.
     */
    protected void setTextStyle(TextView textView) {
    }

    /**
     * Layout params of each grid cell; full width by default.
     */
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private class SelectionListView extends ModernListView<T> {
        SelectionListView(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int itemViewType) {
            return createCellHolder();
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int itemViewType) {
            return createCellHolder();
        }

        @Override
        protected RecyclerView.LayoutParams getGridItemLayoutParams() {
            return BaseSelectionView.this.getGridItemLayoutParams();
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder vh, int position, T data) {
            bindCell(vh, position, data);
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder vh, int position, T data) {
            bindCell(vh, position, data);
        }

        @Override
        protected boolean isVerticalList() {
            return BaseSelectionView.this.isVerticalList();
        }

        @Override
        protected int preferredColumns() {
            return BaseSelectionView.this.preferredColumns();
        }
    }

    // ---------------------------------------------------------------- IEditor

    /**
     * The editor is this view; value is selected when the editor is shown.
     */
    @Override
    public View createEditor(Context context, List<T> value) {
        pendingDefaults = value;
        ensureLayout();
        return this;
    }

    @Override
    public List<T> getValue() {
        return getSelectedsData();
    }

    @Override
    public String toDisplayValue(List<T> value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (T item : value) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(item);
        }
        return builder.toString();
    }

    @Override
    public void validate() {
    }

    @Override
    public void validateThirdAction() {
        validate();
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void onShown() {
        render();
        if (pendingDefaults != null) {
            selectDefaults(pendingDefaults);
        }
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean showAsActivity() {
        return false;
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }
}

/*
 * Abstract multi-select list that groups ODObject rows into titled sections and fills each row
 * from its tagged child views. Items are bucketed by a key from the grouping object (or "#") in
 * first-seen order, and the resulting sections feed display, selection and paging alike. Paging
 * asks the object loader for the next pageSize items after the current flattened count and
 * regroups them. ItemViewBinder walks each row, reads field-name tags, decides hidden vs visible
 * from the saved view's columns, and hands values to the first matching registered renderer or a
 * default text renderer. Grouping object, saved view and specification must be set before items
 * arrive, since grouping and binding read them at that moment.
 */
package com.elrafen.dataviews.widgets.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.CustomDataRenderers;
import com.elrafen.dataviews.widgets.IDataRenderer;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public abstract class DataViewItemList extends SectionRecyclerListView<ODObject> {
    /**
     * Created in initView, so the specification fallback in renderView is reached only when
     * initBinder is overridden to return null.
     */
    private ItemViewBinder viewBinder;
    /**
     * Passed as the count to objectLoader.loadNext on each lazy-load request.
     */
    private int pageSize = 20;
    private int totalItems = 0;
    private Loader<ODObject> objectLoader;
    private View loadmoreIndicator;
    protected IGroupingObject groupingObject;
    private DataTableViewSpecification tableViewSpecification;
    private SavedView savedView;
    /**
     * Created lazily; consulted in insertion order and the first match wins, so earlier
     * registrations take precedence.
     */
    private List<IDataViewRenderer> renderers;

    /**
     * Appends without removing duplicates; a renderer added twice is simply checked twice.
     */
    public void addViewRenders(IDataViewRenderer... dataViewDecorations) {
        if (renderers == null) {
            renderers = new ArrayList<>();
        }
        for (IDataViewRenderer item : dataViewDecorations) {
            renderers.add(item);
        }
    }

    public void setTableViewSpecification(DataTableViewSpecification tableViewSpecification) {
        this.tableViewSpecification = tableViewSpecification;
    }

    public void setSavedView(SavedView savedView) {
        this.savedView = savedView;
    }

    public interface IGroupingObject {
        /**
         * Objects returning equal identifiers land in the same section; the saved view's sort
         * order, or null, is passed so keys can follow the current sorting.
         */
        String getObjectGroupIdentifier(ODObject objectData, Order order);
    }

    public DataViewItemList(Context context) {
        super(context);
        this.initView(context);

    }

    public DataViewItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }


    /**
     * The loading footer is appended to the first child, which must be a LinearLayout;
     * onLoadMoreStart and onLoadDone use loadmoreIndicator, which getLoadingView only creates in
     * this branch.
     */
    private void initView(Context context) {
        this.setSelectionMode(SectionListView.SelectionMode.MultiSelection);
        this.getListView().addItemDecoration(new SimpleDividerItemDecoration(this.getContext()));

        viewBinder = initBinder();

        LinearLayout main = (LinearLayout) this.getChildAt(0);
        if (main != null) {
            main.addView(getLoadingView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Regroups with whatever grouping object and saved view are set now; a null or empty list
     * yields null sections.
     */
    public void setAllItems(List<ODObject> items) {
        List<SectionListView.Section<ODObject>> sections = generateMapObjects(items);
        this.setSections(sections);
    }

    /**
     * Selection is keyed by header id, so regrouping here must give the same titles as the
     * displayed sections; e.g. an item keyed "A" is stored under "A".hashCode().
     */
    public void setSelectedItems(List<ODObject> items) {
        Map<Integer, List<ODObject>> sectionItems = new LinkedHashMap<>();
        List<SectionListView.Section<ODObject>> exItems = generateMapObjects(items);

        // A null from generateMapObjects means empty input, in which case an empty map is handed
        // over.
        if (!CollectionUtils.isNotEmpty(exItems)) {
            this.setSelectedItemMap(sectionItems);
            return;
        }

        for (SectionListView.Section section : exItems) {
            int headerId = this.createHeaderItemId(section);
            sectionItems.put(headerId, section.getItems());
        }

        this.setSelectedItemMap(sectionItems);
    }

    /**
     * A LinkedHashMap keeps keys in first-seen order: keys A, B, A give sections A[first, third]
     * and B[second]. Returns null, not an empty list, for null or empty input.
     */
    private List<SectionListView.Section<ODObject>> generateMapObjects(List<ODObject> list) {
        if (CollectionUtils.isEmpty(list))
            return null;

        Map<String, SectionListView.Section> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ODObject objectData = list.get(i);
            String sortKey = "#";
            if (groupingObject != null) {
                sortKey = groupingObject.getObjectGroupIdentifier(objectData, savedView != null ? savedView.getSortedBy() : null);
            }
            if (map.containsKey(sortKey)) {
                map.get(sortKey).getItems().add(objectData);
            } else {
                SectionListView.Section<ODObject> tg = new SectionListView.Section<>();
                tg.setTitle(sortKey);
                List<ODObject> items = new ArrayList<ODObject>();
                items.add(objectData);
                tg.setItems(items);
                map.put(sortKey, tg);
            }
        }

        // Map values become the section list in the same insertion order.
        List<SectionListView.Section<ODObject>> sections = Arrays.asList(map.values().toArray(new SectionListView.Section[0]));
        return sections;
    }

    /**
     * Index counts across all sections as flattened by getAllItems; an empty list returns null,
     * while an out-of-range index throws from List.get.
     */
    public Object getDataAtIndex(int index) {
        List<ODObject> items = this.getAllItems();
        if (CollectionUtils.isNotEmpty(items)) return items.get(index);
        return null;
    }

    /**
     * Ids are de-duplicated in first-seen order and non-ODObject entries count as 0; selections
     * [5, 5, 7] give [5, 7].
     */
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();

        for (Object object : this.getAllSelectedItems()) {
            int id = 0;

            if (object instanceof ODObject)
                id = ((ODObject) object).getId();

            if (!ids.contains(id)) {
                ids.add(id);
            }
        }

        return ids;
    }

    /**
     * Counts raw selected entries, so it can exceed getSelectedIds().size() when ids repeat.
     */
    public int getSelectedCount() {
        return this.getAllSelectedItems().size();
    }

    /**
     * Flattens sections in order, skipping empty ones; expects getSections to return a list.
     */
    public List<ODObject> getAllItems() {
        List<ODObject> items = new ArrayList<>();
        List<SectionListView.Section<ODObject>> section = this.getSections();
        for (SectionListView.Section s : section) {

            if (CollectionUtils.isNotEmpty(s.getItems()))
                items.addAll(s.getItems());
        }

        return items;
    }

    public int getAllItemSize() {
        return this.getAllItems().size();
    }

    public void setGroupingObject(IGroupingObject groupingObject) {
        this.groupingObject = groupingObject;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getTotalItems() {
        return totalItems;
    }

    /**
     * Uses equals via contains and stops at the first unselected item; an empty list returns
     * false.
     */
    protected boolean hasAnyUnselected() {
        List<ODObject> items = this.getAllItems();
        List<ODObject> selectedItems = this.getAllSelectedItems();
        for (ODObject item : items) {
            if (!selectedItems.contains(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected View onCreateGroupViewHolder(ViewGroup parent, int groupPosition) {
        // Inflated with no parent, so the layout's root params are not applied here.
        return LayoutInflater.from(getContext()).inflate(R.layout.account_group_item, null, false);
    }

    @Override
    protected void onBindGroupViewHolder(View holder, int groupPosition, SectionListView.Section section) {
        TextView txtTitle = holder.findViewById(R.id.txtTitle);
        txtTitle.setText(section.getTitle());

        TextView txtCount = holder.findViewById(R.id.txtCount);
        // Shows the section's child count, e.g. 3 for a section holding three items.
        txtCount.setText(String.valueOf(section.getChildList().size()));

    }

    @Override
    protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
        // Grid mode has no view holder here and its bind is a no-op.
        return null;
    }

    @Override
    protected void onBindGridChildViewHolder(RecyclerView.ViewHolder viewHolder, int sectionPosition, int groupPosition, ODObject listPersonData) {

    }

    @Override
    protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return getItemView(parent, viewType);
    }

    @Override
    protected void onBindChildViewHolder(View view, int groupPosition, int childPosition, ODObject listPersonData) {
        // Assumes getItemView produced a ViewGroup; other view types throw ClassCastException.
        ViewGroup row = (ViewGroup) view;
        renderView(row, listPersonData);
    }

    @Override
    protected int getCheckboxVisibility(ODObject data, int groupPosition, int childPosition) {
        // initView sets MultiSelection, so checkboxes show unless the mode is changed later.
        if (this.getSelectionMode() == SectionListView.SelectionMode.MultiSelection) {
            return View.VISIBLE;
        }

        return View.GONE;
    }

    @Override
    protected int getItemCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.chkSelect;
    }

    @Override
    protected int createChildItemId(ODObject object) {
        return object.getId();
    }

    @Override
    protected boolean supportLazyLoad() {
        return true;
    }

    @Override
    protected boolean supportPullToRefresh() {
        return false;
    }

    @Override
    protected int createHeaderItemId(SectionListView.Section<ODObject> section) {
        // Untitled sections fall back to their position; titled ones use String.hashCode, so the
        // "#" section always gets the same id.
        if (section.getTitle() == null) return this.getSections().indexOf(section);
        return section.getTitle().hashCode();
    }

    protected boolean canLoadMore() {
        // Lazy loading is offered only once setObjectLoader has supplied a loader.
        return this.objectLoader != null;
    }

    /**
     * Builds a hidden footer row and keeps it as loadmoreIndicator; the later black background
     * replaces the translucent one and is drawn at 0.8 alpha.
     */
    protected View getLoadingView() {
        RelativeLayout loadingRow = new RelativeLayout(this.getContext());
        ODTextView loadingText = new ODTextView(this.getContext());
        loadingText.setText("Load more item...");
        loadingText.setTextColor(UIHelper.getResourceColor(R.color.white));

        loadingRow.setBackgroundColor(UIHelper.getResourceColor(R.color.black_translucent));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 10;
        loadingRow.addView(loadingText, params);

        loadingRow.setBackgroundColor(UIHelper.getResourceColor(R.color.black));
        loadingRow.setAlpha(0.8f);
        loadingRow.setVisibility(View.GONE);

        loadmoreIndicator = loadingRow;

        return loadingRow;
    }

    @Override
    protected Loader<SectionListView.Section<ODObject>> getLoader() {
        // The indicator appears when the loader is requested, not when it runs. The lambda ignores
        // start and end: with 40 items shown it calls loadNext(40, 20), and an empty page regroups
        // to null.
        if (canLoadMore()) {
            this.onLoadMoreStart();
            return (start, end) -> {
                return generateMapObjects(objectLoader.loadNext(getAllItemSize(), pageSize));
            };
        }
        return null;
    }

    protected void onLoadMoreStart() {

        loadmoreIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLoadDone(int itemCount) {

        // Hidden regardless of itemCount, including zero.
        loadmoreIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void notifyItems() {
        super.notifyItems();
    }

    public void setObjectLoader(Loader<ODObject> objectLoader) {
        this.objectLoader = objectLoader;
    }

    @Override
    protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {

        return ExpandableRecyclerListView.LazyLoadType.COMBO;
    }


    /**
     * Subclasses may return another binder; returning null switches renderView to the
     * specification path.
     */
    protected ItemViewBinder initBinder() {
        return new ItemViewBinder();
    }

    /**
     * The row serves as its own decoration only if it implements IViewDecoration; otherwise null
     * is passed on.
     */
    protected IViewDecoration getViewDecoration(ViewGroup itemView) {
        if (itemView instanceof IViewDecoration)
            return (IViewDecoration) itemView;
        return null;
    }

    protected void renderView(ViewGroup row, ODObject listPersonData) {
        if (viewBinder != null) {
            viewBinder.bindData(row, listPersonData);
            return;
        }
        if (tableViewSpecification != null) {
            // This path casts every row object to Person, so other ODObject kinds throw
            // ClassCastException here.
            DataViewSpecificationUIRenderer.displayAMAValues(this.getContext(), row, (Person) listPersonData, tableViewSpecification, getViewDecoration(row));
        }

    }

    /**
     * Without saved-view columns every field counts as not visible, so bindData renders all fields
     * as hidden.
     */
    public boolean checkVisibleDataField(String field) {
        List<String> visibleField = getVisibleFieldNames();
        if (visibleField != null) {
            return visibleField.contains(field);
        }

        return false;
    }

    /**
     * Fallback renderer created per view; subclasses can swap it.
     */
    protected DataItemViewRenderer.TextViewRenderer getDefaultViewDecorator(String name) {
        return new DataItemViewRenderer.TextViewRenderer(name);
    }

    private List<String> getVisibleFieldNames() {
        // An empty column list is treated the same as no saved view.
        if (savedView != null && savedView.getColumns() != null && savedView.getColumns().size() > 0)
            return savedView.getColumns();

        return null;
    }

    /**
     * Must return a ViewGroup, since binding casts the row and walks its children.
     */
    protected abstract View getItemView(ViewGroup parent, int viewType);

    private class ItemViewBinder {
        /**
         * Supplies raw field values; it accepts every field name and treats fields outside the
         * visible columns as hidden.
         */
        private IDataRenderer objectRenderer = new CustomDataRenderers.CustomDataRenderer() {
            @Override
            protected boolean isHiddenField(String name, Object data, DataTableViewSpecification dataTableViewSpecification) {
                return !checkVisibleDataField(name);
            }

            @Override
            protected boolean isMatch(String name) {
                return true;
            }
        };

        /**
         * Recursive walk: avatar groups are filled from the object's id, other groups are
         * descended into, and leaf views with a non-empty name tag are decorated. Untagged leaves
         * get name "" and are skipped.
         */
        private void bindData(ViewGroup row, ODObject listPersonData) {
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                String name = "";
                Object obj = view.getTag(R.id.tag_field_name);
                if (obj instanceof String) {
                    name = String.valueOf(view.getTag(R.id.tag_field_name));
                }

                boolean checkVisibleField = checkVisibleDataField(name);
                boolean isHiddenField = !checkVisibleField;
                if (view instanceof ViewGroup) {
                    if (view instanceof AvatarIndicatorImageGroupView) {
                        // Needs tableViewSpecification to be set even when the Account or Member
                        // branch below replaces this url.
                        String url = tableViewSpecification.getDisplayValue(name, listPersonData);

                        AvatarIndicatorImageGroupView avatarIndicatorImageGroupView = (AvatarIndicatorImageGroupView) view;
                        int wh = 0;
                        // tag_extra must hold an Integer pixel size; otherwise 60dp is used, for
                        // both width and height.
                        if (view.getTag(R.id.tag_extra) != null) {
                            wh = (int) view.getTag(R.id.tag_extra);
                        } else {
                            wh = (int) UIHelper.dpToPixel(60);
                        }
                        if (listPersonData instanceof Account) {
                            url = AvatarImageGroupView.getAvatarUrlById(wh, wh, listPersonData.getId());
                        } else if (listPersonData instanceof Member) {
                            url = AMAUtilities.Companion.getMemberAvatarUrl(listPersonData.getId(), wh);
                        }
                        // Only Member rows pass a date of birth; other types pass null.
                        avatarIndicatorImageGroupView.setData(url, R.color.gray, listPersonData instanceof Member ? ((Member) listPersonData).getDateOfBirth(true) : null);
                    } else {
                        // Nested groups are bound with the same object, so tagged fields at any
                        // depth are filled.
                        bindData((ViewGroup) view, listPersonData);
                    }
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        IDataViewRenderer defaultDeco = getDefaultViewDecorator(name);
                        // The first matching custom renderer replaces the default text renderer
                        if (renderers != null) {
                            for (IDataViewRenderer item : renderers) {
                                if (item.isMatching(view)) {
                                    // Custom renderers get the raw value from getValueOfField,
                                    // while the default gets a display string; hidden fields get
                                    // the hidden text in both cases.
                                    item.decorateView(name, view, isHiddenField, !checkVisibleField ? getHiddenText(view, name) : getValueOfField(name, listPersonData));
                                    defaultDeco = item;
                                    break;
                                }
                            }
                        }

                        // Runs only if no custom renderer matched, or the one that matched is
                        // itself a TextViewRenderer, which then decorates again and its
                        // display-string text is what remains. The default only claims TextViews.
                        if (defaultDeco instanceof DataItemViewRenderer.TextViewRenderer && defaultDeco.isMatching(view)) {
                            defaultDeco.decorateView(name, view, isHiddenField, !checkVisibleField ? getHiddenText(view, name) : getDisplayString(view, name, listPersonData));
                        }
                    }
                }

            }
        }

        /**
         * Only String values pass through; e.g. 42 or null shows the tag_empty_value text, or ""
         * if that tag is absent.
         */
        protected String getDisplayString(View convertView, String name, Object listPersonData) {
            Object obj = getValueOfField(name, listPersonData);
            if (obj instanceof String) {
                return (String) obj;
            }
            obj = convertView.getTag(R.id.tag_empty_value);
            if (obj instanceof String) {
                return (String) obj;
            }

            return "";
        }

        public Object getValueOfField(String name, Object listPersonData) {
            // Always non-null, since the field initializer sets it.
            if (objectRenderer != null) {
                return objectRenderer.render(name, listPersonData, tableViewSpecification);
            }
            return null;
        }

        protected String getHiddenText(View convertView, String name) {
            // Without a tag the fallback "NONE_K" does not equal "k_gone", so the view stays
            // visible and shows that text.
            Object obj = convertView.getTag(R.id.tag_hidden_text);
            if (obj instanceof String) {
                return (String) obj;
            }
            return "NONE_K";
        }


    }
}

/*
 * Shows tags as a removable grid or list, where each tag wraps either one model object or a named
 * group of them. addItem screens new tags with invalidateTag and then keeps the null add-more
 * placeholder at the end of the list. Rows are tag_person_item views bound by ItemViewHolder,
 * whose clear button removes the row through removeItem. The built-in add row, unless
 * useExternalAddView is set, runs a Runnable supplied by the caller. The enabled styleable
 * attribute decides both whether adding is offered and whether clear buttons appear, and
 * setListLayout switches between list and grid.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.ui.views.tag.TagListView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;

public class SimpleTagListView<T extends SimpleTagListView.SimpleTagListItem> extends RemovableListView<T> {
    private Runnable addMoreListener;
    private boolean isListLayout = false;
    private boolean enabled = true;
    /**
     * Minimum line count applied to each tag name when a row is bound.
     */
    private int defaultMinLines = 1;
    public SimpleTagListView(Context context) {
        // This constructor skips initSeft, so enabled stays true and nested scrolling keeps its
        // default.
        super(context);
    }
    public SimpleTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeft(context, attrs);
    }
    public SimpleTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSeft(context, attrs);
    }

    private void initSeft(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleTagListView);
        // Only attributes actually set in XML are visited; enabled defaults to true.
        for (int index = 0; index < typedArray.getIndexCount(); index++) {
            int attr = typedArray.getIndex(index);
            if (attr == R.styleable.SimpleTagListView_enabled) {
                enabled = typedArray.getBoolean(attr, true);
            }
        }
        typedArray.recycle();
        // Nested scrolling is turned off so the list does not scroll on its own inside a scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(this, false);
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode(){
        if(isListLayout){
            return ListView.DisplayMode.List;
        }else {
            return ListView.DisplayMode.Grid;
        }
    }

    /**
     * A tag built from one object has isGroup false and a one-element list; one built from a list
     * is a group with a caller-given name and id.
     */
    public static class SimpleTagListItem<T extends BaseModelObject>{
        private List<T> items;
        private boolean isGroup;
        private int tagId;
        private String tagName;

        protected String getTagNameFromItem(T item) {
            // Default tag name for a single-object tag; subclasses can override this to label it
            // differently.
            return item.getName();
        }

        public SimpleTagListItem(T t) {
            // With a null object every field keeps its default and items stays null.
            if(t == null){
                return;
            }
            this.isGroup = false;
            items = Arrays.asList(t);
            setTagName(getTagNameFromItem(t));
            // The id goes through a String so any id type can be converted; NumberUtils.toInt
            // yields 0 for text that is not an int, so an id of 42 becomes 42.
            setTagId(NumberUtils.toInt(String.valueOf(t.getId())));
        }

        public SimpleTagListItem(List<T> items, String tagName, int tagId) {
            // A null or empty list leaves the tag with default fields and null items, not marked
            // as a group.
            if(items == null || items.size() == 0){
                return;
            }
            this.isGroup = true;
            this.items = items;
            setTagName(tagName);
            setTagId(tagId);
        }
        public boolean isGroupTag(){
            return this.isGroup;
        }
        public List<T> getItems() {
            return items;
        }
        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
        public boolean hasIncludeItemsInGroup(List<T> items){
            // True when this tag shares at least one member with the given list.
            return CollectionUtils.containsAny(this.items, items);
        }

        @Override
        public boolean equals(final Object o){
            boolean isSame = false;
            if(o == null || !(o instanceof SimpleTagListItem)){
                return isSame;
            }
            SimpleTagListItem otherTag = (SimpleTagListItem) o;
            // The tag name is ignored: tags match on group flag, id, member count and then
            // membership, so groups [a, b] and [b, a] with the same id are equal.
            isSame = this.isGroupTag() == otherTag.isGroupTag() && this.tagId == otherTag.getTagId()
                    && this.items.size() == otherTag.getItems().size();
            if(!isSame){
                return isSame;
            }
            return CollectionUtils.containsAll(this.items, otherTag.getItems());
        }
    }

    private boolean invalidateTag(final T item){
        if(item == null){
            return false;
        }
        for (T existedTag : getItems()) {
            // Existing tags without members are skipped.
            if(existedTag == null || existedTag.getItems() == null || existedTag.getItems().size() == 0){
                continue;
            }
            // A single tag is rejected when an existing group already contains its object; because
            // the group flags differ, an equals check could not match here, so the loop moves on.
            if(existedTag.isGroupTag() && !item.isGroupTag()){
                if(existedTag.hasIncludeItemsInGroup(item.getItems())){
                    return false;
                }
                continue;
            }
            if(existedTag.equals(item)){
                return false;
            }
        }
        return true;
    }

    @Override
    protected GridLayoutManager getGridLayoutManager() {
        return new GridLayoutManager(getContext(), preferredColumns());
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean supportAddItem() {
        return this.enabled;
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // The built-in add row is provided only when no external add view is used; otherwise null
        // means there is no add row.
        if(!useExternalAddView()){
            return new TagListView.TagAddItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.add_new_tag_item, null, false));
        }
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.tag_person_item, null, false));
    }

    @Override
    public void addItem(T item) {
        if(item == null || !invalidateTag(item)){
            return;
        }
        super.addItem(item);
        // The add row is a null entry. A new null is appended and the old one at index is removed,
        // so the placeholder ends up after the new tag; index stays valid because the append
        // happens at the end.
        if(supportAddItem() && !useExternalAddView() && getItemCount() > 1){
            int index = getIndexOf(null);
            if(index >= 0){
                getItems().add(null);
                notifyDataAdded(getItemCount());
                getItems().remove(index);
                notifyDataRemoved(index);
            }
        }
    }
    @Override
    protected void onItemClickImpl(int index, T item) {
    }
    @Override
    protected void onAddMoreClick() {
        if(getAddMoreListener() != null){
            getAddMoreListener().run();
        }
    }
    @Override
    protected int getMinColumnWidth() {
        // Grid columns are at least 200dp wide.
        return (int) UIHelper.dpToPixel(200);
    }
    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int index, final T data) {
        if (holder instanceof SimpleTagListView.ItemViewHolder) {
            // The action captures the index and data present at bind time.
            Runnable actOnClickAction = new Runnable() {
                @Override
                public void run() {
                    removeItem(index, data);
                }
            };
            ((ItemViewHolder)holder).init(data, actOnClickAction);
        }
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int index, T data) {
        if (holder instanceof TagListView.TagAddItemViewHolder){
            TagListView.TagAddItemViewHolder addItemViewHolder = (TagListView.TagAddItemViewHolder) holder;
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) addItemViewHolder.imageView.getLayoutParams();
            // The add row's icon is aligned left and vertically centred by mutating its existing
            // layout params.
            imageParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }else  if (holder instanceof SimpleTagListView.ItemViewHolder) {
            setupListItem(holder, index, data);
        }
    }

    public boolean isListLayout() {
        return isListLayout;
    }
    public void setListLayout(boolean listLayout) {
        isListLayout = listLayout;
        // The display mode is re-applied at once, so switching the layout takes effect without a
        // reload.
        showMode(defaultDisplayMode());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tagNameTextView;
        ViewGroup countContainer;
        TextView txtCount;
        ImageButton iconClear;
        Runnable onRemoveClick;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tagNameTextView = itemView.findViewById(R.id.tagNameTextView);
            countContainer = itemView.findViewById(R.id.count_container);
            txtCount = itemView.findViewById(R.id.txtCount);
            iconClear = itemView.findViewById(R.id.clearIcon);
            // The clear icon's visibility is fixed from enabled when the holder is created, and
            // the click listener is attached only when it is visible.
            iconClear.setVisibility( enabled ? VISIBLE : GONE);
            if(iconClear.getVisibility() == VISIBLE){
                iconClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onRemoveClick is read at click time, so rebinding the holder changes
                        // which item gets removed.
                        if(onRemoveClick != null){
                            onRemoveClick.run();
                        }
                    }
                });
            }
        }

        public void init(final SimpleTagListItem item) { init(item, null); }

        public void init(final SimpleTagListItem item, Runnable actOnClickAction) {
            String tagName = item.getTagName();
            tagNameTextView.setText(tagName);
            tagNameTextView.setMinLines(getDefaultMinLines());
            // The count badge appears only for group tags and shows the number of members.
            countContainer.setVisibility(item.isGroup ? View.VISIBLE : View.GONE);
            if(item.isGroup){
                txtCount.setText(String.valueOf(item.getItems().size()));
            }
            // A null action keeps the previous remove action, so the one-argument init leaves an
            // earlier binding in place.
            if(actOnClickAction != null)
                this.onRemoveClick = actOnClickAction;
        }
    }

    public Runnable getAddMoreListener() {
        return addMoreListener;
    }

    public void setAddMoreListener(Runnable addMoreListener) {
        this.addMoreListener = addMoreListener;
    }

    public int getDefaultMinLines() {
        return defaultMinLines;
    }

    public void setDefaultMinLines(int lines) {
        defaultMinLines = lines;
    }
}

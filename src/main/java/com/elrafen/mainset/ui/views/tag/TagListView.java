/*
 * Shows a grid of tags that shrinks when a tag is tapped and grows through a tag-picker dialog,
 * reporting both kinds of change to an optional IRemovableListener. Tapping a tag removes it
 * through the base list's removeItem. The add cell opens a TagSelectionView, passing the current
 * tags as the dialog's preset value. On save, the listener gets the chosen list and the grid's
 * items are replaced by it.
 */
package com.elrafen.mainset.ui.views.tag;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagListView extends RemovableListView<Tag> {
    /**
     * Optional listener. Every callback site checks it for null, so with none set the grid still
     * changes but nothing is reported.
     */
    IRemovableListener listener;

    public TagListView(Context context) {
        super(context);
        initSeft();
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeft();
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSeft();
    }

    /**
     * Turns off nested scrolling so the grid does not take part in a scrolling parent's nested
     * scroll. Every constructor calls it.
     */
    private void initSeft() {
        ViewCompat.setNestedScrollingEnabled(this, false);
    }

    public void setListener(IRemovableListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRemoveItem(Tag item) {
        // The base removal runs first, then the listener hears of the single removed tag wrapped
        // in a one-element list.
        super.onRemoveItem(item);
        if (listener != null) {
            listener.onRemoveAct(Arrays.asList(item));
        }
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return ListView.DisplayMode.Grid;
    }

    /**
     * String resource for the dialog title. The default of 0 selects the generic add-tag title in
     * onAddMoreClick.
     */
    private int titleId = 0;

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.add_new_tag_item, null, false);
        return new TagAddItemViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tag_item, null, false);
        return new TagItemViewHolder(view);
    }

    @Override
    protected void onItemClickImpl(int index, Tag tag) {
        // A null tag is not removed but is still passed to the base handler.
        if (tag != null) {
            removeItem(index, tag);
        }
        super.onItemClickImpl(index, tag);
    }

    @Override
    protected void onAddMoreClick() {
        final TagSelectionView tagSelectionView = new TagSelectionView(getContext());
        // Copies the current items into a typed list, dropping nulls, to serve as the dialog's
        // preset value.
        final List currentItems = getItems();
        List<Tag> presetTags = new ArrayList<>();
        for (Object tag : currentItems) {
            if (tag != null) {
                presetTags.add((Tag) tag);
            }
        }

        // The picker is offered every tag that LocalDataManager reports as available.
        tagSelectionView.setTags(LocalDataManager.getInstance().getAvailableTags());
        String title = UIHelper.getResourceString(titleId == 0 ? R.string.baseSet_edit_title_addTag : titleId);
        String okTitle = getResources().getString(R.string.label_save);
        String cancelTitle = getResources().getString(R.string.label_cancel);
        GuiUtil.show(getContext(), tagSelectionView, title, okTitle, cancelTitle, null, presetTags,
                new IActionListener<List<Tag>>() {
                    @Override
                    public boolean onAct(int dialogId, List<Tag> value) {

                        // Only the positive button applies the result; any other button leaves the
                        // grid unchanged. The listener and setItems each get their own copy of the
                        // returned list, so neither shares it with the dialog or with the other.
                        if (dialogId == Dialog.BUTTON_POSITIVE) {
                            if (listener != null) {
                                listener.onAddAct(new ArrayList<>(value));
                            }
                            setItems(new ArrayList<>(value));
                            refreshView();
                        }

                        return false;
                    }
                });
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder view, int itemIndex, Tag item) {
        if (view instanceof TagAddItemViewHolder) {
            ImageView imageView = ((TagAddItemViewHolder) view).imageView;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // When getItemCount reports exactly one, the add icon sits at the right; with any
            // other count it sits at the left. It is vertically centred either way.
            if (getItemCount() == 1) {
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            } else {
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            }

            return;
        }
        if (view instanceof TagItemViewHolder) {
            ((TagItemViewHolder) view).init(item);
        }
    }

    public static class TagAddItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TagAddItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.addMoreTagImageView);
        }
    }

    public class TagItemViewHolder extends RecyclerView.ViewHolder {
        TextView tagNameTextView;
        public TagItemViewHolder(View itemView) {
            super(itemView);
            tagNameTextView = itemView.findViewById(R.id.tagNameTextView);
        }

        /**
         * A tag with a team id of 0 gets a leading drawable, and any other id clears it. Clearing
         * matters when a recycled holder last showed such a tag.
         */
        public void init(Tag tag) {
            tagNameTextView.setCompoundDrawablesWithIntrinsicBounds(
                    tag.getTeamId() == 0 ? R.drawable.elrafen_logo3 : 0, 0, 0, 0);
            tagNameTextView.setText(tag.getName());
        }
    }

    /**
     * onAddAct receives the full selection returned by the dialog, not only the tags that were
     * newly added.
     */
    public interface IRemovableListener<T> {
        void onAddAct(List<T> tags);

        void onRemoveAct(List<T> tags);
    }
}

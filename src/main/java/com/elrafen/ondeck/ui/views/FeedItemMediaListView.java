/*
 * Shows a feed item's media as a one-column grid, one row per ContentItemGroup. The first item of
 * each group, together with the brief-mode flag, picks a view type from ContentItemViewFactory.
 * The created view is wrapped in a LinearLayout, and on bind it is prepared with all of the
 * group's items at the list's measured width and then rendered. useBriefMode, allowCaptionEdit,
 * the viewport height cap and the two listeners are shared fields read when holders are created or
 * bound. Detaching a row destroys its content view, and it is rebuilt when the row reattaches or
 * is bound again. Taps on photo views are passed to the media-click listener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory;
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.content.IMediaItemClickAware;
import com.elrafen.mainset.ui.views.content.IViewportHeightAwareView;
import com.elrafen.mainset.ui.views.content.PhotoContentItemView;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

public class FeedItemMediaListView extends ModernListView<ContentItemGroup> {

    /**
     * This flag takes part in view-type selection and in caption rendering, which is why
     * setUseBriefMode rebuilds the views.
     */
    boolean useBriefMode = true;
    boolean allowCaptionEdit = false;

    /**
     * 0 means no cap; init only passes a positive value to viewport-aware views.
     */
    private int viewportMaxHeight = 0;

    Handler handler = new Handler();

    public FeedItemMediaListView(Context context) {
        super(context);
        initSelf();
    }

    public FeedItemMediaListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSelf();
    }

    public FeedItemMediaListView(Context context, AttributeSet attributeSet, int theme) {
        super(context, attributeSet, theme);
        initSelf();
    }

    /**
     * Applied to content views in init only when it is non-null.
     */
    private IContentItemEditListener editListener;

    public void setEditEventListener(IContentItemEditListener editListener) {
        this.editListener = editListener;
    }

    private void initSelf() {
        // Grid mode routes holder creation and binding through the grid methods; the list holders
        // are not built.
        showMode(ListView.DisplayMode.Grid);
        getLayoutManager().setItemPrefetchEnabled(true);

        setOnItemClicked(new ListView.OnItemClicked<ContentItemGroup>() {
            @Override
            public boolean clicked(int position, ContentItemGroup item) {
                LogUtil.d("Feed Item click on ---> " + position + " | " + item);
                if (mediaItemClickListener != null) {
                    // findViewByPosition returns null for a row that is not laid out; then neither
                    // type check matches and the tap is reported as unhandled.
                    View itemView = getLayoutManager().findViewByPosition(position);
                    // Items are wrapped in a LinearLayout; unwrap to reach the content view
                    if (itemView instanceof LinearLayout) {
                        LinearLayout itemParentWrapper = (LinearLayout) itemView;
                        // Only a wrapper with exactly one child is unwrapped, which matches the
                        // shape createItemViewByType builds.
                        if (itemParentWrapper.getChildCount() == 1) {
                            itemView = itemParentWrapper.getChildAt(0);
                        }
                    }
                    if (itemView instanceof PhotoContentItemView) {
                        // The listener receives the tapped view and only the group's first item,
                        // and returning true consumes the tap.
                        mediaItemClickListener.onItemClicked(itemView, item.first());
                        return true;
                    }
                }
                // False is returned for non-photo views or when no click listener is set.
                return false;
            }
        });
    }

    @Override
    protected void onSetItems() {
        super.onSetItems();
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
            // The initial prefetch count is set to the whole item count. For example, with 6
            // groups, up to 6 rows can be prefetched when this list sits inside another
            // RecyclerView.
            layoutManager.setInitialPrefetchItemCount(getItemCount());
        }
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        return new MediaItemViewHolder(getContext(), viewType);
    }

    @Override
    protected int maxExpectedColumns() {
        // One column gives every group a full-width row.
        return 1;
    }

    @Override
    protected int preferredColumns() {
        return 1;
    }

    @Override
    protected int getItemViewTypeByDataType(ContentItemGroup item) {
        // The view type depends on the first item and on brief mode, so changing brief mode can
        // change the type of every row.
        return ContentItemViewFactory.getItemViewTypeByDataType(item.first(), useBriefMode);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, ContentItemGroup item) {

    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, ContentItemGroup item) {
        super.setupGridItem(holder, position, item);
        // The base setup runs first, and then the holder prepares and renders the group.
        if (holder instanceof MediaItemViewHolder) {
            ((MediaItemViewHolder) holder).init(item);
        }
    }

    private View createItemViewByType(Context context, int type) {
        // Returns null when the factory gives no view; the caller passes this to the ViewHolder
        // constructor.
        Object viewObj = ContentItemViewFactory.createItemViewByType(context, type);
        if (viewObj != null) {
            View view = (View) viewObj;
            // The click listener is handed over only when the view is created, so views made
            // before setMediaItemClickListener do not receive it.
            if (view instanceof IMediaItemClickAware && mediaItemClickListener != null) {
                ((IMediaItemClickAware) view).setMediaItemClickListener(mediaItemClickListener);
            }
            LinearLayout.LayoutParams params;
            int preferredHeight = 0;
            LinearLayout itemRoot = new LinearLayout(context);
            if (view instanceof IBaseContentItemView) {
                IBaseContentItemView contentItemView = (IBaseContentItemView) view;
                preferredHeight = contentItemView.getPreferredHeight();
            }
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            if (preferredHeight > 0) {
                // The preferred height becomes a minimum height, so the row keeps that height
                // before its content renders.
                view.setMinimumHeight(preferredHeight);
            }
            // The single-child wrapper is the shape the click handler and the holder constructor
            // unwrap.
            itemRoot.addView(view);
            return itemRoot;
        }
        return null;
    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        // Rows fill the list's width and size to their content.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private class MediaItemViewHolder extends RecyclerView.ViewHolder {
        IBaseContentItemView contentItemView = null;
        /**
         * Kept so the view can be rebuilt on reattach after a detach has destroyed it.
         */
        ContentItemGroup boundGroup = null;
        boolean destroyed = false;

        public MediaItemViewHolder(Context context, int viewType) {
            super(createItemViewByType(context, viewType));
            // Child 0 is cast to IBaseContentItemView, so factory views must implement it or
            // creation throws ClassCastException.
            contentItemView = itemView instanceof LinearLayout
                    ? (IBaseContentItemView) ((LinearLayout) itemView).getChildAt(0)
                    : null;
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Rebuilds only a view that was destroyed on detach and already had a group
                    // bound; a fresh attach before binding does nothing.
                    if (destroyed && boundGroup != null && contentItemView != null) {
                        init(boundGroup);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        public void init(ContentItemGroup itemGroup) {
            boundGroup = itemGroup;
            // Cleared first, so a later reattach does not render the view a second time.
            destroyed = false;
            if (contentItemView instanceof IViewportHeightAwareView
                    && viewportMaxHeight > 0) {
                ((IViewportHeightAwareView) contentItemView).setViewportMaxHeight(viewportMaxHeight);
            }
            ((View) contentItemView).setTag(R.id.attached_object, itemGroup);
            ContentViewRenderingOptions renderingOptions = new ContentViewRenderingOptions();
            renderingOptions.withPadding = true;
            renderingOptions.withSeparator = true;
            renderingOptions.withCaption = true;
            renderingOptions.useBriefCaption = useBriefMode;
            renderingOptions.allowCaptionEdit = allowCaptionEdit;
            // Without a non-null listener the call is skipped, so a listener set on an earlier
            // bind stays on the reused view.
            if(editListener != null)
                contentItemView.setEditEventListener(editListener);
            // Uses the list's measured width, which is 0 if the list has not yet been measured.
            contentItemView.prepare(itemGroup.getItems(), getMeasuredWidth(), renderingOptions);
            contentItemView.render();
        }

    }

    @Override
    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Frees the content view on detach; init prepares and renders it again on the next bind
        // or reattach.
        if (holder instanceof MediaItemViewHolder) {
            ((MediaItemViewHolder) holder).contentItemView.destroy();
            ((MediaItemViewHolder) holder).destroyed = true;
        }
    }

    public int getViewportMaxHeight() {
        return viewportMaxHeight;
    }

    public void setViewportMaxHeight(int viewportMaxHeight) {
        this.viewportMaxHeight = viewportMaxHeight;
    }

    private MediaItemClickListener mediaItemClickListener;

    public void setMediaItemClickListener(MediaItemClickListener mediaItemClickListener) {
        this.mediaItemClickListener = mediaItemClickListener;
    }

    public void setUseBriefMode(boolean briefMode) {
        this.useBriefMode = briefMode;
        // Existing views are cleared so they are rebuilt with the view types brief mode now
        // selects.
        clearViews();
        refreshView();
    }

    public void setAllowCaptionEdit(boolean allowCaptionEdit){
        // No refresh follows, so the change only reaches rows bound after this call.
        this.allowCaptionEdit = allowCaptionEdit;
    }

}

/*
 * Wraps an ExpandableDragDropListView in a SwipeRefreshLayout, building both lazily on the first
 * init call. The inner list is an anonymous subclass that forwards each view holder creation,
 * binding, expand, collapse, toggle and reorder callback to this class's abstract methods, so
 * subclasses implement those methods as if they were the list. A pull gesture goes to onRefresh
 * and then to any registered listener; the caller ends the spinner with doneRefresh. setData,
 * getSections, the notify methods and the view holder getters use the list without a null check,
 * so init must run first; doneRefresh, isAllBucketsCollapsed and toggleListView simply return
 * before init.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vn.daltenor.widget.RelativeLayout;

import java.util.List;

public abstract class PullToRefreshExpandableDragDropListView<P extends ExpandableDragDropListView.ParentDataModel,C extends ExpandableDragDropListView.ChildDataModel> extends RelativeLayout{
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first init call; it is created once and reused afterwards.
     */
    private ExpandableDragDropListView expandableDragDropListView;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    public PullToRefreshExpandableDragDropListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableDragDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableDragDropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first call builds and adds the views. Later calls only re-initialise the data, so
     * the hierarchy is never added twice.
     */
    public void init(List<P> sections){
        if(expandableDragDropListView==null){
            expandableDragDropListView = new ExpandableDragDropListView<P, C>(getContext()) {
                @Override
                public void onListViewToggleFinished() {
                    PullToRefreshExpandableDragDropListView.this.onListViewToggleFinished();
                }

                @Override
                protected void onItemsOrderChanged(View fromItem, int fromParent, P currentSectionOfPosition, C fromItemContent, int toParent, P toParentData, C toChildData) {
                    PullToRefreshExpandableDragDropListView.this.onItemsOrderChanged(fromItem,fromParent, currentSectionOfPosition, fromItemContent, toParent, toParentData, toChildData);
                }

                @Override
                protected SimpleParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
                    return PullToRefreshExpandableDragDropListView.this.onCreateParentViewHolder(parent,viewType);
                }

                @Override
                protected SimpleChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
                    return PullToRefreshExpandableDragDropListView.this.onCreateChildViewHolder(parent,viewType);
                }

                @Override
                protected void onBindParentViewHolder(SimpleParentViewHolder viewHolder, int position, P parentData) {
                    PullToRefreshExpandableDragDropListView.this.onBindParentViewHolder(viewHolder,position,parentData);
                }

                @Override
                protected void onBindChildViewHolder(SimpleChildViewHolder viewHolder, P parentData, int parentPosition, int childPosition, C childData) {
                    PullToRefreshExpandableDragDropListView.this.onBindChildViewHolder(viewHolder,parentData, parentPosition,childPosition, childData);
                }

                @Override
                protected void onParentViewHolderExpanded(SimpleParentViewHolder viewHolder, int position, P parentData) {
                    PullToRefreshExpandableDragDropListView.this.onParentViewHolderExpanded(viewHolder,position,parentData);
                }

                @Override
                protected void onParentViewHolderCollapsed(SimpleParentViewHolder viewHolder, int position, P parentData) {
                    PullToRefreshExpandableDragDropListView.this.onParentViewHolderCollapsed(viewHolder,position,parentData);
                }
            };
            swipeRefreshLayout = new SwipeRefreshLayout(getContext());
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    PullToRefreshExpandableDragDropListView.this.onRefresh();
                }
            });
            // A fully transparent background lets this layout's own background show through the
            // list.
            expandableDragDropListView.setBackgroundColor(Color.parseColor("#00000000"));
            swipeRefreshLayout.addView(expandableDragDropListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The spinner uses the app's "colorAccent" color when a resource by that name exists.
            // Otherwise getColorFrom returns 0 because the fallback id passed here is 0.
            swipeRefreshLayout.setColorSchemeColors(getColorFrom(getContext(),0,"colorAccent"));
            // The framework RelativeLayout params make the refresh layout fill this view.
            addView(swipeRefreshLayout,new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        expandableDragDropListView.initData(sections);
    }

    public void setData(List<P> sections){
        expandableDragDropListView.setData(sections);
    }

    public ExpandableDragDropListView.SimpleParentViewHolder getParentViewHolderAtPosition(int position){
        return expandableDragDropListView.getParentViewHolderAtPosition(position);
    }

    protected abstract ExpandableDragDropListView.SimpleParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType);
    protected abstract ExpandableDragDropListView.SimpleChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);
    protected abstract void onBindParentViewHolder(ExpandableDragDropListView.SimpleParentViewHolder viewHolder, int position, P parentData);
    protected abstract void onBindChildViewHolder(ExpandableDragDropListView.SimpleChildViewHolder viewHolder,P parentData, int parentPosition, int childPosition, C childData);
    protected abstract void onItemsOrderChanged(View fromItem, int fromParent, P currentSectionOfPosition, C fromItemContent, int toParent, P toParentData, C toChildData);
    public abstract void onListViewToggleFinished();
    protected abstract void onParentViewHolderExpanded(ExpandableDragDropListView.SimpleParentViewHolder viewHolder,
                                                       int position, P parentData);
    protected abstract void onParentViewHolderCollapsed(ExpandableDragDropListView.SimpleParentViewHolder viewHolder,
                                                        int position, P parentData);


    /**
     * Subclasses may override this hook. By default it forwards to the registered listener and
     * does nothing when none is set.
     */
    protected void onRefresh(){
        if(onRefreshListener!=null){
            onRefreshListener.onRefresh();
        }
    }
    /**
     * Stops the refresh spinner; it is a no-op before init, when there is no refresh layout.
     */
    public void doneRefresh(){
        if(swipeRefreshLayout==null) return;
        swipeRefreshLayout.setRefreshing(false);
    }
    public boolean isAllBucketsCollapsed() {
        // Returns false before init rather than reporting an empty list as collapsed.
        if(expandableDragDropListView==null)return false;
        return expandableDragDropListView.isAllBucketsCollapsed();
    }

    public void toggleListView(){
        if(expandableDragDropListView==null) return;
        expandableDragDropListView.toggleListView();
    }

    /**
     * Can be set before or after init, because onRefresh reads the field on every pull.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener){
        this.onRefreshListener = refreshListener;
    }

    public List<P> getSections(){
        return expandableDragDropListView.getSections();
    }

    public List<ExpandableDragDropListView.SimpleParentViewHolder> getAllParentViews(){
        return expandableDragDropListView.getAllParentViews();
    }

    // Resolves a color resource by name from the app package, falling back to the given resource id.
    private int getColorFrom(final Context context, int defaultColor, String key) {
        // getIdentifier returns 0 when no resource has that name, and a thrown exception also
        // leaves 0, so in both cases the given id is used. When that is 0 as well, 0 is returned
        // without a lookup; otherwise the id is resolved to a color under the context's theme.
        int resourceId = 0;
        try {
            resourceId = context.getResources().getIdentifier(key, "color", context.getPackageName());
        }catch (Exception ex){

        }
        if (resourceId != 0) {
            defaultColor = resourceId;
        }
        if (defaultColor == 0) return 0;
        return ResourcesCompat.getColor(context.getResources(),defaultColor,context.getTheme());
    }

    /**
     * Forwards to the inner list, so init must have run first.
     */
    public void notifyDataSetChanged(){
        expandableDragDropListView.notifyDataSetChanged();
    }
    /**
     * Refreshes a single parent row by its position in the inner list; like the other forwards, it
     * needs init to have run.
     */
    public void notifyParentChanged(int parentPos){
        expandableDragDropListView.notifyParentChanged(parentPos);
    }
}

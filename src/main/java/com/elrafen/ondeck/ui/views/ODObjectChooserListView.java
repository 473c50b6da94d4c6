/*
 * Shows a horizontal row with a hidden loading label, a height-capped scrolling tag list and a
 * round plus button. The tag list draws each item through the getViewAt and renderItemView
 * callbacks. setItemIds first resolves ids with provideItem(id, false) and shows what it finds. It
 * then resolves the remaining ids in an Invoker task, passing this view, which implements
 * IProgressWatcher, so onTaskBegins and onTaskEnds toggle the loading state. setItems only stores
 * the list, and reloadAllView is what pushes it into the tag view; subclasses supply provideItem
 * and handleClickMore.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.view.removablelist.FlowLayoutView;
import com.elrafen.pos.view.removablelist.RemovableTagView;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class ODObjectChooserListView<T extends ODObject> extends LinearLayout implements RemovableTagView.RemoveTagViewItemRender<T>, IProgressWatcher {

    protected ODTextView emptyTextview;
    protected boolean isLoading = false;
    private boolean isAddMore = false;
    protected RemovableTagView<T> memberTagView;
    private View addMoreView;
    private int itemsSpacing = 3;
    private List<T> listItems;
    protected boolean isEditable;
    private int loaderDuration;
    private OnLoadListener onLoadListener;

    public ODObjectChooserListView(Context context) {
        super(context);
        initViews(context, null);
    }

    public ODObjectChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ODObjectChooserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Children are added in order: loading label, tag list, plus button. The closing
     * didChangeEditTool hides the button, because isAddMore stays false until setEnabled(true).
     */
    private void initViews(Context context, AttributeSet attributeSet){
        this.setOrientation(HORIZONTAL);
        emptyTextview = new ODTextView(context);
        emptyTextview.setTextColor(UIHelper.getResourceColor(R.color.gray_disable));
        emptyTextview.setTextSize(6);
        emptyTextview.setText(UIHelper.getResourceString(R.string.loading));
        emptyTextview.setVisibility(View.GONE);
        this.addView(emptyTextview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int maxHeight = 80;
        if (attributeSet != null){
            // The attribute is read, but the fixed default height is what gets applied
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ModernListView);
            typedArray.getInteger(R.styleable.ModernListView_max_height, maxHeight);
            typedArray.recycle();
        }

        memberTagView = new RemovableTagView<T>(context);
        memberTagView.setRender(this);
        // The cap is kept in dp and converted to pixels here, so 80 dp gives a larger pixel height
        // on denser screens.
        memberTagView.setMaxHeight((int)UIHelper.dpToPixel(maxHeight));

        LayoutParams paramxx = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the tag list take whatever width is left after the 24 dp button and its
        // two 5 dp margins.
        paramxx.weight = 1;
        this.addView(memberTagView, paramxx);

        ImageView img = new ImageView(context);
        img.setBackground(UIHelper.getDrawable(R.drawable.circle_fill_green));
        img.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_fab_plus));
        img.setContentDescription(context.getString(R.string.title_header_add_members));
        LayoutParams paramPlus = new LayoutParams((int)UIHelper.dpToPixel(24), (int)UIHelper.dpToPixel(24));
        paramPlus.rightMargin = (int)UIHelper.dpToPixel(5);
        paramPlus.leftMargin = (int)UIHelper.dpToPixel(5);
        this.addView(img, paramPlus);

        // Clicks go to the overridable handleClickMore, which does nothing in this class.
        img.setOnClickListener(this::handleClickMore);
        this.addMoreView = img;

        didChangeEditTool();
    }

    protected void handleClickMore(View view){

    }

    @Override
    public View getViewAt(int index, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.simple_tag_item, parent, false);
        FlowLayoutView.ItemLayoutParam layoutParam = new FlowLayoutView.ItemLayoutParam((int) UIHelper.dpToPixel(getItemsHorizontalSpacing()), (int) UIHelper.dpToPixel(getItemsVerticalSpacing()));
        layoutParam.height = (int)UIHelper.dpToPixel(28);
        view.setLayoutParams(layoutParam);
        view.setOnClickListener(v -> {
            if (isEditable)
                memberTagView.removeItemIndex(index);
        });

        return view;
    }

    @Override
    public void renderItemView(View view, int index, T item) {
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(item.getNameTitle());

        View removeButton = view.findViewById(R.id.vRemove);
        removeButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }

    public ScrollView getScrollableListView(){
        return memberTagView;
    }

    /**
     * Reloading re-renders every item, so each remove icon picks up the new mode.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
        reloadAllView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state also decides whether the plus button is shown.
        super.setEnabled(enabled);
        isAddMore = enabled;
        didChangeEditTool();
    }

    public void setItems(List<T> items){
        // Only the reference is stored; nothing is redrawn until reloadAllView runs. setItemIds
        // later compares this reference by identity.
        this.listItems = items;
    }

    public List<T> getListItems(){
        return this.listItems;
    }

    protected List<T> getTagViewItems(){
        return this.memberTagView.getItems();
    }

    protected void makeScrolldown(){
        memberTagView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * While loading, only the label is visible and the method returns before rebinding, so the tag
     * view keeps its old items. Otherwise the plus button is first made visible, and then
     * didChangeEditTool narrows that to isAddMore.
     */
    public void reloadAllView(){
        emptyTextview.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        memberTagView.setVisibility(!isLoading ? View.VISIBLE : View.GONE);
        addMoreView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if(isLoading) return;
        didChangeEditTool();
        memberTagView.setItems(listItems);
        memberTagView.reloadView();
    }

    private void didChangeEditTool(){
        addMoreView.setVisibility(isAddMore ? View.VISIBLE : View.GONE);
    }



    @Override
    public void onTaskBegins() {
        // The listener is told before the view switches to its loading label.
        isLoading = true;
        if(onLoadListener != null)
            onLoadListener.onLoading(true);

        reloadAllView();
    }

    @Override
    public void onInfo(float processedPercentage, String message) {

    }

    @Override
    public void onTaskEnds() {
        // new Handler() binds to the calling thread's looper. The loading state clears after
        // loaderDuration milliseconds, which is 0 unless setLoaderDuration is called.
        new Handler().postDelayed(() -> {
            isLoading = false;
            if(onLoadListener != null)
                onLoadListener.onLoading(false);

            reloadAllView();
        }, loaderDuration);
    }

    /**
     * Example: for ids [4, 7, 9], where provideItem finds 4 and 9 at once, [4, 9] is shown
     * immediately. Id 7 is then loaded in the background and, if found, appended to give [4, 9,
     * 7]. Late items always go to the end of the list.
     */
    public void setItemIds(List<Integer> itemIds)
    {
        List<T> items = new ArrayList<>();
        List<Integer> unknownItemIds = new ArrayList<>();
        for(Integer id: itemIds){
            System.out.println("Provide data with id = " + id);
            T item = provideItem(id, false);
            if (item != null) {
                items.add(item);
            } else {
                unknownItemIds.add(id);
            }
        }
        setItems(items);
        reloadAllView();

        // If every id resolved on the first pass, no background task is started.
        if (unknownItemIds.size() == 0) return;

        Invoker.invoke(new Task<List<Integer>, Void>() {
            // Filled by operate and read by updateUI, so results pass between the two phases
            // through this field.
            List<T> loadLaters = null;
            @Override
            public Void operate(List<Integer>... params) throws Exception {
                List<Integer> ids = params[0];
                loadLaters = new ArrayList<>();
                for(Integer id: ids){
                    T item = provideItem(id, true);
                    if (item != null){
                        loadLaters.add(item);
                    }
                }
                return null;
            }

            @Override
            public void updateUI(Void data) {
                // The identity check drops late results if setItems was given a different list in
                // the meantime, for example by a second setItemIds call.
                if (loadLaters != null && loadLaters.size() > 0 && listItems == items) {
                    items.addAll(loadLaters);
                    setItems(items);
                    reloadAllView();
                }
            }
        }, this, new List[]{unknownItemIds});

    }

    protected int getItemsVerticalSpacing(){
        return itemsSpacing;
    }

    protected int getItemsHorizontalSpacing(){
        return itemsSpacing;
    }

    /**
     * Called with isLoadLater false on the first pass and true in the background. Returning null
     * here sends every id to the background pass, where none of them is found.
     */
    protected T provideItem(int id, boolean isLoadLater){
        return null;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setLoaderDuration(int loaderDuration) {
        this.loaderDuration = loaderDuration;
    }

    public interface OnLoadListener{
        void onLoading(boolean isLoading);
    }
}

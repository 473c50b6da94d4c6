/*
 * Shows sticker categories as tabs, each with a remotely loaded icon, above a grid that lists the
 * stickers of the selected tab. When the view is attached, a task loads the category map from the
 * scrapbook service into a static list shared by all instances, then builds the tabs. The view is
 * that task's progress watcher, so it is hidden while loading. Selecting a tab pushes its category
 * into the grid and restyles the tab's text, background and icon. A drag-end event on EventBus
 * shows the tab strip and grid again after collapseView has hidden them.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IScrapbookService;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerGalleryView extends LinearLayout implements IProgressWatcher{
    private TabLayout tabLayout;
    private StickerGalleryItemGridView stickerGridView;
    private LinearLayout galleryListContainer;
    private LinearLayout titleBar;
    /**
     * Static, so it is loaded once and reused by every later instance and attach; while it is
     * null, initUI builds no tabs.
     */
    private static List<StickerCategory> stickerCategories;
    /**
     * Width of one grid cell in pixels, recomputed by prepareSizing on each initUI.
     */
    private int elementWidth = 0;
    public StickerGalleryView(Context context) {
        this(context, null);
    }

    /**
     * Progress indicator created by onTaskBegins; stays null until a task begins.
     */
    IProgressWatcher watcher = null;
    public StickerGalleryView(Context context, AttributeSet atts) {
        super(context, atts);
        LayoutInflater.from(context).inflate(R.layout.sb_sticker_gallery_view, this);
        setOrientation(VERTICAL);
        setClipToPadding(false);
        setClipChildren(false);
        ((ImageButton) findViewById(R.id.closeButton)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequested();
            }
        });
        titleBar = findViewById(R.id.titleBar);
        stickerGridView = findViewById(R.id.stickerGridView);
        galleryListContainer = findViewById(R.id.galleryListContainer);
        tabLayout = findViewById(R.id.galleryTabLayout);
        // Tab selection is the only path that feeds categories into the grid, so each tab's tag
        // must hold its StickerCategory, as initUI sets it.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                StickerCategory category = (StickerCategory) tab.getTag();
                stickerGridView.setCategory(category);
                stickerGridView.setItems(category.getStickers());
                markSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                markSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        stickerGridView.setStickerGalleryView(this);
    }

    /**
     * Restyles one tab as selected or unselected: white or secondary gray text, a matching
     * background on the tab's parent view and, once the icon has loaded, a recolored icon. The
     * tint always starts from the untinted bitmap kept in the original_content tag, so repeated
     * toggling does not compound colors. Before the icon loads, nothing is recolored.
     */
    private void markSelected(TabLayout.Tab tab, boolean bSelected){
        View customView = tab.getCustomView();
        if(customView != null){
            TextView textView = customView.findViewById(android.R.id.text1);
            if(textView != null)
                textView.setTextColor(ContextCompat.getColor(getContext(),
                        bSelected ? R.color.white : R.color.secondary_gray));
            if(customView.getParent() instanceof View){
                ((View)customView.getParent()).setBackgroundResource(
                        bSelected ? R.drawable.tab_item_selected_bg : R.drawable.tab_item_unselected_bg);
            }
            if(customView.getTag(R.id.original_content) instanceof Bitmap){
                Bitmap bitmap = (Bitmap) customView.getTag(R.id.original_content);
                tab.setIcon(new BitmapDrawable(getResources(),
                        DrawableHelper.changeImageColor(
                                bitmap, ContextCompat.getColor(getContext(),bSelected ? R.color.white : R.color.secondary_gray)
                        )));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The load runs only if no earlier instance has filled the static list, but the tabs are
        // rebuilt on every attach. Passing this as the watcher ties the hide and show in
        // onTaskBegins and onTaskEnds to the task.
        Invoker.invoke(new Task.SimpleTask() {
            @Override
            protected void operateImpl() throws Exception {
                if(stickerCategories == null)
                    loadStickerGallery();
            }

            @Override
            protected void updateUIImpl() {
                initUI();
            }
        }, this);
        // Paired with the unregister in onDetachedFromWindow; EventBus refuses a second
        // registration of the same subscriber, so the two must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds all tabs from scratch, so repeated attaches do not duplicate them. Sizing reads the
     * container's current width, which is 0 before the first layout.
     */
    private void initUI(){
        prepareSizing();
        tabLayout.removeAllTabs();
        if(stickerCategories == null)
            return;
        ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
        for(StickerCategory category : stickerCategories){
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.sticker_tab_item);
            tab.setTag(category);
            tab.setText(category.getName());
            String iconURL = category.resolveURL(category.getIconName());
            LogUtil.d("Sticker icon: "+ iconURL);
            // Icon loading is asynchronous: the tab shows a placeholder while loading and a
            // broken-image icon on failure. On success it keeps the raw bitmap for later
            // recoloring.
            IExtendedImageStatusListener listener = new IExtendedImageStatusListener() {
                @Override
                public void onGot(Bitmap bitmap) {
                    tab.setIcon(new BitmapDrawable(getResources(), bitmap));
                    tab.getCustomView().setTag(R.id.original_content, bitmap);
                    LogUtil.d("Image load done "+ bitmap);
                    // The icon can arrive after the tab was already selected, so the selected tab
                    // is recolored here; otherwise it would keep the untinted icon.
                    if(tab == tabLayout.getTabAt(tabLayout.getSelectedTabPosition()))
                        markSelected(tab, true);
                }

                @Override
                public void loading() {
                    tab.setIcon(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_more_horiz_black_24dp));
                }

                @Override
                public void failed() {
                    tab.setIcon(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_broken_image_black_48dp));
                }

                @Override
                public int width() {
                    return (int)UIHelper.dpToPixel(24);
                }

                @Override
                public int height() {
                    return (int)UIHelper.dpToPixel(24);
                }

                @Override
                public void build(RequestCreator creator) {

                }

                @Override
                public void loadWithTarget(Target target) {
                    // Holds the image target on the tab's own view, so the target lives as long as
                    // the tab.
                    tab.getCustomView().setTag(R.id.loadingImageView, target);
                }
            };
            // TabLayout selects the first tab added to an empty strip, which fires onTabSelected
            // and fills the grid. The markSelected call below then draws that tab as unselected
            // until it is restyled after the loop.
            tabLayout.addTab(tab);
            imageLoader.load(listener, iconURL);
            markSelected(tab, false);
        }
        TabLayout.Tab firstTab = tabLayout.getTabCount() > 0 ? tabLayout.getTabAt(0) : null;
        if (firstTab != null){
            // The first tab is already selected, so select() only reaches onTabReselected, which
            // does nothing; the highlight is therefore applied directly.
            firstTab.select();
            markSelected(firstTab, true);
        }
    }

    /**
     * Two columns with three gaps (left, middle and right): a 1080 px width and a 12 px gap give
     * (1080 - 36) / 2 = 522 px per cell. Static, so it needs no instance.
     */
    public static int calculateElementWidth(Context context, int measuredWidth){
        return (measuredWidth - context.getResources().getDimensionPixelOffset(R.dimen.sb_sticker_gallery_gap) * (2+1)) / 2;
    }

    private void prepareSizing(){
        int parentWidth = galleryListContainer.getWidth();
        int gap = getContext().getResources().getDimensionPixelOffset(R.dimen.sb_sticker_gallery_gap);
        elementWidth = calculateElementWidth(getContext(), parentWidth);
        // The container's height is one cell plus four gaps, for example 522 + 4 * 12 = 570 px.
        int minPixelHeight = elementWidth /* to indent */ + gap * 2 * 2;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minPixelHeight);
        galleryListContainer.setLayoutParams(param);
    }

    /**
     * Each category takes its map key as its name, and tab order follows the map's iteration
     * order.
     */
    private void loadStickerGallery(){
        List<StickerCategory> categories = new ArrayList<>();
        Map<String, StickerCategory> stickerMap = ServiceFactory.get(IScrapbookService.class).getStickerCategoryMap();
        for(String name : stickerMap.keySet()){
            StickerCategory category = stickerMap.get(name);
            category.setName(name);
            categories.add(category);
        }
        stickerCategories = categories;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrapbookDragEvent(ScrapbookStructuringHelper.ScrapbookDragStatusEvent event){
        if ("dragEnd".endsWith(event.type)){
            restoreView();
        }
    }

    /**
     * Empty here; the close button calls it, so an override gives the button its effect.
     */
    protected void onCloseRequested(){

    }

    /**
     * Hides the grid and tabs but keeps the title bar; restoreView undoes this, and a drag-end
     * event calls restoreView.
     */
    void collapseView() {
        galleryListContainer.setVisibility(GONE);
        tabLayout.setVisibility(GONE);
    }
    public void restoreView(){
        LogUtil.d("DND, restoring sticker gallery");
        tabLayout.setVisibility(VISIBLE);
        galleryListContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onTaskBegins() {
        // INVISIBLE rather than GONE keeps the view's space in the layout while the loading
        // indicator shows.
        setVisibility(INVISIBLE);
        watcher = new BaseActivity.RunProgressWatcher(this.getContext(), null, getResources().getString(R.string.loading), R.id.main_coordinatorLayout);
        watcher.onTaskBegins();
    }

    @Override
    public void onTaskEnds() {
        // The null check covers an end that arrives without a matching begin.
        setVisibility(VISIBLE);
        if (watcher != null)
            watcher.onTaskEnds();
    }

    @Override
    public void onInfo(float progress, String info) {

    }
}

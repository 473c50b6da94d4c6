/*
 * Shows content items as full-screen swipeable pages inside a dialog and plugs into the editor
 * framework as that dialog's content. setupView builds each page's item view through a factory,
 * and render() finishes the current page later, once the pager has a measured height. A container
 * tag marks each page as already rendered. onShown sets up the dialog toolbar and, when casting is
 * enabled, creates a CastHelper; it then listens for page changes to render and cast the current
 * item, and jumps to the item given to scrollTo. Toolbar, menu and dismiss actions all find the
 * dialog through this view's relatedTag2 tag, so the host must store the dialog there before
 * onShown.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.mainset.ui.util.CastHelper;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory;
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.content.IZoomableContentItemView;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.IOverlayTitleEditor;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.socialfeed.views.content.PhotoContentItemView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

public class ContentItemViewPager extends ViewPager<ContentItemBaseModel> implements IEditor<List<ContentItemBaseModel>>, IOverlayTitleEditor {
    /**
     * Item to open on. It is read only in onShown, so it must be set before then; an item not in
     * the list gives index -1 and is ignored.
     */
    ContentItemBaseModel scrollTo;
    /**
     * Feeds the rendering options, controls whether the delete menu item is visible, and gates the
     * delete action itself.
     */
    boolean allowCaptionEdit = false;
    private CastHelper castHelper;
    /**
     * Width passed to prepare() for every page; it stays 0 if setWidthHint is never called.
     */
    int widthHint;
    private IContentItemEditListener editListener;

    public ContentItemViewPager(Context context) {
        super(context);
    }

    public ContentItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentItemViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * castHelper exists only after onShown ran with casting enabled, hence the null check.
     */
    @Override public void onPause() {
        if(castHelper != null){
            castHelper.onPause();
        }
    }

    @Override public void onResume() {
        if(castEnabled()){
            castHelper.onResume();
        }
    }

    /**
     * Sends the current page to a cast device. A photo with a non-empty bitmap URL is played
     * directly with the image flag true. A video first resolves its stream URL in a background
     * Task and then plays with the flag false. Any other item, or a photo without a URL, casts
     * nothing.
     */
    private void castIfNeeded() {
        if(!castEnabled() || castHelper == null || !castHelper.canPlay()){
            LogUtil.d("castSession is null;");
            return;
        }
        // The model is the page current at call time, so a page change followed by a new call
        // casts the new page.
        final ContentItemBaseModel model = getItemAt(getCurrentItemIndex());
        String bitmapURL = null;
        if(model instanceof PhotoContentItemModel){
            bitmapURL = ((PhotoContentItemModel) model).getBitmapURL();
        }
        if(!TextUtils.isEmpty(bitmapURL)){
            castHelper.play(bitmapURL, true);
        }else if(model instanceof VideoContentItemModel){
            // The lookup runs through Invoker with the host activity's progress watcher; the host
            // found by scanForActivity must be a BaseActivity for this cast to succeed.
            Invoker.invoke(new Task<Void, String>() {
                @Override public String operate(Void... params) throws Exception {
                    VideoContentItemModel videoModel = (VideoContentItemModel) model;
                    return VideoPlayerView.videoUrlFrom(videoModel.getContent().getWistiaId());
                }

                @Override public void updateUI(String url) {
                    castHelper.play(url, false);
                }
            }, ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
        }
    }

    @Override public void onOptionMenuClick(MenuItem menuItem) {
        // Only the delete item acts, and only when editing is allowed and a listener is set; any
        // other menu item is ignored.
        if(menuItem.getItemId() == R.id.action_menu_delete && allowCaptionEdit && editListener != null){
            DialogHelper.displayConfirmDialog((FragmentActivity) GuiUtil.scanForActivity(getContext())
                    , "REMOVE ATTACHMENT?"
                    , "Are you sure to remove this attachment?"
                    , "REMOVE"
                    , "CANCEL"
                    , new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            // The item is read when OK is pressed, not when the menu was tapped,
                            // so it is whichever page is current at confirmation.
                            editListener.onDeleteRequested(getItemAt(getCurrentItemIndex()));
                            getDialog().dismiss();
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
        }
    }

    public void setWidthHint(int width){
        this.widthHint = width;
    }

    public void scrollTo(ContentItemBaseModel contentItemBaseModel) {
        this.scrollTo = contentItemBaseModel;
    }

    public void setEditEventListener(IContentItemEditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    protected void setupView(int position, ContentItemBaseModel item, View itemView) {
        // Pages are recycled, so old content is removed and the rendered tag is cleared; render()
        // then treats this page as new.
        LinearLayout cigContainer = (LinearLayout) itemView.findViewById(R.id.contentItemContainer);
        cigContainer.removeAllViews();
        cigContainer.setTag(R.id.relatedTag, null);

        // Zoomable views report their scale to zoomListener so swiping can be locked.
        IBaseContentItemView contentItemView = ContentItemViewFactory.createItemViewForModel(getContext(), item);
        if(contentItemView instanceof IZoomableContentItemView){
            ((IZoomableContentItemView)contentItemView).setZoomListener(zoomListener);
        }
        // Theater-mode rendering: dark theme, brief caption, and no padding or separator.
        ContentViewRenderingOptions options = new ContentViewRenderingOptions();
        options.withPadding = false;
        options.withSeparator = false;
        options.withCaption = true;
        options.useBriefCaption = true;
        options.inTheaterMode = true;
        options.lightTheme = false;
        options.allowCaptionEdit = allowCaptionEdit;
        if(editListener != null) {
            contentItemView.setEditEventListener(editListener);
        }
        // The view is prepared with a one-item list here, but drawing waits for render(), which
        // needs the pager's measured height.
        contentItemView.prepare(Arrays.asList(item), widthHint, options);
        // Height 0 with weight 1 makes the item fill the container's remaining vertical space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.gravity = Gravity.TOP;
        params.weight = 1;
        cigContainer.addView((View)contentItemView, params);
        invalidateTitle(itemView, item);
    }

    /**
     * Swiping is locked while zoomed in: a scale of 1.5 locks it, and returning to 1.0 unlocks it.
     */
    IZoomableContentItemView.IZoomListener zoomListener = new IZoomableContentItemView.IZoomListener() {
            @Override public void onZoom(IZoomableContentItemView zoomableContentItemView, float scale) {
                swipeLock(scale > 1);
            }
    };

    @Override protected int getItemLayoutId() {
        return R.layout.content_item_container;
    }

    /**
     * Returns null when the host has not tagged this view with its dialog.
     */
    protected AlertDialog getDialog() {
        return (AlertDialog) getTag(R.id.relatedTag2);
    }

    protected boolean castEnabled(){
        return Constants.castEnabled();
    }

    @Override
    public void onShown() {
        // The navigation icon becomes a clear icon that closes the hosting dialog.
        Toolbar toolbar = getToolbar();
        if(toolbar != null){
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_clear_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    AlertDialog dialog = getDialog();
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if(castEnabled()) {
            // The anonymous subclass routes the helper's callbacks back to this pager's cast and
            // menu logic.
            castHelper = new CastHelper(getContext()) {
                @Override protected void castIfNeeded() {
                    ContentItemViewPager.this.castIfNeeded();
                }

                @Override protected void invalidateOptionsMenu() {
                    ContentItemViewPager.this.invalidateOptionsMenu();
                }
            };
        }
        // Every page selection renders the new page first, then casts it.
        getPager().addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override public void onPageSelected(int position) {
                render();
                castIfNeeded();
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // Recorded so the code can tell whether the jump to scrollTo actually changed the page.
        int startIndex = getPager().getCurrentItem();
        if(scrollTo != null) {
            int index = getItems().indexOf(scrollTo);
            if(index >= 0){
                getPager().setCurrentItem(index);
            }
        }
        // When the page did not change, onPageSelected never fires and casting has
        // to start here.
        if(getPager().getCurrentItem() == startIndex && castEnabled()) castIfNeeded();
        ContentItemBaseModel item = getItemAt(getPager().getCurrentItem());
        if(item!= null) {
            try {
                // Any type other than photo is reported as "video". Analytics failures are printed
                // and swallowed so onShown still completes.
                String content_type = item.getType() == ContentItemType.photo ? "photo" : "video";
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "theater_view", content_type);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override protected void onFinishUpdate(ViewGroup container) {
        super.onFinishUpdate(container);
        // render() is posted rather than called so it runs after the current pager update and
        // layout pass, when getMeasuredHeight is meaningful.
        post(new Runnable() {
            @Override public void run() {
                render();
            }
        });
    }

    /**
     * Renders the current page at most once. It returns early when there is no current view or the
     * container is already tagged. A photo gets the pager's measured height as its height hint
     * before rendering. The tag is set afterwards, so repeated calls do nothing until setupView
     * resets it.
     */
    private void render() {
        View itemView = getCurrentView();
        if(itemView == null) return;
        LinearLayout cigContainer = (LinearLayout) itemView.findViewById(R.id.contentItemContainer);
        // the relatedTag marks a container whose content was already rendered
        Object o = cigContainer.getTag(R.id.relatedTag);
        if(o != null) return;
        View child = cigContainer.getChildAt(0);
        if (child instanceof PhotoContentItemView) {
            int hintHeight = getMeasuredHeight();
            LogUtil.d("Measured height: " + hintHeight);
            ((PhotoContentItemView) child).setHeightHint(hintHeight);
        }
        if (child instanceof IBaseContentItemView) {
            ((IBaseContentItemView) child).render();
        }
        cigContainer.setTag(R.id.relatedTag, true);
    }

    @Override protected androidx.viewpager.widget.ViewPager.LayoutParams getItemLayoutParams() {
        return super.getItemLayoutParams();
    }

    /**
     * Both arguments are unused; only the toolbar menu is refreshed.
     */
    private void invalidateTitle(View itemView, ContentItemBaseModel item) {
        invalidateOptionsMenu();
    }

    /**
     * Null when no dialog is tagged, which makes menu and navigation setup silently skip.
     */
    private Toolbar getToolbar() {
        AlertDialog dialog = (AlertDialog) getTag(R.id.relatedTag2);
        if(dialog == null) return null;
        return (Toolbar) dialog.findViewById(R.id.toolbar);
    }

    /**
     * Syncs the dialog's menu with current state. Delete visibility follows allowCaptionEdit. The
     * media-route item is handled only if the menu contains it: with casting enabled it is bound
     * to the cast helper and shown, otherwise it is hidden.
     */
    private void invalidateOptionsMenu() {
        Toolbar toolbar = getToolbar();
        if(toolbar == null) return;
        Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_menu_delete).setVisible(allowCaptionEdit);
        MenuItem mri = menu.findItem(R.id.media_route_menu_item);
        if(mri == null) return;
        if(castEnabled()){
            castHelper.initMediaRouteActionProvider(menu, R.id.media_route_menu_item);
            mri.setVisible(true);
        } else {
            mri.setVisible(false);
        }
    }

    /**
     * Delegates to validate(), which does nothing.
     */
    @Override public void validateThirdAction() {
        validate();
    }

    /**
     * The pager's own item list is the editor value.
     */
    @Override public List<ContentItemBaseModel> getValue() {
        return getItems();
    }

    @Override public int menuResourceId() {
        return R.menu.content_item_menu;
    }

    /**
     * Releases the cast helper and drops the reference so it is not reused after destroy.
     */
    @Override public void onDestroy() {
        if(castEnabled()){
            castHelper.destroy();
            castHelper = null;
        }
    }

    public void setAllowCaptionEdit(boolean allowCaptionEdit) {
        this.allowCaptionEdit = allowCaptionEdit;
    }

    /**
     * The pager is its own editor view; the items argument is ignored, so items must already be
     * set on the pager.
     */
    @Override public View createEditor(Context context, List<ContentItemBaseModel> items) {
        return this;
    }

    /**
     * Fixed editor settings: no field to focus, no toolbar actions, never reports changes, and
     * shown full screen as an overlay activity.
     */
    @Override public EditText forceFocusOnShown() {
        return null;
    }

    @Override public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    @Override public boolean hasModified() {
        return false;
    }

    @Override public boolean longView() {
        return true;
    }

    @Override public boolean overlayEnabled() {
        return true;
    }

    @Override public boolean showAsActivity() {
        return true;
    }

    /**
     * No text summary is produced for the item list.
     */
    @Override public String toDisplayValue(List<ContentItemBaseModel> value) {
        return null;
    }

    @Override public boolean useFullscreen() {
        return true;
    }

    @Override public void validate() {

    }
}

/*
 * Shows a scrapbook's content items as a grid of one or two vertical columns, with the column
 * count stored in app preferences. Each item keeps a separate layout location (column and row) for
 * each column count. getColumnNodesForMode picks and orders the items for one column, and
 * invalidateUI rebuilds the column layouts and fills them with ScrapbookItemContainer-wrapped item
 * views. switchEditStatus moves between edit states, which toggles per-item delete actions, touch
 * interception by CoordinatorLayout ancestors and a footer toolbar. save renumbers rows, has each
 * item's content source prepare it inside an Invoker task, then calls the subclass's performSave
 * and clears the modified flag.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ContentItemWithPreviewModel;
import com.elrafen.mainset.model.StickerContentItemModel;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.ContentItemViewFactory;
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions;
import com.elrafen.mainset.ui.views.content.IBaseContentItemView;
import com.elrafen.mainset.ui.views.content.IMediaItemClickAware;
import com.elrafen.mainset.ui.views.content.IPlaybackContentItemView;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentItemViewPager;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.IContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Abstract because the final persistence step, performSave, is left to subclasses, while this
 * class owns layout, edit state and the save pipeline.
 */
public abstract class ScrapbookView extends FrameLayout {

    /**
     * None and Structuring hide delete actions and the footer toolbar; Activated also stops
     * CoordinatorLayout ancestors from intercepting touches; Deleting shows each item's delete
     * action and the footer toolbar.
     */
    public enum EditStatus {
        None,
        Activated,
        Deleting,
        Structuring,
    }

    /**
     * Preference key for the column count. getColumns reads it with a default of TWO_COLUMNS, and
     * setColumnCount writes it, so every instance reading this key shares the same mode.
     */
    public static final String SCRAPBOOK_VIEW_COLUMN_NUM = "scrapbook.view.column.num";
    private static final int ONE_COLUMN = 1;
    private static final int TWO_COLUMNS = 2;

    /**
     * Set through notifyContentModified or delete-all and cleared after a save completes;
     * setModified mirrors it on the change indicator.
     */
    private boolean modified=false;
    /**
     * Created lazily by ensureFooterToolbar the first time Deleting is entered, so it stays null
     * until then.
     */
    LinearLayout scrapbookExtraToolbar=null;
    Button deleteAllButton=null;
    /**
     * One vertical layout per column, where the list index is the column position. Every child is
     * cast to ScrapbookItemContainer, so only containers may be added to these columns.
     */
    List<LinearLayout> columnViews=new ArrayList<>();
    EditStatus editStatus=EditStatus.None;
    /**
     * Null until the view is first attached; a fresh helper is made on each attach.
     */
    private ScrapbookStructuringHelper structuringHelper;

    /**
     * Clicks are ignored while deleting. Text items open the inline editor when editable; all
     * other items, and text items in read-only mode, open the pager in theater mode.
     */
    private MediaItemClickListener mediaItemClickListener =new MediaItemClickListener() {
        @Override
        public void onItemClicked(View itemView, ContentItemBaseModel model) {
            if(isInDeletingMode()) {
                return;
            }
            if(model.getType() == ContentItemType.text && isEditable()){
                editingHelper.editContent(model);
            }else
                openTheaterMode(model);
        }
    };
    /**
     * Host that is told about edit-status and modification changes and that supplies the container
     * for the footer toolbar.
     */
    private ScrapbookEditingHelper.IScrapbookEditorContainerView containerView;
    private boolean editable;
    /**
     * Shown by invalidateUI when there is no scrapbook or it has no items.
     */
    ViewGroup sbNotFoundPanel;
    private LinearLayout columnContainer;
    private ScrapbookEditingHelper editingHelper;

    /**
     * Flips between one and two columns. The analytics label is read after setColumnCount, so it
     * names the new mode, and analytics errors are caught so a tracking failure does not break the
     * toggle. It is also called with a null view from onOptionsItemSelected.
     */
    View.OnClickListener modeSelectionListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            setColumnCount(isTwoColumnsMode() ? ONE_COLUMN : TWO_COLUMNS);
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "view_toggle", isTwoColumnsMode() ? "2_col" : "1_col");
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Only set by initToolbar(ViewGroup); validateViewModeButton skips it while it is null.
     */
    private ImageButton viewModeButton;
    private View changeIndicatorTextView;
    Scrapbook scrapbook;

    /**
     * Inflates the scrapbook layout into this frame and looks up the column container and empty
     * panel. The editing helper is created here, so it exists even before a scrapbook is set.
     */
    public ScrapbookView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sb_scrapbook_view, this);
        columnContainer = (LinearLayout) UIUtil.findView(this, R.id.sbColumnContainer);
        sbNotFoundPanel = (ViewGroup) UIUtil.findView(this, R.id.sbNoScrapbookPanel);
        editingHelper= new ScrapbookEditingHelper(this);
    }

    /**
     * Reuses the toggle listener for the layout-mode menu item and returns false for any other
     * item, so the caller can keep handling it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_layout_mode_change) {
            modeSelectionListener.onClick(null);
            return true;
        }
        return false;
    }


    /**
     * The icon and title name the mode a tap would switch to. In two-column mode the list icon is
     * turned into a bitmap, recoloured white and wrapped in a BitmapDrawable; otherwise the
     * inverse grid icon is used as-is.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_layout_mode_change);
        if (item == null) return;
        boolean isTwoColumnMode = isTwoColumnsMode();
        Drawable icon = ContextCompat.getDrawable(getContext(), isTwoColumnMode ? R.drawable.ic_scrapbook_listview : R.drawable.ic_scrapbook_gridview_inverse);
        item.setIcon(isTwoColumnMode ?
                new BitmapDrawable(getResources(), DrawableHelper.changeImageColor(DrawableHelper.convertDrawableToBitmap(icon),
                        ContextCompat.getColor(getContext(), R.color.white))): icon
                );
        item.setTitle(isTwoColumnMode ? getContext().getString(R.string.scrapbook_one_column) : getContext().getString(R.string.scrapbook_two_columns));
    }

    /**
     * One pixel size used for the left margin of each column, the top margin of each item and each
     * column's minimum height.
     */
    public int getGap() {
        return getResources().getDimensionPixelSize(R.dimen.sb_column_gap);
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * The indicator exists only after initToolbar(ViewGroup), so without a toolbar only the flag
     * changes.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
        if(changeIndicatorTextView != null) {
            changeIndicatorTextView.setVisibility(modified ? VISIBLE : GONE);
        }
    }

    public Scrapbook getScrapbook() {
        return scrapbook;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        structuringHelper=new ScrapbookStructuringHelper(this);
    }

    /**
     * Persists the count before rebuilding, because invalidateUI reads the column count back from
     * preferences through getColumns.
     */
    public void setColumnCount(int columnCount) {
        Pref.getInstance().set(SCRAPBOOK_VIEW_COLUMN_NUM, columnCount);
        invalidateUI();
    }

    //region GUI
    void switchEditStatus(EditStatus status){
        if(!isEditable()) {
            return;
        }
        this.editStatus = status;
        for (LinearLayout columnView : columnViews) {
            for (int i = 0; i < columnView.getChildCount(); i++) {
                ScrapbookItemContainer scrapbookItemContainer = (ScrapbookItemContainer)columnView.getChildAt(i);
                scrapbookItemContainer.setDeleteActionVisible(status == EditStatus.Deleting);
            }
        }

        ViewParent parent = this;
        while (parent != null){
            if(parent instanceof CoordinatorLayout){
                parent.requestDisallowInterceptTouchEvent(status == EditStatus.Activated);
            }
            parent = parent.getParent();
        }

        if(getContainerView() != null){
            getContainerView().onSCrapbookOperationStatusChanged();
        }
        if(editStatus == EditStatus.Deleting){
            this.ensureFooterToolbar();
            this.scrapbookExtraToolbar.setVisibility(VISIBLE);
        }else {
            if(scrapbookExtraToolbar != null){
                this.scrapbookExtraToolbar.setVisibility(GONE);
            }
        }
    }

    public ScrapbookStructuringHelper getStructuringHelper() {
        return structuringHelper;
    }

    /**
     * remove all current content views and re-create them, in this case use existing data source to assign views.
     */
    void invalidateUI() {
        this.sbNotFoundPanel.setVisibility(GONE);
        this.columnContainer.removeAllViews();
        this.columnViews.clear();
        this.validateViewModeButton();
        if(this.scrapbook == null || this.scrapbook.getContentItems() == null || this.scrapbook.getContentItems().size() == 0) {
            this.sbNotFoundPanel.setVisibility(VISIBLE);

            ((TextView) this.sbNotFoundPanel.findViewById(R.id.noItemsTextView)).setText(
                    CommonUtil.getImageSpannableText(UIHelper.getResourceString(!isEditable() ? R.string.no_scrapbooks_found : R.string.message_no_scrapbook_in_practice_with_add_workout)
                            , true, R.drawable.circle_plus_fill_green));
        }

        int columns = getColumns();
        for (int i = 0; i < columns; i++) {
            LinearLayout columnView = new LinearLayout(getContext());
            columnView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            lp.setMargins(getGap(), 0, 0, 0);
            columnView.setLayoutParams(lp);
            columnView.setClipChildren(false);
            columnView.setClipToPadding(false);
            columnView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.sb_column_gap));
            columnContainer.addView(columnView);
            this.columnViews.add(columnView);

            final LinearLayout finalColumnView = columnView;
            final List<ContentItemBaseModel> finalModels = getColumnNodes(i);
            post(new Runnable() {
                @Override
                public void run() {
                    populateNodeViews(finalColumnView, finalModels);
                }
            });
        }
    }

    /**
     * Gathers items column by column, each column in row order, and skips audio notes, returning
     * early if nothing is left. In two-column mode the pager order differs from the visual order:
     * column 0 with rows A and C plus column 1 with row B gives A, C, B. Caption editing and the
     * edit listener are enabled only when editable.
     */
    private void openTheaterMode(ContentItemBaseModel selectedModel) {
        int columns = getColumns();
        List<ContentItemBaseModel> allModels = new ArrayList<>();
        for (int i = 0; i < columns; i++) {
            List<ContentItemBaseModel> columnModels = getColumnNodes(i);
            for (ContentItemBaseModel columnModel : columnModels) {
                if(columnModel instanceof  AudioNoteContentItemModel) {
                    continue;
                }
                allModels.add(columnModel);
            }
        }

        if(allModels.size() == 0) {
            return;
        }
        ContentItemViewPager pager=new ContentItemViewPager(getContext());
        pager.setWidthHint(this.getMeasuredWidth());
        pager.setAllowCaptionEdit(isEditable());
        pager.setItems(allModels);
        pager.refreshView();
        pager.scrollTo(selectedModel);
        if(this.isEditable()) {
            pager.setEditEventListener(this.editingHelper.itemEditListener);
        }
        GuiUtil.show(getContext(),pager);
    }

    /**
     * Passing -1 as the index appends each model at the end, so the views follow the row order
     * that getColumnNodes returned.
     */
    private void populateNodeViews(LinearLayout columnView, List<ContentItemBaseModel> finalModels) {
        for (ContentItemBaseModel finalModel : finalModels) {
            this.createContentViewForModel(columnView, finalModel, -1);
        }
    }

    /**
     * Linear scan that matches by equals against the first model associated with each container's
     * view; returns null for a null model or when nothing matches.
     */
    ScrapbookItemContainer findContainerForModel(ContentItemBaseModel model){
        if(model == null){
            return null;
        }
        for (LinearLayout columnView : this.columnViews) {
            for (int i = 0; i < columnView.getChildCount(); i++) {
                ScrapbookItemContainer container=(ScrapbookItemContainer)columnView.getChildAt(i);
                if(model.equals(container.contentView.getAssociatedModels().get(0))){
                    return container;
                }
            }
        }
        return null;
    }

    /**
     * A non-negative indexInColumn inserts the container at that position, and a negative one
     * appends it. The click listener is attached only for preview, sticker and text models whose
     * view accepts media clicks, so other item types never open theater mode or the editor. Text
     * linkification is on only in read-only mode. prepare receives the parent column's current
     * measured width.
     */
    ScrapbookItemContainer createContentViewForModel(LinearLayout parentView, ContentItemBaseModel model, int indexInColumn ){
        IBaseContentItemView contentItemView = ContentItemViewFactory.createItemViewForModel(getContext(), model);
        ScrapbookItemContainer scrapbookItemContainer = new ScrapbookItemContainer(getContext(), contentItemView, this);
        if(indexInColumn >= 0){
            parentView.addView(scrapbookItemContainer, indexInColumn);
        }else {
            parentView.addView(scrapbookItemContainer);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.sb_column_gap), 0, 0);
        scrapbookItemContainer.setLayoutParams(lp);
        scrapbookItemContainer.setBackgroundColor(Color.WHITE);
        if((model instanceof ContentItemWithPreviewModel || model instanceof StickerContentItemModel || model instanceof TextContentItemModel) && contentItemView instanceof IMediaItemClickAware){
            ((IMediaItemClickAware)contentItemView).setMediaItemClickListener(this.mediaItemClickListener);
        }
        scrapbookItemContainer.setElevation(8);
        ContentViewRenderingOptions options=new ContentViewRenderingOptions();
        options.withPadding=false;
        options.withSeparator=false;
        options.withCaption=true;
        options.useBriefCaption = true;
        options.withIconForNode = false;
        options.makePortraitVideSquare = false;
        options.allowTextLinkification = !this.isEditable();
        contentItemView.prepare(Arrays.asList(model), parentView.getMeasuredWidth(), options);
        contentItemView.render();
        return scrapbookItemContainer;
    }

    //endregion

    //region data source

    /**
     * get list content nodes for a give column position.
     * @param columnPos 0-based
     */
    List<ContentItemBaseModel> getColumnNodes(int columnPos){
        return getColumnNodesForMode(this.getColumns(), columnPos);
    }

    /**
     * Keeps the items whose location for the given mode is in columnPos, then sorts them by
     * ascending row. Collections.sort is stable, so items with equal rows keep their order from
     * the content list: rows 3, 0, 0 give the two row-0 items first in list order, then the row-3
     * item. This returns an empty list when there is no scrapbook or item list. The list holds the
     * same model objects, so callers can update their locations in place.
     */
    List<ContentItemBaseModel> getColumnNodesForMode(final int columnCountMode, int columnPos) {
        List<ContentItemBaseModel> list=new ArrayList<>();
        if(this.scrapbook != null && this.scrapbook.getContentItems() != null){
            for (ContentItemBaseModel item : this.scrapbook.getContentItems()) {
                if(item.getLayoutLocation(columnCountMode).getColumn() == columnPos){
                    list.add(item);
                }
            }
        }
        Collections.sort(list, new Comparator<ContentItemBaseModel>() {
            @Override
            public int compare(ContentItemBaseModel lhs, ContentItemBaseModel rhs) {
                return lhs.getLayoutLocation(columnCountMode).getRow() - rhs.getLayoutLocation(columnCountMode).getRow();
            }
        });
        return list;
    }

    /**
     * In editable mode the rows are renumbered before the first draw, so that later inserts and
     * moves work on contiguous indexes.
     */
    public void setScrapbook(Scrapbook scrapbook){
        this.scrapbook = scrapbook;
        if(isEditable()) {
            normalizeLayoutLocations();
        }
        this.invalidateUI();
    }

    protected boolean isTwoColumnsMode(){
        return this.getColumns() == TWO_COLUMNS;
    }

    /**
     * Reads the preference on every call, with a default of two columns, and logs the value each
     * time.
     */
    protected int getColumns() {
        Pref pref = Pref.getInstance(this.getContext());
        Integer mode = pref.get(SCRAPBOOK_VIEW_COLUMN_NUM, TWO_COLUMNS);
        LogUtil.d("Column mode: " + mode);
        return mode ;
    }
    //endregion

    //region view mode

    private void validateViewModeButton() {
        ActivityCompat.invalidateOptionsMenu(GuiUtil.scanForActivity(getContext()));
        if(this.viewModeButton == null) {
            return;
        }
        this.viewModeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), isTwoColumnsMode() ? R.drawable.ic_scrapbook_listview : R.drawable.ic_scrapbook_gridview));
    }

    /**
     * Inflates the scrapbook toolbar into the given group, wires the mode button to the same
     * toggle as the menu, and syncs the button icon right away.
     */
    public void initToolbar(ViewGroup toolbar){
        LayoutInflater.from(toolbar.getContext()).inflate(R.layout.sb_scrapbook_toolbar, toolbar);
        toolbar.setVisibility(VISIBLE);
        this.viewModeButton = (ImageButton) UIUtil.findView(toolbar, R.id.scrapbookViewModeButton);
        this.viewModeButton.setOnClickListener(modeSelectionListener);
        this.changeIndicatorTextView = UIUtil.findView(toolbar, R.id.changeIndicatorTextView);
        this.validateViewModeButton();
    }
    /**
     * Clearing the menu first keeps repeated calls from stacking duplicate items; a null menu or
     * inflater leaves the menu as it is.
     */
    public void initToolbar(Menu menu, MenuInflater menuInflater){
        LogUtil.d("Init toolbar menu for scrapbook" + menu + " | " + menuInflater);
        if(menu == null || menuInflater == null) {
            return;
        }
        menu.clear();
        menuInflater.inflate(R.menu.scrapbook_menu, menu);
    }
    //endregion

    public boolean isEditable() {
        return this.editable;
    }

    /**
     * Returns null when read-only, so callers must handle having no actions.
     */
    public List<MsToolBar.ActionItem> getFloatActionItems() {
        LogUtil.d("EDIT: returning float actions, editable = " + isEditable());
        if(!isEditable()) {
            return null;
        }
        return this.editingHelper.getFloatActionItems();
    }

    /**
     * For each mode, one and two columns, and each column in that mode, rows are renumbered 0..n-1
     * in their current sorted order while the column stays the same. For example, rows 2, 5 and 9
     * become 0, 1 and 2. The two modes are handled separately, so renumbering one mode never
     * changes the other.
     */
    void normalizeLayoutLocations(){
        if(this.scrapbook == null || this.scrapbook.getContentItems() == null) {
            return;
        }

        for (int i=1; i<=TWO_COLUMNS; i++){
            for (int j=0; j<i; j++){
                List<ContentItemBaseModel> columnModels = getColumnNodesForMode(i, j);
                for (int k = 0; k < columnModels.size(); k++) {
                    columnModels.get(k).setLayoutLocation(i,j, k);
                }
            }
        }
    }
    /**
     * Writes each container's on-screen position back to its model: the mode is the number of
     * column views, the column is the column index, and the row is the child index. This makes the
     * stored locations for the current mode match the views.
     */
    void updateLayoutLocationsForCurrentViewMode() {
        for (int i = 0; i < columnViews.size(); i++) {
            LinearLayout columnView = columnViews.get(i);
            for (int j = 0; j < columnView.getChildCount(); j++) {
                ScrapbookItemContainer nodeContainer = (ScrapbookItemContainer)columnView.getChildAt(j);
                IBaseContentItemView nodeComponent = nodeContainer.contentView;
                ((ContentItemBaseModel)nodeComponent.getAssociatedModels().get(0)).setLayoutLocation(this.columnViews.size(), i, j);
            }
        }
    }

    public boolean isInDeletingMode() {
        return editStatus == EditStatus.Deleting;
    }

    public EditStatus getEditStatus() {
        return editStatus;
    }

    public void quitEditingMode() {
        this.switchEditStatus(EditStatus.None);
    }

    public void startEditMode() {
        this.switchEditStatus(EditStatus.Activated);
    }

    public ScrapbookEditingHelper getEditingHelper() {
        return editingHelper;
    }

    public void setContainerView(ScrapbookEditingHelper.IScrapbookEditorContainerView containerView) {
        this.containerView = containerView;
    }

    public ScrapbookEditingHelper.IScrapbookEditorContainerView getContainerView() {
        return containerView;
    }

    /**
     * Replaces the field but does not redraw, so the views on screen stay as they were until
     * setScrapbook or invalidateUI runs.
     */
    public Scrapbook newScrapbook(){
        scrapbook = new Scrapbook();

        // a non-positive id marks a scrapbook that has not been saved yet
        scrapbook.setId(-1);
        return scrapbook;
    }

    /**
     * Marks the scrapbook as changed and lets the host update any save affordances.
     */
    void notifyContentModified() {
        setModified(true);
        if(this.containerView != null) {
            this.containerView.onScrapbookModificationStatusChanged();
        }
    }

    /**
     * Built only once and inflated without a parent, then added to the host's extra toolbar
     * container, so containerView must be set before Deleting is first entered. Delete-all works
     * only in editable mode with a scrapbook. After the user confirms, it clears the item list in
     * place, rebuilds the views (which shows the empty panel), returns to None, then marks the
     * scrapbook modified and notifies the host.
     */
    private void ensureFooterToolbar() {
        if(scrapbookExtraToolbar != null){
            return;
        }
        scrapbookExtraToolbar=(LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.scrapbook_delete_toobar, null);
        deleteAllButton=(Button)scrapbookExtraToolbar.findViewById(R.id.deleteAllButton);
        containerView.getExtraToolbarContainer().addView(scrapbookExtraToolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        deleteAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEditable() || scrapbook == null){
                    return;
                }
                UIUtil.ask(getContext(), "DELETE ALL CONTENTS", "Are you sure you want to delete all contents from the ScrapBook?", "DELETE ALL", new Runnable() {
                    @Override
                    public void run() {
                        scrapbook.getContentItems().clear();
                        invalidateUI();
                        switchEditStatus(EditStatus.None);
                        setModified(true);
                        containerView.onScrapbookModificationStatusChanged();
                    }
                });
            }
        });
    }

    /**
     * Collects only the items for which SourceRegistry finds a content source; items without one
     * are saved as they are. A scrapbook must be set before this is called.
     */
    protected List<ContentItemBaseModel> findItemsNeedPrepareForSaving() {
        List<ContentItemBaseModel> models=new ArrayList<>();
        for (ContentItemBaseModel e : scrapbook.getContentItems()) {
            IContentItemSource source = SourceRegistry.findContentSourceFor(e);
            if(source == null) {
                continue;
            }
            models.add(e);
        }
        return models;
    }

    /**
     * True when there is no scrapbook or its id is not positive, which includes the -1 set by
     * newScrapbook.
     */
    protected boolean isAddingNew(){
        return scrapbook == null || scrapbook.getId() <= 0;
    }

    public boolean isEmpty(){
        return scrapbook == null || scrapbook.getContentItems() == null || scrapbook.getContentItems().isEmpty();
    }

    /**
     * Only views that support playback are stopped; all other item views are left alone.
     */
    public void stopAllPlaybackViews() {
        if(this.columnViews == null) {
            return;
        }
        for (LinearLayout columnView : this.columnViews) {
            for (int i = 0; i < columnView.getChildCount(); i++) {
                ScrapbookItemContainer container=(ScrapbookItemContainer)columnView.getChildAt(i);
                IBaseContentItemView contentView = container.contentView;
                if(contentView instanceof IPlaybackContentItemView) {
                    ((IPlaybackContentItemView)contentView).stop();
                }
            }
        }
    }

    /**
     * Same save pipeline without a completion callback.
     */
    public void save() {
        this.save(null);
    }
    /**
     * Rows are renumbered first so the saved locations are contiguous. The host activity must be a
     * BaseActivity because of the cast. Progress callbacks are moved onto the UI thread with
     * runOnUiThread before reaching the watcher. The items to prepare are collected before the
     * task starts.
     */
    public void save(Runnable onSavedRunnable) {
        normalizeLayoutLocations();

        BaseActivity baseActivity = (BaseActivity) GuiUtil.scanForActivity(getContext());
        IProgressWatcher progressWatcher = baseActivity.getDefaultProgressWatcher("Saving scrapbook...");
        IProgressListener progressListener = new IProgressListener() {
            @Override
            public void onProgress(final float percentCompleted, final String message) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressWatcher.onInfo(percentCompleted, message);
                    }
                });
            }

            @Override
            public void onDone() {
            }
        };
        final List<ContentItemBaseModel> needPrepareSavings=findItemsNeedPrepareForSaving();
        Invoker.invoke(new Task.SimpleTask() {

            @Override
            protected void operateImpl() throws Exception {
                for (ContentItemBaseModel contentItemBaseModel : needPrepareSavings) {
                    IContentItemSource source = SourceRegistry.findContentSourceFor(contentItemBaseModel);
                    if(source == null) {
                        continue;
                    }
                    if(isCancelled()){
                        return;
                    }
                    source.prepareForSaving(contentItemBaseModel, progressListener);
                }
                if(isCancelled()){
                    return;
                }
                performSave();
            }
            @Override
            protected void updateUIImpl() {
                setModified(false);
                containerView.onScrapbookModificationStatusChanged();
                if(onSavedRunnable != null) {
                    onSavedRunnable.run();
                }
            }

            @Override
            protected void onTaskCanceled() {
                for (ContentItemBaseModel contentItemBaseModel : needPrepareSavings) {
                    IContentItemSource source = SourceRegistry.findContentSourceFor(contentItemBaseModel);
                    if(source == null) {
                        continue;
                    }
                    source.cancelPrepareSaving(contentItemBaseModel);
                }
                super.onTaskCanceled();
            }

            @Override
            public long getTimeoutMs() {
                return 0;
            }
        }, progressWatcher);
    }

    /**
     * Final persistence step, called from the save task once every item with a content source has
     * been prepared and the task has not been cancelled.
     */
    protected abstract void performSave();
}

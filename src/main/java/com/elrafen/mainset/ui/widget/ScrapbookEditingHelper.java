/*
 * Adds, edits and deletes the content items of a ScrapbookView. getFloatActionItems builds toolbar
 * actions from the registered sources, limited to photo, sticker, video and text; clicking one
 * asks its source for new content, and addNewContent records a layout location for both one-column
 * and two-column modes, appends the item and invalidates the view, then notifies it of the change
 * 100 ms later. editContent passes an existing model to its source together with itemEditListener,
 * which re-renders the item's container or sends deletions to deleteContent. Each analytics call
 * is wrapped so that a tracking failure cannot stop an edit.
 */
package com.elrafen.mainset.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.IContentItemSource;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.SourceRegistry;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Scrapbook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ScrapbookEditingHelper {
    /**
     * Only sources for these types become toolbar actions; any other type in the registry is
     * skipped.
     */
    private static final List<ContentItemType> SUPPORTED_CONTENT_TYPES = Arrays.asList(ContentItemType.photo, ContentItemType.sticker, ContentItemType.video, ContentItemType.text);
    private final ScrapbookView scrapbookView;
    /**
     * Starts at 1 so that the first two-column placement is (1+1)%2 = 0; after that, items
     * alternate between columns 1 and 0.
     */
    private int lastAddedColumnIndex = 1;

    public ScrapbookEditingHelper(ScrapbookView scrapbookView) {
        this.scrapbookView = scrapbookView;
    }

    /**
     * An inner class so that it can reach scrapbookView; it gives content sources access to the
     * hosting container view.
     */
    public class ScrapbookContentEditContext extends ContentEditContext {
        public IScrapbookEditorContainerView getScrapbookEditorContainerView() {
            return scrapbookView.getContainerView();
        }
    }

    /**
     * One listener instance is shared by every editContent call.
     */
    IContentItemEditListener itemEditListener = new IContentItemEditListener() {
        @Override
        public void onDeleteRequested(ContentItemBaseModel model) {
            deleteContent(model);
        }

        @Override
        public void onItemUpdated(ContentItemBaseModel model) {
            // If no container holds the model, nothing is re-rendered, notified or tracked.
            ScrapbookItemContainer containerView = scrapbookView.findContainerForModel(model);
            if (containerView != null) {
                containerView.contentView.render();
                scrapbookView.notifyContentModified();

                // Only photo and video edits are tracked, for example as "video_caption_save".
                if(model.getType() == ContentItemType.photo || model.getType() == ContentItemType.video) {
                    try {
                        String eventType = "photo";
                        if(model.getType() == ContentItemType.video) {
                            eventType = "video";
                        }

                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook",
                                eventType + "_caption_save");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public <T extends ContentItemBaseModel> void editContent(T model) {
        // Each edit gets a fresh context with only androidContext set; unlike the add path, no
        // progress watcher is attached.
        ContentEditContext editContext = new ScrapbookContentEditContext();
        editContext.androidContext = scrapbookView.getContext();

        // This assumes the registry has a source for the model's type, because the result is used
        // without a check.
        IContentItemSource<T> contentSource = SourceRegistry.findContentSourceFor(model.getType());
        contentSource.editContent(model, editContext, itemEditListener);
    }

    public List<MsToolBar.ActionItem> getFloatActionItems() {
        LogUtil.d("EDIT: returning full list of supported sources");
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        for (IContentItemSource<? extends ContentItemBaseModel> source : SourceRegistry.getMatchedAvailableSources()) {
            if (!SUPPORTED_CONTENT_TYPES.contains(source.getContentItemType()))
                continue;
            actionItems.add(createContentSourceActionItem(source));
        }
        return actionItems;
    }

    private <T extends ContentItemBaseModel> MsToolBar.ActionItem createContentSourceActionItem(IContentItemSource<T> contentSource) {
        MsToolBar.ActionItem item = new MsToolBar.ActionItem(contentSource.getContentItemTypeDisplayName(), contentSource.getContentItemTypeIconDrawable());
        // Every action item built here uses primary_blue.
        item.setColorId(R.color.primary_blue);
        item.setClickHandler(new Runnable() {
            @Override
            public void run() {
                ContentEditContext editContext = new ScrapbookContentEditContext();
                editContext.androidContext = scrapbookView.getContext();
                // The watcher gets the loading string and the floatActionCoordinatorLayout id
                // while the source prepares its new content.
                editContext.watcher = new BaseActivity.RunProgressWatcher(editContext.androidContext, null, editContext.androidContext.getString(R.string.loading), R.id.floatActionCoordinatorLayout);

                contentSource.newContent(editContext, new IHandler<T>() {
                    @Override
                    public void handle(T data) {
                        addNewContent(data);
                        // addNewContent has already requested invalidateUI, and the scroll and
                        // modification notice run 100 ms later through the view's message queue.
                        scrapbookView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollTo(data);
                                scrapbookView.notifyContentModified();
                            }
                        }, 100);
                    }
                });
            }
        });
        return item;
    }

    private void addNewContent(ContentItemBaseModel model) {
        try {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook",
                    "add_item",
                    model.getType().name());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For a photo with source S, this sends ("scrapbook", "photo_type", S); a null or empty
        // source sends nothing.
        if(model.getType() == ContentItemType.photo || model.getType() == ContentItemType.video) {
            String eventName = (model.getType() == ContentItemType.photo) ? "photo_type" : "video_type";

            String source = model.getSource();
            if (!TextUtils.isEmpty(source)) {
                try {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", eventName, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Extras are made non-null before the item is stored.
        if (model.getExtras() == null)
            model.setExtras(new HashMap<String, Object>());
        // A location is recorded for each column mode, and the position is the target column's
        // current size, so the item goes at the end. For example, with lastAddedColumnIndex 0 the
        // two-column index is (0+1)%2 = 1, and if column 1 holds 3 items this calls
        // setLayoutLocation(2, 1, 3).
        for (int columns = 1; columns <= 2; columns++) {
            int columnIndex = 0;
            if (columns > 1) {
                columnIndex = (lastAddedColumnIndex + 1) % columns;
                lastAddedColumnIndex = columnIndex;
            }
            List<ContentItemBaseModel> columnModels = scrapbookView.getColumnNodesForMode(columns, columnIndex);
            model.setLayoutLocation(columns, columnIndex, columnModels.size());
        }
        Scrapbook scrapbook = scrapbookView.scrapbook;
        // The first added item creates the scrapbook if none exists.
        if (scrapbook == null)
            scrapbook = scrapbookView.newScrapbook();
        scrapbook.getContentItems().add(model);
        scrapbookView.invalidateUI();
    }

    private void scrollTo(ContentItemBaseModel model) {

    }

    public void deleteContent(ContentItemBaseModel model) {
        Scrapbook scrapbook = scrapbookView.scrapbook;
        // Returns quietly when there is no scrapbook or item list, or when the model is not in the
        // list.
        if (scrapbook == null || scrapbook.getContentItems() == null || !scrapbook.getContentItems().contains(model))
            return;

        scrapbook.getContentItems().remove(model);

        // Layout locations are normalized right after removal and before the UI is redrawn and
        // listeners are notified.
        scrapbookView.normalizeLayoutLocations();
        scrapbookView.quitEditingMode();
        scrapbookView.invalidateUI();
        scrapbookView.notifyContentModified();
    }

    /**
     * Implemented by the view that hosts the editor; ScrapbookContentEditContext hands it to
     * content sources.
     */
    public interface IScrapbookEditorContainerView {
        void showFooterView(View view);

        void closeFooterView(View view);

        ViewGroup getExtraToolbarContainer();

        void onScrapbookModificationStatusChanged();

        void onSCrapbookOperationStatusChanged();
    }
}

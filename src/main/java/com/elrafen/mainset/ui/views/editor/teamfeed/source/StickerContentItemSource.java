/*
 * Handles stickers as feed content. newContent opens a sticker gallery in the footer of a
 * scrapbook editor, and toModel converts a chosen sticker and its category into a
 * StickerContentItemModel carrying photo-style details. The sticker image comes from a URL
 * resolved by its category, so nothing is uploaded when saving.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.PhotoContentItemDetail;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.StickerCategory;
import com.elrafen.mainset.model.StickerContentItemModel;
import com.elrafen.mainset.model.StickerInfo;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.ui.widget.ScrapbookEditingHelper;
import com.elrafen.mainset.ui.widget.StickerGalleryView;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.mainset.util.LogUtil;

public class StickerContentItemSource implements IContentItemSource<PhotoContentItemModel> {
    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.sticker;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.label_sticker;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.sticker_icon;
    }

    @Override
    public void newContent(ContentEditContext context, IHandler<PhotoContentItemModel> handler) {
        LogUtil.d("Open sticker view...");
        // The context must be a ScrapbookEditingHelper.ScrapbookContentEditContext, since the
        // gallery attaches to its editor container; any other ContentEditContext fails the cast.
        // The handler is not called here.
        openStickerGallery((ScrapbookEditingHelper.ScrapbookContentEditContext) context);
    }

    public void openStickerGallery(final ScrapbookEditingHelper.ScrapbookContentEditContext context) {
        // The anonymous subclass closes itself by asking the same container to remove it from the
        // footer.
        StickerGalleryView stickerGalleryView = new StickerGalleryView(context.androidContext) {
            @Override
            protected void onCloseRequested() {
                context.getScrapbookEditorContainerView().closeFooterView(this);
            }
        };
        context.getScrapbookEditorContainerView().showFooterView(stickerGalleryView);
    }

    /**
     * Stores the sticker's file name as the value and the category-resolved URL in the detail.
     * Width and height go into both the detail and the extras, the same layout
     * returnResultFromPath uses for photos.
     */
    public StickerContentItemModel toModel(StickerInfo stickerInfo, StickerCategory stickerCategory) {
        StickerContentItemModel model = new StickerContentItemModel();
        PhotoContentItemDetail contentDetail = new PhotoContentItemDetail();
        model.setContent(contentDetail);
        model.setId(-1);
        model.setType(getContentItemType());
        contentDetail.setCaption("");
        contentDetail.setWidth(stickerInfo.getWidth());
        contentDetail.setHeight(stickerInfo.getHeight());
        String url = stickerCategory.resolveURL(stickerInfo.getFileName());
        contentDetail.setUrl(url);
        model.setValue(stickerInfo.getFileName());
        model.putExtra("width", stickerInfo.getWidth());
        model.putExtra("height", stickerInfo.getHeight());
        return model;
    }

    @Override
    public void editContent(PhotoContentItemModel contentItemModel, ContentEditContext context, IContentItemEditListener contentItemEditListener) {

    }

    @Override
    public boolean isMediaSource() {
        return false;
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel model, IProgressListener progressListener) {

    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel model) {

    }

}

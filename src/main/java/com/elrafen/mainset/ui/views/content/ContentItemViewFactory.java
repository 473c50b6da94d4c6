/*
 * Maps content models to integer view types, and view types to newly built item views.
 * getItemViewTypeByDataType checks the model's class in a fixed order. Its useMediaGrid flag
 * decides whether photos and videos share the grid type or get separate photo and video types.
 * createItemViewForModel always passes false, so it never produces the grid view. An unmatched
 * model gives -1, and an unmatched type gives null.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;

import com.elrafen.mainset.model.AudioNoteContentItemModel;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.PhotoContentItemModel;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.ScrapbookContentItemModel;
import com.elrafen.mainset.model.StickerContentItemModel;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.model.VideoContentItemModel;
import com.elrafen.socialfeed.views.content.AudioContentItemView;
import com.elrafen.socialfeed.views.content.MediaGridContentItemView;
import com.elrafen.socialfeed.views.content.PhotoContentItemView;
import com.elrafen.socialfeed.views.content.PracticeContentItemView;
import com.elrafen.socialfeed.views.content.ScrapbookContentItemView;
import com.elrafen.socialfeed.views.content.StickerContentItemView;
import com.elrafen.socialfeed.views.content.VideoContentItemView;

public class ContentItemViewFactory {
    /**
     * The type ids pair one-to-one with the branches of createItemViewByType. VIEW_TYPE_PHOTOVIDEO
     * is only returned when useMediaGrid is true.
     */
    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_PRACTICE = 1;
    public static final int VIEW_TYPE_VOICE_NOTE = 2;
    public static final int VIEW_TYPE_PHOTOVIDEO = 3;
    public static final int VIEW_TYPE_VIDEO = 4;
    public static final int VIEW_TYPE_PHOTO = 5;
    public static final int VIEW_TYPE_STICKER = 6;
    public static final int VIEW_TYPE_SCRAPBOOK = 7;


    public static int getItemViewTypeByDataType(ContentItemBaseModel model, boolean useMediaGrid) {
        // The first matching instanceof wins. A null model matches none of these and ends at -1.
        if (model instanceof AudioNoteContentItemModel) {
            return VIEW_TYPE_VOICE_NOTE;
        } else if (model instanceof PracticeContentItemModel) {
            return VIEW_TYPE_PRACTICE;
        } else if (model instanceof TextContentItemModel) {
            return VIEW_TYPE_TEXT;
        } else if (model instanceof StickerContentItemModel) {
            return VIEW_TYPE_STICKER;
        } else if (model instanceof ScrapbookContentItemModel) {
            return VIEW_TYPE_SCRAPBOOK;
        } else if (useMediaGrid) {
            if (model instanceof VideoContentItemModel || model instanceof PhotoContentItemModel) {
                return VIEW_TYPE_PHOTOVIDEO;
            }
        } else {
            if (model instanceof VideoContentItemModel) {
                return VIEW_TYPE_VIDEO;
            } else if (model instanceof PhotoContentItemModel) {
                return VIEW_TYPE_PHOTO;
            }
        }
        return -1;
    }

    public static IBaseContentItemView createItemViewForModel(Context context, ContentItemBaseModel model) {
        // Passing false means a photo maps to VIEW_TYPE_PHOTO and a video to VIEW_TYPE_VIDEO,
        // never to the grid type.
        return createItemViewByType(context, getItemViewTypeByDataType(model, false));
    }

    public static IBaseContentItemView createItemViewByType(Context context, int viewType) {
        if (viewType == VIEW_TYPE_PHOTOVIDEO)
            return new MediaGridContentItemView(context);
        if (viewType == VIEW_TYPE_PRACTICE)
            return new PracticeContentItemView(context);
        if (viewType == VIEW_TYPE_VOICE_NOTE)
            return new AudioContentItemView(context);
        if (viewType == VIEW_TYPE_TEXT)
            return new TextContentItemView(context);
        if (viewType == VIEW_TYPE_PHOTO)
            return new PhotoContentItemView(context);
        if (viewType == VIEW_TYPE_VIDEO)
            return new VideoContentItemView(context);
        if (viewType == VIEW_TYPE_STICKER)
            return new StickerContentItemView(context);
        if (viewType == VIEW_TYPE_SCRAPBOOK)
            return new ScrapbookContentItemView(context);

        // Reached for -1 or any other value outside the eight constants, so callers must handle a
        // null view.
        return null;
    }
}

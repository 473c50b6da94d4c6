package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The content sources of the team feed and scrapbook editors, one per content item type, in the
 * order the add menus list them.
 */
public final class SourceRegistry {

    private static final List<IContentItemSource<? extends ContentItemBaseModel>> SOURCES;

    static {
        List<IContentItemSource<? extends ContentItemBaseModel>> sources = new ArrayList<>();
        sources.add(new PhotoContentItemSource());
        sources.add(new VideoContentItemSource());
        sources.add(new PracticeContentItemSource());
        sources.add(new ScrapbookContentItemSource());
        sources.add(new StickerContentItemSource());
        sources.add(new TextNoteContentItemSource());
        sources.add(new VoiceNoteContentItemSource());
        SOURCES = Collections.unmodifiableList(sources);
    }

    private SourceRegistry() {
    }

    /** The sources the editors offer; each editor leaves out those it does not support. */
    public static List<IContentItemSource<? extends ContentItemBaseModel>> getMatchedAvailableSources() {
        return SOURCES;
    }

    /** The source of the given type, or null when none handles it. */
    @SuppressWarnings("unchecked")
    public static <T extends ContentItemBaseModel> IContentItemSource<T> findContentSourceFor(ContentItemType type) {
        if (type == null) {
            return null;
        }
        for (IContentItemSource<? extends ContentItemBaseModel> source : SOURCES) {
            if (source.getContentItemType() == type) {
                return (IContentItemSource<T>) source;
            }
        }
        return null;
    }

    /** The source of the item's type, or null. */
    public static <T extends ContentItemBaseModel> IContentItemSource<T> findContentSourceFor(T model) {
        return model == null ? null : findContentSourceFor(model.getType());
    }
}

package com.elrafen.mainset.model;

/**
 * A voice note item. The value is the sound's file name; the duration is kept
 * in the "duration" extra.
 */
public class AudioNoteContentItemModel extends ContentItemBaseModel {
    private AudioContentItemDetail content;

    public AudioContentItemDetail getContent() {
        return content;
    }

    public void setContent(AudioContentItemDetail content) {
        this.content = content;
    }

    /**
     * The "duration" extra; 0 when it is missing or not a number.
     */
    public long getDuration() {
        Object duration = getExtra("duration", null);
        if (duration instanceof Number) {
            return ((Number) duration).longValue();
        }
        if (duration instanceof String) {
            try {
                return (long) Double.parseDouble((String) duration);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}

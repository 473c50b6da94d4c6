package com.elrafen.ondeck.entities;

/**
 * An entity that can carry a voice note recorded on the device: the recording's local file and
 * its duration in seconds.
 */
public class VoiceNoteObject extends ODObject {
    private static final long serialVersionUID = 3894716505912354125L;

    private String voiceNoteLocalFilePath;
    private int voiceNoteDuration;

    public String getVoiceNoteLocalFilePath() {
        return voiceNoteLocalFilePath;
    }

    public void setVoiceNoteLocalFilePath(String voiceNoteLocalFilePath) {
        this.voiceNoteLocalFilePath = voiceNoteLocalFilePath;
    }

    /**
     * In seconds.
     */
    public int getVoiceNoteDuration() {
        return voiceNoteDuration;
    }

    public void setVoiceNoteDuration(int voiceNoteDuration) {
        this.voiceNoteDuration = voiceNoteDuration;
    }
}

package com.elrafen.mainset.ui.views.editor;

/**
 * An editor whose dialog title bar (toolbar) may float over its content, as for full-screen
 * media; GuiUtil.show lays the toolbar over the editor when overlayEnabled is true.
 */
public interface IOverlayTitleEditor {
    boolean overlayEnabled();
}

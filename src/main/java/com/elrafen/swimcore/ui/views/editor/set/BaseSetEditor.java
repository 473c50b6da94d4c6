package com.elrafen.swimcore.ui.views.editor.set;

import com.elrafen.mainset.ui.views.editor.BaseEditor;

/**
 * Base of the workout and swim set editors and of the editors of their rows (swims, rests, line
 * notes). The editor works on a copy of the value it is shown with.
 */
public abstract class BaseSetEditor<T> extends BaseEditor<T> {

    /**
     * How much of a set the editor lets change: everything, or only its info.
     */
    public enum MODE {
        FULL, INFO
    }
}

/*
 * Unchecked exception raised when editor validation fails, carrying its message.
 */
package com.elrafen.mainset.ui.views.editor;

public class EditorException extends RuntimeException {
    public EditorException(String error) {
        super(error);
    }
}

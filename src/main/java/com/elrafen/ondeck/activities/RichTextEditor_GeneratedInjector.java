/*
 * Declares the one method by which dependencies are injected into a RichTextEditor.
 */
package com.elrafen.ondeck.activities;

public interface RichTextEditor_GeneratedInjector {
    void injectRichTextEditor(RichTextEditor richTextEditor);
}

// Stand-in for the onegravity Android-RTEditor (RTManager): joins toolbars to editors. A toolbar button applies its
// effect to the selection of the editor that has (or last had) focus: a style is removed where the
// whole selection already has it, and added otherwise.
package com.onegravity.rteditor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.ArrayList;
import java.util.List;

public class RTManager {
    /** The effects a toolbar button can apply. */
    public enum Effect { BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, BULLET }

    private final RTApi api;
    private final List<RTEditText> editors = new ArrayList<>();
    private final List<RTToolbar> toolbars = new ArrayList<>();
    private RTEditText activeEditor;

    /**
     * The api argument and the saved-state bundle are ignored, so nothing is restored after the
     * activity is recreated, unlike the library's RTManager, which reads its saved state back from
     * this bundle.
     */
    public RTManager(RTApi api, Bundle savedInstanceState) {
        this.api = api;
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        if (editor == null || editors.contains(editor)) {
            return;
        }
        editors.add(editor);
        if (activeEditor == null) {
            activeEditor = editor;
        }
        editor.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activeEditor = editor;
            }
        });
        if (useRichTextEditing && !editor.usesRTFormatting()) {
            editor.setRichTextEditing(true, editor.getText(com.onegravity.rteditor.api.format.RTFormat.PLAIN_TEXT));
        }
    }

    public void unregisterEditor(RTEditText editor) {
        editors.remove(editor);
        if (activeEditor == editor) {
            activeEditor = editors.isEmpty() ? null : editors.get(0);
        }
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        if (toolbar != null && !toolbars.contains(toolbar)) {
            toolbars.add(toolbar);
            toolbar.setToolbarListener(this);
        }
    }

    /** Applies an effect to the selection of the active editor. */
    public void onEffectSelected(Effect effect) {
        RTEditText editor = activeEditor;
        if (editor == null || editor.getText() == null) {
            return;
        }
        Editable text = editor.getText();
        int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
        int end = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
        if (start < 0) {
            return;
        }
        if (effect == Effect.BULLET) {
            // Bullets work on whole paragraphs.
            while (start > 0 && text.charAt(start - 1) != '\n') {
                start--;
            }
            while (end < text.length() && text.charAt(end) != '\n') {
                end++;
            }
        }
        if (start == end) {
            return;
        }
        Object[] existing = spansOf(text, start, end, effect);
        boolean covered = false;
        for (Object span : existing) {
            if (text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                covered = true;
                break;
            }
        }
        if (covered) {
            // Remove the effect from the selection, keeping it on the text around it.
            for (Object span : existing) {
                int s = text.getSpanStart(span);
                int e = text.getSpanEnd(span);
                text.removeSpan(span);
                if (s < start) {
                    text.setSpan(newSpan(effect), s, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (e > end) {
                    text.setSpan(newSpan(effect), end, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        } else {
            int flags = effect == Effect.BULLET ? Spanned.SPAN_PARAGRAPH : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            text.setSpan(newSpan(effect), start, end, flags);
        }
    }

    private static Object[] spansOf(Editable text, int start, int end, Effect effect) {
        switch (effect) {
            case BOLD:
            case ITALIC:
                List<Object> styles = new ArrayList<>();
                int style = effect == Effect.BOLD ? Typeface.BOLD : Typeface.ITALIC;
                for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
                    if (span.getStyle() == style) {
                        styles.add(span);
                    }
                }
                return styles.toArray();
            case UNDERLINE:
                return text.getSpans(start, end, UnderlineSpan.class);
            case STRIKETHROUGH:
                return text.getSpans(start, end, StrikethroughSpan.class);
            default:
                return text.getSpans(start, end, BulletSpan.class);
        }
    }

    private static Object newSpan(Effect effect) {
        switch (effect) {
            case BOLD:
                return new StyleSpan(Typeface.BOLD);
            case ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case UNDERLINE:
                return new UnderlineSpan();
            case STRIKETHROUGH:
                return new StrikethroughSpan();
            default:
                return new BulletSpan();
        }
    }

    /**
     * Writes nothing to the bundle, unlike the library's RTManager, which saves its state here for
     * the constructor to restore.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy(boolean isSaved) {
        for (RTEditText editor : editors) {
            editor.setOnFocusChangeListener(null);
        }
        editors.clear();
        toolbars.clear();
        activeEditor = null;
    }
}

// Stand-in for the onegravity Android-RTEditor (RTEditText): an EditText whose text carries spans (bold, italic,
// underline, strike-through, bullets). setRichTextEditing loads HTML into it; getText(RTFormat.HTML)
// gives it back as HTML (Html.fromHtml / Html.toHtml).
package com.onegravity.rteditor;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.onegravity.rteditor.api.format.RTFormat;

public class RTEditText extends AppCompatEditText {
    private boolean richTextEditing;

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns rich text on or off and loads the given content (HTML when on, plain text when off). */
    public void setRichTextEditing(boolean enable, String content) {
        richTextEditing = enable;
        if (content == null) {
            content = "";
        }
        if (enable) {
            Spanned spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
            // fromHtml ends paragraphs with line breaks; the trailing ones are not the user's text.
            int end = spanned.length();
            while (end > 0 && spanned.charAt(end - 1) == '\n') {
                end--;
            }
            setText(spanned.subSequence(0, end));
        } else {
            setText(content);
        }
    }

    public boolean usesRTFormatting() {
        return richTextEditing;
    }

    public String getText(RTFormat format) {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        if (format == RTFormat.HTML) {
            return richTextEditing ? Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim()
                    : Html.escapeHtml(text);
        }
        return text.toString();
    }
}

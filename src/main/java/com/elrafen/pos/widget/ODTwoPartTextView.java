/*
 * Shows a label and a value as one styled text, each part with its own spans. Each setter stores
 * its piece and then rebuilds the whole spannable text. The first part is the label plus an
 * optional divider padded with spaces; the value follows it. When the view sits inside a
 * TaggedLayout, being placed first in a row resets the divider so the label stands alone.
 */
package com.elrafen.pos.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elrafen.gomocomponents.widgets.GMTextView;

import java.util.List;

public class ODTwoPartTextView extends GMTextView implements TaggedLayout.ITaggedContentView {
    private String label;
    private String text;
    private List<Object> labelAttributes;
    private List<Object> textAttributes;
    private String dividerLabel;

    public ODTwoPartTextView(Context context) {
        super(context);
    }

    public ODTwoPartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODTwoPartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The divider is reset before the new text is stored, so the rebuild inside setDividerLabel
     * still uses the previous value. The final rebuild shows the new label and text together.
     */
    public void setLabelText(String label, String text) {
        this.label = label;
        setDividerLabel("", 0);
        this.text = text;
        this.setLabelText();
    }

    public void setDividerLabel(String dividerLabelStr, int maxCount) {
        this.addDividerText(dividerLabelStr, maxCount);
        this.setLabelText();
    }

    public void setLabelAttributes(List<Object> labelSpanList) {
        this.labelAttributes = labelSpanList;
        this.setLabelText();
    }

    public void setTextAttributes(List<Object> textSpanList) {
        this.textAttributes = textSpanList;
        this.setLabelText();
    }

    private void setLabelText() {
        // make a string to manipulate and set
        String sumText = String.format("%s%s", dividerLabel, text);

        // The label part ends where the divider label ends. When that part is empty, the label
        // spans cover the range 0 to 0 and all styling falls on the value.
        int indexFirst = TextUtils.isEmpty(dividerLabel) ? 0 : dividerLabel.length();

        SpannableString formattedText = new SpannableString(sumText);
        // With no label spans given, the label is gray at normal size. Otherwise each given span
        // covers the label part as it is.
        if (this.labelAttributes == null || this.labelAttributes.size() == 0) {
            formattedText.setSpan(new RelativeSizeSpan(1f), 0, indexFirst, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            formattedText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, indexFirst, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            for (Object span : this.labelAttributes) {
                formattedText.setSpan(span, 0, indexFirst, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // With no value spans given, the value is 1.1 times larger and uses the default text
        // color.
        if (this.textAttributes == null || this.textAttributes.size() == 0) {
            formattedText.setSpan(new RelativeSizeSpan(1.1f), indexFirst, sumText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            formattedText.setSpan(new ForegroundColorSpan(this.getDefaultTextColor()), indexFirst, sumText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            for (Object span : this.textAttributes) {
                formattedText.setSpan(span, indexFirst, sumText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        this.setText(formattedText, TextView.BufferType.SPANNABLE);
    }

    private void addDividerText(String dividerLabelStr, int maxCount) {
        String dividerText;
        // A positive count appends that many spaces after the divider. For example, ":" with 3
        // builds the format ":%3s" and gives ":   ", so the label "Total" becomes "Total:   ". A
        // count of 0 or less adds no spaces.
        if (maxCount > 0) {
            String formatStr = "%" + maxCount + "s";
            dividerText = String.format(dividerLabelStr + formatStr, "");
        } else {
            dividerText = dividerLabelStr;
        }

        dividerLabel = String.format("%s%s", label, dividerText);
    }

    @Override
    public void didLayoutViewAt(int row, int column) {
        // The first view in each row drops the divider and padding, so its text starts with the
        // bare label.
        if (column == 0) {
            setDividerLabel("", -1);
        }
    }
}

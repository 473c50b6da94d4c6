/*
 * Shows a key and a value on one row. A blank value is replaced by a placeholder label in a
 * disabled colour. The setters store the text and redraw through showText, which also drops the
 * cached popup text. On each measure pass, the measured text widths are compared with the view's
 * width to show or hide the more icon and the click handler. A click builds the coloured popup
 * text on demand and hands it, with the title, to DialogHelper.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class KeyValuePopupableView extends BaseView {
    private String key;
    private String value;
    private String title;

    private TextView keyView;
    private TextView valueView;
    private ImageView moreView;
    /**
     * Cache for getPopupContent; null means it must be rebuilt from the current key and value.
     */
    private SpannableString popupSpannableString;
    private String noneLabel;
    private int noneColor;
    private int orgTextColor;

    public KeyValuePopupableView(Context context) {
        super(context);
    }

    public KeyValuePopupableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.key_value_popupable_view, this);


        keyView = contentView.findViewById(R.id.keyView);
        valueView = contentView.findViewById(R.id.valueView);
        moreView = contentView.findViewById(R.id.moreView);

        noneLabel = UIHelper.getResourceString(context, R.string.label_none);
        noneColor = UIHelper.getResourceColor(context, R.color.disabledTextColor);
        // Captured before showText runs, so the value view can switch back from noneColor to its
        // layout colour once a non-blank value arrives.
        orgTextColor = valueView.getCurrentTextColor();

        showText();

        return contentView;
    }

    public void setKey(String key) {
        this.key = key;
        showText();
    }

    public void setValue(String value) {
        this.value = value;
        showText();
    }

    @Override
    public void setTitle(String title) {
        // Only stored here; it becomes the dialog title when the row is clicked while in its popup
        // state.
        this.title = title;
    }

    @Override
    public void show() {
        showText();
    }

    private void showText() {
        // Null key and value become empty strings, so measureText and the popup concatenation
        // never see null. The null checks on the views cover setter calls made before
        // inflateContentView has found them.
        if (key == null) key = "";
        popupSpannableString = null;
        if (keyView != null) keyView.setText(key);
        if (value == null) value = "";
        if (valueView != null) showText(valueView, value, noneLabel, noneColor);
    }

    /**
     * Trims before testing, so a value of only spaces also shows defaultText in textColorIfEmpty;
     * otherwise the trimmed text is shown in orgTextColor.
     */
    private void showText(TextView textView, String text, String defaultText, int textColorIfEmpty) {
        if (text != null) text = text.trim();
        if (TextUtils.isEmpty(text)) {
            textView.setText(defaultText);
            textView.setTextColor(textColorIfEmpty);
        } else {
            textView.setText(text);
            textView.setTextColor(orgTextColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so that getMeasuredWidth reflects this pass.
        checkPopupable();
    }

    private void checkPopupable() {

        // Each width comes from its own view's paint, so the key and value fonts may differ. The
        // value side measures noneLabel when the value is empty, matching what is displayed. This
        // needs the three views from inflateContentView. Example: a 120px key plus a 200px value
        // in a 300px row exceeds the width, so the more icon shows and the row becomes clickable.
        float keyWidth = keyView.getPaint().measureText(key);
        float valueWidth = valueView.getPaint().measureText(TextUtils.isEmpty(value) ? noneLabel : value);
        int maxWidth = getMeasuredWidth();

        if (keyWidth + valueWidth <= maxWidth) {
            // The cached popup text is discarded here and whenever the text is shown again.
            popupSpannableString = null;
            moreView.setVisibility(GONE);
            setOnClickListener(null);
        } else {
            moreView.setVisibility(VISIBLE);
            setOnClickListener(v -> popup());
        }
    }

    private SpannableString getPopupContent() {
        if (popupSpannableString != null) return popupSpannableString;
        // The separator is three characters long, which is why the key span below ends at
        // key.length() + 3. For key "Tel" the span covers indexes 0 to 6, which is the key plus
        // the separator.
        String content = key + "\n\n\r" + (TextUtils.isEmpty(value) ? noneLabel : value);
        int keyColor = UIHelper.getResourceColor(getContext(), R.color.primary_red_text);
        popupSpannableString = new SpannableString(content);
        popupSpannableString.setSpan(new ForegroundColorSpan(keyColor), 0, key.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (TextUtils.isEmpty(value)) {
            int contentLength = content.length();
            // Colours only the trailing placeholder. With 10 characters of content and a
            // 4-character noneLabel, that is indexes 6 to 10.
            popupSpannableString.setSpan(new ForegroundColorSpan(noneColor), contentLength - noneLabel.length(), contentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return popupSpannableString;
    }

    private void popup() {
        // The popup text is rebuilt only when showText or checkPopupable has cleared the cache.
        DialogHelper.displayInfoDialog(getActivity(), title, getPopupContent(), ListPopupWindow.WRAP_CONTENT, 3);
    }

    public String getValue() {
        return value;
    }

    public TextView getValueView() {
        return valueView;
    }
}

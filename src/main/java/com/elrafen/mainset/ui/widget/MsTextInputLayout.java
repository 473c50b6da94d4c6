/*
 * Wraps an edit text with an optional icon group and clear button, picking each out of the
 * children by tag as they are added. Clicking the icon group moves focus into the edit text, and
 * the clear button empties the text and shows the keyboard. Focus changes, text changes and
 * setEditable all apply one rule in onEditTextFocus: the clear button shows only while the field
 * is focused, holds text and is editable. The edit text must be added before the icon is clicked
 * or setEditable is called, and the clear button before any focus or text event.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;

public class MsTextInputLayout extends RelativeLayout {
    private View evokedIconGroup;
    private EditText msEditText;
    private ImageView clearButton;
    private boolean editable = true;

    public MsTextInputLayout(Context context) {
        this(context, null);
    }

    public MsTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Children are identified by their tag: "0" icon group, "1" edit text, "2" clear button
        Object tag = child.getTag();
        if ("0".equals(tag)) {
            this.setEvokedIconGroup(child);
        } else if ("1".equals(tag)) {
            this.setEditText(child);
        } else if ("2".equals(tag)) {
            this.setClearButton(child);
        }

    }

    private void setEvokedIconGroup(View view) {
        if (view == null) {
            return;
        }

        this.evokedIconGroup = view;
        this.evokedIconGroup.setOnClickListener(v -> msEditText.requestFocus());
    }

    private void setClearButton(View view) {
        if (view == null) {
            return;
        }

        this.clearButton = (ImageView) view;
        this.clearButton.setOnClickListener(v -> {
            // Clearing fires onTextChanged, which hides the button again because the text is now
            // empty.
            this.msEditText.setText("");
            UIUtil.showKeyboard(msEditText);
        });
    }

    private void setEditText(View view) {
        // An MsAutoCompleteTextView child is unwrapped to its inner EditText so the listeners
        // attach there; any other child tagged "1" must be an EditText or the cast throws.
        if (view instanceof MsAutoCompleteTextView) {
            this.msEditText = ((MsAutoCompleteTextView) view).getEditText();
        } else {
            this.msEditText = (EditText) view;
        }
        this.msEditText.setOnFocusChangeListener((v, hasFocus) -> MsTextInputLayout.this.onEditTextFocus(MsTextInputLayout.this.msEditText, hasFocus));
        this.msEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes true for focus, so after a text change only the text and the editable
                // flag decide: text "a" with editable true shows the button, while empty text
                // hides it.
                MsTextInputLayout.this.onEditTextFocus(msEditText, true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.msEditText.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
    }

    private void onEditTextFocus(EditText editText, boolean hasFocus) {
        // Example: focused, text "ab", editable true gives VISIBLE; unfocused, empty text or
        // editable false each give GONE.
        int visibility = hasFocus && !editText.getText().toString().isEmpty() && editable
                ? View.VISIBLE : View.GONE;
        clearButton.setVisibility(visibility);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // The button follows the same rule as on focus and text changes.
        onEditTextFocus(msEditText, msEditText.hasFocus());
        msEditText.setEnabled(editable);
    }
}

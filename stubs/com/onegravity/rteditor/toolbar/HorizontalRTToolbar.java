// Stand-in for the onegravity Android-RTEditor (toolbar.HorizontalRTToolbar): a row of buttons, bold, italic, underline,
// strike-through and bullet list, each applying its effect through the RTManager it is registered
// with, and the picture buttons (toolbar_image, toolbar_image_capture), which the app hides.
package com.onegravity.rteditor.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;

/**
 * Builds seven buttons in code, while the library's toolbar inflates a layout with more formatting
 * buttons than these.
 */
public class HorizontalRTToolbar extends LinearLayout implements RTToolbar {
    private RTManager manager;

    public HorizontalRTToolbar(Context context) {
        this(context, null);
    }

    public HorizontalRTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addButton("B", new StyleSpan(Typeface.BOLD), RTManager.Effect.BOLD, NO_ID);
        addButton("I", new StyleSpan(Typeface.ITALIC), RTManager.Effect.ITALIC, NO_ID);
        addButton("U", new UnderlineSpan(), RTManager.Effect.UNDERLINE, NO_ID);
        addButton("S", new StrikethroughSpan(), RTManager.Effect.STRIKETHROUGH, NO_ID);
        addButton("\u2022", null, RTManager.Effect.BULLET, NO_ID);
        // These two buttons get no effect, so addButton disables them, unlike the library, where
        // they pick a picture or take one with the camera.
        addButton("Img", null, null, com.elrafen.core.R.id.toolbar_image);
        addButton("Cam", null, null, com.elrafen.core.R.id.toolbar_image_capture);
    }

    private void addButton(String label, Object style, RTManager.Effect effect, int id) {
        Button button = new Button(getContext());
        SpannableString text = new SpannableString(label);
        if (style != null) {
            text.setSpan(style, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        button.setText(text);
        button.setAllCaps(false);
        if (id != NO_ID) {
            button.setId(id);
        }
        if (effect != null) {
            button.setOnClickListener(v -> {
                if (manager != null) {
                    manager.onEffectSelected(effect);
                }
            });
        } else {
            // Pictures in the text are not taken: these buttons do nothing.
            button.setEnabled(false);
        }
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setToolbarListener(RTManager manager) {
        this.manager = manager;
    }
}

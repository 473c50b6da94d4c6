package com.elrafen.ondeck.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

/**
 * The inflater OnDeckContext hands out. Texts and hints that layouts set on their TextViews do not
 * pass through OnDeckResources, so after each inflation this rewrites them the same way
 * (OnDeckResources.changeImpl), giving AU and UK teams their own wording.
 */
public class OnDeckLayoutInflater extends LayoutInflater {
    // Where framework views named without a package live, tried in this order.
    private static final String[] CLASS_PREFIXES = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    public OnDeckLayoutInflater(Context context) {
        super(context);
    }

    protected OnDeckLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : CLASS_PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // Try the next prefix; the last fallback is android.view below.
            }
        }
        return super.onCreateView(name, attrs);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new OnDeckLayoutInflater(this, newContext);
    }

    /**
     * Every inflate overload ends here. With attachToRoot the root is returned, and its earlier
     * children are visited again; rewriting an already rewritten text leaves it as it is.
     */
    @Override
    public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        View view = super.inflate(parser, root, attachToRoot);
        changeTexts(view);
        return view;
    }

    private static void changeTexts(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Only plain texts that the rewrite changes are set again, so spans and edits stay.
            if (!TextUtils.isEmpty(text)) {
                String changed = OnDeckResources.changeImpl(text.toString());
                if (!changed.equals(text.toString())) {
                    textView.setText(changed);
                }
            }
            CharSequence hint = textView.getHint();
            if (!TextUtils.isEmpty(hint)) {
                String changed = OnDeckResources.changeImpl(hint.toString());
                if (!changed.equals(hint.toString())) {
                    textView.setHint(changed);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeTexts(group.getChildAt(i));
            }
        }
    }
}

/*
 * Post-processes views as they are created: each view gets the app's default typefaces, and
 * edit-field hints and the text of ODTextView and MsTextView widgets are reworked through
 * OnDeckResources.changeImpl or ODTextView.changeText. onViewCreated marks a view with a processed
 * tag so repeat calls skip it, and changeText dispatches by view type, deferring a group's
 * children to a posted Runnable. changeTypeFaceView offers a synchronous, typeface-only walk of a
 * whole tree.
 */
package com.elrafen.ondeck.managers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class OnDeckFactory {
    public View onViewCreated(View view, Context context, AttributeSet attrs) {
        // The identity check works because setTag with true autoboxes to Boolean.TRUE; a null view
        // is returned as is.
        if (view == null || view.getTag(R.id.processed_tag_id) == Boolean.TRUE) {
            return view;
        }
        onViewCreatedInternal(view, context, attrs);
        // The tag is set only after processing, so a call that throws leaves the view unmarked.
        view.setTag(R.id.processed_tag_id, true);
        return view;
    }

    void onViewCreatedInternal(View view, Context context, AttributeSet attrs) {
        changeText(view, attrs);
    }

    private void changeText(View view, AttributeSet attrs) {
        if(view == null) return;
        // True when the ignored_translate tag is set or the plain tag is the String
        // "ignored_change_text"; only the TextView branch consults it, so typefaces still change
        // on ignored views.
        boolean isIgnored = !(view.getTag(R.id.ignored_translate) == null && (view.getTag() == null || !(view.getTag() instanceof String) || !"ignored_change_text".equals(view.getTag().toString())));
        {
            // Branch order matters: Toolbar is a ViewGroup and EditText is a TextView, so the more
            // specific types are tested first.
            if (view instanceof Toolbar) {
                BaseActivity.changeTitleTypeface((Toolbar) view);
            } else if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                // A group empty at this moment gets no deferred pass, so children added later are
                // not processed here.
                if (vg.getChildCount() == 0) {
                    return;
                }

                // children are handled once the group has been laid out
                view.post(new Runnable() {
                    final ViewGroup group = (ViewGroup) view;
                    @Override
                    public void run() {
                        int childCount = group.getChildCount();
                        if(childCount == 0) {
                            return;
                        }
                        for (int i = 0; i < childCount; i++) {
                            // Children go through changeText with null attrs, not onViewCreated,
                            // so they get no processed tag and only cached attributes can change
                            // their text.
                            changeText(group.getChildAt(i), null);
                        }
                    }
                });
            }  else if (view instanceof EditText) {
                EditText editText = (EditText) view;
                changeTextViewTypeFace(editText);
                // The hint is compared first so an unchanged hint is not reassigned.
                String oldHint = editText.getHint() == null? null : editText.getHint().toString();
                String newHint = OnDeckResources.changeImpl(oldHint);
                if(changed(oldHint, newHint)) {
                    editText.setHint(newHint);
                }
            } else if (view instanceof TextView) {
                TextView tv = (TextView) view;
                changeTextViewTypeFace(tv);
                if(!isIgnored) {
                    // Only these two widget types get their text changed; a plain TextView just
                    // gets its typeface.
                    if (tv instanceof ODTextView || tv instanceof MsTextView) {
                        //change text using attrs that were cached
                        AttributeSet cachedAttrs = null;
                        if (tv instanceof ODTextView) {
                            cachedAttrs = ((ODTextView) tv).getAttributeSet();
                        } else {
                            cachedAttrs = ((MsTextView) tv).getAttributeSet();
                        }
                        // Attributes cached at construction are preferred and released after use,
                        // so a later pass on the same view falls back to the attrs passed in.
                        if (cachedAttrs != null) {
                            ODTextView.changeText(cachedAttrs, tv);
                            if (tv instanceof ODTextView) {
                                ((ODTextView) tv).releaseAttributeSet();
                            } else if (tv instanceof MsTextView) {
                                ((MsTextView) tv).releaseAttributeSet();
                            }
                        } else if (attrs != null) {
                            //change text using current attrs
                            ODTextView.changeText(attrs, tv);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike changeText, this walks children at once and recursively and never touches text.
     */
    public static void changeTypeFaceView(View view) {
        if(view == null) return;
        if (view instanceof Toolbar) {
            BaseActivity.changeTitleTypeface((Toolbar) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                changeTypeFaceView(viewGroup.getChildAt(i));
            }
        }
        else {
            changeTextViewTypeFace(view);
        }
    }

    public static void changeTextViewTypeFace(View view) {
        if(view == null) return;
        if(view instanceof TextView) {
            TextView tv = (TextView) view;
            Typeface typeface = tv.getTypeface();
            // Views already in either ymca font are left alone.
            if(typeface != null && (typeface == UIHelper.ymcaRegularFont || typeface == UIHelper.ymcaRegularBoldFont)) {
                return;
            }
            if(typeface != null && (typeface == UIHelper.defaultAppBoldFont || typeface == UIHelper.defaultAppRegularFont || typeface == UIHelper.defaultAppRegularItalicFont)) {
                tv.setTypeface(typeface);
            } else {
                // A null typeface counts as style 0 and gets the regular font; bold wins over
                // italic, so BOLD_ITALIC (3) has the BOLD bit set and maps to the bold font, while
                // ITALIC (2) maps to the italic font.
                int style = typeface != null ? typeface.getStyle() : 0;
                if(style > 0) {
                    if ((style & Typeface.BOLD) != 0) {
                        typeface = UIHelper.defaultAppBoldFont;
                    } else if ((style & Typeface.ITALIC) != 0){
                        typeface = UIHelper.defaultAppRegularItalicFont;
                    } else {
                        typeface = UIHelper.defaultAppRegularFont;
                    }
                } else {
                    typeface = UIHelper.defaultAppRegularFont;
                }
                tv.setTypeface(typeface);
            }
        }
    }

    /**
     * Null-safe inequality: (null, null) gives false, (null, "a") and ("a", null) give true, and
     * ("a", "a") gives false.
     */
    boolean changed(String oldText, String newText) {
        if(oldText == null && newText == null) return false;
        if(oldText != null && newText == null) return true;
        if(oldText == null && newText != null) return true;

        return !newText.equals(oldText);
    }

}

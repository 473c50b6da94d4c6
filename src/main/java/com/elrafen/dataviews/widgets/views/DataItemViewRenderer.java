/*
 * Renderers that push one field's value into one child view of a data row. SimpleDataViewRenderer
 * claims a view whose R.id.tag_view_render tag equals its name ignoring case, and routes work to
 * onDecorateHide or onDecorateVisible depending on whether the field is hidden. TextViewRenderer
 * claims any TextView instead and also writes text: the hidden value as is, or the visible value
 * through an optional format tag.
 */
package com.elrafen.dataviews.widgets.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;

public class DataItemViewRenderer {

    public static class TextViewRenderer extends SimpleDataViewRenderer {

        public TextViewRenderer(String name) {
            super(name);
        }

        @Override
        public boolean isMatching(View decorator) {
            // Matching ignores the name given to the constructor, so any TextView is claimed,
            // tagged or not.
            return decorator instanceof TextView;
        }

        @Override
        protected void onDecorateHide(View decorator, String hiddenValue) {
            // The base call sets visibility first, then the hidden value itself becomes the text,
            // so a view left visible shows that marker text.
            super.onDecorateHide(decorator, hiddenValue);
            ((TextView)decorator).setText(hiddenValue);
        }

        @Override
        protected void onDecorateVisible(View decorator, Object value) {
            super.onDecorateVisible(decorator, value);
            // A non-String tag falls back to "%s"; e.g. tag "%.2f" with 3.14159 gives "3.14",
            // while a pattern needing two arguments throws MissingFormatArgumentException.
            Object format = decorator.getTag(R.id.tag_output_format);
            if(!(format instanceof String)){
                format = "%s";
            }
            ((TextView)decorator).setText(String.format((String)format, value));
        }
    }

    public  static abstract class  SimpleDataViewRenderer implements IDataViewRenderer{
        private String name;

        public SimpleDataViewRenderer(String name){
            this.name = name;
        }
        @Override
        public boolean isMatching(View decorator) {
            if(name==null) return false;
            Object dataViewName = decorator.getTag(R.id.tag_view_render);
            String decoratorName = "";
            if(dataViewName instanceof String){
                decoratorName = (String) dataViewName;
            }
            // An absent, non-String or empty tag never matches; tag "Status" matches name
            // "status".
            return !TextUtils.isEmpty(decoratorName) && decoratorName.equalsIgnoreCase(name);
        }

        @Override
        public void decorateView(String fieldName,View decorator, boolean isHiddenField, Object value) {
            if(isHiddenField){
                String hiddenValue = "";
                // Non-String values, null included, become "" so onDecorateHide always receives a
                // non-null string.
                if(value instanceof  String){
                    hiddenValue = (String)value;
                }
                onDecorateHide(decorator, hiddenValue);
            }else{
                onDecorateVisible(decorator, value);
            }
        }

        protected void onDecorateHide(View decorator, String hiddenValue){
            // Only the exact marker "k_gone", ignoring case, hides the view; any other hidden
            // value keeps it VISIBLE.
            decorator.setVisibility(hiddenValue.equalsIgnoreCase("k_gone")? View.GONE : View.VISIBLE);
        }

        protected void onDecorateVisible(View decorator, Object value){
            decorator.setVisibility(View.VISIBLE);
        }
    }
}

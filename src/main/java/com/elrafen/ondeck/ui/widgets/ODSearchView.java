/*
 * A search box made of an ODEditText with a search icon and a clear icon. It reports query text to
 * an OnQueryTextListener through a TextChangeDelayAdapter whose delay is
 * Constants.SEARCH_ACTION_DELAY_TIME. That watcher is cancelled and unhooked in
 * onDetachedFromWindow and hooked again in onAttachedToWindow. Hiding the view, the back key and
 * the search action all end in removeFocus, which clears focus and hides the keyboard. Which icon
 * shows follows focus and whether text is present.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSearchView extends RelativeLayout {

    public interface OnQueryTextListener {
        void onQueryChanged(String query);
    }

    private OnQueryTextListener onQueryTextListener;
    private OnFocusChangeListener onQueryTextFocusChangeListener;

    private TextChangeDelayAdapter textChangeDelayAdapter;

    private ImageView imgSearch;
    private ImageView imgClear;
    private ODEditText txtSearch;

    public ODSearchView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        imgClear = (ImageView) view.findViewById(R.id.imgClear);
        txtSearch = (ODEditText) view.findViewById(R.id.txtSearch);
        imgSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showKeyboard(txtSearch);
            }
        });
        imgClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing changes the text just as typing does, so the attached watcher sees it
                // as well.
                txtSearch.setText("");
                UIHelper.showKeyboard(txtSearch);
            }
        });
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ODSearchView);
        // Walks only the attributes actually set in XML, so unset ones leave the ODEditText's own
        // defaults.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ODSearchView_sv_textSize) {
                int textSize = typedArray.getDimensionPixelSize(attr, -1);
                // -1 is the "not given" marker.
                if (textSize != -1) {
                    txtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            } else if (attr == R.styleable.ODSearchView_sv_textColor) {
                int textColor = typedArray.getColor(attr, -1);
                // -1 marks "not given" here and for the hint color, but as a color int it equals
                // opaque white, so white set through these attributes is ignored.
                if (textColor != -1) {
                    txtSearch.setTextColor(textColor);
                }
            } else if (attr == R.styleable.ODSearchView_sv_hint) {
                // Reads a resource id, so the hint must be a string resource reference; a literal
                // string yields id 0.
                String hint = UIHelper.getResourceString(typedArray.getResourceId(R.styleable.ODSearchView_sv_hint, 0));
                if (hint != null) {
                    txtSearch.setHint(hint);
                }
            } else if (attr == R.styleable.ODSearchView_sv_textColorHint) {
                int textColorHint = typedArray.getColor(attr, -1);
                if (textColorHint != -1) {
                    txtSearch.setHintTextColor(textColorHint);
                }
            }
        }
        // A TypedArray must be recycled once read; no attribute is read after this point.
        typedArray.recycle();
        textChangeDelayAdapter = new TextChangeDelayAdapter(txtSearch) {
            @Override
            protected long getDelayMs() {
                return Constants.SEARCH_ACTION_DELAY_TIME;
            }

            @Override
            public void afterDelay(String text) {
                ODSearchView.this.onTextChanged(text);
            }
        };
        txtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Passes the current text so the clear icon stays while text is present, even
                // after focus leaves.
                ODSearchView.this.onFocusChange(hasFocus, ((EditText) v).getText());
            }
        });
        // Routes the edit text's back-key and editor-action events to this view's own handlers.
        txtSearch.setListener(new ODEditText.ODEditTextListener() {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                return ODSearchView.this.onKeyPreIme(keyCode, event);
            }

            @Override
            public void onEditorAction(int actionId) {
                ODSearchView.this.onEditorAction(actionId);
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Acts when this view or an ancestor stops being visible. The ancestor test looks up this
        // view's id inside changedView. For a view with no id, findViewById returns null, so only
        // changes to this view itself count.
        if(visibility != View.VISIBLE && (changedView == this || changedView.findViewById(this.getId()) != null)) {
            removeFocus();
        }
    }

    private void removeFocus() {
        if(txtSearch != null) {
            txtSearch.clearFocus();
            UIHelper.hideSoftKeyboard(txtSearch);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Releasing back while editing only drops focus and the keyboard, and returning true
        // consumes the key.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            removeFocus();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (textChangeDelayAdapter != null) {
            textChangeDelayAdapter.cancel();
            // Paired with the add in onAttachedToWindow, so repeated attach and detach cycles
            // never register the watcher twice.
            txtSearch.removeTextChangedListener(textChangeDelayAdapter);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (textChangeDelayAdapter != null) {
            // The watcher is hooked only while attached; detach's cancel cleared its field.
            textChangeDelayAdapter.setEditText(txtSearch);
            txtSearch.addTextChangedListener(textChangeDelayAdapter);
        }
    }

    public void onEditorAction(int actionId) {
        // No query is sent here; queries reach the listener only through the text watcher.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            removeFocus();
        }
    }

    private void updateActionVisibility(boolean visible) {
        // Exactly one icon shows: clear while active, search otherwise. GONE also frees the hidden
        // icon's space.
        imgClear.setVisibility(visible ? View.VISIBLE : View.GONE);
        imgSearch.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void onFocusChange(boolean hasFocus, CharSequence query) {
        updateActionVisibility(!TextUtils.isEmpty(query) || hasFocus);
        if (onQueryTextFocusChangeListener != null) {
            onQueryTextFocusChangeListener.onFocusChange(txtSearch, hasFocus);
        }
    }

    private void onTextChanged(CharSequence query) {
        // Passes the text untrimmed, unlike getQuery.
        if (query != null && onQueryTextListener != null) {
            onQueryTextListener.onQueryChanged(query.toString());
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void setOnQueryTextFocusChangeListener(OnFocusChangeListener listener) {
        this.onQueryTextFocusChangeListener = listener;
    }

    public void setText(String text) {
        txtSearch.setText(text);
        // Icons here follow only the new text and ignore focus.
        updateActionVisibility(!TextUtils.isEmpty(text));
    }

    public void setHint(String hint) {
        txtSearch.setHint(hint);
    }

    public String getQuery() {
        Editable editable = txtSearch.getText();
        // Returns null when there is no editable; otherwise the text is trimmed, so "  ab " gives
        // "ab".
        if (editable == null) {
            return null;
        }
        return editable.toString().trim();
    }
}

/*
 * Default base for editors. createEditor copies the model, prepares shared resources and then
 * calls the subclass's onCreateEditor, keeping the returned view as the root for all later
 * lookups. The toolbar, menu, dialog and keyboard helpers all work through that view and the
 * context saved with it, so createEditor must run before any of them. Subclasses override the
 * small hook methods to change focus, cloning, menus and validation rules. They use validate and
 * markRequiredField to check and flag required inputs. The dialog hosting the editor, if there is
 * one, is found as a tag on the created view.
 */
package com.elrafen.mainset.ui.views.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.rits.cloning.Cloner;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

public abstract class BaseEditor<T> implements IEditor<T> {

    /**
     * Shared by every editor instance; deepClone gives the editor its own copy of the model, so
     * edits to data don't reach the caller's object.
     */
    protected static Cloner cloner = Cloner.standard();

    protected ImageSpan requiredMark;
    protected View createdView;
    protected IProgressWatcher defaultProgressWatcher;
    protected String errorMessage;

    protected BaseEditor() {
    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean showAsActivity() {
        return false;
    }

    public int getSoftInputMode() {
        return getResizeInputMode();
    }

    @Override
    public boolean longView() {
        return false;
    }

    /**
     * When true, validate accepts empty text and a zero time; see validate for how time values are
     * checked.
     */
    protected boolean allowEmptyOrZero(){
        return false;
    };

    @Override
    public void onShown() {
        // do nothing
    }

    /**
     * When false, cloneData keeps the caller's object itself, so the editor edits it in place.
     */
    protected boolean cloneInputData(){
        return true;
    }

    @Override
    public String toDisplayValue(T model) {
        return "";
    }

    /**
     * Null stays null; otherwise it returns a deep copy from the shared cloner, whatever
     * cloneInputData says.
     */
    public T cloneIt(T data) {
        if (data != null) {
            return cloner.deepClone(data);
        }
        return null;
    }

    @Override
    public int menuResourceId() {
        // 0 = no menu to display
        return 0;
    }

    @Override
    public List<MsToolBar.ActionItem> getActions(){ return null; };

    public View getBottomActionsView() {
        return null;
    }

    public void setBottomActionListener(int role, Runnable runnable) {

    }

    @Override
    public void validateThirdAction(){
        validate();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void onAttach() {
    }

    /**
     * Resizes the window for the soft keyboard and asks for it to be shown; getSoftInputMode
     * returns this unless overridden.
     */
    protected int getResizeInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
    }

    @Override
    public void onResume() {
        if (createdView != null) {
            // Posted so it runs after the view has been laid out. If forceFocusOnShown gives a
            // view, the EditText that GuiUtil.hasEditText finds in the created view takes its
            // place. The keyboard helper is then called on that view, or on the whole created view
            // when there is no focus target.
            createdView.post(new Runnable() {
                @Override
                public void run() {
                    View focusingOnEditor = forceFocusOnShown();
                    if (focusingOnEditor != null) {
                        EditText editor = GuiUtil.hasEditText(createdView);
                        if (editor != null) {
                            focusingOnEditor = editor;
                        }
                    }
                    GuiUtil.hideSoftKeyboard(focusingOnEditor == null ? createdView : focusingOnEditor);
                }
            });
        }

    }


    @Override
    public boolean hasModified() {
        return false;
    }


    @Override
    public void onPause() {
    }


    /**
     * Pending toolbar toggle, kept so that a newer request can cancel one that has not run yet.
     */
    Runnable toggleToolbarTask = null;

    /**
     * Does nothing unless the context belongs to a BaseActivity, whose handler runs the change.
     * Any earlier pending toggle is removed first, so only the latest visibility request takes
     * effect; the task clears itself once it has applied the visibility.
     */
    protected void requestToolbar(boolean visibleToolbar) {
        Activity activity = UIUtil.scanForActivity(context);
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        Handler handler = ((BaseActivity)activity).getHandler();
        if (toggleToolbarTask != null) {
            handler.removeCallbacks(toggleToolbarTask);
        }

        handler.post(toggleToolbarTask = new Runnable() {
            @Override
            public void run() {
                Toolbar toolbar = findToolbar();
                if (toolbar == null) {
                    return;
                }

                toolbar.setVisibility(visibleToolbar ? View.VISIBLE : View.GONE);
                toggleToolbarTask = null;
            }
        });
        LogUtil.d("show tool bar " + visibleToolbar);
    }

    /**
     * Either set explicitly, or found lazily under R.id.toolbar and cached; findToolbar returns
     * null when neither gives one.
     */
    private Toolbar toolbar = null;
    public void setToolBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
    protected Toolbar findToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
        }
        return toolbar;
    }

    /**
     * Menu resource last inflated; -1 means none, and onDestroy resets it to -1 so the menu is
     * inflated again next time.
     */
    private int lastId = -1;
    protected void invalidateToolbar() {
        int menuId = menuResourceId();

        Toolbar toolbar = findToolbar();
        if (toolbar == null) {
            return;
        }

        Menu menu = toolbar.getMenu();
        // Re-inflates only when the menu id has changed and is positive, so repeated calls don't
        // rebuild the same menu; onOptionMenuCreated still runs on every call.
        if (menuId != lastId && menuId > 0) {
            LogUtil.d("inflate menu " + menuId);
            menu.clear();
            toolbar.inflateMenu(menuId);
            lastId = menuId;
        }
        this.onOptionMenuCreated(menu);
    }

    protected void invalidateActions(){
        List<MsToolBar.ActionItem> actions= getActions();
        // Actions go to the MsToolBar under R.id.toolBar, a different id from the one findToolbar
        // uses; nothing happens if it isn't found.
        MsToolBar toolBar=(MsToolBar)findViewById(R.id.toolBar);
        if(toolBar!=null)
            toolBar.setItems(actions);
    }

    protected void onOptionMenuCreated(Menu menu){}

    @Override
    public void onOptionMenuClick(MenuItem item) {}

    public void dismiss() {
        AlertDialog dialog = getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * The hosting dialog is stored as a tag on the created view, so this needs createEditor to
     * have run.
     */
    protected AlertDialog getDialog() {
        return (AlertDialog) createdView.getTag(R.id.relatedTag2);
    }

    @Override
    public void onDestroy() {
        this.lastId = -1;
    }

    public Context context;
    protected T data;
    @Override
    public View createEditor(Context context, T model) {
        // The context, the data copy, the progress watcher, the required mark and the error
        // message are all set before onCreateEditor, so subclass code there can use them.
        Objects.requireNonNull(context);
        this.context = context;
        // do not hold reference of the passing data
        cloneData(model);

        this.defaultProgressWatcher = getDefaultProgressWatcher();

        this.requiredMark = new ImageSpan(context, R.drawable.ic_required_mark, 1);

        this.errorMessage = this.context.getResources().getString(R.string.baseSet_edit_errorMessage_invalidValue);
        createdView = onCreateEditor(context, data);

        return createdView;
    }

    /**
     * A null model gives null data; otherwise data is a deep copy, or the same object when
     * cloneInputData is false.
     */
    protected void cloneData(T model) {
        T result = null;
        if (model == null) {
        } else  if (cloneInputData()) {
            result = cloner.deepClone(model);
        } else {
            result = model;
        }
        this.data = result;
    }

    protected abstract View onCreateEditor(Context context, T model);
    /**
     * Searches the created view first and falls back to the hosting dialog's views. The cast to K
     * is unchecked, so a wrong type fails at the caller.
     */
    protected <K> K findViewById(int id) {
        View found = this.createdView.findViewById(id);
        if (found == null && this.createdView.getTag(R.id.relatedTag2) instanceof AlertDialog) {
            AlertDialog dialog = (AlertDialog)this.createdView.getTag(R.id.relatedTag2);
            if (dialog != null) {
                return (K) dialog.findViewById(id);
            }
        }
        return (K)found;
    }

    public void setSubtitle(String subtitle) {
        Toolbar toolbar = findToolbar();
        if (toolbar == null) {
            return;
        }

        toolbar.setSubtitle(subtitle);
    }

    /**
     * Both this and getFragmentActivity use whatever activity CoreAppService reports as current at
     * call time.
     */
    protected IProgressWatcher getDefaultProgressWatcher() {
        return CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher();
    }

    protected FragmentActivity getFragmentActivity() {
        return CoreAppService.getInstance().getCurrentActivity();
    }

    /**
     * Colours the first '*' in the trimmed label red, appending one when absent: 'Name' becomes
     * 'Name*' with the span on positions 4 to 5. Any existing spans on the label are dropped,
     * because the text is rebuilt from a plain string.
     */
    public void markRequiredField(TextView textView) {
        String text = textView.getText().toString().trim();
        int startPos = text.indexOf('*');
        if (startPos < 0) {
            text += "*";
            startPos = text.length() - 1;
        }

        int endPos = startPos + 1;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(foregroundColorSpan, startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Acts only on SpannedString text. Removes colour and image spans touching the last character,
     * then drops a trailing '*': 'Name*' becomes 'Name'. A '*' anywhere else stays.
     */
    public void unmarkRequiredField(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof SpannedString) {
            SpannedString spannedString = (SpannedString)text;
            int lastPosition = spannedString.length();
            if (lastPosition < 1 ) {
                return;
            }
            int startPos = lastPosition - 1;
            int endPos = lastPosition;
            SpannableStringBuilder builder = new SpannableStringBuilder(spannedString);

            Class[] clazzOfMarkeds = new Class[] { ForegroundColorSpan.class, ImageSpan.class };
            for (Class clazzOfMarked : clazzOfMarkeds) {
                Object[] markeds = builder.getSpans(startPos, endPos, clazzOfMarked);
                if (markeds != null) {
                    for (Object foregroundColorSpan : markeds) {
                        builder.removeSpan(foregroundColorSpan);
                    }
                }
            }

            lastPosition = builder.length();
            if (lastPosition < 1) {
                return;
            }

            if (builder.charAt(lastPosition - 1) == '*') {
                builder = builder.replace(lastPosition - 1, lastPosition, "");
            }

            textView.setText(builder);
        }
    }

    public String getTextValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Checks the given views in order and throws on the first one that fails, setting the error on
     * it when it is an EditText. Null views are skipped, and passing no views means success.
     */
    public void validate(View... editors) throws EditorException {
        if (editors == null || editors.length < 1) {
            return;
        }

        // Sentinel that a time value must differ from: 0 normally, -1 when empty or zero is
        // allowed. A value that can't be read is set to the sentinel, so it always fails. Example:
        // with zero disallowed, 0 seconds fails and 90 passes; with zero allowed, 0 passes.
        long zero = allowEmptyOrZero() ? -1 : 0;
        for (View view : editors) {
            if (view == null) {
                continue;
            }

            if (view instanceof MsTimeInputView) {
                long seconds = 0;

                try {
                    seconds = ((MsTimeInputView)view).getSeconds();
                } catch (Exception e) {
                    seconds = zero;
                }

                if (seconds != zero) {
                    continue;
                }

                if (view instanceof EditText) {
                    ((EditText)view).setError(errorMessage);
                }
                throw new EditorException(errorMessage);
            } else if (view instanceof EditText) {
                EditText editText = (EditText)view;
                Editable text = editText.getText();
                // Trimmed, so text made only of whitespace counts as empty.
                String value = text == null ? null : text.toString().trim();

                if (StringUtils.isEmpty(value) && !allowEmptyOrZero()) {
                    editText.setError(errorMessage);
                    throw new EditorException(errorMessage);
                }
            }
        }
    }
}

/*
 * Dialog fragment that edits a text note's text and background color, working on the given
 * TextContentItemModel or on a new one when none was passed. onCreateView fills the EditText from
 * the model and applies its "background" extra through setTextBackground, which colors the field
 * and records the chosen string. The color action opens a popover with a four-column
 * SimpleColorChooserView; a pick dismisses the popover and posts a background change. Done writes
 * the trimmed text and recorded color into the model and hands it to the listener before
 * dismissing. Delete asks for confirmation first.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.Arrays;
import java.util.List;

public class TextNoteEditFragment extends BaseDialogFragment {
    IContentItemEditListener listener;
    TextContentItemModel model;
    private EditText editText;
    private String backgroundColor;
    /**
     * Used for new notes and as the fallback argument when reading an existing model's background
     * extra.
     */
    private static final String DEFAULT_BACKGROUND = "#FFEECF";
    private static final List<String> COLORS =  Arrays.asList("#FFFFFF", "#FF9C93", "#FFD180", "#FFEECF", "#D9E0E3", "#96DFFF", "#C3F9FF", "#CCFF90");
    /**
     * Kept while the chooser is open so the pick handler can dismiss it; reset to null after
     * dismissal.
     */
    private MsPopoverView currentColorPopover = null;

    /**
     * Leaves listener and model null, so the fragment acts as a new-note editor whose Done result
     * reaches no listener.
     */
    public TextNoteEditFragment() {
        setModalDialog(true);
    }

    public TextNoteEditFragment(IContentItemEditListener listener, TextContentItemModel model) {
        this.listener = listener;
        this.model = model;
        setModalDialog(true);
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.text_note_edit_menu;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // Only for a new note: the delete action is hidden and the color icon is tinted here.
        // onCreateOptionsMenu tints it again every time the menu is rebuilt.
        if(this.model == null) {
            MenuItem item = toolbar.getMenu().findItem(R.id.action_menu_delete);
            if(item != null) {
                item.setVisible(false);
            }

            invalidateColorMenu(toolbar.getMenu().findItem(R.id.action_menu_color));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        invalidateColorMenu(menu == null ? null : menu.findItem(R.id.action_menu_color));
    }

    /**
     * Recolors the color action's icon with primary blue; a null item is ignored.
     */
    private void invalidateColorMenu(MenuItem item) {
        if(item != null) {
            item.setIcon(DrawableHelper.changeDrawableColor(getContext(),
                    UIHelper.getDrawable(getContext(), R.drawable.ic_action_color),
                    ContextCompat.getColor(getContext(), R.color.primary_blue)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_done) {
            // An existing model is mutated in place, so the listener receives the same instance
            // that was passed in.
            TextContentItemModel updatedModel = model != null ? model : new TextContentItemModel();
            updatedModel.setValue(editText.getText().toString().trim());
            // Holds the last string accepted by setTextBackground, or "#FFFFFF" if parsing threw.
            updatedModel.putExtra("background", backgroundColor);
            if (listener != null) {
                listener.onItemUpdated(updatedModel);
            }
            this.dismiss();
            return true;
        }else  if (item.getItemId() == R.id.action_menu_color) {
            SimpleColorChooserView colorSelector = new SimpleColorChooserView(this.getContext(), COLORS, 4, new IHandler<String>() {
                @Override
                public void handle(final String data) {
                    if(currentColorPopover != null){
                        try {
                            currentColorPopover.dismissToolTips();
                            currentColorPopover = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Posted to the view's queue so the background change runs after the popover
                    // dismissal completes; getView() must still be non-null when a color is
                    // picked.
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            setTextBackground(data);
                        }
                    });
                }
            });
            colorSelector.setSelectedColor(backgroundColor);
            // Anchors the popover to the view that has the menu item's id inside this fragment's
            // layout.
            currentColorPopover = MsPopoverView.showPopup(getView().findViewById(item.getItemId()), colorSelector, null, 0);
        } else if(item.getItemId() == R.id.action_menu_delete) {
            // A new note has nothing to delete, so the action is consumed without a prompt.
            if(model == null) {
                return true;
            }
            UIUtil.ask(getContext(), "DELETE TEXT", "Are you sure you want to delete this text " +
                    "content from the scrapbook?", "DELETE", new Runnable() {
                @Override
                public void run() {
                    // Dismisses before notifying, and relies on listener being set whenever a
                    // model exists.
                    TextNoteEditFragment.this.dismiss();
                    TextNoteEditFragment.this.listener.onDeleteRequested(model);
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sb_text_note_edit_fm, container, false);

        this.editText = view.findViewById(R.id.textEdit);
        this.editText.setTextColor(UIHelper.getResourceColor(R.color.scrapbook_note_edit_text_color));
        if (model != null) {
            this.editText.setText(model.getValue() != null ? model.getValue().trim() : "");
            setTextBackground(model.getExtra("background", DEFAULT_BACKGROUND));
        } else {
            this.editText.setText("");
            setTextBackground(DEFAULT_BACKGROUND);

        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
    }

    /**
     * CommonUtil returning null paints white but still records the given string, while an
     * exception records "#FFFFFF" instead. Invalidating the options menu afterwards makes
     * onCreateOptionsMenu re-tint the color icon. This requires editText, so it must run after
     * onCreateView has executed.
     */
    public void setTextBackground(String bgColor) {
        try {
            Integer color = CommonUtil.getColorFromString(bgColor);
            this.editText.setBackgroundColor(color != null ? color.intValue() : Color.WHITE);
            this.backgroundColor = bgColor;
        } catch (Exception e) {
            this.backgroundColor = "#FFFFFF";
            this.editText.setBackgroundColor(Color.WHITE);
        }
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return false;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}

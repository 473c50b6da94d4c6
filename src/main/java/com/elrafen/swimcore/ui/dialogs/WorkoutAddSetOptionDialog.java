/*
 * Offers two ways to add swim sets to a workout: building one new set in a set editor, or picking
 * existing sets in a browser. showDialog presents this editor, and each button dismisses it and
 * opens the matching screen through GuiUtil. That screen's callback dismisses again and passes the
 * sets to onReciveSet, which hands them to the WorkoutAddSetListener given through setListener.
 * Both routes deliver a List, so a newly created set arrives as a one-element list. The static
 * helpers take their context from CoreAppService's current activity, so one must be present when
 * they are called.
 */
package com.elrafen.swimcore.ui.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.SwimSet;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.fragments.mainset.SelectionSetsFragment;
import com.elrafen.swimcore.workouts.WorkoutEditor;
import com.elrafen.swimcore.workouts.sets.SetEditor;
import com.vn.daltenor.commons.UIUtil;

import java.util.Arrays;
import java.util.List;

public class WorkoutAddSetOptionDialog extends BaseEditor<WorkoutEditor.ADD_SET_MODE> {
    private View addSetBtn;
    private View browserSetBtn;
    /**
     * Receives the chosen sets; while it is null, onReciveSet drops every selection silently.
     */
    private WorkoutAddSetListener listener;

    @Override
    protected View onCreateEditor(Context context, WorkoutEditor.ADD_SET_MODE mode) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.workout_add_set_options, null);
        addSetBtn = view.findViewById(R.id.add_new_set_button);
        addSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option dialog closes before the set editor opens, so the two never show at
                // the same time.
                dismiss();
                showNewSetEditor(new IActionListener<SwimSet>() {
                    @Override
                    public boolean onAct(int result, SwimSet set) {
                        WorkoutAddSetOptionDialog.this.dismiss();
                        // Arrays.asList wraps the single new set so both routes hand the listener
                        // the same List type; showNewSetEditor ignores the returned false.
                        WorkoutAddSetOptionDialog.this.onReciveSet(Arrays.asList(set));
                        return false;
                    }
                });
            }
        });

        browserSetBtn = view.findViewById(R.id.browser_set_button);
        browserSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // browseSet calls back with result code 0 only after Done is pressed, and only
                // after an extra confirmation when more than 15 sets are chosen.
                browseSet(new IActionListener<List<SwimSet>>() {
                    @Override
                    public boolean onAct(int result, List<SwimSet> object) {
                        WorkoutAddSetOptionDialog.this.dismiss();
                        WorkoutAddSetOptionDialog.this.onReciveSet(object);
                        return false;
                    }
                });
            }
        });
        return view;
    }

    /**
     * Forwards only when both a listener and a list exist; an empty list still passes through.
     */
    private void onReciveSet(final List<SwimSet> set) {
        if (listener != null && set != null) {
            listener.onAddSet(set);
        }
    }

    /**
     * The dialog holds no input of its own, so the editor hooks below return empty values: no
     * validation, no value, no field to focus and no input copy.
     */
    @Override
    public void validate() {

    }

    @Override
    public WorkoutEditor.ADD_SET_MODE getValue() {
        return null;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    protected boolean includeTabOrderView() {
        return true;
    }

    public void setListener(WorkoutAddSetListener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty default method rather than an interface, so callers override only what
     * they need.
     */
    public static class WorkoutAddSetListener {
        public void onAddSet(List<SwimSet> set) {
        }
    }

    /**
     * Opens a set editor on a fresh SwimSet with a creation title and Save and Cancel buttons. On
     * save the edited set goes to onCreatedSet with result code 0. A cancel after edits asks
     * before discarding, while a cancel with no edits just returns false.
     */
    public static void showNewSetEditor(final IActionListener onCreatedSet) {
        Context context = CoreAppService.getInstance().getCurrentActivity();
        final SetEditor baseSetEditor = new SetEditor();
        baseSetEditor.lockExport(false);
        Resources resources = context.getResources();
        String title = resources.getString(R.string.baseSet_edit_title_createSet);
        SwimSet sender = new SwimSet();
        sender.setId(-1);
        GuiUtil.show(context, baseSetEditor, title,
                resources.getString(R.string.label_save),
                resources.getString(R.string.label_cancel), null, sender, new IActionListener<SwimSet>() {
                    @Override
                    public boolean onAct(int result, SwimSet set) {
                        // -1: save, -2: cancel
                        if (result == -1) {
                            // onCreatedSet is a raw IActionListener, so the set is passed through
                            // without a cast.
                            onCreatedSet.onAct(0, set);
                        } else if (result == -2 && baseSetEditor.hasModified()) {
                            Resources resources = context.getResources();
                            UIUtil.askAndExecute(context, resources.getString(R.string.baseSet_edit_unsaved_title),
                                    resources.getString(R.string.baseSet_edit_unsaved_message_set),
                                    resources.getString(R.string.label_continue),
                                    resources.getString(R.string.label_discard),
                                    null, new Runnable() {
                                        @Override
                                        public void run() {
                                            baseSetEditor.dismiss();
                                        }
                                    });
                            // Only this branch returns true, while the unsaved-changes question is
                            // open; the Runnable given to askAndExecute is what dismisses the
                            // editor.
                            return true;
                        }

                        return false;
                    }
                });

    }

    /**
     * Shows a SelectionSetsFragment with Done and Cancel and no input object; only a Done result
     * with a non-null list is forwarded, always with result code 0.
     */
    public static void browseSet(final IActionListener onSelectSets) {
        final SelectionSetsFragment fragment = new SelectionSetsFragment();
        final Context context = CoreAppService.getInstance().getCurrentActivity();
        GuiUtil.show(context, fragment, context.getString(R.string.baseSet_browser_set_title),
                context.getString(R.string.label_done),
                context.getString(R.string.label_cancel), null, null, new IActionListener<List<? extends SwimSet>>() {
                    @Override
                    public boolean onAct(int result, final List<? extends SwimSet> object) {
                        if (result == -1 && object != null) {
                            // Example: 16 selected sets are forwarded, and the browser dismissed,
                            // only from the Runnable after confirmation, while exactly 15 are
                            // forwarded at once.
                            if (object.size() > 15) {
                                // ask for confirmation when more than 15 sets are selected
                                UIUtil.askAndExecute(context, context.getString(R.string.baseSet_browser_set_confirm_massiveSelectedItems),
                                        context.getString(R.string.label_ok),
                                        context.getString(R.string.label_cancel), new Runnable() {
                                            @Override
                                            public void run() {
                                                onSelectSets.onAct(0, object);
                                                fragment.dismiss();
                                            }
                                        }, null);
                                return true;
                            }
                            onSelectSets.onAct(0, object);
                        }
                        return false;
                    }
                });
    }

    /**
     * Uses the main activity rather than the current one, cast to BaseActivity, and shows nothing
     * when there is none. Only a cancel label is passed, with no value and no result listener,
     * because the buttons inside the layout do the work.
     */
    public void showDialog() {
        BaseActivity activity = (BaseActivity)CoreAppService.getInstance().getMainActivity();
        if (activity == null) {
            return;
        }

        GuiUtil.show(activity, this, UIHelper.getResourceString(R.string.add_set_to_workout),
                null, UIHelper.getResourceString(R.string.label_cancel),
                null, null, null);
    }
}

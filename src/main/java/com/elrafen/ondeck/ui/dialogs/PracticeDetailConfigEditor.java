/*
 * Edits two practice display settings in a dialog, as radio groups: which tab shows first and
 * whether the workout view uses one line per item. onShown builds each group from a fixed
 * two-value enum, adds it to its container and preselects the value from the input data; getValue
 * reads the selections back into a new PracticeDetailConfig. The tab order group is built only
 * when the workout feature is enabled and includeTabOrderView returns true. getValue repeats that
 * test, because the group's field is only assigned when it passes. showDialog seeds the editor
 * from preferences through getConfigFromPref and, on Done, stores the line mode and hands the
 * edited config to the caller.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class PracticeDetailConfigEditor extends BaseEditor<PracticeDetailConfigEditor.PracticeDetailConfig> {
    /**
     * Preference key read by getConfigFromPref; a missing value defaults to "workout", which reads
     * as workout first.
     */
    public static final String PRACTICE_SHOW_TAB_FIRST = "practice.show.tab.first";
    //the viewmode for workout page
    public static final String WORKOUT_VIEW_MODE = "workout.view.mode";
    /**
     * Assigned only in onShown when the tab order condition holds, so it stays null otherwise.
     */
    private AbstractSelectionView<TabOrder> tabOrderSelectionView;
    private AbstractSelectionView<LineMode> lineModeSelectionView;

    @Override
    protected View onCreateEditor(Context context, PracticeDetailConfig data) {
        // Inflated with no parent; the layout must contain tab_order_container and
        // line_mode_container, which onShown looks up.
        return LayoutInflater.from(context).inflate(R.layout.practice_detail_options_editor, null);
    }

    @Override
    public void onShown() {
        super.onShown();

        LinearLayout tabOrderContainer = (LinearLayout) findViewById(R.id.tab_order_container);

        // This condition must match the one in getValue, which reads tabOrderSelectionView only
        // under the same test.
        if(TeamFeaturesManager.isWorkoutEnabled() && includeTabOrderView()) {
            tabOrderSelectionView = new BaseSelectionView<TabOrder>(getContext()) {
                @Override
                public SelectionViewType getSelectionViewType() {
                    return SelectionViewType.RADIO;
                }

                @Override
                protected void render(ViewGroup rootView, int index, TabOrder order) {
                    TextView textView;
                    // A row that already holds a child is reused, so repeated renders update the
                    // existing text view instead of adding another.
                    if(rootView.getChildCount() == 0) {
                        textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                        rootView.addView(textView);
                    } else {
                        textView = (TextView)rootView.getChildAt(0);
                    }

                    // adjust margin
                    {
                        // The radio button is looked up in the row's parent and given tinyGap
                        // margins at top and bottom, keeping its left and right margins.
                        ViewGroup checkResultContainer = (ViewGroup)rootView.getParent();
                        if(null != checkResultContainer) {
                            RadioButton checkResult = (RadioButton) checkResultContainer.findViewById(com.vn.daltenor.R.id.radio);
                            if (null != checkResult) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)checkResult.getLayoutParams();
                                int newMargin = getResources().getDimensionPixelOffset(R.dimen.tinyGap);
                                params.setMargins(params.leftMargin, newMargin, params.rightMargin, newMargin);
                            }
                        }
                    }

                    // Any value other than WorkoutFirst gets the scrapbook label, which covers the
                    // second item of the two-item source below.
                    textView.setText(getResources().getString((order == TabOrder.WorkoutFirst) ? R.string.label_workout_first_option : R.string.label_scrapbook_first_option));
                    super.render(rootView, index, order);
                }

                @Override
                protected boolean showDivider() {
                    return false;
                }
            };

            tabOrderSelectionView.setSource(new FilterSourceAdapter<TabOrder>() {
                @Override
                public List<TabOrder> allItems() {
                    return Arrays.asList(TabOrder.WorkoutFirst, TabOrder.ScrapbookFirst);
                }
            });

            tabOrderContainer.addView(tabOrderSelectionView);
            tabOrderSelectionView.render();

            // A null or false showWorkoutFirst selects ScrapbookFirst; only an explicit true
            // selects WorkoutFirst.
            tabOrderSelectionView.selectDefaults(Arrays.asList(data.showWorkoutFirst != null && data.showWorkoutFirst ? TabOrder.WorkoutFirst :TabOrder.ScrapbookFirst));
        } else {
            // With the group not built, the empty container is removed from layout instead of
            // being left as blank space.
            tabOrderContainer.setVisibility(View.GONE);
        }

        LinearLayout lineModeContainer = (LinearLayout) findViewById(R.id.line_mode_container);
        lineModeSelectionView = new BaseSelectionView<LineMode>(getContext()) {
            @Override
            public SelectionViewType getSelectionViewType() {
                return SelectionViewType.RADIO;
            }

            @Override
            protected void render(ViewGroup rootView, int index, LineMode lineMode) {
                LinearLayout contentView;
                // Same reuse as the tab order rows: simple_line_config_option is inflated once per
                // row, and its title and description are rewritten on every render.
                if (rootView.getChildCount() == 0) {
                    contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.simple_line_config_option, null);
                    rootView.addView(contentView);
                } else {
                    contentView = (LinearLayout) rootView.getChildAt(0);
                }
                TextView textView = (TextView) contentView.findViewById(R.id.text_view);
                TextView descriptionTextView = (TextView) contentView.findViewById(R.id.description_text_view);
                // Multiline gets both the multiple-lines title and description, since the test
                // only checks for SingeLine.
                textView.setText(getResources().getString(lineMode == LineMode.SingeLine ? R.string.label_one_line_mode : R.string.label_multiple_lines_mode));
                descriptionTextView.setText(getResources().getString(lineMode == LineMode.SingeLine ? R.string.message_one_line_mode : R.string.message_multiple_lines_mode));
                super.render(rootView, index, lineMode);
            }

            @Override
            protected boolean showDivider() {
                return false;
            }
        };

        lineModeSelectionView.setSource(new FilterSourceAdapter<LineMode>() {
            @Override
            public List<LineMode> allItems() {
                return Arrays.asList(LineMode.SingeLine, LineMode.Multiline);
            }
        });

        lineModeContainer.addView(lineModeSelectionView);
        lineModeSelectionView.render();

        // Same null rule as the tab order: only a true singleLineMode preselects SingeLine.
        // Example: a stored "multiLines" gives false and selects Multiline.
        lineModeSelectionView.selectDefaults(Arrays.asList((data.singleLineMode != null && data.singleLineMode) ? LineMode.SingeLine : LineMode.Multiline));
    }

    /**
     * Left empty, so any selection in either group is accepted.
     */
    @Override
    public void validate() {

    }

    @Override
    public PracticeDetailConfig getValue() {
        // Built fresh on each call; showWorkoutFirst stays null when the tab order group is
        // hidden, so null, not false, marks a choice that was not offered.
        PracticeDetailConfig config = new PracticeDetailConfig();

        if(TeamFeaturesManager.isWorkoutEnabled() && includeTabOrderView()) {
            config.showWorkoutFirst = tabOrderSelectionView.getSelectedData() == TabOrder.WorkoutFirst;
        }

        config.singleLineMode = lineModeSelectionView.getSelectedData() == LineMode.SingeLine;

        return config;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    /**
     * Hook for subclasses: returning false hides the tab order group even when workouts are
     * enabled.
     */
    protected boolean includeTabOrderView() {
        return true;
    }

    public enum TabOrder {
        WorkoutFirst,
        ScrapbookFirst
    }

    public enum LineMode {
        SingeLine,
        Multiline
    }

    /**
     * Builds a config from stored preferences, not from the editor; each field is true only when
     * its stored string equals the expected value, so any other text reads as false. Example: with
     * no WORKOUT_VIEW_MODE stored, the default "singleLine" makes singleLineMode true.
     */
    public static PracticeDetailConfig getConfigFromPref() {
        PracticeDetailConfig config = new PracticeDetailConfig();
        String showTabFirst = Pref.getInstance().get(PRACTICE_SHOW_TAB_FIRST, "workout");
        config.showWorkoutFirst = "workout".equals(showTabFirst);

        String viewMode = Pref.getInstance().get(WORKOUT_VIEW_MODE, "singleLine");
        config.singleLineMode = "singleLine".equals(viewMode);
        return config;
    }

    public static class PracticeDetailConfig implements Serializable {
        /**
         * Boxed so a field can be null for a setting that was not offered; the editor treats null
         * the same as false when preselecting.
         */
        public Boolean showWorkoutFirst;
        public Boolean singleLineMode;
    }

    public void showDialog(Context context, final IAction onFinish) {
        // Uses the workout view options string as the title.
        showDialog(context, onFinish, UIHelper.getResourceString(R.string.label_workout_view_options));
    }

    public void showDialog(Context context, final IAction onFinish, String title) {
        // A null context makes the call a no-op, and onFinish is not called.
        if (context == null) {
            return;
        }

        GuiUtil.show(context, this, title, "Done",
                "Cancel", null,
                getConfigFromPref(), new IActionListener<PracticeDetailConfig>() {
                    @Override
                    public boolean onAct(int buttonId, PracticeDetailConfig editedData) {
                        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                            // Only the line mode is written here: "singleLine" when true,
                            // "multiLines" when null or false. The tab order choice reaches
                            // onFinish inside editedData.
                            Pref.getInstance().set(WORKOUT_VIEW_MODE, (editedData.singleLineMode == null || !editedData.singleLineMode)?"multiLines":"singleLine");
                            // onFinish runs only for the positive button, so Cancel leaves both
                            // the preference and the caller untouched.
                            onFinish.onAct(buttonId, editedData);
                        }
                        return false;
                    }
        });
    }
}

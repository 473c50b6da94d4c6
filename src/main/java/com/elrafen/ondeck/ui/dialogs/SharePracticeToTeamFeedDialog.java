/*
 * Asks whether to share a practice to the team feed in a Yes/No dialog, and the caller receives
 * the checkbox state. show builds a fresh editor, shows it on the current BaseActivity and
 * forwards the pressed button and checkbox value to the listener. The two key methods build config
 * keys that join a fixed prefix with the current team user key and logged-in username.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Yes/No prompt with an "ask" checkbox. A new instance is created for every show.
 */
public class SharePracticeToTeamFeedDialog extends BaseEditor<Boolean> {
    private CheckBox askCheckBox;
    private static SharePracticeToTeamFeedDialog _instance;
    private static String WARNING_SHARE_PRACTICE_TO_TEAMFEED = "warning.share.practice.to.teamfeed";
    private static String ACTION_SHARE_PRACTICE_TO_TEAMFEED = "action.share.practice.to.teamfeed";

    /**
     * The format is prefix-teamUserKey-username, so each team and user pair gets its own key; both
     * parts are read from CacheDataManager at call time.
     */
    public static String getKeyNeedShowDialogConfig() {
        return String.format("%s-%s-%s", WARNING_SHARE_PRACTICE_TO_TEAMFEED, CacheDataManager.getTeamUserKey(), CacheDataManager.getCurrentLoggedInUsername());
    }

    public static String getKeyActionConfig() {
        return String.format("%s-%s-%s", ACTION_SHARE_PRACTICE_TO_TEAMFEED, CacheDataManager.getTeamUserKey(), CacheDataManager.getCurrentLoggedInUsername());
    }

    public static void show(final IActionListener<Boolean> listener) {
        BaseActivity activity = BaseActivity.getInstance();
        final SharePracticeToTeamFeedDialog instance = new SharePracticeToTeamFeedDialog();
        // With no current activity the method returns without showing anything or calling the
        // listener.
        if (activity == null) {
            return;
        }

        // Null is passed as the initial data, so onCreateEditor receives null here.
        GuiUtil.show(activity, instance, UIHelper.getResourceString(R.string.label_share_practice),
                UIHelper.getResourceString(R.string.label_yes),
                UIHelper.getResourceString(R.string.label_no), null, null, new IActionListener<Boolean>() {
            @Override
            public boolean onAct(int buttonId, Boolean data) {
                // The listener gets the checkbox state, not the dialog's data, whichever button
                // was pressed. It is read from this show's instance, whose view was created when
                // the dialog was shown.
                boolean isSaveFeatureSelection = instance.askCheckBox.isChecked();
                // The listener's return value becomes this callback's return value.
                return listener.onAct(buttonId, isSaveFeatureSelection);
            }
        });
    }

    @Override
    public Boolean getValue() {
        // Works only after onCreateEditor has assigned askCheckBox.
        return askCheckBox.isChecked();
    }

    @Override
    protected View onCreateEditor(Context context, Boolean data) {
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.share_practice_alert_dialog, null);
        askCheckBox = (CheckBox) dialog_view.findViewById(R.id.askCheckBox);
        return dialog_view;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    public void validate() {
    }
}

/*
 * Shows a recycler list of social sharing sources, where each row has a switch to turn sharing on
 * and, for sources with several targets, one checkbox per page or location. Toggling a switch goes
 * through select. That either adds the source to a static selection list shared by every instance,
 * or hands off to a connect dialog, to authorization, or to a share-options screen when the
 * account is missing, temporary or has no targets. After a real change, notifyChanged rebinds the
 * row and the registered listener is told. initialize loads the selectable sources, and
 * clearSelectedSources empties the shared selection.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.DividerItemDecoration;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

/**
 * IProgressWatcher is used only to empty the list when a task begins; the progress and end
 * callbacks do nothing.
 */
public class SocialSourceListView extends ModernListView<ISocialSource> implements IProgressWatcher {
    /**
     * May be null. It is called after a change made through select's runnable, after a direct
     * app-based selection, and after a connect started from the settings button.
     */
    private ISocialSourceSelectionListener listener;
    // Ignores duplicate additions
    private static List<ISocialSource> selectedSources = new ArrayList<ISocialSource>() {
        @Override
        public boolean add(ISocialSource source) {
            // Duplicates are judged by ISocialSource equals, so two equal instances count as one
            // entry.
            if (this.contains(source))
                return false;
            return super.add(source);
        }
    };
    /**
     * When true, settings and share-option fragments get their arguments and are shown as dialogs;
     * when false, they are opened through MainActivity under the team feeds menu item.
     */
    private boolean openSettingAsActivity = false;

    public SocialSourceListView(Context context) {
        super(context);
        // Each constructor ends in initSelf, so the divider decoration is added once per view.
        initSelf();
    }

    public SocialSourceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public SocialSourceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    public void setListener(ISocialSourceSelectionListener listener) {
        this.listener = listener;
    }

    public void setOpenSettingAsActivity(boolean openAsActivity) {
        this.openSettingAsActivity = openAsActivity;
    }

    public static void removeSelectedSource(ISocialSource source) {
        selectedSources.remove(source);
    }

    public static List<ISocialSource> getSelectedSources() {
        return selectedSources;
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Binds one row. Rows are recycled, so this resets everything it touches (target
        // checkboxes, texts, visibilities, switch state) instead of relying on a fresh layout.
        return new SimpleViewHolder<ISocialSource>(this.getContext(), R.layout.social_account_list_item_view) {
            @Override
            public void init(ISocialSource value) {
                ((TextView)this.itemView.findViewById(R.id.title)).setText(value.name());
                ImageView secondaryIcon = (ImageView)this.itemView.findViewById(R.id.socialProviderIcon);
                // A primaryIcon of 0 means none, so the generic public icon is used.
                int iconRes = value.primaryIcon() != 0 ? value.primaryIcon() : R.drawable.ic_public;

                Drawable drawable = null;
                // If getDrawable throws NotFoundException for this resource, the catch loads the
                // same id as a vector drawable.
                try {
                    drawable = ContextCompat.getDrawable(SocialSourceListView.this.getContext(), iconRes);
                } catch (Resources.NotFoundException ex) {
                    drawable = UIHelper.getVectorDrawable(SocialSourceListView.this.getContext(), iconRes);
                }
                // Only TwitterSource icons are tinted, using the source's primary color resolved
                // against the current theme.
                if (value instanceof TwitterSource && drawable != null) {
                    drawable = DrawableHelper.changeDrawableColor(SocialSourceListView.this.getContext(), drawable,
                            ResourcesCompat.getColor(getResources(), value.primaryColorResId(),
                                    SocialSourceListView.this.getContext().getTheme()));
                }

                secondaryIcon.setImageDrawable(drawable);
                SocialAccount socialAccount = value.getCurrentSocialAccount();
                // InstagramSource rows never show the share intro or description.
                boolean hideShare = (value instanceof InstagramSource);

                // A row counts as selected only if the source is in the shared list and its
                // account exists and is not temporary. A listed source with a temporary account
                // still binds as off.
                final boolean isSelected = selectedSources.contains(value) && (socialAccount != null && !socialAccount.isTemp());
                boolean isMultiTarget = value.isMultipleTargetSelection();
                boolean isSingleTarget = false;
                // isSingleTarget ends up meaning "switch on": the row is selected and the source
                // is single-target, or it is multi-target with a chosen sharing target. For
                // example, a selected multi-target source whose account has no getSharingTarget
                // stays off.
                if (isSelected && (socialAccount.getSharingTarget() != null && !value.isSingleSharingTarget() || value.isSingleSharingTarget())) {
                    isSingleTarget = true;
                }
                LinearLayout ltTargetSelection = (LinearLayout) this.itemView.findViewById(R.id.ltTargetSelection);
                // Checkboxes added by an earlier bind of this recycled row must be removed before
                // new ones are added.
                ltTargetSelection.removeAllViews();

                TextView descriptionView = ((TextView)this.itemView.findViewById(R.id.description_text_view));
                TextView lblIntro = ((TextView)this.itemView.findViewById(R.id.lblIntro));
                // The checkbox list is used only for multi-target sources whose account has more
                // than one target. One target or none falls to the else branch, which shows a text
                // description instead.
                if (isMultiTarget && socialAccount != null && socialAccount.getSharingTargets() != null
                        && socialAccount.getSharingTargets().size() > 1) {
                    lblIntro.setText(String.format("Select %s you want to share your post to:", value instanceof FacebookSource ? "pages" : "locations"));
                    if (isSingleTarget) {
                        // For FacebookSource, the chosen target gets its own checkbox ahead of the
                        // checkboxes for the full target list.
                        if (value instanceof FacebookSource && socialAccount.getSharingTarget() != null)
                            ltTargetSelection.addView(  getCheckBoxSocialAccount(socialAccount.getSharingTarget(), getPrefixSocial(value)));
                        for (SocialAccount.SharingTarget sourceTarget: socialAccount.getSharingTargets()) {
                            ltTargetSelection.addView(  getCheckBoxSocialAccount(sourceTarget, getPrefixSocial(value)));
                        }
                        // An empty description makes the visibility test below hide the
                        // description view.
                        descriptionView.setText("");
                    }

                } else {
                    lblIntro.setText(String.format("Share your post to %s:", value instanceof FacebookSource ? "pages" : "locations"));
                    String description = "";
                    SocialAccount.SharingTarget unifyPage = socialAccount != null ? socialAccount.getSharingTarget(): null;
                    if (unifyPage == null) {
                        if (isSingleTarget) {
                            // With no chosen target, a single-target source shows the prefixed
                            // account full name, while a multi-target source shows "No page
                            // selected".
                            description = value.isSingleSharingTarget() ? getPrefixSocial(value) + socialAccount.getFullname() : "No page selected";
                        }
                    } else {
                        if (isSingleTarget) {
                            description = getPrefixSocial(value) + unifyPage.getName();
                        }
                    }
                    descriptionView.setText(description);
                    // Gray when the switch is off or when a multi-target source has no chosen
                    // target; blue only for an on row that names where it shares.
                    int colorId = (!isSingleTarget || (unifyPage == null && !value.isSingleSharingTarget())) ? R.color.secondary_gray : R.color.blue_ocean;
                    descriptionView.setTextColor(ContextCompat.getColor(SocialSourceListView.this.getContext(), colorId));
                }


                this.itemView.findViewById(R.id.dividerIntro).setVisibility(!hideShare
                    && isSingleTarget ? View.VISIBLE : View.GONE);
                this.itemView.findViewById(R.id.lblIntro).setVisibility(!hideShare
                        && isSingleTarget ? View.VISIBLE : View.GONE);
                this.itemView.findViewById(R.id.dividerGoogle).setVisibility((value instanceof GoogleSource)
                        && isSingleTarget ? View.VISIBLE : View.GONE);

                this.itemView.findViewById(R.id.lblGoogleNote).setVisibility((value instanceof GoogleSource)
                        && isSingleTarget ? View.VISIBLE : View.GONE);

                View settingsButton = this.itemView.findViewById(R.id.socialAccountSettingsButton);
                // The source is stored as a tag because one click listener and one check listener
                // serve all rows and must find their row's source.
                settingsButton.setTag(R.id.socialProvider, value);
                settingsButton.setOnClickListener(settingsListener);
                settingsButton.setVisibility(value.isConfigurable() ? View.VISIBLE : View.GONE);

                CompoundButton switchButton = (CompoundButton) itemView.findViewById(R.id.socialSourceSwitch);
                switchButton.setTag(R.id.socialProvider, value);
                // Detaching the listener before setChecked keeps rebinding from firing select. It
                // is reattached once the state is set.
                switchButton.setOnCheckedChangeListener(null);
                switchButton.setChecked(isSingleTarget);
                descriptionView.setVisibility((hideShare || !isSingleTarget || TextUtils.isEmpty(descriptionView.getText()))
                        ? View.GONE: View.VISIBLE);
                ((LinearLayout.LayoutParams)secondaryIcon.getLayoutParams()).gravity = !isSingleTarget || (descriptionView.getVisibility() != View.VISIBLE
                        && !value.isMultipleTargetSelection()) ? Gravity.CENTER_VERTICAL | Gravity.LEFT : Gravity.TOP | Gravity.LEFT;

                switchButton.setOnCheckedChangeListener(checkedChangeListener);


            }
        };
    }

    /**
     * The listener inverts the target's current shared flag instead of copying isChecked. Because
     * setChecked starts the box equal to the flag, each click keeps the two in step.
     */
    private CheckBox getCheckBoxSocialAccount(SocialAccount.SharingTarget account, String prefix) {
        CheckBox checkBox  = new CheckBox(getContext());
        checkBox.setText(prefix + account.getName());
        checkBox.setChecked(account.isShared());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            account.setShared(!account.isShared());
        });
        return checkBox;
    }

    /**
     * GoogleSource names get no prefix; every other source's names get "@".
     */
    private String getPrefixSocial(ISocialSource socialSource) {
        return socialSource instanceof GoogleSource ? "" : "@";
    }

    /**
     * Shared by all row switches; the row is identified through the tag set during binding.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            final ISocialSource socialSource = (ISocialSource) buttonView.getTag(R.id.socialProvider);

            if (socialSource == null)
                return;

            // Detaching here keeps the setChecked(false) below from re-entering this listener and
            // calling select again.
            buttonView.setOnCheckedChangeListener(null);
            // The third argument is true only when the source has no account. select catches that
            // case in its connect check before the argument is read.
            Boolean isValid = select(socialSource, isChecked, socialSource.getCurrentSocialAccount() == null);
            // A null result means a dialog or another screen took over. Like false, it turns the
            // switch off; it comes back on only when the row is rebound from the shared selection.
            if (isValid == null || !isValid) {
                buttonView.setChecked(false);
            }
            buttonView.setOnCheckedChangeListener(this);
        }
    };

    /**
     * Unconnected or temporary accounts get the connect prompt, and the listener is told after
     * authorization ends. Connected accounts open the settings screen.
     */
    View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ISocialSource socialSource = (ISocialSource) v.getTag(R.id.socialProvider);
            if (socialSource == null)
                return;

            SocialAccount socialAccount = socialSource.getCurrentSocialAccount();
            boolean isConnected = socialAccount != null && !socialAccount.isTemp();
            if (!isConnected) {
                Runnable runAfterLogin = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSelectionChanged();
                        }
                    }
                };
                confirmToConnect(socialSource, runAfterLogin);
                return;
            }
            openSettings(socialSource);
        }
    };

    /**
     * Returns true when the source ends up selected, false when it does not (unchecking included),
     * and null when a connect dialog or share-options screen takes over.
     */
    private Boolean select(ISocialSource socialSource, boolean isChecked, boolean isTemp) {
        Logger.trace("select");
        // Non-configurable sources with an appId depend only on their app being installed. If the
        // package is present, the source is selected without any account checks. Otherwise the
        // install prompt is shown and false is returned.
        if (isChecked && !socialSource.isConfigurable() && !TextUtils.isEmpty(socialSource.appId())) {
            Activity activity = GuiUtil.scanForActivity(getContext());
            if (Utils.isPackageInstalled(socialSource.appId(), getContext().getPackageManager()))  {
                selectedSources.add(socialSource);
                notifyChanged(socialSource);
                if (listener != null) {
                    listener.onSelectionChanged();
                }
                return true;
            }
            DialogHelper.displayConfirmDialog((FragmentActivity) activity, "Instagram", "You need the Instagram app installed!", "Go to Play Store", "Cancel",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            Utils.gotoPlayStore(socialSource.appId(), activity);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
            return false;
        }

        boolean dirty = false;
        boolean result = true;
        SocialAccount socialAccount = socialSource == null ? null : socialSource.getCurrentSocialAccount();
        // Number of sharing targets, counted as 0 when the account or its target list is missing.
        int numberOfSharingTargets = socialAccount != null ? socialAccount.getSharingTargets() != null ? socialAccount.getSharingTargets().size(): 0 : 0;
        // Rebinds the row and notifies the listener. It runs below after a real change and is also
        // passed to confirmToConnect so it fires once authorization ends.
        Runnable runnableAction = new Runnable() {
            @Override
            public void run() {
                notifyChanged(socialSource);
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        };
        // dirty becomes true only when add or remove actually changed the list. So re-adding a
        // listed source, removing an absent one, or an early return never triggers the runnable.
        try {
            if (isChecked && (socialAccount == null || socialAccount.isTemp())) {
                confirmToConnect(socialSource, runnableAction);
                return null;
            }
            boolean noAssignedDestinations = numberOfSharingTargets == 0;
            if (isChecked) {
                // A multi-target source with no targets, or a call flagged temporary, opens share
                // options instead of being selected. The flag passed on is true when no target is
                // chosen yet.
                if ((noAssignedDestinations || isTemp) && !socialSource.isSingleSharingTarget()) {
                    openShareOptions(socialSource, socialAccount == null || socialAccount.getSharingTarget() == null);
                    return null;
                }
                // If isValid fails, the list is left alone and false is returned.
                if (isValid(socialSource)) {
                    LogUtil.d("Mark as selected: " + socialSource);
                    dirty = selectedSources.add(socialSource);
                } else {
                    result = false;
                }
            } else {
                // Unchecking always returns false, matching the switch being off.
                dirty = selectedSources.remove(socialSource);
                result = false;
            }
        } finally {
            if (dirty) {
                runnableAction.run();
            }
        }

        LogUtil.d("Selected sources: " + selectedSources.size());
        return result;
    }

    /**
     * Always selects. The null hand-off result is reported as false.
     */
    public boolean select(ISocialSource socialSource) {
        Boolean result = select(socialSource, true, false);
        return result != null ? result : false;
    }

    /**
     * Valid means a connected, non-temporary account plus either a single-target source, or at
     * least one target with publish permission. The loop stops at the first target that passes
     * hasPublishPermission.
     */
    public boolean isValid(ISocialSource socialSource) {
        SocialAccount socialAccount = socialSource.getCurrentSocialAccount();
        boolean isValid = socialAccount != null && !socialAccount.isTemp();
        if (!isValid)
            return false;
        if (socialSource.isSingleSharingTarget())
            return isValid;

        boolean hasAtLeat1Destination = socialAccount != null && socialAccount.getSharingTargets() != null
                && socialAccount.getSharingTargets().size() > 0;

        if (!hasAtLeat1Destination) {
            return false;
        }

        boolean hasPermission = false;
        for (SocialAccount.SharingTarget target: socialAccount.getSharingTargets()) {
            hasPermission = socialSource.hasPublishPermission(target);
            if (hasPermission)
                break;
        }
        return hasPermission;
    }

    /**
     * Empties the selection shared by every instance, then resets and redraws this view.
     */
    public void clearSelectedSources() {
        Logger.trace("Clear selected sources...");
        selectedSources.clear();
        clearViews();
        refreshView();
    }

    /**
     * Rebinds only the row at this source's index, then refreshes the view.
     */
    private void notifyChanged(ISocialSource socialSource) {
        notifyDataChanged(getIndexOf(socialSource));
        this.refreshView();
    }

    /**
     * Builds a two-part HTML message and asks the user to connect. "Not now" does nothing, so
     * runAfterLogin can only run through doAuthorize.
     */
    private void confirmToConnect(final ISocialSource socialSource, final Runnable runAfterLogin) {
        SpannableStringBuilder confirmMessage = new SpannableStringBuilder();
        confirmMessage.append(Html.fromHtml(String.format("<span style=\"text-align:center; font-size=2em\"><b>You need to connect to your %s account to be able to share your post.</b><br /><br /></span>", socialSource.name())));
        confirmMessage.append(Html.fromHtml("<span style=\"text-align:center; font-size=1em\"><font color=\"#" + ColorUtils.hexColorFromColorId(getContext(), R.color.secondary_gray) + "\">We'll never post anything without your permission.</font></span>"));

        Button connectButton = UIUtil.askAndExecute(getContext(), String.format("%s connect" , socialSource.name()), confirmMessage,
                "Connect",
                "Not now",
                new Runnable() {
                    @Override
                    public void run() {
                        doAuthorize(socialSource, runAfterLogin);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                    }
                }).getButton(DialogInterface.BUTTON_POSITIVE);

        // Styling is skipped when the dialog gives back no positive button. A zero primary color
        // or icon id leaves that part unstyled.
        if (connectButton != null) {
            int primaryColorId = socialSource.primaryColorResId();
            if (primaryColorId != 0) {
                connectButton.setBackgroundResource(primaryColorId);
            }

            int stringIconResId = socialSource.icon();
            if (stringIconResId != 0) {
                connectButton.setCompoundDrawablesWithIntrinsicBounds(stringIconResId, 0,0,0);
                connectButton.setCompoundDrawablePadding((int) UIHelper.dpToPixel(10));
            }
        }
    }

    /**
     * If performAuthorize itself throws, an error dialog is shown and runAfterLogin does not run.
     */
    private void doAuthorize( final ISocialSource socialSource, final Runnable runAfterLogin) {
        try {
            socialSource.performAuthorize(new ISocialSource.AuthorizeCallback() {
                @Override
                public void onSuccess() {
                    // Single-target sources submit the token, then run runAfterLogin and refresh.
                    // Multi-target sources open share options marked temporary without running
                    // runAfterLogin.
                    if (socialSource.isSingleSharingTarget()) {
                        SocialSourceManager.submitSocialToken(getContext(), socialSource, null, true, () -> {
                            if (runAfterLogin != null) {
                                runAfterLogin.run();
                            }
                            refreshView();
                        });
                        return;
                    }
                    openShareOptions(socialSource, true);
                }

                @Override
                public void onFailed(String message) {
                    // On failure runAfterLogin still runs, so the row and listener get refreshed
                    // even though nothing was connected.
                    if (runAfterLogin != null) {
                        runAfterLogin.run();
                    }
                    onCancel();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        catch (Exception exc) {
            GuiUtil.showErrorDialog(getContext(), String.format("Connect to %s failed.", socialSource.name()));
        }
    }

    private void openSettings(ISocialSource source) {
        // The hosting activity must be a MainActivity, since it is cast directly.
        MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());

        Bundle bundle = new Bundle();
        bundle.putString("social.source.name", source.name());
        bundle.putBoolean("KEY_IS_ACTIVITY_TYPE", openSettingAsActivity);
        BaseDialogFragment settingsFragment;
        // FacebookSource gets FacebookSettingFragment; every other source gets
        // SocialSettingsFragment. Either one finds the source by the name put under
        // "social.source.name".
        if (source instanceof FacebookSource) {
             settingsFragment = new FacebookSettingFragment();
        } else {
            settingsFragment = new SocialSettingsFragment();
        }

        // In dialog mode the bundle goes onto the fragment as its arguments; otherwise
        // openFragment receives the bundle.
        if (openSettingAsActivity) {
            settingsFragment.setArguments(bundle);
            settingsFragment.show(activity.getSupportFragmentManager(),
                    settingsFragment.getClass().getSimpleName());
        } else {
            activity.openFragment(bundle, settingsFragment, true,
                    activity.createMenuItem(getResources().getString(R.string.title_menu_team_feeds),
                            Constants.MENU_ITEMS.TEAM_FEEDS));
        }
    }
    /**
     * isTemp travels to the fragment as "add.to.selected.sources". Single-target sources have no
     * share options and return at once.
     */
    private void openShareOptions(ISocialSource source, boolean isTemp) {
        LogUtil.d("Open share options..");
        if (source.isSingleSharingTarget()) {
            return;
        }
        MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());

        Bundle bundle = new Bundle();
        bundle.putString("social.source.name", source.name());
        bundle.putBoolean("add.to.selected.sources", isTemp);

        SocialSettingsFragment settingsFragment;

        // GoogleSource gets GoogleSettingsFragment; any other source gets FacebookSettingFragment.
        if (source instanceof GoogleSource) {
            settingsFragment = new GoogleSettingsFragment();
        } else {
            settingsFragment = new FacebookSettingFragment();
        }

        if (openSettingAsActivity) {
            settingsFragment.setArguments(bundle);
            settingsFragment.show(activity.getSupportFragmentManager(),
                    settingsFragment.getClass().getSimpleName());
        } else {
            activity.openFragment(bundle, settingsFragment, true,
                    activity.createMenuItem(getResources().getString(R.string.title_menu_team_feeds),
                            Constants.MENU_ITEMS.TEAM_FEEDS));
        }
    }
    private void initSelf() {
        addItemDecoration(new DividerItemDecoration(getContext()));
    }

    /**
     * Rebuilds the rows from SocialProvider, keeping only sources available to select. The shared
     * selection is not cleared, so still-selected sources bind as on.
     */
    public void initialize() {
        LogUtil.d("Initialize social sources... (Selected [" + selectedSources.size() + "]");
        clearViews();
        List<ISocialSource> socialSources = new ArrayList<>();
        for (ISocialSource socialSource: SocialProvider.getSocialSources()) {
            if (socialSource.isAvailableToSelect()) {
                socialSources.add(socialSource);
            }
        }
        setItems(socialSources);
        refreshView();
    }

    /**
     * Empties the list while a task runs. onTaskEnds does nothing, so the rows return only when
     * initialize is called again.
     */
    @Override
    public void onTaskBegins() {
        setItems(new ArrayList<>());
    }

    @Override
    public void onInfo(float progress, String message) {

    }

    @Override
    public void onTaskEnds() {

    }

    /**
     * Implemented by the host to react after each selection change.
     */
    public interface ISocialSourceSelectionListener {
        void onSelectionChanged();
    }
}

/*
 * Shows a list of social sources, each with a switch that includes it in sharing a post and a
 * settings button, and runs the connect, app-install and share-option flows those controls
 * trigger. The selected sources live in one companion-level list shared by every instance, and row
 * binding reads that list together with each source's current account to decide the switch state
 * and target text. A switch change goes through checkedChangeListener into the private select.
 * Depending on the case, select shows a Play Store prompt, a connect dialog that leads to
 * doAuthorize, or a share-options fragment, or it edits the selection directly. Real changes
 * rebind the row through notifyChanged and notify listener. Owners call initialize with the
 * sources to fill the list.
 */
package com.elrafen.socialfeed.views

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.onetrust.OneTrustService
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.GoogleSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager
import com.elrafen.mainset.util.ColorUtils
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.socialfeed.setting.social.FacebookSettingFragment
import com.elrafen.socialfeed.setting.social.GoogleSettingsFragment
import com.elrafen.socialfeed.setting.social.SocialSettingsFragment
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.widget.DividerItemDecoration
import com.vn.daltenor.widget.ModernListView

/**
 * A ModernListView of sources that also watches tasks: onTaskBegins empties the items and the
 * other two progress callbacks do nothing.
 */
class SocialSourceListView : ModernListView<ISocialSource>,
    IProgressWatcher {
    /**
     * Implemented by the owner to hear that the selection changed or that a connect flow finished,
     * so it can refresh its own state.
     */
    interface ISocialSourceSelectionListener {
        fun onSelectionChanged()
    }

    /**
     * Only one listener is held; when it is null, changes are simply not reported.
     */
    var listener: ISocialSourceSelectionListener? = null

    /**
     * Every constructor ends in initSelf, so each instance gets the divider decoration however it
     * is inflated.
     */
    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initSelf()
    }


    /**
     * Builds one checkbox per sharing target of a multi-target source, labelled prefix plus target
     * name and starting from isShared. On each change the listener inverts the target's current
     * shared flag instead of copying isChecked.
     */
    private fun getCheckBoxSocialAccount(
        target: SocialAccount.SharingTarget,
        prefix: String
    ): CheckBox {
        val checkBox = CheckBox(context)
        checkBox.text = prefix + target.getName()
        checkBox.isChecked = target.isShared()
        checkBox.setOnCheckedChangeListener { button, isChecked ->
            target.setShared(!(target.isShared()))
        }
        return checkBox
    }

    private fun getPrefixSocial(data: ISocialSource?): String {
        return if (data is GoogleSource) "" else "@"
    }

    /**
     * One click handler is shared by every row's settings button, and the row's source comes from
     * the view tag set during binding.
     */
    var socialSettingClickedListener: View.OnClickListener =
        View.OnClickListener {
            val data = it.getTag(R.id.socialProvider) as ISocialSource // just immediately cast this
            // A source that needs a companion app which is not installed gets the Play Store
            // prompt, and nothing else happens.
            if (SocialSourceManager.checkRequiredPackage(data) && !checkInstalledApp(data)) {
                onRequiredAppNotInstalled(data)
                return@OnClickListener
            }
            val socialAccount = data.getCurrentSocialAccount()
            // A real, non-temporary account opens settings directly. No account, or a temporary
            // one, first asks to connect, and the listener is told once login returns.
            if (socialAccount != null && !socialAccount.isTemp()) {
                openSettings(data)
            } else {
                confirmToConnect(data, Runnable {
                    // Refresh data
                    listener?.onSelectionChanged()
                })
            }
        }

    /**
     * Every row type uses the same holder. Because views are recycled, init resets everything it
     * touches each time: background, alpha, target checkboxes and the switch listener.
     */
    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
        return object : SimpleViewHolder<ISocialSource>(
            context, R.layout.social_account_list_item_view
        ) {
            override fun init(data: ISocialSource) {
                // Undoes the grey, translucent look that the Facebook opt-out branch below may
                // have left on a recycled view.
                itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
                itemView.alpha = 1f
                run {
                    val textView = itemView.findViewById<TextView>(R.id.title)
                    textView.text = data.name()
                }

                val iconSocial = itemView.findViewById<ImageView>(R.id.socialProviderIcon)
                // A primaryIcon of 0 means no icon, so the generic public icon is used instead.
                val errorIcon = R.drawable.ic_public
                val resID = if (data.primaryIcon() == 0) errorIcon else data.primaryIcon()
                // When getDrawable throws NotFoundException, the same id is retried as a vector
                // drawable.
                val imageDrawable: Drawable? = try {
                    ContextCompat.getDrawable(context, resID)
                } catch (e: Resources.NotFoundException) {
                    UIHelper.getVectorDrawable(context, resID)
                }

                iconSocial.setImageDrawable(imageDrawable)
                val socialAccount = data.getCurrentSocialAccount()
                val isInstagram = data is InstagramSource

                // Checked means selected, with a non-temporary account, and either single-target
                // or with a chosen target. For example, a selected Facebook source whose account
                // has no chosen target yields false, so the switch shows off.
                val isChecked =
                    selectedSources.contains(data) && socialAccount != null && !socialAccount.isTemp()
                            && ((socialAccount.getSharingTarget() != null && (!data.isSingleSharingTarget())) || data.isSingleSharingTarget())
                val linearLayout = itemView.findViewById<LinearLayout>(R.id.ltTargetSelection)
                // Drops the checkboxes added by the previous binding of this recycled view.
                linearLayout.removeAllViews()

                val descriptionTextView = itemView.findViewById<TextView>(R.id.description_text_view)
                val lblIntroTextView = itemView.findViewById<TextView>(R.id.lblIntro)
                // The label lets the multi-target branch return early and skip the single-target
                // text below.
                run targetSelection@{
                    if (data.isMultipleTargetSelection()) {
                        val targetCount = socialAccount?.getSharingTargets()?.size ?: 0
                        // The checkbox list appears only with two or more targets. One or zero
                        // targets fall through to the single-target description.
                        if (targetCount > 1) {
                            val txt = String.format(
                                "Select %s you want to share your post to:",
                                if (data is FacebookSource) "pages" else "locations"
                            )
                            lblIntroTextView.text = txt
                            if (isChecked) {
                                // Because targetCount is above 1, the target list is already known
                                // to be non-null here.
                                for (target in socialAccount?.getSharingTargets()!!) {
                                    linearLayout.addView(getCheckBoxSocialAccount(target, getPrefixSocial(data)))
                                }
                                // clear the select description element
                                descriptionTextView.text = ""
                            }
                            return@targetSelection
                        }
                    }

                    val txt = String.format(
                        "Share your post to %s:",
                        if (data is FacebookSource) "pages" else "locations"
                    )
                    lblIntroTextView.text = txt

                    val sharingTarget = socialAccount?.getSharingTarget()
                    // When checked, the text is prefix plus the chosen target's name. With no
                    // target chosen, a single-target source shows prefix plus the account's
                    // fullname, and others show "No page selected". Unchecked rows get empty text.
                    // A checked Google source with fullname "Shop" shows "Shop".
                    descriptionTextView.text = if (sharingTarget == null) {
                        if (isChecked) if (data.isSingleSharingTarget()) getPrefixSocial(data) + socialAccount?.fullname else "No page selected" else ""
                    } else {
                        if (isChecked) (getPrefixSocial(data) + sharingTarget.getName()) else ""
                    }
                    // The text is blue only when it names a real destination, and grey otherwise.
                    descriptionTextView.setTextColor(
                        ContextCompat.getColor(context,
                            if (isChecked && (sharingTarget != null || data.isSingleSharingTarget())) R.color.primary_blue_text else R.color.second_text_color
                        )
                    )
                }

                val divider = itemView.findViewById<View>(R.id.dividerIntro)
                // Instagram rows never show the intro divider or label, even when checked.
                divider.visibility = if (!isInstagram && isChecked) View.VISIBLE else View.GONE

                // This is the same lblIntro view filled in as lblIntroTextView above.
                val introLabel = itemView.findViewById<TextView>(R.id.lblIntro)
                introLabel.visibility =
                    if (!isInstagram && isChecked) View.VISIBLE else View.GONE

                // The Google divider and note appear only for a Google source that is switched on.
                run {
                    val divider = itemView.findViewById<View>(R.id.dividerGoogle)
                    divider.visibility =
                        if (data is GoogleSource && isChecked) View.VISIBLE else View.GONE
                    val lblGoogleNote = itemView.findViewById<View>(R.id.lblGoogleNote)
                    lblGoogleNote.visibility =
                        if (data is GoogleSource && isChecked) View.VISIBLE else View.GONE
                }
                val settings = itemView.findViewById<View>(R.id.socialAccountSettingsButton)
                // The tag is how socialSettingClickedListener finds this row's source.
                settings.setTag(R.id.socialProvider, data)
                settings.setOnClickListener(socialSettingClickedListener)

                settings.visibility = if (data.isConfigurable()) View.VISIBLE else View.GONE

                val switchView = itemView.findViewById<CompoundButton>(R.id.socialSourceSwitch)
                switchView.setTag(R.id.socialProvider, data)
                // The listener is detached before isChecked is set, so binding does not fire
                // select. It is reattached once the state is final.
                switchView.setOnCheckedChangeListener(null)
                switchView.isEnabled = true
                switchView.isChecked = isChecked
                // The description collapses when the row is unchecked or its text is empty, for
                // example after the checkbox list cleared it.
                descriptionTextView.visibility =
                    if (!isInstagram && isChecked && !TextUtils.isEmpty(descriptionTextView.text)) View.VISIBLE else View.GONE

                switchView.setOnCheckedChangeListener(checkedChangeListener)

                if (data is FacebookSource) {
                    // user opted out of social media: disable and disconnect Facebook
                    val isOptOutTerms = OneTrustService.isOptOutSocialMedia()
                    if (isOptOutTerms) {
                        // The listener is removed before the switch is forced off, so unchecking
                        // does not run select. disconnect then runs on every bind while the
                        // opt-out holds.
                        switchView.setOnCheckedChangeListener(null)
                        UIHelper.setGoneView(settings, true)
                        switchView.isEnabled = false
                        switchView.isChecked = false
                        itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.disabledBackgroundView))
                        itemView.alpha = 0.6f
                        (data as FacebookSource).disconnect()
                    }
                }
            }
        }
    }

    /**
     * Selects without forcing share options. A null result, meaning a dialog was opened, is
     * reported as false.
     */
    fun select(socialSource: ISocialSource?): Boolean {
        val result = select(socialSource, true, false)
        return result ?: false
    }

    /**
     * A source is valid when it has a non-temporary account and is either single-target or has at
     * least one target with publish permission. A null or empty target list gives false.
     */
    fun isValid(socialSource: ISocialSource?): Boolean {
        val socialAccount = socialSource?.getCurrentSocialAccount()
        if (socialAccount == null || socialAccount.isTemp()) {
            return false
        } else {
            if (socialSource?.isSingleSharingTarget() == true) return true
            val sharingTargets = socialAccount.getSharingTargets()
            if (sharingTargets != null && sharingTargets.size > 0) {
                for (target in sharingTargets) {
                    if (socialSource?.hasPublishPermission(target) == true) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Detaches itself while working, so resetting isChecked cannot re-enter. A null or false
     * result from select forces the switch off, so it stays on only when selection completed.
     * After a dialog, the row is corrected later by a rebind.
     */
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
                val data = compoundButton.getTag(R.id.socialProvider) as ISocialSource // just immediately cast this
                compoundButton.setOnCheckedChangeListener(null)
                val result = select(
                    data,
                    checked,
                    data.getCurrentSocialAccount() == null
                ) // no account yet -> forceOpenShareOptions == true
                if (result == null || !result) {
                    compoundButton.isChecked = false
                }
                compoundButton.setOnCheckedChangeListener(this)
            }
        }

    /**
     * Because the list is companion-level, this clears the selection seen by every instance, not
     * just this one.
     */
    fun clearSelectedSources() {
        Logger.trace("Clear selected sources...")
        selectedSources.clear()
        clearViews()
        refreshView()
    }

    /**
     * Rebinds only the source's row, then refreshes the view.
     */
    private fun notifyChanged(socialSource: ISocialSource?) {
        notifyDataChanged(getIndexOf(socialSource))
        refreshView()
    }

    /**
     * The message is built from two HTML spans, the second coloured with the hex of
     * second_text_color. "Connect" starts doAuthorize with the callback, and "Not now" does
     * nothing.
     */
    private fun confirmToConnect(socialSource: ISocialSource?, runAfterLogin: Runnable) {
        val builder = SpannableStringBuilder()
        val txt = String.format(
            "<span style=\"text-align:center; font-size=2em\"><b>You need to connect to your %s account to be able to share your post.</b><br /><br /></span>",
            socialSource?.name()
        )
        builder.append(Html.fromHtml(txt))
        builder.append(
            Html.fromHtml(
                "<span style=\"text-align:center; font-size=1em\"><font color=\"#"
                        + ColorUtils.hexColorFromColorId(context, R.color.second_text_color)
                        + "\">We'll never post anything without your permission.</font></span>"
            )
        )
        val btn = UIUtil.askAndExecute(
            context,
            String.format(
                "%s connect",
                socialSource?.name()
            ),
            builder,
            "Connect",
            "Not now",
            Runnable { doAuthorize(socialSource, runAfterLogin) },
            Runnable { }
        ).getButton(DialogInterface.BUTTON_POSITIVE)
        // When the positive button is available, it takes the source's colour and left icon if
        // their ids are nonzero, with 10dp icon padding.
        if (btn != null) {
            val primaryColor = socialSource?.primaryColorResId() ?: 0
            if (primaryColor != 0) {
                btn.setBackgroundResource(primaryColor)
            }
            val icon = socialSource?.icon() ?: 0
            if (icon != 0) {
                btn.setCompoundDrawablesWithIntrinsicBounds(
                    icon, 0, 0, 0
                )
                btn.compoundDrawablePadding = UIHelper.dpToPixel(10).toInt()
            }
        }
    }

    /**
     * Disconnects first so authorization starts from a clean session. Exceptions thrown while
     * starting show a connect-failed dialog; errors reported later arrive through the callback.
     */
    private fun doAuthorize(socialSource: ISocialSource?, runAfterLogin: Runnable?) {
        try {
            socialSource?.disconnect()
            socialSource?.performAuthorize(object : ISocialSource.AuthorizeCallback {
                // Single-target sources submit their token, then run the callback and refresh.
                // Multi-target sources open share options with addToSelectedSources set to true.
                override fun onSuccess() {
                    if (socialSource.isSingleSharingTarget() == true) {
                        SocialSourceManager.submitSocialToken(
                            context,
                            socialSource,
                            null,
                            true,
                            Runnable {
                                runAfterLogin?.run()
                                refreshView()
                            }
                        )
                    } else {
                        openShareOptions(socialSource, true)
                    }
                }

                // The message is not shown. The callback still runs so the owner refreshes, and
                // then the same retry dialog as on cancel appears.
                override fun onFailed(message: String) {
                    runAfterLogin?.run()
                    onCancel()
                }

                override fun onCancel() {
                    DialogHelper.displayInfoDialog(context, String.format(
                        "Error during login %s,\nPlease try again!", socialSource.name()
                    )
                    )
                }
            })
        } catch (exp: Exception) {
            GuiUtil.showErrorDialog(
                context, String.format(
                    "Connect to %s failed.",
                    socialSource?.name()
                )
            )
        }
    }

    /**
     * Returns true when the source ends up selected, false when it is refused or deselected, and
     * null when a dialog was opened and the outcome waits on the user.
     */
    private fun select(
        socialSource: ISocialSource?,
        isSelect: Boolean,
        forceOpenShareOptions: Boolean
    ): Boolean? {
        var result = true
        var changed = false
        // The app check applies only when selecting. A non-configurable source with its app
        // installed is added at once, without any account checks.
        if (isSelect && SocialSourceManager.checkRequiredPackage(socialSource)) {
            if (!checkInstalledApp(socialSource)) {
                onRequiredAppNotInstalled(socialSource)
                return false
            }
            if (socialSource != null && !socialSource.isConfigurable()) {
                selectedSources.add(socialSource)
                notifyChanged(socialSource)
                listener?.onSelectionChanged()
                return true
            }
        }
        val socialAccount = socialSource?.getCurrentSocialAccount()
        // targetCount is 0 when there is no account or no target list.
        val targetCount =
            if (socialAccount?.getSharingTargets() != null) socialAccount.getSharingTargets().size else 0

        // Shared by direct changes and the post-login path: it rebinds the row and notifies the
        // listener.
        val runAfterAuthen = Runnable {
            notifyChanged(socialSource)
            listener?.onSelectionChanged()
        }
        if (isSelect && (socialAccount == null || socialAccount.isTemp())) { // show the login form for the first time
            confirmToConnect(socialSource, runAfterAuthen)
            // null tells checkedChangeListener to turn the switch off until login rebinds the row.
            return null
        }
        val isConnectedButNoSharingTarget = targetCount == 0
        if (isSelect) {
            // Multi-target sources with no targets yet, or with forcing on, go to share options.
            // The add flag is true unless a target is already chosen; a connected Facebook account
            // with zero pages opens with true.
            if ((isConnectedButNoSharingTarget || forceOpenShareOptions) && socialSource?.isSingleSharingTarget() != true) {
                openShareOptions(
                    socialSource, !(socialAccount != null && socialAccount.getSharingTarget() != null))
                return null
            }
            // Only valid sources are added. A duplicate add returns false, so it counts as no
            // change.
            if (socialSource != null && isValid(socialSource)) {
                LogUtil.d("Mark as selected: $socialSource")
                changed = selectedSources.add(socialSource)
            } else {
                result = false
            }
        } else {
            // Deselecting always returns false so the switch stays off. changed is true only if
            // the source was in the list.
            changed = selectedSources.remove(socialSource)
            result = false
        }

        // The row refresh and listener call happen only on a real change to the list.
        if (changed) {
            runAfterAuthen.run()
        }
        LogUtil.d("Selected sources: " + selectedSources.size)
        return result
    }

    /**
     * Looks up the source's appId through the context's package manager.
     */
    private fun checkInstalledApp(socialSource: ISocialSource?): Boolean {
        return Utils.isPackageInstalled(socialSource?.appId(), context.packageManager)
    }

    /**
     * The prompt appears only when the context resolves to a FragmentActivity, and otherwise
     * nothing is shown. OK opens the Play Store page for the source's appId.
     */
    private fun onRequiredAppNotInstalled(socialSource: ISocialSource?) {
        val activity: Activity? = GuiUtil.scanForActivity(context)
        if (activity !is FragmentActivity) return
        val socialSourceName = socialSource?.name()
        DialogHelper.displayConfirmDialog(
            activity,
            socialSourceName,
            String.format(
                "You need the %s app installed!",
                socialSourceName
            ),
            "Go to Play Store",
            "Cancel",
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    Utils.gotoPlayStore(socialSource?.appId(), activity)
                }

                override fun onCancelButtonClicked() {
                }
            })
    }

    /**
     * Facebook gets FacebookSettingFragment and every other source gets SocialSettingsFragment,
     * with the source passed by name. The cast needs the context to resolve to MainActivity.
     */
    private fun openSettings(socialSource: ISocialSource) {
        val activity: Activity? = GuiUtil.scanForActivity(context)
        val mainActivity = activity as MainActivity
        val extras = Bundle()
        extras.putString("social.source.name", socialSource.name())
        val fragment: BaseDialogFragment = if (socialSource is FacebookSource) {
            FacebookSettingFragment()
        } else {
            SocialSettingsFragment()
        }
        fragment.setArguments(extras)
        fragment.show(mainActivity.getSupportFragmentManager(), fragment.javaClass.simpleName)
    }

    /**
     * Does nothing for single-target sources. Google gets GoogleSettingsFragment and every other
     * source gets FacebookSettingFragment, with the name and add flag in the arguments.
     */
    fun openShareOptions(socialSource: ISocialSource?, addToSelectedSources: Boolean) {
        if (socialSource?.isSingleSharingTarget() == true) return
        val activity: Activity? = GuiUtil.scanForActivity(context)
        val mainActivity = activity as MainActivity
        val bundle = Bundle()
        bundle.putString("social.source.name", socialSource?.name())
        bundle.putBoolean("add.to.selected.sources", addToSelectedSources)
        var fragment: SocialSettingsFragment = FacebookSettingFragment()
        if (socialSource is GoogleSource) {
            fragment = GoogleSettingsFragment()
        }
        fragment.setArguments(bundle)
        fragment.show(mainActivity.getSupportFragmentManager(), fragment.javaClass.simpleName)
    }

    private fun initSelf() {
        addItemDecoration(DividerItemDecoration(context))
    }

    /**
     * Replaces views and items but keeps selectedSources, so earlier selections show as checked
     * again.
     */
    fun initialize(sources: List<ISocialSource>?) {
        LogUtil.d("Initialize social sources... (Selected [" + selectedSources.size + "]")
        clearViews()
        setItems(sources)
        refreshView()
    }

    /**
     * The list is emptied while a watched task runs, and the owner fills it again through
     * initialize.
     */
    override fun onTaskBegins() {
        setItems(ArrayList())
    }

    override fun onInfo(percent: Float, msg: String) {}
    override fun onTaskEnds() {}

    /**
     * selectedSources lives as long as the process and is shared by every instance, so selections
     * outlive view recreation.
     */
    companion object {
        val selectedSources: ArrayList<ISocialSource> =
            object : ArrayList<ISocialSource>() {
                // Rejects duplicates, judged by the sources' equals, and returns false. select
                // relies on that false to mean no change.
                override fun add(element: ISocialSource): Boolean {
                    return if (this.contains(element)) {
                        false
                    } else super.add(element)
                }

                override val size: Int
                    get() = super.size

                override fun removeAt(index: Int): ISocialSource {
                    return super.removeAt(index)
                }
            }

        /**
         * Removes the source without rebinding rows or notifying any listener.
         */
        fun removeSelectedSource(socialSource: ISocialSource?) {
            selectedSources.remove(socialSource)
        }
    }
}

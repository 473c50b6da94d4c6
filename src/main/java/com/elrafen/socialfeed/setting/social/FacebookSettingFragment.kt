/*
 * Shows the current social account's shareable targets in a list and lets the user pick one as the
 * sharing target. initViewContainer inflates the binding and builds the list, and bindData chooses
 * between the list and a no-pages indicator and seeds socialViewModel.selectedTarget from the
 * account. A row click goes through select, which skips repeat picks and targets without publish
 * permission, submits the token, and then stores the choice, posts a login-change event and
 * redraws the rows. Back is blocked while the account has targets but none is chosen.
 */
package com.elrafen.socialfeed.setting.social

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.FacebookSettingViewBinding
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialAccount
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.DividerItemDecoration
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus

class FacebookSettingFragment : SocialSettingsFragment() {

    /**
     * Set in initViewContainer and cleared in onDestroyView; the non-null getter below throws if
     * it is read before inflation or after the view is destroyed.
     */
    private var _fbSettingBinding: FacebookSettingViewBinding? = null
    private val fbSettingBinding: FacebookSettingViewBinding
        get() = _fbSettingBinding!!

    /**
     * Drops the view references so the destroyed hierarchy is not kept; after this, refreshView's
     * safe call on pageModernListView does nothing.
     */
    override fun onDestroyView() {
        _fbSettingBinding = null
        pageModernListView = null
        super.onDestroyView()
    }

    var pageModernListView: SimplePageListView? = null
    var groupModernListView: SimplePageListView? = null

    /**
     * Inflates without a parent, hides the group info panel, and adds a page list built from the
     * current account's shareableTargets; the binding root becomes the fragment's content.
     */
    override fun initViewContainer(): View {
        val account = socialViewModel.socialSource.currentSocialAccount

        _fbSettingBinding = FacebookSettingViewBinding.inflate(LayoutInflater.from(context), null, false)
        // Routes every row click to select; the !! throws if a row is bound to a null target.
        val itemClick: ListView.OnItemClicked<SocialAccount.SharingTarget> = object : ListView.OnItemClicked<SocialAccount.SharingTarget> {
            override fun clicked(position: Int, data: SocialAccount.SharingTarget?): Boolean {
                select(data!!)
                return false
            }
        }

        //groups
        fbSettingBinding.fbGroupViewInfo.visibility = View.GONE

        //pages
        pageModernListView = SimplePageListView(requireContext())
        pageModernListView!!.addItemDecoration(DividerItemDecoration(context) as RecyclerView.ItemDecoration)
        // Copied into a new ArrayList so the list view holds its own list and not the account's
        // collection.
        val pageList = ArrayList(account.shareableTargets)
        pageModernListView!!.setSharingTargets(pageList)
        pageModernListView!!.setOnItemClicked(itemClick)
        fbSettingBinding.pageListViewContainer.addView(pageModernListView)
        return fbSettingBinding.root
    }

    /**
     * hasSourceList is true only when an account exists and either sharingTargets or
     * extraSharingTargets is non-empty, with CollectionUtils.isEmpty counting null as empty. For
     * example, empty sharingTargets plus one extra target still shows the list and hides the
     * indicator.
     */
    override fun bindData() {
        super.bindData()

        val account = socialViewModel.socialSource.currentSocialAccount

        val hasSourceList = (account != null) && (!CollectionUtils.isEmpty(account.sharingTargets)
                || !CollectionUtils.isEmpty(account.extraSharingTargets))

        com.elrafen.ondeck.utilities.LogUtils.d("ON BIND DATA: " + (account?.sharingTarget ?: "null"))

        // Seeds the selection from the account's stored target so the row check marks and
        // handleBackPressed start from it; it is null when there is no account.
        socialViewModel.selectedTarget = account?.sharingTarget

        fbSettingBinding.noPagesIndicatorView1.visibility =
            if (hasSourceList) View.GONE else View.VISIBLE
        fbSettingBinding.container.visibility =
            if (hasSourceList) View.VISIBLE else View.GONE

        // The click listener is attached, but the label is hidden at the end of this method.
        val learnMoreUrl = socialViewModel.socialSource.learnMoreUrl()
        fbSettingBinding.noPageLearnMoreTextView1.setOnClickListener { v ->
            LogUtil.d("Open $learnMoreUrl")
            UIHelper.openWebLink(
                context,
                learnMoreUrl
            )
        }
        fbSettingBinding.noPageLearnMoreTextView1.visibility = View.GONE
    }

    /**
     * Reached from a row click; on success the selection changes only inside the callback passed
     * to submitSocialToken, so the old row stays checked until that callback runs.
     */
    protected fun select(page: SocialAccount.SharingTarget) {
        com.elrafen.ondeck.utilities.LogUtils.d("ON LIST VIEW CLICK......: " + socialViewModel.selectedTarget + " | " + page)
        // Compares by id, like the row check mark. A null id never matches.
        if (page.id != null && socialViewModel.selectedTarget != null && socialViewModel.selectedTarget?.id == page.id) {
            return
        }
        // A target without publish permission gets an info dialog, and the method returns without
        // touching the selection.
        if (!socialViewModel.socialSource.hasPublishPermission(page)) {
            UIUtil.askAndExecute(
                context,
                "You can't share your post to this page. You must have Admin or Editor Role on this page to be able to post to it.",
                resources.getString(R.string.label_ok),
                null, null, {}, null, null, null, null,
                null, "Publishing privileges"
            )
            return
        }
        // False when the fragment has no arguments or the key is absent.
        val addToList = arguments != null && requireArguments()
            .getBoolean(ADD_TO_SELECTED_SOURCES, false)
        SocialSourceManager.submitSocialToken(
            context,
            socialViewModel.socialSource,
            page,
            addToList
        ) {
            socialViewModel.selectedTarget = page
            // Tells EventBus subscribers that the login state changed, with the source name in
            // extraData.
            val message = MessageEvent(NOTIFY_LOGIN_CHANGE)
            message.extraData = socialViewModel.socialSource.name()
            EventBus.getDefault().post(message)
            socialViewModel.selectedTarget = page
            // Rebinding the rows moves the check mark to the newly stored target.
            refreshView()
        }
    }

    /**
     * Consumes back (returns true) and shows a dialog when nothing is selected but the account has
     * sharingTargets; with no account or an empty list, back falls through to the base class.
     */
    override fun handleBackPressed(): Boolean {
        if (socialViewModel.selectedTarget == null && !CollectionUtils.isEmpty(socialViewModel.socialSource.currentSocialAccount?.sharingTargets)) {
            GuiUtil.showInfoDialog(
                context,
                UIHelper.getResourceString(R.string.dialog_title_info),
                "Missing sharing target! Please select at least one page or group to share?",
                null
            )
            return true
        }
        return super.handleBackPressed()
    }

    /**
     * Redraws the rows so check marks follow selectedTarget, and rebuilds the options menu.
     */
    private fun refreshView() {
        pageModernListView?.refreshView()
        activity?.invalidateOptionsMenu()
    }

    /**
     * An inner class, so each row holder reads socialViewModel.selectedTarget directly from the
     * enclosing fragment.
     */
    inner class SimplePageListView : ModernListView<SocialAccount.SharingTarget?> {
        override fun showEmptyView(): Boolean {
            return true
        }

        /**
         * Changing the mode refreshes the list so setupEmptyView can pick the group or page
         * wording.
         */
        var isGroupMode = false
            set(groupMode) {
                field = groupMode
                refreshView()
            }

        constructor(context: Context) : super(context) {}
        constructor(context: Context, attrs: AttributeSet?) : super(
            context,
            attrs
        ) {
        }

        /**
         * Items are set before checkEmptyResult so the empty check sees the new list.
         */
        fun setSharingTargets(sharingTargets: List<SocialAccount.SharingTarget>) {
            setItems(sharingTargets)
            checkEmptyResult()
        }

        /**
         * Styles the empty view only when it is a TextView: bold medium text, 10dp padding, 32dp
         * minimum height.
         */
        override fun setupEmptyView(emptyView: View) {
            if (emptyView is TextView) {
                val viewTxt = emptyView
                TextViewCompat.setTextAppearance(viewTxt, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium)
                viewTxt.setTypeface(UIHelper.defaultAppRegularFont, Typeface.BOLD)
                val p = UIHelper.dpToPixel(10).toInt()
                viewTxt.setPadding(p, p, p, p)
                viewTxt.minHeight = UIHelper.dpToPixel(32).toInt()
                viewTxt.text =
                    if (isGroupMode) "No Groups to show!" else "No Pages to show!"
            }
        }

        /**
         * Every view type gets the same holder built from page_list_item.
         */
        override fun getListItemHolder(type: Int): RecyclerView.ViewHolder? {
            return object :
                ModernListView.SimpleViewHolder<SocialAccount.SharingTarget?>(
                    context,
                    R.layout.page_list_item
                ) {
                override fun init(data: SocialAccount.SharingTarget?) {
                    val textView = itemView.findViewById<TextView>(R.id.text)
                    val imageView = itemView.findViewById<ImageView>(R.id.pageImageView)
                    textView.text = data?.name
                    // A row is checked only when both ids are non-null and equal, matching the
                    // test in select.
                    val isSelected = (data?.id != null && socialViewModel.selectedTarget != null
                            && data?.id == socialViewModel.selectedTarget?.id)
                    val imgSelected = itemView.findViewById<ImageView>(R.id.imageView)
                    if (isSelected) {
                        imgSelected.setImageResource(R.drawable.checked_green)
                        imgSelected.visibility = View.VISIBLE
                    } else {
                        imgSelected.visibility = View.INVISIBLE
                    }
                    // With null data, the avatar URL passed to the loader is null.
                    CoreAppService.getInstance().imageLoader
                        .load(imageView, data?.avatarUrl, 0, null)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            this@SimplePageListView.context,
                            if (isSelected) R.color.primary_blue_text else R.color.primary_text_color
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val SOCIAL_SOURCE_NAME = "social.source.name"
        const val ADD_TO_SELECTED_SOURCES = "add.to.selected.sources"
        const val NOTIFY_LOGIN_CHANGE = "on.login.change"
        private const val HAS_SHOW_FB_GROUP_INFO = false
    }
}

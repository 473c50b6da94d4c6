/*
 * Shows a member's swimming registration details, or a not-registered message, and fetches a
 * registration link through a shared view model when the member has no registrations or only an
 * expired one. show() picks the visible section and renders detail values through the data-view
 * renderer, passing this view as the IViewDecoration that colours the status and expiry-date text
 * in decorate(). Two LiveData streams from the view model drive the waiting message and the
 * clickable state of the register button. Observers are added on attach or when the view model is
 * first looked up, and removed on detach.
 */
package com.elrafen.ama.member

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberUsasOrmViewBinding
import com.elrafen.dashboard.business.DashboardNavRouter
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.RegistrationContextRequest
import com.elrafen.ondeck.entities.USASMemberDetailMapper
import com.elrafen.ondeck.entities.USASRegStatus
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import org.apache.commons.lang.StringUtils

class MemberUSASORMView : PersonInfoView,
    IViewDecoration<USASMemberDetailMapper, View> {
    lateinit var viewBinding: MemberUsasOrmViewBinding
    private var viewModel: MemberUSASORMViewModel? = null
    private lateinit var onRegistrationButtonClicked: View.OnClickListener
    private val waitingMessageObserver = Observer<String?> { message ->
        if (StringUtils.isNotBlank(message)) {
            getListener().displayWaitingMessage(message)
        } else {
            getListener().dismissWaitingMessage()
        }
    }

    /**
     * Only btnRegisterNow follows the link; because fetchRegistrationLink first sets "", the
     * button stays unclickable until a non-blank link arrives, while btnExpiredRegisterNow relies
     * on the empty check in the click listener.
     */
    private val registrationLinkObserver = Observer<String?> {
        UIHelper.setClickableViewStatusNotFocus(
            viewBinding.btnRegisterNow,
            StringUtils.isNotBlank(it)
        )
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * inflateContentView attaches onRegistrationButtonClicked to both buttons, so it must already
     * be assigned by then or the lateinit access throws.
     */
    override fun initVariables() {
        super.initVariables()
        onRegistrationButtonClicked = OnClickListener {
            // Reads the link at click time; a missing view model or an empty link makes the click
            // do nothing.
            if (!viewModel?.registrationLink?.value.isNullOrEmpty()) {
                DashboardNavRouter.navigateToUSASSwimmingPage(
                    context,
                    viewModel?.registrationLink?.value.safe(),
                    ApplicationDataManager.makeOTNavigatingConfirmationKey(
                        "KEY_ONE_TRUST_NAVIGATING_USAS_REGISTRATION_MEMBER_PROFILE_CONFIRMATION"
                    )
                )
            }
        }
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewBinding = MemberUsasOrmViewBinding.inflate(layoutInflater, this, true)
        viewBinding.btnRegisterNow.setOnClickListener(onRegistrationButtonClicked)
        viewBinding.btnExpiredRegisterNow.setOnClickListener(onRegistrationButtonClicked)
        return viewBinding.root
    }

    override fun show() {
        val member = member ?: return
        // Null details or an empty registrations list both count as not registered and show
        // llNotRegistered instead of svMain.
        val isHasDetail = member.usasMemberDetail?.registrations?.isNotEmpty() == true
        UIHelper.setVisible(viewBinding.llNotRegistered, !isHasDetail)
        UIHelper.setVisible(viewBinding.svMain, isHasDetail)

        val isExpired = isHasDetail && member.usasMemberDetail?.isExpired() == true
        // A current registration skips the fetch. Calling initializeViewModel here ensures a view
        // model exists for the request, and it starts observing if it was just created.
        if (isExpired || !isHasDetail) {
            initializeViewModel()
            viewModel?.fetchRegistrationLink(
                RegistrationContextRequest(
                    CacheDataManager.getCurrentLoggedInAccountId(),
                    listOf(member.id)
                )
            )
        }

        if (isHasDetail) {
            val mapper = USASMemberDetailMapper().createUSASMemberDetail(member)
            // Looks up the "ama-members" specification from the data-view manager's map and passes
            // this view as the decoration, so decorate() receives the rendered views.
            DataViewSpecificationUIRenderer.displayAMAValues(
                context, this,
                mapper,
                DataViewManager.getDataTableViewSpecificationMap()["ama-members"],
                this
            )
            // The expired-state register button appears only when the registration has expired.
            UIHelper.setVisible(viewBinding.btnExpiredRegisterNow, isExpired)
        } else {
            // The format fills the team name and the member label into the message resource, and
            // the result is parsed as legacy-mode HTML.
            viewBinding.tvMessage.text = HtmlCompat.fromHtml(
                String.format(
                    UIHelper.getResourceString(R.string.label_member_usasreg_usas_orm_message),
                    CacheDataManager.getTeamName(),
                    UIHelper.getResourceString(R.string.label_member_usasreg_member_usa_swimming)
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

    override fun setTitle(title: String?) {}

    /**
     * view must be a TextView. Colours change only when the view has a displayed value with
     * non-empty text, and only for the status and expiry-date ids.
     */
    override fun decorate(isHidden: Boolean, data: USASMemberDetailMapper?, view: View?) {
        val statusTextColor = hashMapOf(
            USASRegStatus.Expired to R.color.primary_red_text,
            USASRegStatus.Current to R.color.primary_blue_text,
            USASRegStatus.ExpiringWithin90Days to R.color.usas_reg_expiring_within_90_days_status
        )

        with(view as TextView) {
            val displayedText = text.toString()
            when (id) {
                R.id.tvStatus -> {
                    if (hasDisplayedValue(view) && !TextUtils.isEmpty(displayedText)) {
                        // For example, Expired maps to primary_red_text, while a status missing
                        // from the map falls back to its own colorId.
                        val color = statusTextColor[data?.status_2] ?: data?.status_2?.colorId
                        setTextColor(UIHelper.getResourceColor(color!!))
                    }
                }

                R.id.tvRegistrationExpiredDate -> {
                    if (hasDisplayedValue(view) && !TextUtils.isEmpty(displayedText)) {
                        setTextColor(
                            UIHelper.getResourceColor(
                                if (data?.isExpired == true) R.color.primary_red_text else R.color.primary_text_color
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers are re-added on every attach to match their removal in onDetachedFromWindow.
        initializeViewModel()
        observeViewModel()
    }

    override fun onDetachedFromWindow() {
        removeObservers()
        super.onDetachedFromWindow()
    }

    private fun initializeViewModel() {
        if (viewModel == null) {
            // ViewModelProvider returns one instance per store owner, so views under the same
            // owner share the link and waiting message.
            viewModel =
                ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[MemberUSASORMViewModel::class.java]
            observeViewModel()
        }
    }

    private fun observeViewModel() {
        // Needs a view-tree lifecycle owner, so this must run while the view is in a tree that
        // provides one.
        viewModel?.let { viewModel ->
            viewModel.showWaitingMessage.observe(findViewTreeLifecycleOwner()!!, waitingMessageObserver)
            viewModel.registrationLink.observe(findViewTreeLifecycleOwner()!!, registrationLinkObserver)
        }
    }

    private fun removeObservers() {
        viewModel?.let { viewModel ->
            viewModel.showWaitingMessage.removeObserver(waitingMessageObserver)
            viewModel.registrationLink.removeObserver(registrationLinkObserver)
        }
    }
}

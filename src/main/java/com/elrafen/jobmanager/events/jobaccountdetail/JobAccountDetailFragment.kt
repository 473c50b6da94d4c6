/*
 * Shows the job details for one account. The account arrives serialized in the fragment arguments
 * under AccountKey, is stored on the view model, and drives the member name, the avatar and the
 * embedded detail view. readArguments has to run before onCreateView, because initUIControls reads
 * the lateinit view model. The fragment listens to the embedded detail view and passes its
 * waiting-message, back and job-assignment requests on to the base fragment and the main activity.
 */
package com.elrafen.jobmanager.events.jobaccountdetail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.JobAccountDetailFmBinding
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper

class JobAccountDetailFragment : BaseFragment(), JobAccountDetailView.JobAccountDetailViewListener {
    init {
        viewName = "JobAccountDetailFragment"
    }

    // Binding
    private var _binding: JobAccountDetailFmBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, so delayed callbacks use
     * _binding instead.
     */
    private val binding get() = _binding!!



    //-----------------------------------------------------------------------------------------------------------------
    // view model
    private lateinit var detailViewModel: JobAccountDetailViewModel


    override fun readArguments() {
        super.readArguments()
        detailViewModel = ViewModelProviders.of(this)[JobAccountDetailViewModel::class.java]
        // The account stays null when the argument is absent, and isMissingData then navigates
        // back.
        detailViewModel.account = BundleCompat.getSerializable(arguments, AccountKey, Account::class.java)
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = JobAccountDetailFmBinding.inflate(inflater, container, false)
        setTitle(resources.getString(R.string.title_menu_job_manager))
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.jobAccountDetailView.setListener(this)
        binding.txtMemberName.text = detailViewModel.account?.fullName
        // 18 dp is converted to pixels once and used for both the token width and height.
        val size = UIHelper.dpToPixel(18).toInt()
        binding.avatar.setTokenSize(size, size)
        binding.avatar.setTokenView(R.drawable.ic_installed_app, 8)
        loadAvatar()
        binding.avatar.setOnClickListener { }
    }

    override fun isMissingData(): Boolean {
        if (detailViewModel.account == null) {
            // Returning true reports the data as missing after already leaving the screen.
            getMainActivity()?.back()
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        setTitle(resources.getString(R.string.title_menu_job_manager))
        // Runs on every start, so the detail view is refilled whenever the fragment becomes
        // visible again.
        detailViewModel.account?.let {
            binding.jobAccountDetailView.showData(it)
        }
    }

    /**
     * Always consumes the back press by delegating navigation to the main activity.
     */
    override fun handleBackPressed(): Boolean {
        getMainActivity()?.back()
        return true
    }


    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        this.dismissWaitingScreen()
    }

    override fun backToEventScreen() {
        getMainActivity()?.back()
    }

    override fun onAssignJobs(eventId: Int, selectedAssignments: Map<Int, List<Period>>) {
        getMainActivity()?.showAssignJobView(eventId, selectedAssignments ?: emptyMap())
    }


    private fun loadAvatar(){
        detailViewModel.account?.let { account ->
            val imageGroupId = account.id
            val imageSize = resources.getDimensionPixelSize(R.dimen.home_dashboard_avatar_size)
            // Re-apply the token badge on the avatar after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                _binding?.avatar?.setTokenView(R.drawable.ic_installed_app, 8)
            },800)
            // The avatar URL is built from the account id with a square size taken from the
            // dashboard avatar dimension.
            binding.avatar.setUrlImagegroupView(AvatarImageGroupView.getAvatarUrlById(imageSize, imageSize, imageGroupId),
                R.color.teamfeed_list_media_bg)

        }
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    companion object {
        /**
         * Argument key under which readArguments looks up the serialized Account.
         */
        const val AccountKey = "Account"
    }
}

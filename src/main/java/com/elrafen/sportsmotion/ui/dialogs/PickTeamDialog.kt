/*
 * Shows a list of teams from a login result and reports the chosen one to a PickTeamListener. A
 * team is passed on at once, or only after a password prompt when its token is empty. The
 * fullscreen argument picks one of two layouts: an activity-style screen with intro text, joining
 * by alias, terms and policy links and admin controls shown only in godmode, or a compact list
 * with a title. readArguments fills selectedTeams, onCreateView builds the adapter and wires the
 * controls, and onStart hands selectedTeams to the adapter or logs out when no user is cached.
 * Password reset results from the view model appear as info or warning dialogs.
 */
package com.elrafen.sportsmotion.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.elrafen.R
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.configs.EnvironmentConfig
import com.elrafen.core.interfaces.PickTeamListener
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.databinding.SelectTeamFmBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Team
import com.elrafen.ondeck.entities.TeamsLoginResult
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.dialogs.TeamCredentialsDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.ondeck.ui.widgets.ODTextView
import java.util.Calendar

open class PickTeamDialog : BaseDialog {
    private var _binding: SelectTeamFmBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<PickTeamViewModel>()
    private var listAdapter: PickTeamAdapter? = null
    /**
     * Set only by the constructor and may be null; every call through it uses ?., so with no
     * listener, picks and joins do nothing.
     */
    private val listener: PickTeamListener?
    private var selectedTeams: List<TeamsLoginResult>? = mutableListOf()

    companion object {
        const val KEY_SELECTING_TEAMS = "KEY_SELECTING_TEAMS"
        const val KEY_DIALOG_FULLSCREEN = "fullscreen"
    }

    override fun hasUpNav(): Boolean = isAsActivity

    override fun showAsActivity(): Boolean {
        return isAsActivity
    }

    /**
     * Read from the fullscreen argument on each access; hasUpNav and showAsActivity both return
     * it, so up navigation goes with the activity-style presentation.
     */
    private val isAsActivity: Boolean
        get() {
            return arguments?.getBoolean(KEY_DIALOG_FULLSCREEN).safe()
        }

    constructor(listener: PickTeamListener?) {
        this.listener = listener
    }

    override fun isLegacyDialog(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SelectTeamFmBinding.inflate(layoutInflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    @Suppress("UNCHECKED_CAST")
    override fun readArguments() {
        // The cast checks only that the value is a List, not its element type. If the argument is
        // missing or not a List, the current value is kept, and a null current value becomes an
        // empty list.
        selectedTeams =
            arguments?.getSerializable(KEY_SELECTING_TEAMS) as? List<TeamsLoginResult> ?: selectedTeams ?: emptyList()
    }

    private fun initUIControls(view: View) {
        // The cast is to a non-null type, so this throws when no activity is attached.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // The adapter stays null without a context. In the pick callback a null team is ignored.
        // Only a token that is exactly empty opens the credentials prompt; a null or non-empty
        // token goes straight to onNewTeamSelected.
        listAdapter = context?.let {
            PickTeamAdapter(it).apply {
                pickTeamListener = { team ->
                    if (team != null) {
                        if (team.token?.isEmpty() == true) {
                            inputCredentials(team)
                        } else listener?.onNewTeamSelected(team)
                    }
                }
            }
        }

        binding.lstTeam.apply {
            adapter = listAdapter
            addItemDecoration(SimpleDividerItemDecoration(context, com.elrafen.core.R.drawable.horizontal_divider))
        }

        if (isAsActivity) {
            // The year comes from the device clock when the view is built.
            view.findViewById<ODTextView>(R.id.txt_year).text = "© ${Calendar.getInstance().get(Calendar.YEAR)}"
            binding.txtIntro.text =
                getString(R.string.message_select_team_intro).format(CacheDataManager.getCurrentLoggedInUsername())


            view.findViewById<View>(R.id.btnPickAlias).setOnClickListener {
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
                val currentUser = CacheDataManager.getCurrentUser()
                // Needs a cached current user (the !! throws otherwise) and reuses that user's
                // password with whatever alias was typed, including an empty one.
                joinTeamWithAlias(currentUser!!.password, binding.txtAlias.text.toString())
            }

            view.findViewById<View>(R.id.txtTerms)
                    .setOnClickListener {
                        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
                        UIHelper.onRippleControlClicked {
                            UIHelper.openWebLink(
                                    context,
                                    getString(R.string.url_term_condition),
                                    getString(R.string.label_terms_conditions),
                                    null,
                                    null,
                                    true
                            )
                        }
                    }

            view.findViewById<View>(R.id.txtPolicy)
                    .setOnClickListener {
                        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
                        UIHelper.onRippleControlClicked {
                            UIHelper.openWebLink(
                                    context,
                                    getString(R.string.url_privacy_policy),
                                    getString(R.string.login_privacy_policy),
                                    null,
                                    null,
                                    true
                            )
                        }
                    }

            // The admin label and its layout are visible only in godmode, and only in the
            // activity-style layout.
            val godmode = viewModel.isGodmode()
            binding.lblTUAdmin.show(godmode)
            binding.ltTUAdmin.show(godmode)
        } else {
            // Compact mode hides the logo, intro and admin controls, shows the title, and clears
            // the container margins only when its layout params are LinearLayout params.
            binding.logoContainer.show(false)
            binding.introContainer.show(false)
            binding.lblTUAdmin.show(false)
            binding.ltTUAdmin.show(false)
            binding.tvTitle.show(true)
            (binding.ltContainer.layoutParams as? LinearLayout.LayoutParams)?.setMargins(0, 0, 0, 0)
        }
    }

    private fun inputCredentials(team: TeamsLoginResult) {
        // firstTeam must be non-null here and again in the forgot-password callback.
        val teamName = team.firstTeam!!.name
        DialogHelper.displayTeamCredentialsDialog(
            activity,
            teamName,
            object : TeamCredentialsDialog.TeamCredentialsDialogListener {
                override fun onLoginButtonClicked(password: String) {
                    // An empty password shows a warning instead of calling joinTeam.
                    if (TextUtils.isEmpty(password)) {
                        DialogHelper.displayWarningDialog(
                            activity,
                            UIHelper.getResourceString(R.string.message_login_empty_password)
                        )
                    } else {
                        listener?.joinTeam(team, password)
                    }
                }

                override fun onForgotPasswordClicked() {
                    // Sends a reset request for the current username and the team's alias; the
                    // outcome arrives through the observers in observeViewModel.
                    viewModel.proceedSendingRequest(
                        CacheDataManager.getCurrentLoggedInUsername(),
                        team.firstTeam!!.alias
                    )
                }

                override fun onCancelButtonClicked() {
                }

            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    /**
     * After the base setup, the observers are attached to this dialog's own view model, not to the
     * parameter. Because they are tied to viewLifecycleOwner, they are removed with the view.
     */
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        with(this.viewModel) {
            onRequestForgetPwdSuccess.observe(viewLifecycleOwner) {
                if (it) DialogHelper.displayInfoDialog(
                    activity,
                    UIHelper.getResourceString(context, R.string.reset_password_message_successfully)
                )
            }

            onRequestForgetPwdError.observe(viewLifecycleOwner) {
                when {
                    // The code reset_pass_failed is shown as a localized message. Any other
                    // non-blank string is shown as is, and a null or blank one is ignored.
                    it.equals("reset_pass_failed") -> DialogHelper.displayWarningDialog(
                        activity,
                        UIHelper.getResourceString(context, R.string.reset_password_message_failed)
                    )

                    else -> {
                        if (!it.isNullOrBlank()) {
                            DialogHelper.displayWarningDialog(activity, it)
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // With no cached user, all data is cleared, the user is logged out, and the list is not
        // filled.
        if (null == CacheDataManager.getCurrentUser())  {
            CoreAppService.getInstance().clearAllDataThenLogout()
            return
        }

        // Submits on every start, so the list is refreshed each time the dialog becomes visible.
        listAdapter?.submit(selectedTeams ?: emptyList())
    }

    override fun handleBackPressed(): Boolean {
        // Before the base back handling runs, records a log-in/out analytics event with false and
        // clears the social source state.
        AnalyticsService.trackLogInOutEvent(false, null)
        SocialSourceManager.clear()
        return super.handleBackPressed()
    }

    private fun joinTeamWithAlias(password: String, teamAlias: String) {
        // Builds a minimal result holding only an empty teams list and a firstTeam with the typed
        // alias. The server URL comes from the current server locator, which must be non-null.
        val mTeamsLoginResult = TeamsLoginResult()
        val mTeam = Team()
        mTeam.alias = teamAlias
        mTeam.serverUrl = EnvironmentConfig.serverLocator!!.url
        mTeamsLoginResult.teams = arrayListOf()
        mTeamsLoginResult.firstTeam = mTeam
        listener?.joinTeam(mTeamsLoginResult, password)

    }
}

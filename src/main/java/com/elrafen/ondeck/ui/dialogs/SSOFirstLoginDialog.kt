/*
 * Lists the teams associated with the user's email and, when dismissed, marks
 * UserDataManager.ssoFirstLoginShown. onCreateView creates the binding and a RecyclerView backed
 * by SitesAdapter. onStart asks UserDataManager for the teams with a loading progress watcher and
 * passes the response into the adapter; an error leaves the list as it was. On dismissal the flag
 * is set, the base dismissal runs, and then the optional listener is told.
 */
package com.elrafen.ondeck.ui.dialogs

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.SsoFirstLoginDlgBinding
import com.elrafen.core.databinding.SsoTeamItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.TeamInfo
import com.elrafen.ondeck.ui.helpers.UIHelper

class SSOFirstLoginDialog : BaseDialog() {
    private var sitesAdapter: SitesAdapter? = null
    private var listener: SSOFirstLoginDialogListener? = null

    private var _binding: SsoFirstLoginDlgBinding? = null

    /**
     * The binding throws if read outside the span between onCreateView and onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SsoFirstLoginDlgBinding.inflate(inflater, container, false)
        binding.apply {
            // The adapter is kept in a field so that displayTeams can reach it after the
            // asynchronous response arrives.
            sitesAdapter = SitesAdapter(context)
            lstSites.adapter = sitesAdapter
            lstSites.setHasFixedSize(true)
            lstSites.layoutManager = LinearLayoutManager(context)

            okBtn.setOnClickListener { dismiss() }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding reference lets the view hierarchy be released once the dialog's
        // view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onAttach(activity: Activity) {
        dialogName = "SSOFirstLoginDialog"
        super.onAttach(activity)
    }

    override fun onStart() {
        super.onStart()
        // The request runs on every onStart, so showing the dialog again fetches the teams again.
        UserDataManager.getAssociatedTeamsOfEmail(
            object : BaseDataManager.DataManagerListener<List<TeamInfo>> {
                override fun onPrepare() {}
                override fun onResponse(response: List<TeamInfo>) {
                    displayTeams(response)
                }

                // Failures are ignored here, so the list keeps whatever it showed before.
                override fun onError(message: String) {}
            }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
        )
    }

    private fun displayTeams(teams: List<TeamInfo>) {
        sitesAdapter?.bindData(teams)
    }

    fun setListener(listener: SSOFirstLoginDialogListener?) {
        this.listener = listener
    }

    override fun onDismiss() {
        // The flag is set before the listener runs, so the listener already sees it as true.
        UserDataManager.ssoFirstLoginShown = true
        super.onDismiss()

        listener?.onDialogDismissed()
    }

    interface SSOFirstLoginDialogListener {
        fun onDialogDismissed()
    }

    private inner class ViewHolder(var binding: SsoTeamItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var logo: ImageView = binding.logo
        var txtName: TextView = binding.txtName
    }

    private inner class SitesAdapter(context: Context?) :
        RecyclerView.Adapter<ViewHolder>() {
        private var teams: List<TeamInfo>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                SsoTeamItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val info = teams?.get(position)
            // Picasso loads the logo from the server base URL joined with the team's logoUrl by a
            // slash.
            Picasso.get().load(Uri.parse("${URLConfiguration.getServerUrl()}/${info?.logoUrl}")).into(holder.logo)
            holder.txtName.text = info?.name
        }

        override fun getItemCount(): Int {
             // teams stays null until bindData runs; its nullable size passes through safe().
             return teams?.size.safe()
        }

        fun clear() {
            notifyDataSetChanged()
        }

        fun restore() {
            notifyDataSetChanged()
        }

        /**
         * The incoming teams are copied into a new ArrayList, so later changes to the caller's
         * list do not reach the adapter. The whole list is then refreshed.
         */
        fun bindData(teams: List<TeamInfo>) {
            this.teams = ArrayList()
            teams?.let {
                (this.teams as ArrayList<TeamInfo>).addAll(teams)
            }
            notifyDataSetChanged()
        }

        /**
         * Item ids are just positions, so an id names a slot, not a particular team.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }
}

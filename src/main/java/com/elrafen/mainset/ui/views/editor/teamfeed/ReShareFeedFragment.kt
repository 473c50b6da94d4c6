/*
 * Shows a share screen for a feed post whose public URL comes from the fragment arguments under
 * KEY_FEED_PUBLIC_URL. onCreateView inflates the binding, then either greys out the Facebook row
 * when OneTrustService.isOptOutSocialMedia() is true or makes a click on it share that URL to
 * Facebook. The binding is usable only between onCreateView and onDestroyView.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.R
import com.elrafen.core.databinding.FragmentSocialFeedReshareBinding
import com.elrafen.core.onetrust.OneTrustService
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper

class ReShareFeedFragment : BaseFragment() {
    /**
     * Nullable backing field. Reading binding before onCreateView or after onDestroyView throws.
     */
    private var _binding: FragmentSocialFeedReshareBinding?=null
    val binding: FragmentSocialFeedReshareBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSocialFeedReshareBinding.inflate(inflater, container, false)
        // In the opted-out branch no click listener is set, so the row does nothing when tapped,
        // not just looks disabled.
        if (OneTrustService.isOptOutSocialMedia()){
            binding.llFacebook.setBackgroundColor(UIHelper.getResourceColor(R.color.disabledBackgroundView))
            binding.llFacebook.alpha=0.6f
        } else {
            binding.llFacebook.setOnClickListener {
                arguments?.apply {
                    // If the arguments or the URL string are missing, the click does nothing.
                    getString(KEY_FEED_PUBLIC_URL)?.apply {
                        shareLinkToFacebook(Uri.parse(this))
                    }
                }
            }
        }
        // Inflate the layout for this fragment
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("Share post")
    }
    override fun displayHomeAsUpEnabled(): Boolean  = true

    override fun onDestroyView() {
        // Cleared before super so the fragment stops referencing the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    companion object{
        const val KEY_FEED_PUBLIC_URL="KEY_FEED_PUBLIC_URL"
    }
}

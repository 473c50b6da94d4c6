/*
 * Screen that hosts a single MemberQuestionsFragment and titles its toolbar with the custom data
 * label. The intent extras it was started with become the fragment's arguments, so the fragment
 * reads the member list, target ids and audience from them. The fragment is added once in
 * onCreate, and the toolbar is then refreshed through the overridden invalidateToolbar.
 */
package com.elrafen.core.commonscreens

import android.os.Bundle
import com.elrafen.core.R
import com.elrafen.core.databinding.ActivityQuestionsUsersBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MemberQuestionsActivity : Hilt_MemberQuestionsActivity() {
    private lateinit var binding: ActivityQuestionsUsersBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionsUsersBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar()
        addChildFragments()
    }

    private fun addChildFragments() {
        val transaction = supportFragmentManager.beginTransaction()

        val memberQuestionFragment = MemberQuestionsFragment()
        // The fragment reads its member list, target ids and audience from these extras in
        // readArguments.
        memberQuestionFragment.arguments = intent.extras
        transaction.add(R.id.fragment_container, memberQuestionFragment)

        transaction.commit()
        invalidateToolbar()
    }

    override fun invalidateToolbar() {
        super.invalidateToolbar()
        // Sets the single-fragment title after the base toolbar refresh, so this title is the one
        // shown.
        invalidateToolbarSingleFragment(UIHelper.getResourceString(R.string.label_tab_custom_data))
    }
}

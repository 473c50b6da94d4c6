/*
 * Shows one staff member's header, bio and contact button, and lets the user step through a list
 * of staff ids with a navigation bar. readArguments takes the current id and the id list from a
 * serialized UIObjectList, and isMissingData fills in or rejects a missing id. The navigator's
 * callbacks then update staffId and redraw the header and bio for each step. The header binding is
 * inflated lazily inside the navigator, and both bindings are cleared in onDestroyView. Each staff
 * lookup goes through UserDataManager.getStaffById, and an unknown id leaves the displayed content
 * as it was.
 */
package com.elrafen.staffs

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.StaffDetailFmBinding
import com.elrafen.core.databinding.StaffDetailInfoHeaderBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Staff
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.vn.daltenor.commons.UIUtil

class StaffDetailFragment: BaseFragment() {
    companion object{
        /**
         * Passed into UIHelper.getDisplayHtml by showStaffInfo so the bio HTML uses the bundled
         * asset font with justified text.
         */
        var CSS_FONT = "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: OnDeckFont;\n" +
                "    src: url(\"file:///android_asset/fonts/avenir_next_condensed_demi_cn.otf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: OnDeckFont;\n" +
                "    text-align: justify;\n" +
                "}\n" +
                "</style>"
    }
    init {
        viewName = "StaffDetailFragment"
    }
    /**
     * View Binding
     */
    private var _binding: StaffDetailFmBinding? = null
    /**
     * Stays null until the navigator first builds its header; it is reset in onDestroyView so a
     * recreated view inflates a fresh header.
     */
    private var headerBinding: StaffDetailInfoHeaderBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Constant/Variable
     */
    private var staffNavigator: SimpleNavigationView<Int>? = null
    protected var staffId : Int? = null
    protected var staffIds : List<Int>? = null

    protected var staff: Staff? = null

    override fun readArguments() {
        // If the "Staffs" argument is absent or not a UIObjectList, both staffId and staffIds stay
        // null and isMissingData decides what happens.
        val obj = arguments?.getSerializable("Staffs")
        val objList = obj as? UIObjectList<*>
        staffId = objList?.`object` as Int?
        staffIds = objList?.objects as List<Int>?
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StaffDetailFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)

        return binding.root
    }

    override fun onDestroyView() {
        // Both bindings are dropped so the fragment keeps no references to the destroyed view
        // hierarchy.
        _binding = null
        headerBinding = null
        super.onDestroyView()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
    private fun onContactActionClick() {
        // Uses the current staffId, which onNavigateTo keeps in step with the navigator, so the
        // email goes to the staff member being shown.
        val staff = UserDataManager.getStaffById(staffId!!) ?: return

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(staff.email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact")
        // The intent is limited to the Gmail package, so when it cannot resolve, the user gets a
        // toast rather than a chooser of other mail apps.
        emailIntent.setPackage("com.google.android.gm")
        if (activity?.packageManager != null && emailIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(emailIntent)
        } else {
            UIUtil.toast(context, "Gmail App is not installed")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        val uiBinding = binding
        UIHelper.CustomWebViewClient(uiBinding.noteWebView, false)
        view.findViewById<View>(R.id.btnContact).setOnClickListener { onContactActionClick() }

        staffNavigator = object : SimpleNavigationView<Int>(context){
            override fun showHeaderContentView(data: Int, container: LinearLayout) {
                container.findViewById<ViewGroup?>(R.id.middleContentView)?.let { contentLayout ->
                    if(headerBinding == null) {
                        contentLayout.removeAllViews()
                        headerBinding = StaffDetailInfoHeaderBinding.inflate(
                            LayoutInflater.from(this@StaffDetailFragment.context),
                            contentLayout,
                            true)
                        displayStaffHeaderInfo(data)
                    }
                }
            }

            override fun onNavigateTo(index: Int, data: Int) {
                // staffId is set first so the contact button and later lifecycle calls act on the
                // newly selected staff member.
                staffId = data
                displayStaffHeaderInfo(data)
                showStaffInfo(data)
            }
        }

        binding.ltNavigation.addView(
            staffNavigator,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    private fun displayStaffHeaderInfo(staffId: Int) =  UserDataManager.getStaffById(staffId)
        ?.let { staff ->
        val avatarImageGroupView = headerBinding?.ltAvatar?.getChildAt(0) as? AvatarIndicatorImageGroupView ?: run {
            headerBinding?.ltAvatar?.removeAllViews()

            val avatarImageGroupView = context?.let { AvatarIndicatorImageGroupView(it) }
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            headerBinding?.ltAvatar?.addView(avatarImageGroupView, 0, layoutParams)

            // A single dimension is used for both width and height, so the avatar is square.
            val avatarSizeSquare =
                resources.getDimensionPixelSize(R.dimen.ama_member_detail_ava_size)
            avatarImageGroupView?.setImageSize(avatarSizeSquare, avatarSizeSquare)

            avatarImageGroupView
        }


        avatarImageGroupView?.setEditMode(false)
        avatarImageGroupView?.setData(staff.avatarUrl,R.color.secondary_light_gray)
    }

    override fun isMissingData(): Boolean {
        // Example: with staffId null and staffIds [7, 9], staffId becomes 7 and the data counts as
        // present. If both are null or empty, the account view is shown instead.
        if(staffId == null && staffIds.isNullOrEmpty().not()) {
            staffId = staffIds?.firstOrNull()
            return false
        }
        if (staffId == null) {
            getMainActivity()?.showAccountView(null)
            return true
        }

        return false
    }
    override fun onStart() {
        super.onStart()
        // The bio is redrawn each time the fragment starts, so it reflects the current staffId.
        showStaffInfo(staffId.safe())
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // A null id list becomes an empty list here, and navigateTo then selects the current
        // staffId.
        staffNavigator?.setItems(staffIds ?: mutableListOf())
        staffNavigator?.navigateTo(staffId)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        staffNavigator?.setItems(staffIds)
        // For these request codes only, the avatar header is redrawn for the current id before the
        // navigator reselects it.
        when(fragmentCodeRequest) {
            103,
            10001,
            10002-> {
                displayStaffHeaderInfo(staffId.safe())
            }
        }
        staffNavigator?.navigateTo(staffId)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        staffNavigator?.setItems(staffIds)
        staffNavigator?.navigateTo(staffId)
    }

    protected fun showStaffInfo(staffId : Int) {
        val staff = UserDataManager.getStaffById(staffId) ?: return
        headerBinding?.txtContactType?.setText(staff.contactType)
        headerBinding?.txtName?.setText(staff.fullName)
        // A bio made only of line breaks counts as empty: "\n\n" becomes "", which shows the
        // noData view and hides the WebView.
        if (TextUtils.isEmpty(staff.bio.replace("\n", ""))) {
            binding.noteWebView.visibility = View.GONE
            binding.noData.visibility = View.VISIBLE
        } else {
            binding.noData.visibility = View.GONE
            binding.noteWebView.visibility = View.VISIBLE
            val content = UIHelper.getDisplayHtml(staff.bio, true, CSS_FONT, true)
            // The asset base URL lets relative references in the bio HTML resolve against the
            // app's assets.
            binding.noteWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every activity result, whatever its code, makes the navigator reselect the current staff
        // member.
        staffNavigator?.navigateTo(staffId)
    }
}

/*
 * Shows one lesson location in a full-height bottom sheet: a map page in a WebView, the name, an
 * address that opens a map search in the device browser, a phone number with an action picker, and
 * an optional HTML description. All content comes from the lessonLoc given to the constructor and
 * is bound in onViewCreated. onStart then stretches the sheet, expands it and locks dragging.
 */
package com.elrafen.core.views.dialogs

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elrafen.core.R
import com.elrafen.core.databinding.LayoutLocationMapBinding
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.models.classes.LessonLoc
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.net.URLEncoder

/**
 * The defaults give the no-argument constructor the fragment manager recreates the sheet with; such
 * a sheet has lost its location and closes at once.
 */
class LocationMapDialogFragment(
    private val lessonLoc: LessonLoc = LessonLoc(0, "", null, null, null, null, null, 0.0, 0.0, null, false, null, null, 0, null),
    private val allowViewDescription: Boolean = false) :
    BottomSheetDialogFragment() {
    private var _binding: LayoutLocationMapBinding? = null
    private val binding: LayoutLocationMapBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the sheet is being rebuilt after recreation, when it holds only
        // the empty default location, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialog = this
        _binding = LayoutLocationMapBinding.inflate(inflater, container, false)
        binding.btnClose.setOnClickListener { dialog.dismiss() }
        binding.btnDone.setOnClickListener { dialog.dismiss() }
        binding.btnDone.setTextColor(UIHelper.getResourceColor(R.color.white))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet closes only through the Close and Done buttons, not by back press or an
        // outside tap.
        isCancelable = false
        object : UIHelper.CustomWebViewClient(binding.mapView, true) {}
        binding.mapView.settings.domStorageEnabled = true
        // The page is built from lessonLoc's map link; when that link is null or empty the map
        // view is hidden on the next line instead.
        binding.mapView.loadData(generateMapLink(), "text/html", "UTF-8")
        binding.mapView.visibility = if (lessonLoc.googleMapLink.isNullOrEmpty()) View.GONE else View.VISIBLE

        /**
         * Set height for map view
         */
        binding.mapView.layoutParams.height = UIHelper.getScreenHeight(context) / 2 - 100

        binding.tvLocName.text = lessonLoc.name

        binding.tvAddress.text = buildAddress()
        // The address row hides when every address part is empty, since buildAddress then returns
        // an empty string.
        binding.tvAddress.visibility = if (binding.tvAddress.text.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvAddress.setOnClickListener {
            // The same address text, newline and trailing spaces included, is URL-encoded into the
            // query of a map search.
            val mapUrl = "https://www.google.com/maps/search/?api=1&query=${URLEncoder.encode(buildAddress(), "UTF-8")}"
            NavRouter.openUrlByDeviceBrowser(requireContext(), mapUrl)
        }

        binding.tvPhone.visibility = if (lessonLoc.phone.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvPhone.text = lessonLoc.phone
        binding.tvPhone.setOnClickListener {
            LayoutHelper.showActionPicker(requireContext(), binding.tvPhone, listOf(2), lessonLoc.phone)
        }

        binding.tvDescription.text = Html.fromHtml(
            lessonLoc.desc ?: "",
            Html.FROM_HTML_MODE_COMPACT
        )
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
        // The description shows only when the caller allowed it and the text is not blank.
        binding.desGroup.visibility =
            if (lessonLoc.desc.isNullOrBlank() || !allowViewDescription) View.GONE else View.VISIBLE
        // The divider stays visible if at least one of the address or phone rows is shown.
        binding.descDivider.visibility =
            if (binding.tvAddress.visibility == View.GONE && binding.tvPhone.visibility == View.GONE) View.GONE else View.VISIBLE

        binding.mapView.setOnTouchListener(object : View.OnTouchListener {
            private val gestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Once a drag is seen as a scroll, the parent is told not to intercept
                    // touches, so the map pans instead of the sheet scrolling.
                    binding.mapView.requestDisallowInterceptTouchEvent(true)
                    return false
                }
            })

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(event)
                // Returning false passes every event on to the WebView, so the detector only
                // watches the touches.
                return false
            }
        })
    }

    /**
     * Joins the non-empty parts as "address\ncity, state zip " and skips any part that is missing.
     * For example address "A", city "B", state "C" and zip "D" give "A\nB, C D ", while only zip
     * "D" gives "D ".
     */
    private fun buildAddress(): String {
        val addressBuilder = StringBuilder()
        if(!lessonLoc.address.isNullOrEmpty()) {
            addressBuilder.append(lessonLoc.address+"\n")
        }
        if(!lessonLoc.city.isNullOrEmpty()) {
            addressBuilder.append(lessonLoc.city+", ")
        }
        if(!lessonLoc.state.isNullOrEmpty()) {
            addressBuilder.append(lessonLoc.state+" ")
        }
        if(!lessonLoc.zip.isNullOrEmpty()) {
            addressBuilder.append(lessonLoc.zip+" ")
        }
        return addressBuilder.toString()
    }
    override fun onStart() {
        super.onStart()
        setFullScreen()
    }

    private fun setFullScreen() {
        // MATCH_PARENT on the sheet view plus STATE_EXPANDED makes the sheet fill the screen.
        // Turning dragging off keeps the user from pulling it down to close it.
        val dialog: BottomSheetDialog? = dialog as? BottomSheetDialog

        if (dialog != null) {
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val layoutParams = sheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                sheet.layoutParams = layoutParams
            }
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.isDraggable = false
        }
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme
    }

    override fun onDestroyView() {
        // The binding is cleared before super, so no view reference outlives this view.
        _binding = null
        super.onDestroyView()
    }

    /**
     * The link is HTML-escaped so characters such as quotes or ampersands cannot end the src
     * attribute early.
     */
    private fun generateMapLink(): String {
        return """<html>
  <head>
    <meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=yes">
  </head>
  <body>
    <iframe src="${TextUtils.htmlEncode(lessonLoc.googleMapLink.toString())}"       width="100%" height="100%" style="border:none;"></iframe>  </body>
</html>
"""
    }
}

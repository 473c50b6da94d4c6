/*
 * Shows a coach's deck pass from YMCADeckPassViewModel and lets the user save it as an image. The
 * fragment observes onCoachLoaded. A non-null value leads to displayDeckPassInfo, which derives a
 * valid-until date and a status from the cached ymcaCoach and styles the header, the status bar
 * and each credential's icon; a null value shows the unregistered layout. When no coach is cached,
 * loadDeckPassInfo shows the empty layout and asks the view model to load, and the observer
 * redraws once it answers. Saving draws the root view into a bitmap with buttons and header
 * hidden, then writes a JPEG through MediaStore on Android Q and later, or through a cache file
 * after a storage permission request on older versions, with pendingBm carrying the bitmap across
 * that request.
 */
package com.elrafen.ymca

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.YmcaDeckPassFmBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Its only state is the view model, the binding and a bitmap waiting for permission; the status
 * bar colors it sets on the main activity are undone in onPause.
 */
class YMCADeckPassFragment : BaseFragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView; binding reads it with !!, so
     * any access outside that window throws NullPointerException.
     */
    private var _binding: YmcaDeckPassFmBinding? = null
    private val binding get() = _binding!!
    private lateinit var ymcaViewModel: YMCADeckPassViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view tree when the view is destroyed while the
        // fragment instance lives on.
        _binding = null
    }

    /**
     * Used as the day of the month, together with endMonth, to build the season end in
     * displayDeckPassInfo; Calendar months count from zero, so AUGUST is 7.
     */
    private val endYear = 31
    private val endMonth = Calendar.AUGUST
    /**
     * Bitmap captured while WRITE_EXTERNAL_STORAGE was not yet granted; onRequestPermissionsResult
     * saves it once the grant arrives.
     */
    private var pendingBm: Bitmap? = null

    init {
        viewName = this::class.java.simpleName
    }

    override fun readArguments() {
        super.readArguments()
        // Creates ymcaViewModel; this must happen before onViewCreated and onStart, which both
        // read the lateinit field and would otherwise throw UninitializedPropertyAccessException.
        ymcaViewModel = ViewModelProviders.of(this).get(YMCADeckPassViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = YmcaDeckPassFmBinding.inflate(inflater, container, false)
        // initUIControls reads binding, so the binding has to be assigned before it is called.
        initUIControls(binding.root)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(ymcaViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // Observes ymcaViewModel rather than the passed viewModel, tied to viewLifecycleOwner so
        // updates stop once the view is destroyed; a non-null coach redraws the pass and null
        // switches to the unregistered layout.
        ymcaViewModel.onCoachLoaded.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                displayDeckPassInfo()
            } else {
                YMCACoachNotFound()
            }
        })
    }

    override fun showHeader(): Boolean {
        return true
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        binding.btnReload.setListener { loadDeckPassInfo() }

        binding.btnSaveImage.setOnClickListener {
            takeScreenshot()
        }

        binding.btnUpdateRegistration.setOnClickListener {
            sendGoogleAnalyticsActionTracking(
                "ymca",
                "deck_pass_update",
                "click"
            )
            // Fills the {team-alias} placeholder of the coach registration link with the logged-in
            // team alias, then passes the result through URLConfiguration.getExecutableUrl before
            // opening it in the browser.
            val deckPassTemplateUrl = UIHelper.getResourceString(R.string.ymca_registration_link_coach)
            val deckPassUrl = deckPassTemplateUrl.replace("{team-alias}", CacheDataManager.getCurrentLoggedInTeamAlias())
            openUrlInBrowser(URLConfiguration.getExecutableUrl(deckPassUrl))
        }

        binding.btnUpdateRegistration2.setOnClickListener {
            sendGoogleAnalyticsActionTracking(
                "ymca",
                "deck_pass_update_invalid",
                "click"
            )
            val deckPassTemplateUrl = UIHelper.getResourceString(R.string.ymca_registration_link_profile)
            // The profile link also needs {team-id}; when getCurrentTeam() or its firstTeam is
            // null, the string template inserts the text null in its place.
            val deckPassUrl = deckPassTemplateUrl.replace("{team-alias}", CacheDataManager.getCurrentLoggedInTeamAlias())
                .replace("{team-id}", "${CacheDataManager.getCurrentTeam()?.firstTeam?.id}")
            openUrlInBrowser(URLConfiguration.getExecutableUrl(deckPassUrl))
        }
    }

    override fun onStart() {
        super.onStart()
        // Redrawing on every start keeps the pass current after returning to the screen; with no
        // cached coach this starts a load instead.
        displayDeckPassInfo()
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("YMCADeckPass")
    }

    override fun getTitle(): String {
        return ""
    }

    override fun onPause() {
        super.onPause()
        // Undoes the status bar color that displayDeckPassInfo sets for each status.
        getMainActivity()?.resetStatusBarColor()
    }

    private fun loadDeckPassInfo() {
        // Shows only the empty layout while the view model loads; the onCoachLoaded observer later
        // replaces it with the pass or the unregistered layout.
        binding.ltEmpty.visibility = View.VISIBLE
        binding.ltRegisteredTeam.visibility = View.GONE
        binding.ltUnregisteredTeam.visibility = View.GONE

        ymcaViewModel.loadDeckPassInfo()
    }

    /**
     * Builds the pass in this order: valid-until date, status, header styling, expiration warning,
     * per-credential dates and icons, then the placeholder cleanup; each later step uses values
     * derived earlier.
     */
    private fun displayDeckPassInfo() {
        val ymcaCoach = ymcaViewModel.ymcaCoach
        if (ymcaCoach == null) {
            loadDeckPassInfo()
            return
        }

        binding.ltEmpty.visibility = View.GONE
        binding.ltRegisteredTeam.visibility = View.VISIBLE
        binding.ltUnregisteredTeam.visibility = View.GONE

        binding.lblName.text = ymcaCoach!!.fullName
        binding.lblTeamName.text = ymcaCoach!!.ymcaName.value
        binding.lblAssociationNumber.text = "Association #: " + ymcaCoach!!.clubNumber.value

        // The pass is valid at most until the next August 31st
        val expireDate = Calendar.getInstance()
        // Only month and day are set, so the year and the time of day stay at the current ones.
        expireDate.set(Calendar.MONTH, endMonth)
        expireDate.set(Calendar.DATE, endYear)
        // A month after August pushes the end to next year, and so does August 31 itself; any
        // earlier month, or August before the 31st, keeps this year. For example, in October the
        // season end is August 31 of the following year.
        if (Calendar.getInstance()[Calendar.MONTH] > endMonth) {
            expireDate.set(Calendar.YEAR, Calendar.getInstance()[Calendar.YEAR] + 1)
        } else if (Calendar.getInstance()[Calendar.MONTH] == endMonth && Calendar.getInstance()[Calendar.DATE] == endYear) {
            expireDate.set(Calendar.YEAR, Calendar.getInstance()[Calendar.YEAR] + 1)
        }
        // stdExpired starts at the season end and only ever moves earlier: each credential below
        // replaces it when its date is sooner, so the result is the earliest of them.
        var stdExpired = expireDate.time

        // A credential without a value is skipped and cannot shorten the pass.
        if (ymcaCoach!!.lifeguardExpiration.hasValue()) {
            if (stdExpired > (ymcaCoach!!.lifeguardExpiration.dateValue)) {
                stdExpired = ymcaCoach!!.lifeguardExpiration.dateValue
            }
        }

        if (ymcaCoach!!.onlineSafetyTrainingExpiration.hasValue()) {
            if (stdExpired > (ymcaCoach!!.onlineSafetyTrainingExpiration.dateValue)) {
                stdExpired = ymcaCoach!!.onlineSafetyTrainingExpiration.dateValue
            }
        }

        if (ymcaCoach!!.firstAidExpiration.hasValue()) {
            if (stdExpired > ymcaCoach!!.firstAidExpiration.dateValue)
                stdExpired = ymcaCoach!!.firstAidExpiration.dateValue
        }

        // CPR and child protection dates are extended by one year before comparing. When the coach
        // has no value, the calendar keeps the current time, and that time is what the labels and
        // icons below receive.
        val newCPRExpireDate = Calendar.getInstance()
        if(ymcaCoach!!.cprExpiration.hasValue()) {
            newCPRExpireDate.setTime(ymcaCoach!!.cprExpiration.dateValue)
            newCPRExpireDate.add(Calendar.YEAR, 1)
            if (stdExpired > newCPRExpireDate.time)
                stdExpired = newCPRExpireDate.time
        }

        val newChildExpireDate = Calendar.getInstance()
        if(ymcaCoach!!.childProtectionExpiration.hasValue()) {
            newChildExpireDate.setTime(ymcaCoach!!.childProtectionExpiration.dateValue)
            newChildExpireDate.add(Calendar.YEAR, 1)
            if (stdExpired > newChildExpireDate.time)
                stdExpired = newChildExpireDate.time
        }

        // Example in October: season end August 31 next year, first aid May 10 next year, CPR
        // dated March 2 this year and extended to March 2 next year; that CPR date is the earliest
        // and is shown in M/d/yyyy form.
        binding.lblValidUntilValue.text = DateFormatUtils.dateToString(stdExpired, "M/d/yyyy")

        val numExpireDay =
            Utils.getDayDifferentWithoutTime(stdExpired, Calendar.getInstance().time)
        var status = ymcaCoach!!.approvalStatus.value
        // Status 1 or 2 with a positive day difference becomes 10, which has no branch of its own
        // in the when and so shows as Invalid.
        if ((status == 1 || status == 2) && numExpireDay > 0) {
            status = 10
        }

        // Runs after the expiry check, so only a status that is still 1 is downgraded: any of the
        // five verification flags being false shows Pending instead of Approved.
        if (status == 1 && (!ymcaCoach!!.lifeguardFileIDVerified.value || !ymcaCoach!!.onlineSafetyTrainingFileIDVerified.value
                    || !ymcaCoach!!.firstAidFileIDVerified.value || !ymcaCoach!!.cprFileIDVerified.value
                    || !ymcaCoach!!.principlesFileIDVerified.value)
        ) {
            status = 2
        }


        // Codes: 1 Approved, 2 Pending, 99 Not Submitted, every other value (10 included) Invalid;
        // each branch sets the header color, the status icon, the status bar color and the label.
        when (status) {
            1 -> {
                binding.ltHeader.setBackgroundColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.ymca_color_code_approved
                    )
                )
                UIHelper.setImageBackground(
                    binding.icnStatus,
                    UIHelper.getDrawable(context, R.drawable.icn_light_checked_cyan)
                )

                getMainActivity()?.setStatusBarColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.ymca_color_status_code_approved
                    )
                )

                binding.lblStatus.text = "Approved"
            }
            2 -> {
                binding.ltHeader.setBackgroundColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.ymca_color_code_pending
                    )
                )
                UIHelper.setImageBackground(
                    binding.icnStatus,
                    UIHelper.getDrawable(context, R.drawable.icn_light_o_orange)
                )

                getMainActivity()?.setStatusBarColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.ymca_color_status_code_pending
                    )
                )

                binding.lblStatus.text = "Pending"
            }
            99 -> {
                binding.ltHeader.setBackgroundColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.ymca_color_code_not_submitted
                    )
                )
                UIHelper.setImageBackground(
                    binding.icnStatus,
                    UIHelper.getDrawable(context, R.drawable.icn_light_o_gray)
                )

                getMainActivity()?.setStatusBarColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.ymca_color_status_code_not_submitted
                    )
                )

                binding.lblStatus.text = "Not Submitted"
            }
            else -> {
                binding.ltHeader.setBackgroundColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.ymca_color_code_invalid
                    )
                )
                UIHelper.setImageBackground(
                    binding.icnStatus,
                    UIHelper.getDrawable(context, R.drawable.icn_light_x_red)
                )

                getMainActivity()?.setStatusBarColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.ymca_color_status_code_invalid
                    )
                )

                binding.lblStatus.text = "Invalid"
            }
        }

        var isApproved = status == 1
        // The expiration block appears only for the Approved outcome.
        binding.ltExpiration.visibility = if (isApproved) View.VISIBLE else View.GONE

        if (isApproved) {
            // Math.abs drops the sign, so the warning depends on distance alone: more than 7 hides
            // it, 3 gives "Expires in 3 days!", and 1 uses the singular wording.
            val daysLeft = Math.abs(numExpireDay)
            if (daysLeft > 7) {
                binding.icnExpiredWarning.visibility = View.GONE
                binding.lblExpiredWarning.visibility = View.GONE


                binding.lblValidUntil.typeface = UIHelper.ymcaRegularBoldFont
                binding.lblValidUntil.setTextColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.gray
                    )
                )
            } else {
                // Inside the warning window the valid-until label switches to the regular font and
                // light gray; outside it, the label is bold and gray.
                binding.icnExpiredWarning.visibility = View.VISIBLE
                binding.lblExpiredWarning.visibility = View.VISIBLE
                if (daysLeft == 1) {
                    binding.lblExpiredWarning.text = "Expires in 1 day!"
                } else {
                    binding.lblExpiredWarning.text = "Expires in %d days!".format(daysLeft)
                }


                binding.lblValidUntil.typeface = UIHelper.ymcaRegularFont
                binding.lblValidUntil.setTextColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.light_gray
                    )
                )

            }
        }

        // Lifeguard, online safety, first aid and principles show their raw dates, while child
        // protection and CPR show the one-year-extended ones; validateNullDateValues rechecks
        // these texts afterwards.
        binding.lblSafetyTrainingExpiredDate.text =
            DateFormatUtils.dateToString(ymcaCoach!!.lifeguardExpiration.dateValue, "M/d/yyyy")
        binding.lblOnlineSafetyTrainingExpiredDate.text =
            DateFormatUtils.dateToString(ymcaCoach!!.onlineSafetyTrainingExpiration.dateValue, "M/d/yyyy")

        binding.lblChildProtectionExpiredDate.text =
            DateFormatUtils.dateToString(newChildExpireDate.time, "M/d/yyyy")
        binding.lblFirstAidExpiredDate.text =
            DateFormatUtils.dateToString(ymcaCoach!!.firstAidExpiration.dateValue, "M/d/yyyy")
        binding.lblCPRExpiredDate.text =
            DateFormatUtils.dateToString(newCPRExpireDate.time, "M/d/yyyy")
        binding.lblPrincipleExpiredDate.text =
            DateFormatUtils.dateToString(ymcaCoach!!.principlesExpiration.dateValue, "M/d/yyyy")

        // Reads the raw approvalStatus, not the derived status, so a Not Submitted coach gets
        // orange icons on every credential regardless of dates.
        if(ymcaCoach!!.approvalStatus.value == 99) {
            UIHelper.setImageBackground(
                binding.icnSafetyTrainingExpiredDate,
                UIHelper.getDrawable(context, R.drawable.icn_light_o_orange)
            )
            UIHelper.setImageBackground(
                binding.icnOnlineSafetyTrainingExpiredDate,
                UIHelper.getDrawable(context, R.drawable.icn_light_o_orange)
            )
            UIHelper.setImageBackground(
                binding.icnChildProtectionExpiredDate,
                UIHelper.getDrawable(context, R.drawable.icn_light_o_orange)
            )
            UIHelper.setImageBackground(
                binding.icnCPRExpiredDate,
                UIHelper.getDrawable(context, R.drawable.icn_light_o_orange)
            )
            UIHelper.setImageBackground(
                binding.icnFirstAidExpiredDate,
                UIHelper.getDrawable(context, R.drawable.icn_light_o_orange)
            )
            UIHelper.setImageBackground(
                binding.icnPrinciplesExpiredDate,
                UIHelper.getDrawable(context, R.drawable.icn_light_o_orange)
            )

        } else {
            // Other statuses rate each credential through setStatusIcon: a past date gets red,
            // otherwise a verified document gets the cyan check, otherwise orange.
            setStatusIcon(
                binding.icnSafetyTrainingExpiredDate,
                ymcaCoach!!.lifeguardExpiration.dateValue,
                ymcaCoach!!.lifeguardFileIDVerified.value
            )
            setStatusIcon(
                binding.icnOnlineSafetyTrainingExpiredDate,
                ymcaCoach!!.onlineSafetyTrainingExpiration.dateValue,
                ymcaCoach!!.onlineSafetyTrainingFileIDVerified.value
            )

            setStatusIcon(
                binding.icnChildProtectionExpiredDate,
                newChildExpireDate.time,
                ymcaCoach!!.childProtectionFileIDVerified.value
            )
            setStatusIcon(
                binding.icnFirstAidExpiredDate,
                ymcaCoach!!.firstAidExpiration.dateValue,
                ymcaCoach!!.firstAidFileIDVerified.value
            )
            setStatusIcon(
                binding.icnCPRExpiredDate,
                newCPRExpireDate.time,
                ymcaCoach!!.cprFileIDVerified.value
            )

            // Principles is judged by its verification flag alone, without a date check.
            UIHelper.setImageBackground(
                binding.icnPrinciplesExpiredDate,
                UIHelper.getDrawable(
                    context,
                    if (ymcaCoach!!.principlesFileIDVerified.value) R.drawable.icn_light_checked_cyan else R.drawable.icn_light_o_orange
                )
            )
        }

        // Must run last, since it inspects the label texts set above.
        validateNullDateValues()
    }

    // Dates in 1930 (1931 after the one-year extension) stand for missing values
    private fun validateNullDateValues() {
        // Compares the formatted label text, so it depends on the M/d/yyyy output; INVISIBLE keeps
        // the icon's space in the layout, unlike GONE.
        if (binding.lblSafetyTrainingExpiredDate.text.toString().contains("1930")) {
            binding.lblSafetyTrainingExpiredDate.text = "---"
            binding.icnSafetyTrainingExpiredDate.visibility = View.INVISIBLE
        } else {
            binding.icnSafetyTrainingExpiredDate.visibility = View.VISIBLE
        }

        if (binding.lblOnlineSafetyTrainingExpiredDate.text.toString().contains("1930")) {
            binding.lblOnlineSafetyTrainingExpiredDate.text = "---"
            binding.icnOnlineSafetyTrainingExpiredDate.visibility = View.INVISIBLE
        } else {
            binding.icnOnlineSafetyTrainingExpiredDate.visibility = View.VISIBLE
        }

        // Child protection and CPR labels hold dates already moved one year forward, hence 1931.
        if (binding.lblChildProtectionExpiredDate.text.toString().contains("1931")) {
            binding.lblChildProtectionExpiredDate.text = "---"
            binding.icnChildProtectionExpiredDate.visibility = View.INVISIBLE
        } else {
            binding.icnChildProtectionExpiredDate.visibility = View.VISIBLE
        }

        if (binding.lblFirstAidExpiredDate.text.toString().contains("1930")) {
            binding.lblFirstAidExpiredDate.text = "---"
            binding.icnFirstAidExpiredDate.visibility = View.INVISIBLE
        } else {
            binding.icnFirstAidExpiredDate.visibility = View.VISIBLE
        }

        if (binding.lblCPRExpiredDate.text.toString().contains("1931")) {
            binding.lblCPRExpiredDate.text = "---"
            binding.icnCPRExpiredDate.visibility = View.INVISIBLE
        } else {
            binding.icnCPRExpiredDate.visibility = View.VISIBLE
        }

        if (binding.lblPrincipleExpiredDate.text.toString().contains("1930")) {
            binding.lblPrincipleExpiredDate.text = "---"
            binding.icnPrinciplesExpiredDate.visibility = View.INVISIBLE
        } else {
            binding.icnPrinciplesExpiredDate.visibility = View.VISIBLE
        }
    }

    /**
     * Both calendars get the same time fields cleared before they are compared in milliseconds; a
     * date still before now after clearing gets a red X, otherwise the verification flag picks the
     * cyan check or the orange circle.
     */
    private fun setStatusIcon(imgView: View, expDate: Date, isDocumentVerified: Boolean) {
        val nowDate = Calendar.getInstance()
        nowDate[Calendar.HOUR] = 0
        nowDate[Calendar.MINUTE] = 0
        nowDate[Calendar.SECOND] = 0
        nowDate[Calendar.MILLISECOND] = 0

        val endDate = Calendar.getInstance()
        endDate.time = expDate
        endDate[Calendar.HOUR] = 0
        endDate[Calendar.MINUTE] = 0
        endDate[Calendar.SECOND] = 0
        endDate[Calendar.MILLISECOND] = 0

        if (endDate.timeInMillis < nowDate.timeInMillis) {
            UIHelper.setImageBackground(
                imgView,
                UIHelper.getDrawable(context, R.drawable.icn_light_x_red)
            )
        } else {
            if (isDocumentVerified)
                UIHelper.setImageBackground(
                    imgView,
                    UIHelper.getDrawable(context, R.drawable.icn_light_checked_cyan)
                )
            else
                UIHelper.setImageBackground(
                    imgView,
                    UIHelper.getDrawable(context, R.drawable.icn_light_o_orange)
                )
        }
    }

    private fun YMCACoachNotFound() {
        // Shows the unregistered layout and colors the header with the not-submitted color; the
        // status bar is left unchanged.
        binding.ltEmpty.visibility = View.GONE
        binding.ltRegisteredTeam.visibility = View.GONE
        binding.ltUnregisteredTeam.visibility = View.VISIBLE

        binding.ltHeader.setBackgroundColor(
            UIHelper.getResourceColor(
                context,
                R.color.ymca_color_code_not_submitted
            )
        )
    }

    private fun takeScreenshot() {
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking("ymca", "save_image", "click")
        // Saving, or the permission request, happens between prepareScreenShotView(true) and
        // (false), so the screen is restored whether the save finishes now or waits for
        // permission.
        prepareScreenShotView(true)
        // rootView is the top of the window's view tree, so the bitmap covers the whole window and
        // not just this fragment's layout.
        val v = binding.root.rootView
        val bm = takeScreenShot(v)

        // On Q and later the MediaStore insert needs no storage permission, so the check is
        // skipped; otherwise the bitmap waits in pendingBm until onRequestPermissionsResult.
        if (eligible() || ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveImageToGallery(bm)
        } else {
            pendingBm = bm
            requestWritePermission()
        }
        prepareScreenShotView(false)
    }


    private fun prepareScreenShotView(isWillTake: Boolean) {
        // Passes the flag to UIHelper.setGoneView for both action buttons and the header, then
        // invalidates the root so it redraws.
        UIHelper.setGoneView(binding.btnUpdateRegistration, isWillTake)
        UIHelper.setGoneView(binding.btnSaveImage, isWillTake)
        UIHelper.setGoneView(binding.ltHeader, isWillTake)
        binding.root.invalidate()
    }

    private fun saveImageToGallery(bm: Bitmap) {
        // Any exception from either save path, including the NullPointerException thrown when
        // there is no activity, is caught here and reported with a failure toast.
        try {
            if (eligible()) {
                saveBitmapOSQ(bm)
            } else {
                saveBitmap(bm)
            }
            Toast.makeText(context, "Image saved to photo album!", Toast.LENGTH_SHORT).show()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Toast.makeText(context, "Image cannot be saved!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun takeScreenShot(view: View): Bitmap {
        // The bitmap matches the view's measured size at 4 bytes per pixel, so 1080 by 1920 takes
        // about 8.3 MB; createBitmap throws IllegalArgumentException if either size is zero, so
        // the view must already be measured.
        val returnedBit =
            Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBit)
        view.draw(canvas)
        return returnedBit
    }

    @Throws(java.lang.Exception::class)
    private fun saveBitmapOSQ(bm: Bitmap) {
        // Fails early with an exception that saveImageToGallery catches.
        if (this.activity == null || this.activity?.contentResolver == null) {
            throw NullPointerException(" Can not find resource")
        }


        // Passing false leaves out the DATA column; the bucket fields still come from the cache
        // photo path, though nothing is written to that file here.
        val contentValues = createBitmapContentValue(null, false)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

        val resolver = requireActivity().contentResolver
        val uri =
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // If insert returns null or no stream opens, the method returns without writing and
        // without throwing.
        if (uri != null) {
            val imageOutputStream = resolver.openOutputStream(uri)
            if (imageOutputStream != null) {
                // Quality 100 is the highest JPEG setting.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, imageOutputStream)
                imageOutputStream.close()
            }
        }
    }

    @Throws(java.lang.Exception::class)
    private fun saveBitmap(b: Bitmap) {
        if (this.activity == null || this.activity?.contentResolver == null) {
            throw NullPointerException(" Can not find resource")
        }

        // Before Q the JPEG goes to the cache photo path first, and MediaStore is then pointed at
        // that file through the DATA column, which the default isUnderOSQ = true adds.
        val file = File(Utils.getExternalCachePhotoFilePath(context).toString())
        val resolver = requireActivity().contentResolver
        val values = createBitmapContentValue(file)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")

        val fos = FileOutputStream(file)
        b.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        // createBitmapContentValue read the file length before the write, so _size is put again
        // with the length of the freshly written file.
        values.put("_size", file.length())

        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        Toast.makeText(context, "Image saved to photo album!", Toast.LENGTH_SHORT).show()
    }


    /**
     * Fills MediaStore metadata used by both save paths; when filePath is null the cache photo
     * path is used. BUCKET_ID is the hash code of the lowercased path string, and
     * BUCKET_DISPLAY_NAME is the lowercased file name.
     */
    private fun createBitmapContentValue(
        filePath: File? = null,
        isUnderOSQ: Boolean = true
    ): ContentValues {
        var file = filePath
        if (file == null) {
            file = File(Utils.getExternalCachePhotoFilePath(context).toString())
        }

        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "OnDeck")
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "OnDeck Deck Pass")
        values.put(MediaStore.Images.Media.DESCRIPTION, "App Image")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
        values.put(
            MediaStore.Images.ImageColumns.BUCKET_ID,
            file.toString().lowercase(Locale.getDefault()).hashCode()
        )
        values.put(
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            file.name.lowercase(Locale.getDefault())
        )
        values.put("_size", file.length())
        // saveBitmapOSQ passes false, so DATA is omitted; saveBitmap relies on the default true
        // and stores the absolute file path.
        if (isUnderOSQ) {
            values.put(
                MediaStore.Images.Media.DATA,
                file.absolutePath
            )
        }

        return values
    }

    /**
     * True from API 29 (Android Q) on; it selects the MediaStore stream path and skips the
     * permission check.
     */
    private fun eligible(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    private fun requestWritePermission() {
        // When the system says a rationale should be shown, the request is issued from the
        // callback passed to DialogHelper.displayInfoDialog; otherwise it is issued directly. Both
        // use WRITE_REQUEST_CODE.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            DialogHelper.displayInfoDialog(
                activity,
                "OnDeck",
                "OnDeck app needs to access your Photo Gallery to save the Deck Pass.",
                "No, Thanks"
            ) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_REQUEST_CODE
                )
            }
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_REQUEST_CODE
            )
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {


        // Only WRITE_REQUEST_CODE is handled, and only the first grant result counts; an empty
        // result array is treated as a denial.
        when (requestCode) {
            WRITE_REQUEST_CODE ->
                if ((grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    // pendingBm is set only when the permission was missing in takeScreenshot, so
                    // a grant without a pending bitmap saves nothing.
                    if (pendingBm != null) {
                        saveImageToGallery(pendingBm!!)
                    }
                } else {
                    Toast.makeText(
                        context,
                        "Permission denied! Image saved to cached directory!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }

    companion object {
        /**
         * Links the requestPermissions calls to the matching branch in onRequestPermissionsResult.
         */
        private const val WRITE_REQUEST_CODE = 1024
    }
}

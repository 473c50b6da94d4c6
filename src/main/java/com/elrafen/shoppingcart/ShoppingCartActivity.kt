/*
 * Hosts the shopping cart web page inside the inherited web view screen and turns the messages the
 * page sends back into native screens and actions. onCreate adds a hidden result view, hides the
 * app bar, subscribes to the view model and asks it for a token. When the token arrives, the
 * register URL is loaded. Page messages then pass through parseResponseMessage to the view model,
 * whose registration result drives dialogs, the result screen, reloads, back navigation or file
 * downloads. onCreate relies on scViewModel having been set by readArguments before its own body
 * runs.
 */
package com.elrafen.shoppingcart

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.utilities.CommonUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.RuntimePermissionUtil
import com.elrafen.core.utilities.SCType
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShoppingCartActivity : Hilt_ShoppingCartActivity() {
    companion object {
        const val KEY_SC_TYPE = "KEY_SC_TYPE"
        const val PERMISSION_REQUEST_CODE = 100

        /**
         * CLEAR_TOP reuses an existing instance in the task. The cart type is stored under
         * KEY_SC_TYPE and read back in readArguments.
         */
        fun createIntent(context: Context, scType: SCType): Intent {
            val intent = Intent(context, ShoppingCartActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("_webView_title_", "Shopping Cart")
            intent.putExtra("_webView_dom_storage_enable_", true)
            intent.putExtra(KEY_SC_TYPE, scType)
            return intent
        }
    }

    // The stored value is written but the spinner is always shown
    override var showSpinnerWhenPageStarted: Boolean = true
        get() = true
    override val isDomSupported: Boolean
        get() = true

    private lateinit var scViewModel: ShoppingCartViewModel
    private lateinit var scResultView: SCRegistrationResultView

    override fun jsObjectName(): String = "shoppingCartListener"

    override fun readArguments() {
        super.readArguments()
        scViewModel = ViewModelProviders.of(this).get(ShoppingCartViewModel::class.java)
        // A missing or unreadable cart type extra falls back to SC_CLASS.
        scViewModel.shoppingCartType =
            BundleCompat.getSerializable(intent.extras, KEY_SC_TYPE, SCType::class.java)
                ?: SCType.SC_CLASS
    }

    override fun onDestroy() {
        // Undoes the app bar hiding done in onCreate.
        binding.appBarLayout.visibility = View.VISIBLE
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result view sits in the container hidden until a finished transaction shows it.
        scResultView = SCRegistrationResultView(this)
        scResultView.visibility = View.GONE
        binding.container.addView(scResultView)
        binding.appBarLayout.visibility = View.GONE

        observeViewModel(scViewModel)
        // No page is loaded here. The first load waits for onTokenGenerated.
        scViewModel.getToken()
    }

    /**
     * Leaving goes through a confirmation dialog, and super.back runs only from its Quit action. A
     * page back request also comes through here, so it asks too.
     */
    override fun back() {
        GuiUtil.showInfoDialog(this,
            "Confirm",
            "Are you sure you want to quit shopping cart?",
            "Quit",
            { super.back() },
            null)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // The checks run in a fixed order and the first match wins. A result that is both finished
        // and a download type shows only the result screen. A result matching none of them is
        // ignored.
        scViewModel.onRegistrationResultResponse.observe(this) {
            if (it == null)
                return@observe

            if (it.isAuthenticationFailed()) {
                // The generic expiry text is used only when the result carries no error message.
                // Closing the dialog ends the screen.
                GuiUtil.showErrorDialog(this, it.getErrorMessage() ?: "Session is expired. Please start over again!") {
                    finish()
                }
                return@observe
            }

            if (it.isRegistrationFinished()) {
                val errorMessage = it.getErrorMessage()
                // A finished result with a null or empty error message counts as a success.
                if (errorMessage.isNullOrEmpty()) {
                    displayTransactionFinished(it)
                } else {
                    displayTransactionFailed(errorMessage)
                }
                return@observe
            }

            if (it.isHomePageReload()) {
                loadUrl(scViewModel.registerUrl())
                return@observe
            }

            if (it.isBackRequested()) {
                back()
                return@observe
            }

            if (it.isOrderDownloadType()) {
                validatePermissionBeforeDownload(it.url)
                return@observe
            }
        }
        scViewModel.onTokenGenerated.observe(this) {
            loadUrl(scViewModel.registerUrl())
        }
        scViewModel.onTokenGetFailed.observe(this) {
            GuiUtil.showErrorDialog(this, it) { finish() }
        }
    }

    private fun displayTransactionFailed(errorMessage: String?) {
        scResultView.visibility = View.VISIBLE
        scResultView.binding.lblError.text = errorMessage
        // Try again hides the result view and fetches a new token, which reloads the register URL
        // through onTokenGenerated.
        scResultView.showTransactionFailed(onCancel = {
            finish()
        }, onTryAgain = {
            scResultView.visibility = View.GONE
            scViewModel.getToken()
        })
    }

    private fun displayTransactionFinished(scResult: SCRegistrationResult) {
        scResultView.visibility = View.VISIBLE
        scResultView.showTransactionSuccessful {
            finish()
        }

        val binding = scResultView.binding
        binding.txtAccount.text = scResult.result?.fullName
        // With no payment method, the amount shows as a formatted 0.0 and the payment type is left
        // null.
        binding.txtAmount.text = Utils.formatPOSPrice(scResult.getPaymentMethod()?.amount ?: 0.0)
        binding.txtPaymentType.text = scResult.getPaymentMethod()?.paymentMethod

        val transDate = scResult.getTransactionDate()
        // The label and its time field are shown or hidden together, depending on whether a date
        // exists.
        binding.lblTransaction.visibility = if (transDate != null) View.VISIBLE else View.GONE
        binding.txtTransactionTime.visibility = if (transDate != null) View.VISIBLE else View.GONE
        if (transDate != null) {
            // The date is converted to team time before it is formatted as a 12-hour time with
            // AM/PM.
            binding.txtTransactionTime.text = DateFormatUtils.dateToString(transDate.let {
                DateTimeUtil.absoluteTimeToTeamTime(it)
            }, "MM/dd/yyyy hh:mm a")
        }

        binding.ivPaymentStatus.background =
            UIHelper.getDrawable(R.drawable.ic_payment_result_status)
        DrawableHelper.changeDrawableColor(
            binding.ivPaymentStatus,
            UIHelper.getResourceColor(R.color.finance_payment_status_succeed)
        )
    }

    override fun loadUrl(url: String?) {
        // Null or empty URLs are dropped without loading anything.
        if (url.isNullOrEmpty())
            return

        // Any URL the view model treats as the home page is replaced by the register URL.
        if (scViewModel.isNavigatingHomePage(url)) {
            loadUrl(scViewModel.registerUrl())
            return
        }

        // Every load made through this method sends this header.
        val header = mapOf("X-Client-Browser-Mode" to "embedded")
        binding.webViewContainer.loadUrl(url, header.toMutableMap())
    }

    /**
     * Every navigation is routed through loadUrl and reported as handled by returning true.
     */
    override fun handleOverrideUrl(url: String?): Boolean {
        loadUrl(url)

        return true
    }

    override fun parseResponseMessage(response: String) {
        scViewModel.processMessage(message = response)
    }

    /**
     * The URL passed in is used only when the permission is already granted. After a request,
     * onRequestPermissionsResult re-reads the URL on its own.
     */
    private fun validatePermissionBeforeDownload(url: String?) {
        if (isPermissionAllowed()) {
            downloadUrl(url)
        } else {
            requestPermission()
        }
    }

    protected fun isPermissionAllowed(): Boolean {
        // On API 28 and lower, both read and write storage are needed. On API 29 to 32, only read
        // is needed. From API 33, no runtime storage permission is checked and the result is true.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            RuntimePermissionUtil.hasPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            RuntimePermissionUtil.hasPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        } else {
            true
        }
    }

    protected fun requestPermission() {
        // On API 33 and above nothing is requested, matching isPermissionAllowed returning true
        // there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                PERMISSION_REQUEST_CODE
            )
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    private fun downloadUrl(url: String?) {
        if (url.isNullOrEmpty())
            return

        val uri = Uri.parse(url)
        // The last path segment of the URL becomes the downloaded file's name.
        CommonUtils.downloadFile(this, uri, "${uri.lastPathSegment}")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first grant result is checked. The download URL is taken from the
            // registration result value held at this moment.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadUrl(scViewModel.onRegistrationResultResponse.value?.url)
            } else {
                Toast.makeText(this,
                    "Storage permission denied. Cannot download file.",
                    Toast.LENGTH_LONG).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}

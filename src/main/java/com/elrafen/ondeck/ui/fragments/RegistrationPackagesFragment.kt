/*
 * Shows the registration packages list and opens a chosen package in PDFJSViewerActivity or
 * ArchivedZipDownloadActivity, passing it as an intent extra. The view model owns the loaded list.
 * The first showing forces a fetch, while returning with a success result or restoring state
 * republishes the cached list if there is one. The list view reports taps back through the
 * listener methods here, and waiting-screen requests go to the base fragment's helpers.
 */
package com.elrafen.ondeck.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elrafen.core.databinding.RegistrationPackagesFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.activities.ArchivedZipDownloadActivity
import com.elrafen.ondeck.activities.PDFJSViewerActivity
import com.elrafen.ondeck.entities.RegistrationPackage
import com.elrafen.ondeck.ui.views.RegistrationPackagesListView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegistrationPackagesFragment : Hilt_RegistrationPackagesFragment(),
    RegistrationPackagesListView.RegistrationPackagesListViewListener {

    init {
        viewName = "RegistrationPackagesFragment"
    }

    private val viewModel by viewModels<RegistrationPackagesViewModel>()

    /**
     * Only valid between onCreateView and onDestroyView; the getter throws outside that window.
     */
    private var _binding: RegistrationPackagesFmBinding? = null
    private val binding: RegistrationPackagesFmBinding
        get() = _binding!!

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from keeping the destroyed view tree alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RegistrationPackagesFmBinding.inflate(inflater, container, false)
        // Runs after inflation because initUIControls reads binding to attach the list listener.
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.regPackagesListView.setListener(this)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // true forces a network fetch even when a list is already held.
        viewModel.loadAllRegistrationPackages(true)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        // false reuses the held list and fetches only when none has loaded.
        viewModel.loadAllRegistrationPackages(false)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        viewModel.loadAllRegistrationPackages(false)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        with(this.viewModel) {
            // Tied to the view's lifecycle so no update reaches a binding that has been cleared; a
            // null list is shown as empty.
            onRegistrationPkgLoaded.observe(viewLifecycleOwner) {
                binding.regPackagesListView.showData(it ?: emptyList())
            }
        }
    }

    override fun handleBackPressed(): Boolean {
        // Always reports the back press as handled after asking the main activity to go back.
        getMainActivity()?.back()
        return true
    }

    override fun displayWaitingMessage(message: String?) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun downloadAndOpenPdfFile(regPackage: RegistrationPackage) {
        if (activity != null && regPackage != null) {
            val archivedZipDownloadIntent =
                Intent(requireActivity(), PDFJSViewerActivity::class.java)
            // Both viewer activities receive the package under the same extra key.
            archivedZipDownloadIntent.putExtra(
                "KEY_REGISTRATION_PACKAGE",
                regPackage
            )
            startActivity(archivedZipDownloadIntent)
        }
    }

    override fun downloadAndOpenZipFile(regPackage: RegistrationPackage) {
        if (activity != null && regPackage != null) {
            val archivedZipDownloadIntent =
                Intent(requireActivity(), ArchivedZipDownloadActivity::class.java)
            archivedZipDownloadIntent.putExtra(
                "KEY_REGISTRATION_PACKAGE",
                regPackage
            )
            startActivity(archivedZipDownloadIntent)
        }
    }
}

/*
 * Holds the registration packages in LiveData, which also serves as the cache. A load without
 * reload republishes a held list. Otherwise it sets the progress flag and fetches through
 * IUserService on the IO dispatcher. It posts the result, or hands any exception to
 * validateException, and clears progress in every case.
 */
package com.elrafen.ondeck.ui.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.RegistrationPackage
import com.elrafen.ondeck.services.IUserService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegistrationPackagesViewModel @Inject constructor() : BaseViewModel() {
    val onRegistrationPkgLoaded by lazy { MutableLiveData<List<RegistrationPackage>>() }

    val registrationPackages: List<RegistrationPackage>?
        get() = onRegistrationPkgLoaded.value

    fun loadAllRegistrationPackages(reload: Boolean) {
        // Setting the same list again re-notifies observers without a network call.
        if (!reload && registrationPackages != null) {
            onRegistrationPkgLoaded.value = registrationPackages
            return
        }

        // Set directly with value, so the call must come from the main thread.
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val registrationPackages = ServiceFactory.get(IUserService::class.java)
                    .getAllRegistrationPackages()
                onRegistrationPkgLoaded.postValue(registrationPackages)
            } catch (ex: Exception) {
                // A failed fetch leaves any previously loaded list in place.
                validateException(ex)
            } finally {
                showWaitingProgress.postValue(false)
            }
        }
    }
}

/*
 * Provides shared ViewModel plumbing: event and LiveData channels for toast text, errors, a
 * progress flag and a waiting message, plus exception handling and a wrapper for listener-based
 * data-manager calls. Exceptions go through validateException, which moves to the main thread,
 * sends feature-access-denied BaseExceptions to validateFeatureStatus, and otherwise runs the
 * callback or publishes the error text. validateFeatureStatus checks the feature for the logged
 * team on IO and reports the result on Main. call starts a data-manager request on IO and maps its
 * prepare, error and response events onto the waiting message and the caller's lambdas.
 */
package com.elrafen.core.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elrafen.core.CoreAppService
import com.elrafen.core.services.IFeatureManagementService
import com.elrafen.core.utilities.CommonUtils
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel: ViewModel() {

    private val _showToastMessage =  SingleLiveEvent<String>()
    val showToastMessage = _showToastMessage
    protected open fun showNetworkError(errorMessage: String?) {
        // A null message is published as an empty string, so observers always receive a non-null
        // String.
        _showToastMessage.value = errorMessage ?: ""
    }

    private val _showError =  SingleLiveEvent<String>()
    val showError = _showError

    val showWaitingProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val showWaitingMessage: MutableLiveData<String?> = MutableLiveData<String?>()


    /**
     * When a callback is given it replaces the error display, so showError is set only when
     * callback is null.
     */
    open suspend fun validateException(throwable: Throwable?, callback: (() -> Unit)? = null) {
        if (CommonUtils.isMainThread()) {
            val exception = throwable as? BaseException
            if (exception?.isFeatureAccessDenied == true){
                val errorKey = exception.featureAccessDenied ?: ""
                validateFeatureStatus(errorKey, throwable, callback)
            } else {
                callback?.invoke() ?: run {
                    _showError.value = throwable?.localizedMessage
                }
            }
        } else {
            // Off the main thread it re-enters itself on Main, so the branching and the .value
            // writes below run only on the main thread.
            withContext(Dispatchers.Main) {
                validateException(throwable, callback)
            }
        }
    }

    /**
     * Switches to Main unconditionally, even when the caller is already on it.
     */
    open suspend fun validateExceptionUI(throwable: Throwable?, callback: (() -> Unit)? = null) {
        withContext(Dispatchers.Main) {
            validateException(throwable, callback)
        }
    }

    /**
     * Sets showWaitingProgress.value directly, so it must be called on the main thread, as
     * validateException does.
     */
    open fun validateFeatureStatus(featureKey: String, throwable: Throwable?, callback: (() -> Unit)? = null) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // Starts as true, so a failed lookup counts as enabled and falls through to the
            // callback or error.
            var isEnabled = true
            try {
                val featureManagementService = ServiceFactory.get(IFeatureManagementService::class.java)
                isEnabled = featureManagementService.isFeatureActiveOnTeam(
                    featureKey, CacheDataManager.getCurrentLoggedTeam().teamId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Always report the outcome on the main thread, even if the check failed
                withContext(Dispatchers.Main){
                    showWaitingProgress.value = false
                    if (isEnabled){
                        callback?.invoke() ?: run {
                            _showError.value = throwable?.localizedMessage
                        }
                    } else {
                        CoreAppService.getInstance().sportsMotionListener.handleFeatureDisabled(featureKey)
                    }
                }
            }
        }
    }

    protected open fun <T> call(
        callable: (BaseDataManager.DataManagerListener<T>) -> Unit,
        loadingMessage: String? = null,
        onStart: (() -> Unit)? = null,
        onError: ((String?) -> Unit)? = null,
        onFinally: (() -> Unit)? = null,
        onResponse: ((T) -> Unit)? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            callable(object: BaseDataManager.DataManagerListener<T> {
                override fun onPrepare() {
                    // postValue is used because these listener methods may run off the main
                    // thread.
                    showWaitingMessage.postValue(loadingMessage)
                    onStart?.invoke()
                }

                override fun onError(message: String?) {
                    onError?.invoke(message)
                    // Whether the request fails or succeeds, onFinally runs after the result
                    // lambda and before the waiting message is cleared with null.
                    onFinally?.invoke()
                    showWaitingMessage.postValue(null)
                }

                override fun onResponse(response: T) {
                    onResponse?.invoke(response)
                    onFinally?.invoke()
                    showWaitingMessage.postValue(null)
                }
            })
        }
    }
}

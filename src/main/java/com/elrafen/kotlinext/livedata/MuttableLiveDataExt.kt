/*
 * Posts a LiveData state, optionally passing it through a copy function first; a null result from
 * copy keeps the state it was given.
 */
package com.elrafen.kotlinext.livedata

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.setState(state: T, copy: ((T) -> T?)? = null) {
    var newState = state
    copy?.let {
        val copiedState = it(state)
        if(copiedState != null) {
            newState = copiedState
        }
    }
    // postValue delivers on the main thread later, so value may still hold the old state right
    // after this call.
    this.postValue(newState)
}

fun <T> MutableLiveData<T>.update(copy: ((T) -> T?)? = null) {
    var newState = value
    // Nothing is posted while the LiveData has no value yet.
    if(newState != null) {
        copy?.let {
            val copiedState = it(newState!!)
            if (copiedState != null) {
                newState = copiedState
            }
        }
        this.postValue(newState)
    }
}

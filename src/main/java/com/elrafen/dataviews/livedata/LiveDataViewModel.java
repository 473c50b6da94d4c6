/*
 * Wraps one MutableLiveData in an Android ViewModel so its value outlives configuration changes;
 * the helper methods forward set, post and get calls to it.
 */
package com.elrafen.dataviews.livedata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LiveDataViewModel<T> extends ViewModel {
    private MutableLiveData<T> liveDataModel;

    public MutableLiveData<T> getLiveDataModel() {
        // The holder is created on the first call, so observers keep the same instance until
        // setLiveDataModel replaces it.
        if (this.liveDataModel == null) {
            this.liveDataModel = new MutableLiveData<>();
        }
        return this.liveDataModel;
    }

    public void setLiveDataModel(MutableLiveData<T> liveDataModel) {
        this.liveDataModel = liveDataModel;
    }

    public void postLiveData(T value){
        this.liveDataModel.postValue(value);
    }

    public void setLiveData(T value){
        this.liveDataModel.setValue(value);
    }

    public T getLiveData(){
        return this.liveDataModel.getValue();
    }
}

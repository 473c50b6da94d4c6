package com.elrafen.core.viewmodels;

import java.util.List;

/**
 * A view model that takes its arguments after creation: ParameterViewModelProviderFactory hands the
 * same params list to every view model it creates through setParams.
 */
public class BaseParameterViewModel extends BaseViewModel {

    /**
     * Receives the arguments of the screen; subclasses read what they need from it.
     */
    public void setParams(List<Object> params) {
    }
}

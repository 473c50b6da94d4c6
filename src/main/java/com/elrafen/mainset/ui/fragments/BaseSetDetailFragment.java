package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;

import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail screen of a workout or a swim set: one entry of the list at a time, with prev/next. The
 * screens edit, clone and delete entries in place, so the list handed in is kept as an editable
 * copy, and they listen to the workout and set change events while they live.
 */
public abstract class BaseSetDetailFragment<T extends BaseSet, K extends BaseSet> extends BaseModelDetailFragment<T, K> {

    private String fragmentTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseModelDetailFragment unregisters in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setDataList(List<T> dataList) {
        super.setDataList(dataList == null ? null : new ArrayList<>(dataList));
    }

    @Override
    protected void setFragmentTitle(String title) {
        this.fragmentTitle = title;
        super.setFragmentTitle(title);
    }

    protected String getFragmentTitle() {
        return fragmentTitle;
    }

    @Override
    protected abstract MsBaseSetAdditionalDetailsView getAdditionalDetailView();
}

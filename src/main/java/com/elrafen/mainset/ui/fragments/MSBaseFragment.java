/*
 * Base fragment that logs resume and detach by class name, keeps its title in a field instead of
 * showing it, and writes subtitles to the activity's main_toolbar. Back presses are not consumed,
 * and showView hands a fragment with its own arguments to the main activity.
 */
package com.elrafen.mainset.ui.fragments;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

public class MSBaseFragment extends BaseFragment {
    String title;
    public String secondaryTitle;

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume: " + this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d("onDetach: " + this.getClass().getSimpleName());
    }


    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * secondaryTitle is stored even when setSubTitle skips the toolbar update.
     */
    public void setSecondaryTitle(String title) {
        secondaryTitle = title;
        setSubTitle(title);
    }

    /**
     * Does nothing when no activity is attached, or when the subtitle equals the title, so the
     * toolbar never repeats the title; a null subtitle is passed through to the toolbar.
     */
    public void setSubTitle(String subTitle) {
        if (getActivity() == null) {
            return;
        }
        if(subTitle!=null && subTitle.equals(title)) {
            return;
        }
        Toolbar toolbar = getActivity().findViewById(R.id.main_toolbar);

        if (toolbar != null) {
            toolbar.setSubtitle(subTitle);
        }

    }
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }


    public void showView(Fragment fragment, boolean addToBackStack){
        getMainActivity().openFragment(fragment.getArguments(), fragment, addToBackStack,null);
    }
}

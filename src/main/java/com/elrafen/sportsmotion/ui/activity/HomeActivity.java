/*
 * Each time it starts, this activity registers itself with SportsMotionApplication as the main
 * activity. It returns itself from getContext.
 */
package com.elrafen.sportsmotion.ui.activity;

import android.content.Context;

import com.elrafen.sportsmotion.SportsMotionApplication;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity {

    @Override
    protected void onStart() {
        super.onStart();
        SportsMotionApplication.Companion.setMainActivity(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}

package com.elrafen.sestudio.ui.activities;

import com.elrafen.ondeck.IMainActivity;

/**
 * The main activity of the GoMotion (studio) module; GoMotionAppService finds the running one by
 * this type.
 */
public interface ISESMainActivity extends IMainActivity {
}

/*
 * Inflates the splash screen's generated binding with the test application's inflater, then checks
 * that the binding's root is the same view as its splashMain field and that the root's tree holds
 * that id.
 */
package com.elrafen.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first screen the program shows inflates through its binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashScreenBindingTest {

    @Test
    public void splashLayoutHoldsTheViewsItsBindingNames() {
        SplashScreenBinding binding =
                SplashScreenBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertSame(binding.getRoot(), binding.splashMain);
        // findViewById also checks the view it is called on, so this passes when the root itself
        // carries the splashMain id.
        assertNotNull(binding.getRoot().findViewById(com.elrafen.R.id.splashMain));
    }
}

package com.elrafen.ama.usasregistration.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The online (OMR) registrations table taken off its screen and put back, as a tab or a screen switch does. */
@RunWith(RobolectricTestRunner.class)
public class USASOMRRegistrationsViewTest {

    /** After the table is put back, Message with no member ticked reaches the screen with no member, and does not crash. */
    @Test
    public void messageWorksAfterTheTableIsPutBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        USASOMRRegistrationsView registrations = new USASOMRRegistrationsView(activity);
        List<Object> messaged = new ArrayList<>();
        registrations.setListener((USASBaseRegistrationsView.USASRegistrationViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {USASBaseRegistrationsView.USASRegistrationViewListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onMultipleMemberMessage")) messaged.add(args[0]);
                    return null;
                }));
        screen.addView(registrations, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shadowOf(Looper.getMainLooper()).idle();

        screen.removeView(registrations);
        screen.addView(registrations, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shadowOf(Looper.getMainLooper()).idle();
        registrations.findViewById(com.elrafen.core.R.id.btnMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(Collections.emptyList()), messaged);
    }
}

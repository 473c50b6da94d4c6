package com.elrafen.sportsmotion;

import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in inflating a ProgressBar, for every job test that shows one.
 *
 * <p>The activities' contexts (OnDeckContext, SEContext) hand out their own Resources subclass,
 * built with {@code new Resources(assets, metrics, config)}, whose class loader is
 * {@code ClassLoader.getSystemClassLoader()}. The framework's progress_medium_material is an
 * {@code <com.android.internal.graphics.drawable.AnimationScaleListDrawable>} element, which
 * DrawableInflater loads by name through that class loader. On a device the system class loader
 * reaches the framework's classes and the drawable inflates. Under Robolectric it is the JVM's
 * class loader, outside the sandbox: it loads android-all's class uninstrumented, whose Drawable is
 * not the sandbox's, and the inflation stops with "AnimationScaleListDrawable is not a Drawable".
 * DrawableInflater keeps each class's constructor once loaded (per sandbox), so one ProgressBar
 * built on the application's own resources (the sandbox's class loader) lets every later one
 * inflate as on a device. Call {@link #load()} once the application is up, before a screen with a
 * ProgressBar is inflated.
 */
public final class SandboxDrawables {

    private SandboxDrawables() {
    }

    /** Loads the framework's progress drawables through the sandbox's class loader. */
    public static void load() {
        new ProgressBar(RuntimeEnvironment.getApplication());
    }
}

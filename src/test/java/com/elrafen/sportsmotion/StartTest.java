/*
 * Runs the app's real start under Robolectric with native graphics. The splash activity is set up,
 * then real time and looper time pass until it asks for the next activity. Robolectric records
 * started activities instead of launching them, so that recorded intent is used to build the login
 * screen by hand. save and dump also serve other tests: they write a rendered PNG and an indented
 * view-tree text of any root under target/start.
 */
package com.elrafen.sportsmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.R;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * The program's start: SportsMotionApplication (from the manifest), SplashActivity, and the login
 * screen it opens. Writes target/start/login.png and target/start/login-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensTheLoginScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash timer fires on its own thread after five seconds, then the fade-out runs.
        Thread.sleep(5500);
        // idleFor moves the main looper's clock forward as well as running due posts, so delayed
        // steps posted after the timer fires become due; a plain idle would leave them queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Building from the recorded intent gives the login screen whatever extras the splash put
        // into it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = login.getWindow().getDecorView();
        assertNotNull(root.findViewById(R.id.txtEmail));
        save(root, "login");
    }

    /** Saves a screen as a job check looks at it: PNG and view tree under target/start. */
    public static void save(View root, String name) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        // A fixed phone-sized frame, measured EXACTLY, gives every saved screen the same size
        // whatever the test display is; layout must follow measure before draw uses the bounds.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + "-views.txt"))) {
            dump(root, "", out);
        }
    }

    private static void dump(View v, String indent, PrintWriter out) {
        // Each view gives one line, indented two spaces per depth level; "(hidden)" reflects only
        // the view's own visibility (INVISIBLE or GONE), not whether an ancestor hides it.
        String id = v.getId() != View.NO_ID && v.getResources() != null ? safeName(v) : "";
        out.println(indent + v.getClass().getName() + (id.isEmpty() ? "" : " #" + id)
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                + (v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }

    private static String safeName(View v) {
        try {
            // This throws Resources.NotFoundException, a RuntimeException, for an id with no
            // resource entry, such as one generated at runtime; such a view's line then shows no
            // id.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}

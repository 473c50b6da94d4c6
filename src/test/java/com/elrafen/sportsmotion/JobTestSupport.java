package com.elrafen.sportsmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.mainset.util.JobRequestUtils;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The steps the job tests share: the local backend's answers, letting calls settle, the menu and the views shown. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    public static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Stops the local backend. MockWebServer waits 5 s for its connection threads to end and then throws; on a
     * loaded two-core machine one still ending its last exchange can take longer, so the wait is given again a
     * few times before the test fails.
     */
    public static void shutdown(MockWebServer server) throws IOException {
        stopJobPolls();
        for (int tries = 1; ; tries++) {
            try {
                server.shutdown();
                return;
            } catch (IOException stillRunning) {
                if (tries == 4) throw stillRunning;
            }
        }
    }

    /**
     * Stops the job polls the test left on the app's shared pool, as the app's end would. Robolectric runs every
     * test class in one process; a poll whose job ended after its test (its answer no longer handled) would go on
     * polling each later backend twice a second, so that settle never finds that backend quiet.
     */
    private static void stopJobPolls() {
        try {
            java.lang.reflect.Field pool = JobRequestUtils.class.getDeclaredField("executor");
            pool.setAccessible(true);
            for (Runnable poll : ((ScheduledThreadPoolExecutor) pool.get(null)).getQueue()) ((Future<?>) poll).cancel(false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The answer to a call that starts a backend job: a job id that names this mock backend (the nth of its
     * calls). The app polls each job on a shared pool until it ends; a poll already under way when its test ends
     * (see {@link #shutdown}) can still reach the next test's backend; see {@link #pollsAnotherBackendsJob}.
     */
    public static MockResponse jobStarted(MockWebServer server, int n) {
        return json(200, "\"job-" + server.getPort() + "-" + n + "\"");
    }

    /** Whether the request polls a job that another mock backend started (one left by an earlier test). */
    public static boolean pollsAnotherBackendsJob(MockWebServer server, RecordedRequest request) {
        return request.getPath().startsWith("/api/jobExecutionService/getJobExecutionResult")
                && !request.getBody().clone().readUtf8().contains("job-" + server.getPort() + "-");
    }

    /** Lets worker-thread calls come back and their UI parts run (backend quiet for a while, at most ~3 s). */
    public static void settle(MockWebServer server) throws InterruptedException {
        settle(server, null);
    }

    /** As {@link #settle(MockWebServer)}, moving the main looper's clock on 50 ms a round for delayed posts. */
    public static void settleAdvancingClock(MockWebServer server) throws InterruptedException {
        settle(server, Duration.ofMillis(50));
    }

    private static void settle(MockWebServer server, Duration step) throws InterruptedException {
        int quiet = 0;
        int seen = -1;
        for (int i = 0; i < 120 && quiet < 6; i++) {
            if (step == null) shadowOf(Looper.getMainLooper()).idle();
            else shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(25);
            int count = server.getRequestCount();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As {@link #settleAdvancingClock}, the window drawn now and then as its frames are: the drawer slides (up to 600 ms) as it is drawn. */
    public static void settleDrawn(MockWebServer server, Activity activity) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            settleAdvancingClock(server);
            window.draw(frame);
        }
    }

    /**
     * Takes the screen's fragments off the event bus, as closing the screen does on a device: Robolectric never destroys
     * a test's activities, so a screen left on the bus would answer a later test's events.
     */
    public static void leaveBus(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) org.greenrobot.eventbus.EventBus.getDefault().unregister(f);
    }

    /** A drawer item, top level or child, by its type. */
    public static ActionMenuItem menuItem(Activity activity, Constants.MENU_ITEMS type) {
        ListAdapter menu = ((ListView) activity.findViewById(com.elrafen.core.R.id.menu)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            ActionMenuItem item = (ActionMenuItem) menu.getItem(i);
            if (item.getType() == type) return item;
            for (ActionMenuItem child : item.getChildren()) {
                if (child.getType() == type) return child;
            }
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < menu.getCount(); i++) {
            ActionMenuItem item = (ActionMenuItem) menu.getItem(i);
            all.append(item.getType()).append(item.getChildren().stream().map(c -> String.valueOf(c.getType())).toList()).append(' ');
        }
        throw new AssertionError(type + " not in the menu " + all);
    }

    /**
     * Opens the drawer as the user does: a tap on the hamburger shown, the toolbar's navigation
     * button or, on a screen whose own header stands in for the bar, the header's menu button (a
     * back arrow there goes back first).
     */
    public static void openDrawer(Activity activity) {
        DrawerLayout drawer = activity.findViewById(com.elrafen.core.R.id.drawer_layout);
        for (int i = 0; i < 2 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            navigationButton(activity).performClick();
            settleDrawer(activity);
        }
        assertTrue("drawer open", drawer.isDrawerOpen(GravityCompat.START));
    }

    /**
     * The toolbar's navigation button (found by its description, as accessibility finds it: the
     * hamburger or the up arrow) when the bar shows, else the shown screen's header menu button;
     * it must be shown.
     */
    public static View navigationButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(com.elrafen.core.R.id.main_toolbar);
        ArrayList<View> found = new ArrayList<>();
        if (!toolbar.isShown()) {
            View header = activity.findViewById(com.elrafen.core.R.id.fragment_container).findViewById(com.elrafen.core.R.id.btnMenu);
            if (header != null) found.add(header);
        } else if (toolbar.getNavigationContentDescription() != null) {
            toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        Fragment screen = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertEquals("one hamburger over " + screen + ": " + found, 1, found.size());
        assertTrue("hamburger shown over " + screen, found.get(0).isShown());
        return found.get(0);
    }

    /**
     * Taps the item's row in the open drawer as a touch does: a top item's row, or for a child its
     * header's row (opening the submenu, unless open) and then its sub-row. The drawer closes
     * before the screen opens.
     */
    public static void tapMenuRow(Activity activity, Constants.MENU_ITEMS type) {
        ActionMenuItem item = menuItem(activity, type);
        openDrawer(activity);
        ListView list = activity.findViewById(com.elrafen.core.R.id.menu);
        for (int i = 0; i < list.getCount(); i++) {
            int child = ((ActionMenuItem) list.getItemAtPosition(i)).getChildren().indexOf(item);
            if (list.getItemAtPosition(i) != item && child < 0) continue;
            if (child < 0 || row(list, i).findViewById(com.elrafen.core.R.id.submenu).getVisibility() != View.VISIBLE) {
                list.performItemClick(row(list, i), i, list.getItemIdAtPosition(i));
                settleDrawer(activity);
            }
            if (child >= 0) {
                ((ViewGroup) row(list, i).findViewById(com.elrafen.core.R.id.submenu)).getChildAt(child).performClick();
                settleDrawer(activity);
            }
            return;
        }
    }

    /** The list's row at the position, scrolled to and laid out as the list shows it. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("drawer row " + position + " shown", row);
        return row;
    }

    /** Lets the drawer's and the submenu's animations end (the drawer's slide ends in computeScroll, as a frame drawn runs it). */
    private static void settleDrawer(Activity activity) {
        for (int i = 0; i < 8; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((DrawerLayout) activity.findViewById(com.elrafen.core.R.id.drawer_layout)).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen's own header (the bar is hidden for it) shows its title and the hamburger, drawn,
     * whose tap opens the drawer over the screen; the drawer is then closed again.
     */
    public static void assertHeaderWithHamburger(FragmentActivity activity, String title) {
        View header = shown(activity).getView().findViewById(com.elrafen.core.R.id.ltHeader);
        assertTrue(texts(header).toString(), texts(header).contains(title));
        View menu = header.findViewById(com.elrafen.core.R.id.btnMenu);
        assertTrue("hamburger shown", menu.isShown());
        assertNotNull("hamburger drawn", ((ImageView) menu.findViewById(com.elrafen.core.R.id.image)).getDrawable());
        menu.performClick();
        settleDrawer(activity);
        DrawerLayout drawer = activity.findViewById(com.elrafen.core.R.id.drawer_layout);
        assertTrue("drawer open", drawer.isDrawerOpen(GravityCompat.START));
        drawer.closeDrawer(GravityCompat.START, false);
    }

    /**
     * The text reads where it is drawn: its colour against the opaque background under its middle
     * (its own, or that of the nearest view it lies on), contrast at least 4.5:1 (WCAG's text minimum).
     */
    public static void assertReads(TextView text) {
        assertTrue(text.getText() + " shown", text.isShown() && text.getWidth() > 0);
        View under = text;
        float x = text.getWidth() / 2f;
        float y = text.getHeight() / 2f;
        while (true) {
            if (under.getBackground() != null && under.getWidth() > 0 && under.getHeight() > 0) {
                Bitmap fill = Bitmap.createBitmap(under.getWidth(), under.getHeight(), Bitmap.Config.ARGB_8888);
                Rect bounds = new Rect(under.getBackground().getBounds());
                under.getBackground().setBounds(0, 0, under.getWidth(), under.getHeight());
                under.getBackground().draw(new Canvas(fill));
                under.getBackground().setBounds(bounds);
                int pixel = fill.getPixel(Math.min((int) x, fill.getWidth() - 1), Math.min((int) y, fill.getHeight() - 1));
                if (Color.alpha(pixel) == 255) {
                    double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), pixel);
                    assertTrue(text.getText() + " reads on its background: " + contrast, contrast >= 4.5);
                    return;
                }
            }
            assertTrue("a background under " + text.getText(), under.getParent() instanceof View);
            View parent = (View) under.getParent();
            x += under.getLeft() + under.getTranslationX() - parent.getScrollX();
            y += under.getTop() + under.getTranslationY() - parent.getScrollY();
            under = parent;
        }
    }

    /** The colour the view's background draws in its middle. */
    public static int fill(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.getBackground().draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The text stands on one line, drawn whole within its width. */
    public static void assertOnOneLine(TextView text) {
        assertEquals(text.getText() + " on one line", 1, text.getLineCount());
        float drawn = text.getLayout().getLineWidth(0);
        int room = text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight();
        assertTrue(text.getText() + " drawn whole: " + drawn + " of " + room, drawn <= room);
    }

    /** The view is shown and drawn whole in its window, none of it cut off. */
    public static void assertDrawnWhole(String what, View view) {
        Rect drawn = new Rect();
        assertTrue(what + " drawn whole", view.isShown() && view.getGlobalVisibleRect(drawn)
                && drawn.width() == view.getWidth() && drawn.height() == view.getHeight());
    }

    /** The word button has room inside its padding for its word's whole width. */
    public static void assertRoomForItsWord(android.widget.ImageView word) {
        int inner = word.getWidth() - word.getPaddingLeft() - word.getPaddingRight();
        assertTrue(word.getContentDescription() + " " + inner + " of " + word.getDrawable().getIntrinsicWidth() + " px",
                inner >= word.getDrawable().getIntrinsicWidth());
    }

    /** The view's left edge in its window, in pixels. */
    public static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** The view's top edge in its window, in pixels. */
    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The fragment the main activity shows in its content. */
    public static Fragment shown(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertNotNull(fragment);
        return fragment;
    }

    /** The activity's fragment of this type, dialogs included. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A dialog fragment's window, or the fragment's view when it shows inline. */
    public static View dialogView(Fragment fragment) {
        Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
        return dialog != null ? dialog.getWindow().getDecorView() : fragment.getView();
    }

    /** The texts of the view's tree that are shown, in tree order. */
    public static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    /** The texts of the view's tree that are shown, in tree order, added to out. */
    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** A finger down and up at (x, y) of the view, as a touch gives it. */
    public static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up at the view's centre, given to its window's root as a touch is. */
    public static void touchInWindow(View view) {
        touch(view.getRootView(), left(view) + view.getWidth() / 2f, top(view) + view.getHeight() / 2f);
    }

    /**
     * Scrolls the view into its window, as a finger does, and touches it there once the window is laid out anew
     * (a scrolling bar, as a list's collapsing filter bar, moves at the next layout).
     */
    public static void touchOnScreen(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        touchInWindow(view);
    }

    /** The first shown text view of the tree that reads the text, depth first; null if none. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of this type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Checks that MsScrollView takes only its parent's height when the parent has less room than the
 * max height, and still scrolls its content's end into view. With content 1000 high, max height
 * 600 and a parent 400 high, the view measures 400. The furthest scroll is therefore 1000 − 400 =
 * 600.
 */
package com.elrafen.mainset.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scroll view with a max height, laid out in a parent that has less room than that height. */
@RunWith(RobolectricTestRunner.class)
public class MsScrollViewTest {

    @Test
    public void keepsToTheParentsRoomAndScrollsItsEndIntoIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsScrollView scroll = new MsScrollView(activity);
        scroll.setMaxHeight(600);
        View content = new View(activity);
        // A minimum height makes the plain View measure 1000 even though it has no content of its
        // own.
        content.setMinimumHeight(1000);
        scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // EXACTLY 400 is below the 600 maximum, so the parent's room, not the max height, is the
        // limit that applies.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 400);

        assertEquals(400, scroll.getHeight());
        scroll.scrollTo(0, 1000);
        // The content's end (1000) is scrolled to the parent's bottom (400).
        assertEquals(600, scroll.getScrollY());
    }
}

/*
 * Hosts the adapter in a RecyclerView inside a real Robolectric activity and fills it twice,
 * forcing a measure and layout pass after each fill. The pass binds rows to views. The rows' texts
 * are then read back, which shows whether the second setItems replaced the earlier rows or added
 * to them.
 */
package com.elrafen.core.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.models.SimpleTextIconOption;
import com.elrafen.sportsmotion.JobTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The name-and-icon list of the attendance headers' pop-ups, filled again with other options. */
@RunWith(RobolectricTestRunner.class)
public class SimpleTextIconAdapterTest {

    @Test
    public void newItemsReplaceTheRowsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SimpleTextIconAdapter adapter = new SimpleTextIconAdapter(activity);
        list.setAdapter(adapter);
        // Setting the list as the content view attaches it to the activity's window before any
        // rows are laid out.
        activity.setContentView(list);

        adapter.setItems(Arrays.asList(new SimpleTextIconOption(1, "Coach Ann", null), new SimpleTextIconOption(2, "Coach Ben", null)));
        // The first pass binds the two coaches' rows, so the second fill has view holders already
        // on screen to replace.
        layOut(list);
        adapter.setItems(Collections.singletonList(new SimpleTextIconOption(3, "Mentor Cal", null)));
        layOut(list);

        // Only the third option's name may remain; a leftover "Coach Ann" or "Coach Ben" row would
        // make the list longer and fail.
        assertEquals(Collections.singletonList("Mentor Cal"), JobTestSupport.texts(list));
    }

    /**
     * Creates and binds child views by measuring and laying out the list itself. EXACTLY specs fix
     * the list at 400 by 800 pixels whatever its parent offers.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
    }
}

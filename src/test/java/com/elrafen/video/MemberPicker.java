package com.elrafen.video;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment;

import java.util.List;

/** The members picker (Select members) that a video's Members "+" and a workout's recipients "+" open. */
public final class MemberPicker {

    private MemberPicker() {
    }

    /** The picker shown over the activity, titled Select members, with its Add and Cancel. */
    public static void assertShown(FragmentActivity activity, String picture) throws Exception {
        VideoProducerSwimmersFragment picker = (VideoProducerSwimmersFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoProducerSwimmersFragment.class.getName());
        assertNotNull("the members picker shown", picker);
        Dialog dialog = picker.getDialog();
        assertNotNull("the picker's window", dialog);
        View root = dialog.getWindow().getDecorView();
        StartTest.save(root, picture);
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("Select members") && shown.contains("Add") && shown.contains("Cancel"));
    }

    /** The texts of the picker's row of the member listed under this name ("Moss, Mia"). */
    public static List<String> row(FragmentActivity activity, String name) {
        View root = ((VideoProducerSwimmersFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoProducerSwimmersFragment.class.getName())).getDialog().getWindow().getDecorView();
        View label = find(root, name);
        assertNotNull(name + " listed: " + texts(root), label);
        View row = label;
        while (row.findViewById(com.elrafen.core.R.id.txtGender) == null) row = (View) row.getParent();
        // The row reads as one line: the gender beside the name, not under it.
        View gender = row.findViewById(com.elrafen.core.R.id.txtGender);
        int middle = JobTestSupport.top(gender) + gender.getHeight() / 2;
        assertTrue(name + "'s gender beside the name", middle > JobTestSupport.top(label) && middle < JobTestSupport.top(label) + label.getHeight());
        return texts(row);
    }

    /** Ticks the members the picker lists under these names ("Moss, Mia") and presses Add. */
    public static void pick(FragmentActivity activity, String... names) {
        View root = ((VideoProducerSwimmersFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoProducerSwimmersFragment.class.getName())).getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (String name : names) {
            View row = find(root, name);
            assertNotNull(name + " listed: " + texts(root), row);
            View box = null;
            while (box == null && row.getParent() instanceof View) {
                row = (View) row.getParent();
                box = row.findViewById(com.elrafen.core.R.id.swimmerCheckBox);
            }
            assertNotNull(name + "'s tick box", box);
            box.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        root.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.elrafen.video;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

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
}

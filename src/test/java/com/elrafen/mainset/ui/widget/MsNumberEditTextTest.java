package com.elrafen.mainset.ui.widget;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.swimcore.ui.widget.MsRacePace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The number field with its own filter, as the race pace's tolerance and the lane editor use it, typed into as the keyboard does. */
@RunWith(RobolectricTestRunner.class)
public class MsNumberEditTextTest {

    @Test
    public void aZeroTypedAfterTheDecimalPointIsKept() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsNumberEditText field = new MsNumberEditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        for (String key : new String[] {"1", ".", "0", "5"}) keyboard.commitText(key, 1);
        assertEquals("1.05", field.getText().toString());
        field.setText("");
        for (String key : new String[] {"1", "0", ".", "0"}) keyboard.commitText(key, 1);
        assertEquals("10.0", field.getText().toString());
    }

    /** The race pace's tolerance, whole seconds, reads a typed decimal as its whole seconds, not as the digits run together. */
    @Test
    public void theRacePacesToleranceReadsADecimalAsItsWholeSeconds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsRacePace pace = new MsRacePace(activity);
        activity.setContentView(pace);
        MsNumberEditText field = pace.findViewById(com.elrafen.core.R.id.paceTolerance);
        field.requestFocus();
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        for (String key : new String[] {"2", ".", "5"}) keyboard.commitText(key, 1);
        assertEquals(2, pace.getTolerance());
    }
}

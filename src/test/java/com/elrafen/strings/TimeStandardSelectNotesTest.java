package com.elrafen.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.timestandards.regions.TimeStandardSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The time standard select screen (opened by the Time Standards Select button) tells how many more
 * standards may be picked: its note fills the "##" of its text with the count and colours the count.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeStandardSelectNotesTest {

    @Test
    public void selectScreenNoteShowsTheStandardsLeftToPick() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        TimeStandardSelectView view = new TimeStandardSelectView(activity);

        TextView notes = view.findViewById(com.elrafen.core.R.id.lbNotes);
        CharSequence text = notes.getText();
        String expected = activity.getString(com.elrafen.core.R.string.label_select_standard_notes).replace("##", "50");
        assertEquals(expected, text.toString());
        assertTrue(text.toString(), text.toString().contains("50"));
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        int start = ((Spanned) text).getSpanStart(spans[0]);
        assertEquals("50", text.subSequence(start, ((Spanned) text).getSpanEnd(spans[0])).toString());
    }
}

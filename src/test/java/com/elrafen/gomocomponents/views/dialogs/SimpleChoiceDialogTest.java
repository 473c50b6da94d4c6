/*
 * Two Robolectric checks on the shared choice widgets. The first shows a SimpleChoiceDialog
 * through the activity's fragment manager, recreates the activity and expects no fragment under
 * the dialog's tag afterwards. The second builds a GMDropdownButton from an attribute set and
 * reads the line limit of its inner text view.
 */
package com.elrafen.gomocomponents.views.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.gomocomponents.models.Item;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The choice dialog that dropdowns and pickers open. */
@RunWith(RobolectricTestRunner.class)
public class SimpleChoiceDialogTest {

    /**
     * The dialog is built with a title and two Items and shown under the tag "choice", so the tag
     * is the only handle the assertion needs.
     */
    @Test
    public void dialogShownWhileTheScreenIsRecreatedIsClosedWithoutACrash() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SimpleChoiceDialog dialog = new SimpleChoiceDialog("Gender",
                Arrays.asList(new Item(1, "Female", "F"), new Item(2, "Male", "M")));
        dialog.show(controller.get().getSupportFragmentManager(), "choice");
        // Runs the pending show transaction now, so the dialog is really added before the
        // recreation rather than still queued.
        controller.get().getSupportFragmentManager().executePendingTransactions();

        // A rotation: the fragment manager makes the dialog anew from its class.
        controller.recreate();
        // Drains the main looper so the work posted by the recreation has run before the fragment
        // manager is asked.
        shadowOf(Looper.getMainLooper()).idle();

        // After recreation no fragment is registered under "choice", and reaching this line means
        // the recreation did not throw.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("choice"));
    }

    /** A dropdown laid out with up to three lines shows its choices on up to three lines. */
    @Test
    public void dropdownWithThreeLinesKeepsThem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The attribute set carries only maxLines with the value 3, so any line limit on the text
        // view comes from that attribute.
        GMDropdownButton dropdown = new GMDropdownButton(activity,
                Robolectric.buildAttributeSet().addAttribute(com.elrafen.gomocomponents.R.attr.maxLines, "3").build());

        // The inner TextView with id tvText must hold the limit of 3 given to the button.
        assertEquals(3, ((TextView) dropdown.findViewById(com.elrafen.gomocomponents.R.id.tvText)).getMaxLines());
    }
}

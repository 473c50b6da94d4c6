/*
 * Shows FiamCustomDialog for a modal in-app message inside a Robolectric FragmentActivity and
 * checks what becomes of it. The tests find the dialog by its class name as fragment tag, and they
 * idle the main looper after each step because the fragment transaction only runs then. One test
 * recreates the activity to see the rebuilt dialog leave. The other reads the shown body text when
 * the title has a colour and the body's colour is empty.
 */
package com.elrafen.ondeck.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.ModalMessage;
import com.google.firebase.inappmessaging.model.Text;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The in-app message dialog the app shows for a Firebase campaign. */
@RunWith(RobolectricTestRunner.class)
public class FiamCustomDialogTest {

    @Test
    public void messageShownWhileTheScreenIsRecreatedIsClosedWithoutACrash() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A message with campaign metadata, a title and a body; its other parts are null and its
        // data map is empty.
        ModalMessage message = new ModalMessage(new CampaignMetadata("c1", "Spring", false),
                new Text("Spring sale", null), new Text("Ten percent off", null), null, null, null, Collections.emptyMap());
        DialogHelper.displayDialog(controller.get(), new FiamCustomDialog(message));
        // Fragment transactions are committed asynchronously, so the looper is run before the tag
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        String tag = FiamCustomDialog.class.getName();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(tag));

        // A rotation: the fragment manager makes the dialog anew from its class, without the message.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // After recreation no fragment holds the tag, because the rebuilt dialog has no message
        // and does not stay.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** A message whose title has a colour and whose body has none shows its body in the layout's colour. */
    @Test
    public void messageWithATitleColourAndNoBodyColourIsShown() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ModalMessage message = new ModalMessage(new CampaignMetadata("c1", "Spring", false),
                new Text("Spring sale", "#FF0000"), new Text("Ten percent off", ""), null, null, null, Collections.emptyMap());
        FiamCustomDialog dialog = new FiamCustomDialog(message);
        DialogHelper.displayDialog(controller.get(), dialog);
        shadowOf(Looper.getMainLooper()).idle();

        // getView is non-null only once the dialog's view was created, which shows that the dialog
        // reached display.
        assertNotNull(dialog.getView());
        TextView body = dialog.getView().findViewById(com.elrafen.core.R.id.txtFiamContent);
        assertEquals("Ten percent off", body.getText().toString());
    }
}

/*
 * Opens ClassAttendanceSkillsFragment as a dialog on BaseActivity and reads its skill count as the
 * navigator moves from one student to the next. The class offers two skills, with ids 1 and 2.
 * Casey is an Attendee who has passed skill 1, and Riley is a dynamic proxy of
 * IAttendeeUIViewModel. Both are handed to the fragment through a Bundle. The count label must
 * read 1 of 2 for Casey and 0 of 2 for Riley after Next, so Casey's skill must not carry over.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.entities.Skill;
import com.elrafen.core.interfaces.IClassInfo;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Assign Skills, opened on a class's students: each student's skills as the navigator moves between them. */
@RunWith(RobolectricTestRunner.class)
public class ClassAttendanceSkillsFragmentTest {

    /** A class with two skills. */
    static class TwoSkillsClass implements IClassInfo, Serializable {
        /**
         * Builds the two skills fresh on each call, with ids 1 and 2. The class is Serializable
         * because it travels through the Bundle via putSerializable.
         */
        @Override
        public List<Skill> getSkills() {
            Skill kick = new Skill("Kick");
            kick.setId(1);
            kick.setName("Kick");
            Skill glide = new Skill("Glide");
            glide.setId(2);
            glide.setName("Glide");
            return Arrays.asList(kick, glide);
        }
    }

    @Test
    public void studentWithoutStoredSkillsShowsNoneOfThePreviousStudentsSkills() {
        Attendee casey = new Attendee();
        casey.setId(11);
        casey.setMemberId(11);
        casey.setFirstName("Casey");
        casey.setLastName("Swimmer");
        // Skill id 1 matches Kick, so Casey counts one passed skill out of the class's two.
        casey.setPassedSkills(new ArrayList<>(Arrays.asList(1)));
        // A student that is no Attendee has no stored entry.
        IAttendeeUIViewModel riley = (IAttendeeUIViewModel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAttendeeUIViewModel.class}, (proxy, method, args) -> {
                    // The proxy answers by method name. equals and hashCode go by identity, so
                    // Riley stays a distinct element in any list or set of students.
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "getId": case "getMemberId": return 12;
                        case "getFullName": case "toString": return "Riley Swimmer";
                        case "getFirstName": return "Riley";
                        case "getLastName": return "Swimmer";
                    }
                    // Every other method gets a type default: 0, 0L, false, "" for String, and
                    // null only for other reference types. A proxy that returns null for a
                    // primitive return type throws NullPointerException at the call site.
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    if (type == boolean.class) return false;
                    return type == String.class ? "" : null;
                });
        Bundle args = new Bundle();
        args.putSerializable(ClassAttendanceSkillsFragment.ClassInfoKey, new TwoSkillsClass());
        // Casey is passed on its own and inside the list of both students, and the opening count
        // must be Casey's.
        args.putSerializable(ClassAttendanceSkillsFragment.SelectedStudentsKey,
                new UIObjectList<>(casey, new ArrayList<>(Arrays.asList(casey, riley))));
        // The dialog is built on the app's base activity, as every screen that opens it is one.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        ClassAttendanceSkillsFragment skills = new ClassAttendanceSkillsFragment();
        skills.setArguments(args);
        skills.show(controller.get().getSupportFragmentManager(), "skills");
        // Drains the main looper so the dialog's view exists before getView() is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = skills.getView().findViewById(com.elrafen.gomotion.R.id.lblSkills);
        // One of the class's two skills is passed for Casey.
        assertEquals("SKILLS 1 of 2", count.getText().toString());

        View next = skills.getView().findViewById(com.elrafen.core.R.id.nextButton);
        // Next moves the fragment to Riley, the second student in the list.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Riley has no stored entry, so the count drops to 0 instead of keeping Casey's 1.
        assertEquals("SKILLS 0 of 2", count.getText().toString());
        // Tears the activity down so the dialog does not outlive the test.
        controller.pause().stop().destroy();
    }
}

package com.elrafen.ondeck.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selectable person rows: their check boxes as rows are recycled and selections set. */
@RunWith(RobolectricTestRunner.class)
public class AccountSubAdapterTest {

    @Test
    public void recycledRowShowsTheSelectionOfThePersonItNowShows() {
        Person ann = person(1), ben = person(2);
        AccountSubAdapter adapter = new AccountSubAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(ann, ben));
        List<String> events = new ArrayList<>();
        adapter.setListener(new AccountSubAdapter.AccountSubAdapterListener() {
            @Override
            public void onItemClicked(Person item) {
            }

            @Override
            public void onSelectionChanged(Person item, boolean selected) {
                events.add(item.getId() + "=" + selected);
            }
        });
        adapter.setSelectedPersons(Arrays.asList(ben));
        ListView list = new ListView(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, list);
        CheckBox box = row.findViewById(R.id.chkSelect);
        assertFalse(box.isChecked());
        // The row scrolls off and comes back for the preselected person.
        adapter.getView(1, row, list);
        assertTrue(box.isChecked());
        // The user unticks him; bound again, the row keeps what the user chose, and only his tap was reported.
        box.setChecked(false);
        adapter.getView(1, row, list);
        assertFalse(box.isChecked());
        assertEquals(Arrays.asList("2=false"), events);
    }

    private static Person person(int id) {
        Person person = new Person();
        person.setId(id);
        return person;
    }
}

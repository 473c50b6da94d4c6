package com.elrafen.mainset.model;

import static org.junit.Assert.assertEquals;

import com.elrafen.ondeck.utilities.CommonHelper;

import org.junit.Test;

/** The main set select options the client module data brings, made ready as sign-in does (init after reading). */
public class MainSetSelectOptionsTest {

    /** Each coach type the server lists reads back with its own id, the videographer's as well as the not-a-coach one. */
    @Test
    public void eachCoachTypeKeepsItsOwnId() {
        MainSetSelectOptions options = CommonHelper.getGson().fromJson("{\"mainsetCoachTypes\":[{\"id\":30,\"name\":\"Videographer\"},"
                + "{\"id\":0,\"name\":\"Not A Coach\"},{\"id\":60,\"name\":\"Assistant Coach\"},{\"id\":90,\"name\":\"Head Coach\"}]}", MainSetSelectOptions.class);
        options.init();

        for (int id : new int[] {0, 30, 60, 90}) {
            assertEquals(id, options.getCoachType(id).getId());
        }
        assertEquals("Videographer", options.getCoachType(30).getName());
    }
}

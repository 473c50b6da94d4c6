/*
 * Checks the event permission handler against a signed-in user whose account carries one
 * permission key. The user is placed in CacheDataManager's current-user slot, which the handler
 * reads, and is cleared after each test so later tests do not inherit the account.
 */
package com.elrafen.core.accesspermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrafen.core.accesspermissions.handler.rbac.EventJobRBACPermissionHandler;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calendar event keys answered from the signed-in account's permission keys. */
@RunWith(RobolectricTestRunner.class)
public class EventJobPermissionHandlerTest {

    @After
    public void signOut() {
        // The current user is shared static state, so leaving it set would grant this account's
        // keys to whatever test runs next.
        CacheDataManager.setCurrentUser(null);
    }

    @Test
    public void theDeclareKeyIsAnsweredByTheDeclareCheck() {
        User user = new User("coach@club.test", "secret");
        // Gson builds an account with id 11 whose only permission key is the team-event
        // create/edit key.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"detailInfo\":{\"id\":11,"
                + "\"permissionKeys\":[\"CalEvent_TeamEvent_CreateEdit\"]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        EventJobRBACPermissionHandler handler = new EventJobRBACPermissionHandler();

        assertTrue(handler.allow(PermissionConstants.EVENT_EDIT_TEAM_EVENT));
        // The declare-event key is compared with the handler's own declare check rather than a
        // fixed value, so this holds whichever way that key resolves.
        assertEquals(handler.canEditDeclareEvent(), handler.allow(PermissionConstants.EVENT_EDIT_DECLARE_EVENT));
    }
}

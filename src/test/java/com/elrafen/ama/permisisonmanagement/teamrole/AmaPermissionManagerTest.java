/*
 * Replaces AmaPermissionManager's static service with a proxy of IPermissionManagementService, so
 * role lists come from JSON the test sets instead of a backend. The proxy answers
 * getAssignmentConfiguration with a RestrictedRolesDto whose rolesData holds whatever `roles`
 * holds at that call, and answers every other method with null. teamRoles calls
 * getAndCacheTeamRoles, pumps the main looper until the callback fires, and unwraps the
 * SuccessResult. fakeBackend runs before each test, and restore runs after it, putting back the
 * saved service and setting caching to false.
 */
package com.elrafen.ama.permisisonmanagement.teamrole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrafen.core.entities.RestrictedRolesDto;
import com.elrafen.core.models.Role;
import com.elrafen.core.services.IPermissionManagementService;
import com.elrafen.dataviews.services.ServiceResult;
import com.elrafen.dataviews.services.SuccessResult;
import com.elrafen.ondeck.utilities.CommonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;

/** The team's roles as the role pickers get them, cached and refreshed, from a backend that answers with the roles it is given. */
@RunWith(RobolectricTestRunner.class)
public class AmaPermissionManagerTest {

    /** The roles the backend sends, each as its JSON. */
    private final AtomicReference<String> roles = new AtomicReference<>();
    /**
     * The manager's own service, held between fakeBackend and restore.
     */
    private Object service;

    @Before
    public void fakeBackend() throws Exception {
        Field field = field("service");
        // The field is static, so it is read and written with a null receiver.
        service = field.get(null);
        // roles.get() is read on each call, not once here, so changing `roles` between calls
        // changes the next answer. For example, "A,B" yields "rolesData":[A,B].
        field.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IPermissionManagementService.class},
                (proxy, method, args) -> "getAssignmentConfiguration".equals(method.getName())
                        ? CommonHelper.getGson().fromJson("{\"restrictedRolesMap\":{},\"rolesData\":[" + roles.get() + "]}", RestrictedRolesDto.class)
                        : null));
    }

    @After
    public void restore() throws Exception {
        field("service").set(null, service);
        // The static caching flag is reset after each test whatever the test left it as.
        field("caching").set(null, false);
    }

    /** A role list handed out from the cache is walked while a forced refresh (the picker's reload) takes new roles: the walk goes on over the roles it began with. */
    @Test
    public void aForcedRefreshLeavesTheRolesAlreadyHandedOutWhole() throws Exception {
        // Two roles, ids 5 and 6, are loaded by a forced refresh; the unforced call then hands out
        // the cached list, whose walk has read only its first role.
        roles.set(role(5, "Head coach") + "," + role(6, "Front desk"));
        teamRoles(true);
        Iterator<Role> walk = teamRoles(false).iterator();
        assertEquals("Head coach", walk.next().getName());

        // The new answer holds one role, so the forced refresh's first role changes, while the
        // earlier walk still yields its second role.
        roles.set(role(7, "Volunteer"));
        assertEquals("Volunteer", teamRoles(true).get(0).getName());
        assertEquals("Front desk", walk.next().getName());
    }

    @SuppressWarnings("unchecked")
    private static List<Role> teamRoles(boolean refresh) throws InterruptedException {
        AtomicReference<ServiceResult> got = new AtomicReference<>();
        AmaPermissionManager.INSTANCE.getAndCacheTeamRoles(GlobalScope.INSTANCE, refresh, result -> {
            got.set(result);
            return Unit.INSTANCE;
        });
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, before the
        // assertion fails.
        for (int i = 0; i < 500 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("roles answered", got.get());
        return (List<Role>) ((SuccessResult<?>) got.get()).getData();
    }

    private static Field field(String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on AmaPermissionManager itself;
        // setAccessible lets private ones be read and set.
        Field field = AmaPermissionManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** A team's role as the backend sends it. */
    private static String role(int id, String name) {
        // The id doubles as displayOrder, so roles built with ids 5 and 6 carry orders 5 and 6.
        return "{\"id\":" + id + ",\"createdById\":11,\"teamId\":7,\"accountAssignmentCount\":1,\"createdByAccount\":\"Casey Coach\",\"name\":\"" + name + "\","
                + "\"creationMethod\":\"manual\",\"deleted\":0,\"shared\":false,\"system\":false,\"description\":\"\",\"sourceType\":\"team\",\"displayOrder\":" + id + ","
                + "\"validPermissionDetails\":[],\"permissionKeys\":[]}";
    }
}

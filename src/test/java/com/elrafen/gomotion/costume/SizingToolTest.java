package com.elrafen.gomotion.costume;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.sizingtool.SizingToolFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.JobTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The member sizing tool of a studio admin: removing members' sizes, and the classes tab. */
@RunWith(RobolectricTestRunner.class)
public class SizingToolTest {

    private static final String SPEC = "/api/dataViewService/getSpecification";
    private static final String LIST = "/api/dataViewService/list";
    private static final String SETTINGS = "/api/costumeManagementService/getOrInitializeMemberSizingSettings";
    private static final String CLEAR = "/api/costumeManagementService/clearMemberSizings";

    private MockWebServer server;
    private String url;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final Map<String, RecordedRequest> sent = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                sent.put(path, request);
                MockResponse answer = answers.get(path);
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    /** Ann's sizes removed: once the backend has cleared them, the list is loaded again without her. */
    @Test
    public void removedSizesLeaveTheList() throws Exception {
        answer(SPEC, "{\"id\":\"costume-member-sizing\",\"fixedPageSize\":20,\"defaultSortColumn\":\"memberFullName\"}");
        answer(LIST, "{\"count\":2,\"result\":["
                + "{\"id\":31,\"memberId\":31,\"memberSizingId\":5,\"fullname\":\"Ann Lee\",\"firstName\":\"Ann\",\"lastName\":\"Lee\"},"
                + "{\"id\":32,\"memberId\":32,\"fullname\":\"Ben Moss\",\"firstName\":\"Ben\",\"lastName\":\"Moss\"}]}");
        answer(SETTINGS, "{\"count\":1,\"result\":[{\"id\":1,\"name\":\"bust\",\"displayName\":\"Bust\",\"displayOrder\":1,"
                + "\"enabledInMobileSizingTool\":true,\"requiredToCompleteSizing\":true,\"teamId\":7,\"inputType\":\"Number\"}]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        GomoMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.COSTUME_MANAGEMENT);
        settle();
        Fragment tool = shown(activity);
        assertEquals(SizingToolFragment.class, tool.getClass());
        RecyclerView list = findList(tool.getView());
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.checkBox).performClick();
        settle();
        tool.getView().findViewById(R.id.btnDelete).performClick();
        settle();
        answer(CLEAR, "null");
        answer(LIST, "{\"count\":1,\"result\":[{\"id\":32,\"memberId\":32,\"fullname\":\"Ben Moss\",\"firstName\":\"Ben\",\"lastName\":\"Moss\"}]}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("{\"memberIds\":[31]}", sent.get(CLEAR).getBody().readUtf8());
        list = findList(tool.getView());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).contains("Ben Moss"));
    }

    /** A classes specification without a status filter still lists the classes. */
    @Test
    public void classesWithoutAStatusFilterAreListed() throws Exception {
        answer(SPEC, "{\"id\":\"costume-member-sizing\",\"fixedPageSize\":20,\"defaultSortColumn\":\"memberFullName\"}");
        answer(LIST, "{\"count\":0,\"result\":[]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        GomoMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.COSTUME_MANAGEMENT);
        settle();
        Fragment tool = shown(activity);

        answer(SPEC, "{\"id\":\"costume-member-sizing-classes\",\"fixedPageSize\":20,\"defaultSortColumn\":\"title\"}");
        answer(LIST, "{\"count\":1,\"result\":[{\"id\":9,\"title\":\"Ballet I\",\"clzname\":\"Ballet I\",\"memberCount\":12,\"prog_title_bkgcolor\":\"#3366CC\"}]}");
        tool.getView().findViewById(R.id.btnClasses).performClick();
        settle();
        RecyclerView classes = findList(tool.getView());
        assertEquals(1, classes.getAdapter().getItemCount());
        assertTrue(texts(row(classes, 0)).toString(), texts(row(classes, 0)).contains("Ballet I"));
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    /** The state sign-in leaves for an admin of a dance studio, then the team's main activity. */
    private GomoMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"studio\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"}}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"costume-management\"]");
        answer("/api/financeStatusService/isActive", "true");
        answer("/api/financeCommonService/autoPaySetupRequired", "false");

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"studio\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("dana@studio.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Dana\",\"lastName\":\"Admin\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Dana\",\"lastName\":\"Admin\",\"permissionKeys\":["
                + "\"Class_MemberSizing_UpdateInfo\",\"AMA_AccountMember_ViewStandardInfo\"]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}

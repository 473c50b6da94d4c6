package com.elrafen.finance;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.finance.dialog.AddCreditCardDialog;
import com.elrafen.finance.fragment.WalletFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The wallet from the drawer of a signed-in member of a team whose finance module asks for auto-pay
 * set-up: the saved cards the backend lists, and adding a card, which opens the card dialog for the
 * member's own account (the card itself goes to the payment processor, outside this test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    private static final String WALLET = "/api/financeAccountService/getMyWalletInfo";
    private static final String FINANCE_MODULE = "/api/coreService/loadClientModuleData";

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
                String body = request.getBody().clone().readUtf8();
                // Each client module has its own data; only the finance module's is answered.
                if (path.equals(FINANCE_MODULE) && !body.contains("\"finance\"")) return json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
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

    // The first card is the one paid on demand (and, as the first, for auto-pay).
    private static final String CARDS = "{\"accountId\":11,\"removeCCDisabled\":false,\"autoPayEnrollmentVisible\":false,"
            + "\"epmConfig\":{\"ondemandAccountVaultTokenId\":81},\"cardList\":["
            + "{\"id\":81,\"cardType\":1,\"last4\":\"4242\",\"cardName\":\"Casey Member\",\"brand\":\"Visa\",\"expM\":12,\"expY\":2031},"
            + "{\"id\":82,\"cardType\":2,\"last4\":\"5454\",\"cardName\":\"Jordan Member\",\"brand\":\"MasterCard\",\"expM\":1,\"expY\":2032}]}";

    @Test
    public void memberSeesSavedCardsAndOpensAddCard() throws Exception {
        answerWallet("\"stripeAPIKey\":\"pk_test_local\",");
        SwimmingMotionMainActivity activity = logInAndStart();
        Fragment wallet = openWallet(activity);

        // The backend's two cards, then the auto-pay enrolment row.
        RecyclerView cards = cardList(wallet);
        assertEquals(3, cards.getAdapter().getItemCount());
        List<String> first = texts(row(cards, 0));
        assertTrue(first.toString(), first.containsAll(List.of("Casey Member", "4242")));
        List<String> second = texts(row(cards, 1));
        assertTrue(second.toString(), second.containsAll(List.of("Jordan Member", "5454")));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "wallet");
        // A card's usage options, split fees too, are captioned and each draws its box; the split-fee agreement
        // says what it agrees to.
        assertTrue(first.toString(), first.containsAll(List.of("Auto-Pay", "Competition Fees", "Class Fees", "On demand",
                "Split Fees", "I agree to pay my share of split fees with this card")));
        android.widget.ImageView box = row(cards, 0).findViewById(com.elrafen.core.R.id.ltOnDemand).findViewById(com.elrafen.core.R.id.icnCb);
        assertTrue("usage box drawn", box.isShown() && box.getDrawable() != null && box.getWidth() > 0);
        // The first card is paid on demand, the second not: the chosen box is filled, the other empty.
        boolean chosen = box.isSelected();
        int chosenFill = fill(box);
        android.widget.ImageView otherBox = row(cards, 1).findViewById(com.elrafen.core.R.id.ltOnDemand).findViewById(com.elrafen.core.R.id.icnCb);
        assertTrue("on demand chosen on the first card only", chosen && !otherBox.isSelected());
        assertTrue("the chosen box looks unlike the other", chosenFill != fill(otherBox));

        // Adding a card opens the card dialog for the member's own account, the name filled in;
        // the card it takes is set up with the payment processor, which this test stops before.
        addCard(wallet);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(AddCreditCardDialog.class.getName());
        assertNotNull("add-card dialog shown", dialog);
        assertEquals(11, dialog.requireArguments().getInt("Account_Id"));
        assertEquals("Casey Member", ((TextView) dialog.getView().findViewById(com.elrafen.core.R.id.tvCardName)).getText().toString());

        // With the name cleared, Done keeps the dialog and the line under the name says why.
        TextView nameError = dialog.getView().findViewById(com.elrafen.core.R.id.tvValCardName);
        assertEquals(View.GONE, nameError.getVisibility());
        ((TextView) dialog.getView().findViewById(com.elrafen.core.R.id.tvCardName)).setText("");
        dialog.getView().findViewById(com.elrafen.core.R.id.btnDone).performClick();
        settle();
        assertTrue(dialog.isAdded());
        assertTrue("error line shown", nameError.isShown());
        assertEquals("Please enter the name on the card.", nameError.getText().toString());
        Dialog window = ((DialogFragment) dialog).getDialog();
        com.elrafen.sportsmotion.StartTest.save(window != null ? window.getWindow().getDecorView() : dialog.getView(), "add-card-error");
        // Its Cancel and Done read on the dialog.
        JobTestSupport.assertReads((TextView) JobTestSupport.find(window.getWindow().getDecorView(), "Cancel"));
        JobTestSupport.assertReads((TextView) JobTestSupport.find(window.getWindow().getDecorView(), "Done"));
    }

    /** A team without a card processor key keeps members from adding cards: a notice, no card dialog. */
    @Test
    public void addCardWithoutProcessorKeyIsRefused() throws Exception {
        answerWallet("");
        SwimmingMotionMainActivity activity = logInAndStart();
        Fragment wallet = openWallet(activity);

        addCard(wallet);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AddCreditCardDialog.class.getName()));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull("notice shown", notice);
        List<String> shownTexts = texts(notice.getWindow().getDecorView());
        assertTrue(shownTexts.toString(), shownTexts.stream().anyMatch(t -> t.startsWith("Your team admin has restricted you from adding new")));
    }

    /** The wallet and the finance module's data, with the given processor-key member of the team payment info. */
    private void answerWallet(String stripeKey) {
        answer(WALLET, CARDS);
        answer("/api/financeAccountService/getMyFinanceInfo", "{\"cardCount\":2}");
        answer(FINANCE_MODULE, "{\"CC_PAYMENT_ENABLE\":true,\"CARD_TYPE\":{\"1\":{\"code\":1,\"name\":\"Visa\",\"image\":\"visa\"},"
                + "\"2\":{\"code\":2,\"name\":\"MasterCard\",\"image\":\"mastercard\"}},"
                + "\"TEAM_PAYMENT_INFO\":{" + stripeKey + "\"country\":\"US\",\"currency\":\"usd\"}}");
    }

    /** Wallet from the drawer (My Finances), once the team's finance module asks for auto-pay set-up. */
    private Fragment openWallet(SwimmingMotionMainActivity activity) throws Exception {
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.WALLET));
        settle();
        Fragment wallet = shown(activity);
        assertSame(WalletFragment.class, wallet.getClass());
        assertNotNull("wallet requested", sent.get(WALLET));
        return wallet;
    }

    private void addCard(Fragment wallet) throws Exception {
        View add = wallet.getView().findViewById(com.elrafen.core.R.id.llAddCreditCard);
        assertTrue(add.isShown());
        add.performClick();
        settle();
    }

    /** The fill colour of the usage box as its state draws it. */
    private static int fill(android.widget.ImageView box) {
        return ((android.graphics.drawable.GradientDrawable) box.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /** The list's row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown (" + list.getWidth() + "x" + list.getHeight() + ")", holder);
        return holder.itemView;
    }

    private static RecyclerView cardList(Fragment wallet) {
        ViewGroup cards = wallet.getView().findViewById(com.elrafen.core.R.id.ltCards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof RecyclerView) return (RecyclerView) cards.getChildAt(i);
        }
        throw new AssertionError("no card list");
    }

    /** The state sign-in leaves for a member of a swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"}}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");
        answer("/api/financeStatusService/isActive", "true");
        answer("/api/financeCommonService/autoPaySetupRequired", "true");

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"PARENT\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("casey@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\",\"permissionKeys\":[]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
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

/*
 * Robolectric tests of in-game payments: doSdkPay through the two store clients, the promo
 * purchase check and consume calls, and the product list. Each test starts MainActivity fresh,
 * clears Unity messages and logs, then logs in by setting the session flags directly. Store
 * results are steered with approveNextPurchase, and without it a purchase is not paid. Outcomes
 * are read from the Unity message list, log lines under a tag, toasts and alert dialogs.
 */
package com.talnora.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseData;
import com.talnora.googlepay.billing.BillingApi;
import com.talnora.googlepay.billing.BillingCallback;
import com.talnora.googlepay.billing.Pur;
import com.talnora.tstore.TstoreApi;
import com.talnora.tstore.TstoreCallback;
import com.unity3d.player.UnityPlayer;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoPlatformInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Paying from the game (doSdkPay, GetPayList, promo calls) through the stand-in stores. */
@RunWith(RobolectricTestRunner.class)
public class GamePayTest {
    /**
     * Exact Unity message for a successful krlh_dia_60 payment: billNo and extrasParams both equal
     * the product id.
     */
    private static final String PAID_60 = "SDK_Object.payCallback {\"billNo\":\"krlh_dia_60\",\"extrasParams\":\"krlh_dia_60\"}";
    private MainActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup work is drained before the Unity messages and logs are cleared, so each test
        // sees only its own output.
        idle();
        UnityPlayer.messages.clear();
        ShadowLog.clear();
    }

    /** What the session manager sets on a successful Efun login. */
    private static void logIn() {
        ZenvovoPlatformInterface.getInstance().isLoggedIn = true;
        ZenvovoCustomManagerImpl.getInstance().setUserId("10001");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void buy(String product) {
        // Every purchase uses the same extra arguments; only the product id varies.
        PlatformInterface.doSdkPay(product, "dia", "", 60, 1200f);
        idle();
    }

    /**
     * True if any log under the tag contains the text anywhere in its message.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unpaidGooglePurchaseEndsInTheFailPath() {
        logIn();
        buy("krlh_dia_60");
        // Without approveNextPurchase the store answers USER_CANCELED, which ends in the game's
        // onFail log and no Unity message.
        assertTrue(logged("BillingApi", "USER_CANCELED"));
        assertTrue(logged("unity", "-------onFail"));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void notLoggedInShowsTheMessage() {
        ZenvovoPlatformInterface.getInstance().isLoggedIn = false;
        buy("krlh_dia_60");
        assertEquals("Not logged in", ShadowToast.getTextOfLatestToast());
        // The login check comes before billing, so BillingApi logs nothing.
        assertTrue(ShadowLog.getLogsForTag("BillingApi").isEmpty());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void paidGooglePurchaseReachesTheGameAndIsConsumed() throws Exception {
        logIn();
        BillingClient.approveNextPurchase();
        buy("krlh_dia_60");
        assertEquals(List.of(PAID_60), UnityPlayer.messages);
        // A promo check finding 0 unconsumed purchases shows the paid one was consumed.
        assertEquals(0, promo("checkGooglePromoPurchase"));
    }

    @Test
    public void oneStoreUnpaidFailsAndPaidReachesTheGameConsumed() {
        logIn();
        ZenvovoActivityStubImpl.getInstance().efunPayType = "ONESTORE";
        buy("krlh_dia_60");
        // The unpaid store shows an alert, and dismissing it leads to the fail path.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
        assertTrue(logged("unity", "-------onFail"));
        assertTrue(UnityPlayer.messages.isEmpty());
        PurchaseClient.approveNextPurchase();
        buy("krlh_dia_60");
        assertEquals(List.of(PAID_60), UnityPlayer.messages);
        // Stays -1 until the query answers, so a missing callback fails the check.
        final int[] unconsumed = {-1};
        new TstoreApi(game).queryPurchases(new TstoreCallback.QueryPurchase() {
            public void result(List<PurchaseData> list) {
                unconsumed[0] = list.size();
            }

            public void fail() {
            }
        });
        idle();
        assertEquals(0, unconsumed[0]);
    }

    @Test
    public void unknownProductFailsCleanly() {
        logIn();
        buy("krlh_no_such_item");
        // An id the store does not know fails with "sku is not support".
        assertTrue(logged("BillingApi", "sku is not support"));
        assertTrue(logged("unity", "-------onFail"));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void promoCheckAndConsumeFollowTheUnconsumedPurchases() throws Exception {
        logIn();
        assertEquals(0, promo("checkGooglePromoPurchase"));
        // With nothing unconsumed, check answers 0 and consume answers -1.
        assertEquals(-1, promo("consumeGooglePromoPurchase"));
        BillingClient.approveNextPurchase();
        // Buying directly through BillingApi rather than doSdkPay leaves the purchase unconsumed
        // for the promo calls.
        BillingApi.launchBilling(game, "krlh_dia_300", "10001", "", new BillingCallback.PurListener() {
            public void result(List<Pur> purList) {
            }

            public void fail(String code, String msg) {
            }
        });
        idle();
        assertEquals(1, promo("checkGooglePromoPurchase"));
        // Consume answers 1 and leaves nothing for the next check.
        assertEquals(1, promo("consumeGooglePromoPurchase"));
        assertEquals(0, promo("checkGooglePromoPurchase"));
    }

    private int promo(String function) throws Exception {
        JSONObject json = new JSONObject().put("role_name", "hero").put("serverno", "1").put("role_id", "7")
                .put("role_level", "30").put("type", "inapp");
        // Stays -9 if onSuccess is never called.
        final int[] state = {-9};
        ZenvovoGameSdkProxy.getInstance().callFunction(game, function, json, new IZenvovoCallBack<JSONObject>() {
            public void onSuccess(JSONObject result) {
                state[0] = result.optInt("state");
            }
        });
        idle();
        return state[0];
    }

    @Test
    public void payListGivesTheProductsWithTheirPrices() throws Exception {
        PlatformInterface.GetPayList();
        idle();
        String message = UnityPlayer.messages.get(0);
        assertTrue(message.startsWith("SDK_Object.getPayListCallback "));
        JSONArray list = new JSONArray(message.substring("SDK_Object.getPayListCallback ".length()));
        // The callback carries a JSON array of three products, the first with its price formatted
        // with a currency sign.
        assertEquals(3, list.length());
        assertEquals("krlh_dia_60", list.getJSONObject(0).getString("productId"));
        assertEquals("₩1,200", list.getJSONObject(0).getString("price"));
        assertFalse(list.getJSONObject(2).getString("title").isEmpty());
    }
}

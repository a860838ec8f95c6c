/*
 * Robolectric tests that drive the SDK modules through the game's calls: exit and splash dialogs,
 * announcement and comment pages, role reports, shares, a game-home link, login, the float icon
 * and log reports. setUp starts a local server whose routes record requests and hold switches in
 * static fields of ModuleRoutes, then builds MainActivity and sets the area and role info that
 * later requests carry. Async work is waited out with settle, which idles the main looper in real
 * time, and views are looked up by their text with find.
 */
package com.talnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.dravalix.xiyou.SplashActivity;
import com.kakao.sdk.user.UserApiClient;
import com.navercorp.nng.android.sdk.NNGLink;
import com.talnora.appcomment.AppCommentActivity;
import com.talnora.core.db.EfunDatabase;
import com.talnora.kakao.EfunKakaoLoginCallback;
import com.talnora.kakao.EfunKakaoProxy;
import com.talnora.krappcomment.AppCommentEntrance;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.web.ads.view.KRADSWebView;
import com.unity3d.player.UnityPlayer;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.IZenvovoCallBack;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ModuleRoutes;
import stubserver.StubServer;

/** The SDK's other parts, each started by the game's call. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The local server answers the module's requests (port 18765 in the URLs below); it must
        // run before the activity starts its own calls.
        StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Area s1 and role r1 named Hero are the values the report and comment tests later expect
        // on the server side.
        PlatformInterface.SetAreaInfo("s1", "Server 1");
        PlatformInterface.SetRoleInfo("Hero", "r1", "", 0, 0, 1, 0L);
        // Gives startup work 800 ms to finish before any test begins.
        settle(800);
    }

    @Test
    public void exitDialogLogoutEndsGameAndBackCancels() throws Exception {
        // ExitGame returns false and shows a dialog instead of ending the game, and Back must only
        // dismiss it.
        assertFalse(PlatformInterface.ExitGame());
        settle(100);
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(main.isFinishing());
        PlatformInterface.ExitGame();
        settle(100);
        // Clicking the "Logout" text ends the activity and kills the process.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Logout").performClick();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void splashWithNotificationsOffShowsNoticeThenAsksPermission() throws Exception {
        // With notifications disabled, the splash first shows a notice, and no permission is
        // requested until the notice is confirmed.
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(800);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        ((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "확인").getParent()).performClick();
        settle(100);
        // Confirming the notice leads to the POST_NOTIFICATIONS request.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void announceOpensWhenSwitchOnAndAdsWallNotWhenOff() throws Exception {
        // With the switch off, the announcement still opens the ads web page but the ads wall
        // opens nothing.
        ModuleRoutes.adsWallOn = false;
        PlatformInterface.EfunOpenAnnounce();
        settle(800);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(KRADSWebView.class.getName(), page.getComponent().getClassName());
        PlatformInterface.EfunOpenAdsWall();
        settle(800);
        // The switch is static, so it is turned back on before asserting; a failure here then
        // cannot carry the off state into other tests.
        ModuleRoutes.adsWallOn = true;
        assertNull(shadowOf(main).getNextStartedActivity());
        // The captured intent relaunches the page so its close label can be clicked.
        KRADSWebView web = Robolectric.buildActivity(KRADSWebView.class, page).setup().get();
        find(web.getWindow().getDecorView(), "닫기").performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void appCommentOpensUntilRoleHasCommented() throws Exception {
        // Stores a successful login response (code 1000, user 10001) so the comment flow has a
        // logged-in user.
        EfunLoginHelper.saveLoginReponse(main, "{\"code\":\"1000\",\"userid\":10001,\"sign\":\"s\",\"timestamp\":1}");
        PlatformInterface.DealMessage(6, "");
        JSONObject json = new JSONObject().put("role_id", "r1").put("role_name", "Hero").put("serverno", "s1")
                .put("roleLevel", "10").put("CustomizedKey", "level").put("CustomizedValue", "10");
        IZenvovoCallBack<JSONObject> none = r -> { };
        ZenvovoGameSdkProxy.getInstance().callFunction(main, "efunOpenAppComment", json, none);
        settle(800);
        assertEquals(AppCommentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Marks role r1 on server s1 as having commented; the key joins a fixed prefix with the
        // serverno and role_id from json, and after it no page opens.
        ModuleRoutes.commented.add("krlh/s1/r1");
        ZenvovoGameSdkProxy.getInstance().callFunction(main, "efunOpenAppComment", json, none);
        settle(800);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void appCommentCountAdvancesUnderItsKey() {
        com.talnora.appcomment.entrance.AppCommentEntrance.getInstance().recordCount(main, "level_count");
        com.talnora.appcomment.entrance.AppCommentEntrance.getInstance().recordCount(main, "level_count");
        // Two recordings under one key give 2, starting from no stored count in this test's fresh
        // data.
        assertEquals(2, EfunDatabase.getSimpleInteger(main, "Efun.db", "level_count"));
    }

    @Test
    public void krRatingDialogShowsAgainAfterCloseAndNotAfterStore() throws Exception {
        AppCommentEntrance.getInstance().init(main);
        settle(800);
        List<Boolean> closed = new ArrayList<>();
        // The callback gets false after the negative button and true after the positive one, so
        // the list ends as [false, true].
        AppCommentEntrance.getInstance().startAppComment(main, closed::add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("게임 평가", shadowOf(dialog).getTitle().toString());
        assertEquals("게임이 마음에 드셨나요? 평가를 남겨 주세요.", shadowOf(dialog).getMessage().toString());
        assertEquals("평가하기", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Closing through the negative button opens nothing and lets the dialog show again.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        AppCommentEntrance.getInstance().startAppComment(main, closed::add);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("다음에", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(0);
        // Rating opens an ACTION_VIEW store link whose id parameter is this package name.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getPackageName(), store.getData().getQueryParameter("id"));
        AppCommentEntrance.getInstance().startAppComment(main, closed::add);
        // After rating, a third call shows no new dialog, so the latest is still the one already
        // clicked.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(List.of(false, true), closed);
    }

    @Test
    public void roleReportsReachServerWithTheirFields() throws Exception {
        // The recorded events are static; clearing them keeps earlier tests' reports out.
        ModuleRoutes.adEvents.clear();
        PlatformInterface.DealMessage(5, "");
        PlatformInterface.DealMessage(7, "12");
        PlatformInterface.DealMessage(6, "");
        // 1.5 s lets all three network reports arrive.
        settle(1500);
        Map<String, Map<String, String>> byEvent = new HashMap<>();
        // Events are keyed by childEvent, so a repeated name keeps only its last report.
        for (Map<String, String> e : ModuleRoutes.adEvents) {
            byEvent.put(e.get("childEvent"), e);
        }
        assertEquals("r1", byEvent.get("createdRole").get("roleId"));
        assertEquals("Hero", byEvent.get("createdRole").get("roleName"));
        assertEquals("12", byEvent.get("upgradeRole").get("roleLevel"));
        // Each report carries the role from setUp (roleId r1, roleName Hero, serverCode s1), and
        // the upgrade adds the level 12 passed with its message.
        assertEquals("s1", byEvent.get("loginRole").get("serverCode"));
    }

    @Test
    public void sharesOpenTheirAppOrFailWithoutIt() throws Exception {
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        // Registers one activity of that package answering ACTION_SEND with text/plain, so the
        // share can resolve.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(facebook);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(facebook, text);
        PlatformInterface.EfunFBURLShare("http://127.0.0.1:18765/img/social_home.png", "Title", "Content", "http://127.0.0.1:18765/web/home.html");
        settle(300);
        // The shared text joins title, content, image URL and link with newlines, in that order,
        // and success reaches Unity with stype 1.
        assertEquals("Title\nContent\nhttp://127.0.0.1:18765/img/social_home.png\nhttp://127.0.0.1:18765/web/home.html",
                shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(UnityPlayer.messages.contains("SDK_Object.EfunShareSuccess {\"stype\":1}"));
        PackageInfo kakao = new PackageInfo();
        kakao.packageName = "com.kakao.talk";
        // Installing the chat package makes the next share target it, with template id 777 in the
        // data URI, and report stype 2.
        shadowOf(main.getPackageManager()).installPackage(kakao);
        PlatformInterface.KakaoShare("Title", "Message", "777");
        settle(300);
        Intent talk = shadowOf(main).getNextStartedActivity();
        assertEquals("com.kakao.talk", talk.getPackage());
        assertEquals("777", talk.getData().getQueryParameter("template_id"));
        assertTrue(UnityPlayer.messages.contains("SDK_Object.EfunShareSuccess {\"stype\":2}"));
        // With the package removed, the same share through callFunction must answer onError with
        // state false and show a toast.
        shadowOf(main.getPackageManager()).deletePackage("com.kakao.talk");
        final JSONObject[] failed = new JSONObject[1];
        ZenvovoGameSdkProxy.getInstance().callFunction(main, "KaKaoShare",
                new JSONObject().put("title", "Title").put("message", "Message").put("templateId", "777"),
                new IZenvovoCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                    }

                    @Override
                    public void onError(JSONObject result) {
                        failed[0] = result;
                    }
                });
        settle(300);
        assertFalse(failed[0].getBoolean("state"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void naverGameHomeOpensAndMenuCodeComesBack() throws Exception {
        final JSONObject[] got = new JSONObject[1];
        IZenvovoCallBack<JSONObject> cb = r -> got[0] = r;
        // NaverType 1 opens the home page; the menu code chosen there returns as the state and
        // clears the open page.
        ZenvovoGameSdkProxy.getInstance().callFunction(main, "efunOpenNaverGame", new JSONObject().put("NaverType", 1), cb);
        settle(300);
        assertEquals("home", NNGLink.page);
        NNGLink.menu("coupon");
        assertEquals("coupon", got[0].getString("state"));
        assertNull(NNGLink.page);
        // Opened this way, no proxy callback is waiting, so the later menu event must cope without
        // one; stderr is captured to check that no NullPointerException was printed.
        PlatformInterface.EfunCafeHome("", "", "");
        settle(300);
        assertEquals("home", NNGLink.page);
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace));
        try {
            NNGLink.menu("coupon");
        } finally {
            System.setErr(err);
        }
        assertNull(NNGLink.page);
        assertFalse(trace.toString().contains("NullPointerException"));
    }

    @Test
    public void kakaoLoginAnswersWithTheGivenAccountAndFailsWithout() {
        List<String> got = new ArrayList<>();
        EfunKakaoLoginCallback callback = new EfunKakaoLoginCallback() {
            @Override
            public void loginSuccess(long userId, String nickname) {
                got.add(userId + " " + nickname);
            }

            @Override
            public void loginFailed(String message) {
                got.add("failed");
            }
        };
        EfunKakaoProxy.login(main, callback);
        // The first login has no account set and fails; the account is then set, and cleared again
        // afterwards because it is static.
        UserApiClient.setAccount(4242L, "카카오");
        EfunKakaoProxy.login(main, callback);
        UserApiClient.setAccount(null, null);
        assertEquals(List.of("failed", "4242 카카오"), got);
    }

    @Test
    public void floatIconShowsAndGoes() throws Exception {
        PlatformInterface.ShowFloatIcon();
        settle(100);
        // The float icon is found by its "Efun" text in the activity's decor view.
        assertNotNull(find(main.getWindow().getDecorView(), "Efun"));
        PlatformInterface.CloseFloatIcon();
        settle(100);
        assertNull(find(main.getWindow().getDecorView(), "Efun"));
    }

    @Test
    public void efunManageReportReachesLogUrl() throws Exception {
        ZenvovoCustomManagerImpl.getInstance().efunManage("flow-7", main);
        settle(800);
        // The last log report must carry the flow id under flowID.
        assertEquals("flow-7", new JSONObject(ModuleRoutes.logReports.get(ModuleRoutes.logReports.size() - 1)).getString("flowID"));
    }

    /**
     * Depth-first, parent before children, returning the first TextView whose whole text equals
     * the label, or null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Idles the main looper about every 50 ms until the time is up, then once more, so settle(0)
     * is a single idle and settle(800) is about 16 passes plus one; background threads get real
     * time while main-thread work posted by them still runs.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

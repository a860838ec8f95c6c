/*
 * Drives the kq login screens end to end under Robolectric. Each test builds the game's
 * MainActivity, triggers the SDK through PlatformInterface or EfunManager, then builds each
 * activity that the previous one started and fills and taps fragment views, found by reflection on
 * their fields or by walking the view tree. Results are read back from the messages the SDK sends
 * UnityPlayer, from toasts, from the database and from WebView shadows. Background replies land
 * asynchronously, so most helpers idle the main looper and await polls until a condition holds.
 * setUp and tearDown reset the static state that would otherwise leak between tests.
 */
package com.talnora.krui.kq.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.facebook.efun.EfunFacebookProxy;
import com.sun.net.httpserver.HttpServer;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.krui.base.EfunBindPhoneNumberActivity;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.EfunMainActivity;
import com.talnora.krui.base.EfunWebViewActivity;
import com.talnora.krui.inter.EfunManager;
import com.talnora.krui.kq.fragView.CocChangePwdView;
import com.talnora.krui.kq.fragView.CocFirstLoginView;
import com.talnora.krui.kq.fragView.CocLoginView;
import com.talnora.krui.kq.fragView.CocRegisterView;
import com.talnora.krui.kq.fragView.CocResetPwdView;
import com.talnora.krui.callback.KrUiCallbackManager;
import com.talnora.krui.kq.view.CocImageView;
import com.talnora.krui.kq.view.CocLoginItemsView;
import com.talnora.krui.kq.view.CocTitleView;
import com.talnora.krui.kq.view.CocWebViewTitleAndButtom;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;

/** The kq (Coc) login screens, started from the game as it starts them. */
@RunWith(RobolectricTestRunner.class)
public class CocLoginFlowTest {
    /**
     * The game activity of the current test. restart replaces it, and started() reads from it the
     * next activity that the SDK launched.
     */
    private MainActivity game;
    /**
     * Type codes passed to the thirdBind callbacks. Tests check only whether a given code has
     * arrived, not the order in which codes arrive.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before the game is built, so every request made from the first
        // login onward has a server to answer it, including after a test has called serverDown.
        StubServer.start();
        restart();
    }

    @After
    public void tearDown() throws Exception {
        // EfunManager, the Google account and the Facebook account are all static. Clearing them
        // means the next test's init binds to its own game, and a tap on a social button fails
        // until that test sets an account.
        forgetEfunManager();
        GoogleSignIn.setAccount(null, null, null);
        EfunFacebookProxy.setAccount(null, null);
    }

    @Test
    public void termsChooserRegisterLoginAndLogout() throws Exception {
        // Registers through the UI, logs out from the game side, then logs in again. Matching
        // userIDs prove that the second login reached the same account.
        loginForm();
        tap(links(), "register");
        CocRegisterView reg = screen();
        reg.name.setTextView("kqflow");
        reg.password.setTextView("pw1234");
        reg.agminPwd.setTextView("pw1234");
        reg.email.setTextView("kqflow@test.example");
        // The first clickable view inside the CocImageView submits the form. userId then blocks
        // until the resulting LoginSuccess message arrives.
        tap(v -> v instanceof CocImageView);
        Object uid = userId();
        PlatformInterface.GameToPlatformLogout();
        // Consumes the logout message, which also shows that the logout reached the game.
        unity("PlatformToGameLogout");
        login();
        CocLoginView form = screen();
        // After a logout the login form is prefilled with the last account's name instead of being
        // empty.
        assertEquals("kqflow", form.userName.getTextView());
        tap(v -> v instanceof CocImageView);
        assertEquals(uid, userId());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheirMessages() throws Exception {
        // Creates the account by posting straight to the server, so this test exercises only the
        // login form.
        register("kqwrong", "right1", "");
        CocLoginView form = loginForm();
        form.userName.setTextView("kqwrong");
        form.password.setTextView("wrong1");
        tap(v -> v instanceof CocImageView);
        // The wrong-password toast comes from the server reply and appears later, so it needs
        // await. The empty-name check below is local, so the toast is already there once tap's
        // idle has run.
        await(() -> "The password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        form.userName.setTextView("");
        tap(v -> v instanceof CocImageView);
        assertEquals("아이디를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may produce a LoginSuccess for the game.
        assertFalse(UnityPlayer.messages.toString().contains("LoginSuccess"));
    }

    @Test
    public void quickLoginAfterRestart() throws Exception {
        Object uid = loginAs("kqquick");
        // A new game activity and a fresh EfunManager, but the stored account data stays. The next
        // login therefore succeeds without any form being filled.
        restart();
        login();
        assertEquals(uid, userId());
    }

    @Test
    public void changeAndResetPasswordReachTheServer() throws Exception {
        register("kqpwd", "old111", "kqpwd@test.example");
        loginForm();
        // The same links row holds the change, reset and register entries, each reached through
        // its field name.
        tap(links(), "changePwd");
        CocChangePwdView change = screen();
        change.name.setTextView("kqpwd");
        change.password.setTextView("old111");
        change.agminPwd.setTextView("new222");
        change.agminNewPwd.setTextView("new222");
        tap(v -> v instanceof CocImageView);
        await(() -> "The password has been changed.".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the title goes back to the login form, where the reset link can be reached.
        tap(v -> v instanceof CocTitleView);
        tap(links(), "resetPwd");
        CocResetPwdView reset = screen();
        reset.getUserName().setTextView("kqpwd");
        reset.getEmail().setTextView("kqpwd@test.example");
        tap(v -> v instanceof CocImageView);
        // The toast text includes the email that the reset request sent, so it confirms which
        // fields reached the server.
        await(() -> "A temporary password has been sent to kqpwd@test.example.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guestLoginThenThirdBindByStoredType() throws Exception {
        shadowOf(game.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Guest login starts from the chooser. Its confirmation lives in a dialog rather than in
        // the fragment, so that dialog's decor view is searched directly.
        tap(chooser(), "guest");
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), v -> v instanceof CocImageView).performClick();
        // Waits for the guest LoginSuccess and discards it. Only its arrival matters here.
        userId();
        EfunManager efun = EfunManager.init(game);
        // checkBind holds while the account is a guest. Once the register screen has bound it,
        // checkBind turns false, and a second thirdBind call reports code 8 at once without
        // starting any screen.
        assertTrue(efun.checkBind(game));
        efun.thirdBind(game, (a, type, data) -> events.add(type));
        // thirdBind opens the register view in a new EfunMainActivity, and the bind is completed
        // through that view.
        started(game, EfunMainActivity.class);
        CocRegisterView bind = screen();
        bind.name.setTextView("kqguest");
        bind.password.setTextView("pw9999");
        bind.agminPwd.setTextView("pw9999");
        bind.email.setTextView("kqguest@test.example");
        tap(v -> v instanceof CocImageView);
        await(() -> events.contains(1));
        assertFalse(efun.checkBind(game));
        efun.thirdBind(game, (a, type, data) -> events.add(type));
        assertTrue(events.contains(8));
    }

    @Test
    public void googleAndFacebookThroughTheirSignIn() throws Exception {
        CocFirstLoginView first = chooser();
        // With no Google account set, tearDown has left it null, so this first tap must not log
        // in. After setAccount, the same tap succeeds.
        tap(first, "gg");
        assertFalse(UnityPlayer.messages.toString().contains("LoginSuccess"));
        GoogleSignIn.setAccount("g-kq-1", "G", "");
        tap(first, "gg");
        Object google = userId();
        // Logs out on the platform side only. login() then reopens the screens, and the Facebook
        // button is tapped on whatever screen is shown.
        PlatformInterface.GameToPlatformLogout();
        EfunFacebookProxy.setAccount("fb-kq-1", "biz-kq-1");
        login();
        tap(screen(), "fb");
        // A different Facebook account must produce a userID that differs from the Google one.
        assertFalse(google.equals(userId()));
    }

    @Test
    public void socialCustomerAndBindPhonePagesOpenWithServerConfig() throws Exception {
        Object uid = loginAs("kqsocial");
        EfunManager efun = EfunManager.init(game);
        efun.efunCustomer(game, "r1", "role", "s1", "0", true, null);
        // The customer page is the server's customer page with a query appended to it.
        assertTrue(loaded(started(game, EfunWebViewActivity.class)).startsWith("http://127.0.0.1:18765/web/customer.html?"));
        efun.efunStartBindPhoneNumberActivityWebView(game, "s1", "r1", true, null);
        Uri phone = Uri.parse(loaded(started(game, EfunBindPhoneNumberActivity.class)));
        assertEquals("/web/bindPhone.html", phone.getPath());
        // The bind-phone address carries the logged-in uid and the user's stored sign as query
        // parameters.
        assertEquals(String.valueOf(uid), phone.getQueryParameter("uid"));
        assertEquals(KrUiCallbackManager.getInstands().getUser(game).getSign(), phone.getQueryParameter("sign"));
        efun.efunOpenSocial(game, "r1", "role", "s1", "0", null);
        EfunMainActivity social = started(game, EfunMainActivity.class);
        // item views take their index as id; item 2 of the server's "personal" list is the customer service
        await(() -> find(social.getWindow().getDecorView(), v -> v.getId() == 2 && v.hasOnClickListeners()) != null);
        find(social.getWindow().getDecorView(), v -> v.getId() == 2 && v.hasOnClickListeners()).performClick();
        Intent item = shadowOf(social).getNextStartedActivity();
        // Tapping the item starts a page activity whose url extra carries the item's address
        // without any query.
        assertEquals("http://127.0.0.1:18765/web/customer.html", item.getStringExtra("url"));
    }

    @Test
    public void accountCenterOpensTheAccountMenuWhoseLogoutReachesTheGame() throws Exception {
        loginAs("kqcenter");
        // Area and role info are set before the account center opens, in the order the game sends
        // them.
        role();
        PlatformInterface.EfunOpenAccountCenter();
        View menu = started(game, EfunMainActivity.class).getWindow().getDecorView();
        // item views take their index as id: the five items of the server's "personal" list, logout the last
        await(() -> find(menu, v -> v.getId() == 4 && v.hasOnClickListeners()) != null);
        // Ids run 0 to 4, so item 4 exists and item 5 does not. This confirms there are exactly
        // five items.
        assertNull(find(menu, v -> v.getId() == 5 && v.hasOnClickListeners()));
        find(menu, v -> v.getId() == 4).performClick();
        unity("PlatformToGameLogout");
        // The logout item clears the quick-login flag, so the next start shows the login screens
        // again.
        assertFalse(EfunDatabase.getSimpleBoolean(game, "Efun.db", "LOGIN_ALLOWQUICKLY"));
    }

    @Test
    public void customerPageUploadsThePickedImageAndRefusesAnEmptyOne() throws Exception {
        loginAs("kqupload");
        shadowOf(game.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        role();
        PlatformInterface.OpenCustomerSystem();
        EfunWebViewActivity page = started(game, EfunWebViewActivity.class);
        WebView web = (WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView);
        // Any eight bytes will do. The check is that the exact bytes the picker returns can be
        // fetched back from the URL the page receives.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        pickImage(page, web, image);
        await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onImage({'imageUrl':"));
        String call = shadowOf(web).getLastLoadedUrl();
        // The JSON is cut out of the javascript call. For example,
        // "javascript:onImage({'imageUrl':'u'})" becomes "{'imageUrl':'u'}", which JSONObject
        // parses even with single quotes.
        String imageUrl = new JSONObject(call.substring(call.indexOf('{'), call.lastIndexOf(')'))).getString("imageUrl");
        try (InputStream served = new URL(imageUrl).openStream()) {
            assertArrayEquals(image, served.readAllBytes());
        }
        // An empty pick registers under a different URI (suffix 0 instead of 8), so it does not
        // reuse the first stream. The page refuses the empty image with a toast.
        pickImage(page, web, new byte[0]);
        await(() -> "The image is empty.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void activitiesBrowserOpensTheUrlOfItsIntent() {
        Intent intent = new Intent(game, CocActivitiesActivity.class).putExtra("url", "http://127.0.0.1:18765/web/event.html");
        // CocActivitiesActivity is built on its own, without the game having started it, from an
        // intent holding only its url extra.
        Activity browser = Robolectric.buildActivity(CocActivitiesActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:18765/web/event.html", loaded(browser));
    }

    @Test
    public void webPagesRefuseMixedContent() {
        String page = "http://127.0.0.1:18765/web/event.html";
        // Each page activity reads its address from a differently named extra, so open() is given
        // that name along with the URL.
        Activity[] pages = {open(CocActivitiesActivity.class, "url", page), open(CocProxyDetailActivity.class, "load_url", page),
                open(EfunWebViewActivity.class, "otherURL", page), open(EfunBindPhoneNumberActivity.class, "onlyUrl", page)};
        for (Activity p : pages) {
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(p).getSettings().getMixedContentMode());
        }
    }

    @Test
    public void customerAndEventPagesOpenOtherSitesInTheBrowser() {
        String page = "http://127.0.0.1:18765/web/customer.html";
        for (Activity p : new Activity[] {open(EfunWebViewActivity.class, "otherURL", page), open(CocActivitiesActivity.class, "url", page)}) {
            WebView web = web(p);
            // A link to another host is taken over by the client, returning true. The page stays
            // where it was, and the link goes out as an intent whose data is that address.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/"));
            assertEquals(page, loaded(p));
            assertEquals("http://other.example/", shadowOf(p).getNextStartedActivity().getDataString());
            // A link on the same host is loaded in the WebView itself, so the last loaded URL
            // changes to it.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/web/faq.html");
            assertEquals("http://127.0.0.1:18765/web/faq.html", loaded(p));
        }
    }

    @Test
    public void customerPageOpensAndUploadsWithoutALogin() throws Exception {
        shadowOf(game.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // An empty role name stands for no login. The page then opens with empty uid, sign and
        // timestamp parameters, and uploads still work.
        Intent intent = new Intent(game, EfunWebViewActivity.class).putExtra("url", "http://127.0.0.1:18765/web/customer.html").putExtra("roleName", "");
        EfunWebViewActivity page = Robolectric.buildActivity(EfunWebViewActivity.class, intent).setup().get();
        assertTrue(loaded(page).startsWith("http://127.0.0.1:18765/web/customer.html?fromType=app&uid=&sign=&timestamp=&"));
        pickImage(page, web(page), new byte[] {1, 2});
        await(() -> loaded(page).startsWith("javascript:onImage({'imageUrl':"));
    }

    @Test
    public void browserButtonBeforeAnyPageOpensNothing() throws Exception {
        // The browser button belongs to an object kept in the webAct field of the title bar, so
        // tap() is given that object rather than the bar.
        Field menu = CocWebViewTitleAndButtom.class.getDeclaredField("webAct");
        menu.setAccessible(true);
        for (Activity p : new Activity[] {open(EfunWebViewActivity.class, "otherURL", ""), open(EfunBindPhoneNumberActivity.class, "otherURL", "")}) {
            tap(menu.get(find(p.getWindow().getDecorView(), v -> v instanceof CocWebViewTitleAndButtom)), "use_chorm_open");
            // With an empty address, the button must not start any browser activity.
            assertNull(shadowOf(p).getNextStartedActivity());
        }
    }

    @Test
    public void bindPhonePageLoadsTheAddressOfANewIntent() {
        ActivityController<EfunBindPhoneNumberActivity> phone = Robolectric.buildActivity(EfunBindPhoneNumberActivity.class,
                new Intent(game, EfunBindPhoneNumberActivity.class).putExtra("onlyUrl", "http://127.0.0.1:18765/web/a.html")).setup();
        // A new intent delivered to the live activity must replace the address it loaded at
        // creation.
        phone.newIntent(new Intent(game, EfunBindPhoneNumberActivity.class).putExtra("onlyUrl", "http://127.0.0.1:18765/web/b.html"));
        assertEquals("http://127.0.0.1:18765/web/b.html", loaded(phone.get()));
    }

    /** Opens a page activity with the one extra that holds its address. */
    private <T extends Activity> T open(Class<T> type, String extra, String url) {
        return Robolectric.buildActivity(type, new Intent(game, type).putExtra(extra, url)).setup().get();
    }

    private static WebView web(Activity page) {
        return (WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView);
    }

    @Test
    public void unreachableServerEndsThirdAndAccountLoginWithTheTimeoutMessage() throws Exception {
        // The timeout text is read from resources before the server goes down, so the awaits can
        // compare toasts against it.
        String timeout = EfunResourceUtil.findStringByName(game, "notify_internet_time_out");
        CocFirstLoginView first = chooser();
        // The server is stopped after the chooser is showing, so both the Google and the account
        // login meet it unreachable.
        serverDown();
        GoogleSignIn.setAccount("g-kq-down", "G", "");
        tap(first, "gg");
        await(() -> timeout.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast keeps the second await from matching the toast left by the Google
        // attempt.
        ShadowToast.reset();
        tap(first, "coc");
        CocLoginView form = screen();
        form.userName.setTextView("kqdown");
        form.password.setTextView("pw1234");
        tap(v -> v instanceof CocImageView);
        await(() -> timeout.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountMenuClosedBeforeItsItemsArriveStillKeepsThem() throws Exception {
        EfunManager efun = EfunManager.init(game);
        // init fetches the items once. Blanking them afterwards means a non-empty value later can
        // only come from the fetch started by efunOpenSocial.
        await(() -> EfunDatabase.getSimpleString(game, "Efun.db", "cocial_items") != null);
        EfunDatabase.saveSimpleInfo(game, "Efun.db", "cocial_items", "");
        efun.efunOpenSocial(game, "r1", "role", "s1", "0", null);
        Intent menu = shadowOf(game).getNextStartedActivity();
        // the stand-in answers under this lock, so the items arrive after the menu has closed
        synchronized (Class.forName("stubserver.PlatformRoutes")) {
            ActivityController<EfunMainActivity> closed = Robolectric.buildActivity(EfunMainActivity.class, menu).setup();
            closed.get().onBackPressed();
            // The activity is destroyed while the server is still blocked, so the reply is handled
            // only after the activity is gone.
            closed.pause().stop().destroy();
        }
        // The items are still stored even though no screen remains to show them.
        await(() -> !"".equals(EfunDatabase.getSimpleString(game, "Efun.db", "cocial_items")));
    }

    /** The stand-in server stops answering; the next setUp starts it again. */
    private static void serverDown() throws Exception {
        // stop(0) shuts the server down without waiting. Clearing the field leaves StubServer with
        // no server until start runs again.
        Field server = StubServer.class.getDeclaredField("server");
        server.setAccessible(true);
        ((HttpServer) server.get(null)).stop(0);
        server.set(null, null);
    }

    /** EfunManager keeps the first activity it gets for the whole process. */
    private static void forgetEfunManager() throws Exception {
        // Setting the static field to null makes the next EfunManager.init create a new manager
        // for the current game.
        Field manager = EfunManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    private void restart() throws Exception {
        forgetEfunManager();
        // Earlier messages are dropped, so unity() cannot pick up a login from before the restart.
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private EfunMainActivity login() throws Exception {
        // The SDK login is started the way the game starts it. The activity it launches is then
        // built so its fragments exist.
        PlatformInterface.doSdkLogin();
        return started(game, EfunMainActivity.class);
    }

    private CocFirstLoginView chooser() throws Exception {
        login();
        // The first screen is the terms screen, and its agree button leads to the account chooser.
        tap(screen(), "allAgreen");
        return screen();
    }

    private CocLoginView loginForm() throws Exception {
        tap(chooser(), "coc");
        return screen();
    }

    private Object loginAs(String name) throws Exception {
        // Every account made through this helper shares one password, which the form below then
        // uses.
        register(name, "pw5678", "");
        CocLoginView form = loginForm();
        form.userName.setTextView(name);
        form.password.setTextView("pw5678");
        tap(v -> v instanceof CocImageView);
        return userId();
    }

    /** The page's JS asks for an image, and the picker answers with a document holding these bytes. */
    private static void pickImage(Activity page, WebView web, byte[] image) throws Exception {
        // The URI ends in the byte count, so picks of different sizes register under different
        // URIs. For example, 8 bytes give image%3A8 and an empty pick gives image%3A0.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + image.length);
        shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        // getSdkImage is called on the ESDK bridge with the same JSON a page script would send.
        // setAccessible is needed because the bridge class itself may not be public.
        Object js = shadowOf(web).getJavascriptInterface("ESDK");
        Method getSdkImage = js.getClass().getMethod("getSdkImage", String.class);
        getSdkImage.setAccessible(true);
        getSdkImage.invoke(js, "{\"key\":\"imageInfo\",\"callback\":\"onImage\"}");
        // The bridge must have asked for a document picker. Its result is then delivered carrying
        // the registered URI.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The game's role calls after a login. */
    private static void role() {
        PlatformInterface.SetAreaInfo("s1", "Server 1");
        PlatformInterface.SetRoleInfo("Hero", "r1", "", 0, 0, 1, 0L);
        PlatformInterface.setVipLevel(0);
    }

    private static String loaded(Activity page) {
        // The last URL the page's WebView loaded, whether it was a page or a javascript call.
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    private static void register(String name, String pwd, String email) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("loginName", name);
        p.put("loginPwd", pwd);
        p.put("email", email);
        // The form is posted directly to the server's register endpoint, without going through any
        // screen.
        HttpRequest.post("http://127.0.0.1:18765/user_register.shtml", p);
    }

    /** Builds the activity that {@code from} started last. */
    private static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        // A one-element array lets the lambda keep the intent it polled. The started class is
        // checked before that intent is built into an activity.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Taps the control that the owner keeps in this field. */
    private static void tap(Object owner, String control) throws Exception {
        // The search walks up the superclasses because the control may be declared on a parent
        // view class. performClick must return true, which means a listener actually ran, and a
        // missing field fails the test.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(control)) {
                    field.setAccessible(true);
                    assertTrue(((View) field.get(owner)).performClick());
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no control " + control);
    }

    /** Taps the first control in the first view of the screen now shown that matches. */
    private static void tap(Predicate<View> in) {
        // Idling first lets pending fragment changes finish, so the fragment shown is the current
        // one. The first clickable view inside the match is tapped, which can be the match itself.
        idle();
        assertTrue(find(find(EfunFragmentManager.getPointFragment().getView(), in), View::hasOnClickListeners).performClick());
        idle();
    }

    /** The login screen's links: change and reset password, register. */
    private static View links() {
        // The links row is found on the fragment shown now, so it must be called while the login
        // form is on screen.
        return find(EfunFragmentManager.getPointFragment().getView(), v -> v instanceof CocLoginItemsView);
    }

    /** The view of the fragment now shown. */
    @SuppressWarnings("unchecked")
    private static <V> V screen() throws Exception {
        // The fragment's private view field is read and cast to whatever the caller assigns. A
        // wrong target type fails with ClassCastException at that assignment.
        idle();
        Object fragment = EfunFragmentManager.getPointFragment();
        Field view = fragment.getClass().getDeclaredField("view");
        view.setAccessible(true);
        return (V) view.get(fragment);
    }

    private static Object userId() throws Exception {
        // The LoginSuccess payload is JSON, and its userID is returned as whatever type the JSON
        // holds, so callers compare it with equals.
        return new JSONObject(unity("LoginSuccess")).get("userID");
    }

    /** Waits for the game to get a message and takes it out. */
    private static String unity(String method) throws Exception {
        // Messages look like "SDK_Object.LoginSuccess {...}". The matching message is removed and
        // its payload after the space is returned, so a second call waits for a newer message of
        // the same kind.
        String prefix = "SDK_Object." + method + " ";
        await(() -> UnityPlayer.messages.stream().anyMatch(m -> m.startsWith(prefix)));
        String message = UnityPlayer.messages.stream().filter(m -> m.startsWith(prefix)).findFirst().get();
        UnityPlayer.messages.remove(message);
        return message.substring(prefix.length());
    }

    private static View find(View root, Predicate<View> match) {
        // Depth-first search in child order, root first. It returns the first view that matches,
        // or null when none does.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before the first wait. It then gets up to 500 rounds of idling
        // plus 10 ms sleeps, about five seconds, before the final assert fails the test.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            idle();
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }
}

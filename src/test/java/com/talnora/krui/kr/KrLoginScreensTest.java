/*
 * Exercises the kr login screens under Robolectric, opened through BaseImpl and EfunSDK entry
 * points with a plain Activity in the role of the game. Each SDK call starts EfunMainActivity, and
 * open builds it from the intent the game was asked to start. Tests then navigate by position in
 * the view tree, such as child indices or the nth EfunImageView or EfunEditText. Outcomes are read
 * from the LoginParameters collected in results, callback codes in events, toasts, the database
 * and the log. The KrLook shadow needs instrumentedPackages, because Robolectric only replaces
 * methods of classes it instruments.
 */
package com.talnora.krui.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.krui.base.EfunFragmentManager;
import com.talnora.krui.base.EfunMainActivity;
import com.talnora.krui.inter.impl.BaseImpl;
import com.talnora.krui.kq.view.CocImageView;
import com.talnora.krui.kr.view.EfunEditText;
import com.talnora.krui.kr.view.EfunImageView;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The kr ("Efun") login screens, opened the way the SDK opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KrLoginScreensTest.KrLook.class, instrumentedPackages = "com.talnora.core.tools")
public class KrLoginScreensTest {
	/** The kr look: the setting EfunUiControl reads says "NO". */
	@Implements(EfunResourceUtil.class)
	public static class KrLook {
		@Implementation
		protected static String findStringByName(Context context, String name) {
			// An unknown name gives id 0 and so an empty string instead of a resource exception.
			// Every other name resolves to the app's real string.
			int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
			return "EFUN_VIOLATION".equals(name) ? "NO" : id == 0 ? "" : context.getString(id);
		}
	}

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the login callback, once per login that reaches the game. register and the login
	 * tests wait for this list to become non-empty.
	 */
	private final List<LoginParameters> results = new ArrayList<>();
	private final List<Integer> events = new ArrayList<>();
	private Activity game;
	private BaseImpl sdk;
	/**
	 * The EfunMainActivity opened last, used for back presses and for finishing checks.
	 */
	private EfunMainActivity main;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// A bare Activity is enough to act as the game. BaseImpl is bound to it, and the tests
		// read the intents it was asked to start.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = new BaseImpl(game);
	}

	@Test
	public void eachTermsRowOpensItsOwnDocument() {
		login();
		String[] urls = new String[3];
		for (int row = 0; row < 3; row++) {
			// Children 1 to 3 of the panel are the terms rows, and each row's second child opens
			// that row's document.
			click(((ViewGroup) panel().getChildAt(1 + row)).getChildAt(1));
			assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, find(screen(), WebView.class).get(0).getSettings().getMixedContentMode());
			urls[row] = EfunFragmentManager.getPointFragment().getArguments().getString("proxy_url");
			main.onBackPressed();
			idle();
		}
		// The stored userUrl holds two addresses joined by "--". For example, "a--b" splits into
		// "a" and "b", which must match rows one and two. The third row's address is only checked
		// for the text "ads".
		String[] saved = EfunDatabase.getSimpleString(app, "EFUN.PROXY", "userUrl").split("--");
		assertEquals(saved[0], urls[0]);
		assertEquals(saved[1], urls[1]);
		assertTrue(urls[2].contains("ads"));
	}

	@Test
	public void registerLogsTheNewAccountIn() {
		register("kr_reg1");
		// A successful register also logs the account in, so the game receives code "1000". The
		// name is stored encrypted, and the screen closes.
		assertEquals("1000", results.get(0).getCode());
		assertEquals("kr_reg1", stored("LOGIN_USERNAME"));
		assertTrue(main.isFinishing());
	}

	@Test
	public void loginRefusesEmptyFieldAndWrongPassword() {
		register("kr_login1");
		switchAccount();
		List<EfunEditText> fields = find(screen(), EfunEditText.class);
		fields.get(0).setTextView("kr_login1");
		// With a name but no password, the local check refuses at once with the notify_password
		// toast. After that, a wrong password is refused by the server, and neither attempt
		// reaches results.
		click(find(screen(), EfunImageView.class).get(0));
		assertEquals(EfunResourceUtil.findStringByName(app, "notify_password"), ShadowToast.getTextOfLatestToast());
		fields.get(1).setTextView("wrong99");
		click(find(screen(), EfunImageView.class).get(0));
		waitFor(() -> "The password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(results.isEmpty());
		fields.get(1).setTextView("pass1234");
		click(find(screen(), EfunImageView.class).get(0));
		waitFor(() -> !results.isEmpty());
		assertEquals("1000", results.get(0).getCode());
	}

	@Test
	public void savedAccountLogsInAgainAfterRestart() {
		register("kr_saved1");
		// The first result is removed, so the wait below sees only the login after restart.
		long userId = results.remove(0).getUserId();
		login();
		// After a restart the saved account's name is already filled in, and one tap logs it in
		// with the same user id.
		assertEquals("kr_saved1", find(screen(), EfunEditText.class).get(0).getTextView());
		click(find(screen(), EfunImageView.class).get(0));
		waitFor(() -> !results.isEmpty());
		assertEquals(userId, (long) results.get(0).getUserId());
	}

	@Test
	public void changedAndForgottenPasswordReachTheServer() {
		register("kr_pwd1");
		switchAccount();
		// Links are found by their resource text, because they have no field to reach them
		// through.
		click(link("efun_changepwd_text"));
		List<EfunEditText> fields = find(screen(), EfunEditText.class);
		fields.get(0).setTextView("kr_pwd1");
		fields.get(1).setTextView("pass1234");
		fields.get(2).setTextView("word5678");
		fields.get(3).setTextView("word5678");
		click(find(screen(), EfunImageView.class).get(0));
		waitFor(() -> "The password has been changed.".equals(ShadowToast.getTextOfLatestToast()));
		// Going back returns to the account login screen, where the forgotten-password link can be
		// reached.
		main.onBackPressed();
		idle();
		click(link("efun_forgetpwd_text"));
		fields = find(screen(), EfunEditText.class);
		fields.get(0).setTextView("kr_pwd1");
		fields.get(1).setTextView("kr_pwd1@mail.example");
		click(find(screen(), EfunImageView.class).get(0));
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("A temporary password"));
	}

	@Test
	public void socialPanelOpensWithItsItems() {
		sdk.efunOpenSocial(game, "r1", "hero", "s1", "3", (a, type, data) -> events.add(type));
		open(shadowOf(game).getNextStartedActivity());
		// Items arrive from the server after the panel is built, so the wait is for an item with
		// id 0.
		waitFor(() -> !firstItem().isEmpty());
		click(firstItem().get(0));
		assertTrue(events.contains(10));
	}

	@Test
	public void userCenterShowsAccountAndTilesAndLogsOut() {
		register("kr_center1");
		EfunSDK.getInstance().efunMemberCenter(game, new EfunMemberCenterEntity("", "s1", "Server 1", "r1", "hero", "1", "3", null,
				(type, result) -> events.add(type)));
		open(shadowOf(game).getNextStartedActivity());
		assertTrue(find(screen(), TextView.class).stream().anyMatch(t -> "kr_center1".contentEquals(t.getText())));
		// Exactly four tiles are tagged with an Integer, which separates them from other images in
		// the center.
		assertEquals(4, find(screen(), ImageView.class).stream().filter(v -> v.getTag() instanceof Integer).count());
		// The first child of the screen's second row is tapped. It reports code 2 to the game,
		// closes the screen and clears quick login.
		click(((ViewGroup) ((ViewGroup) screen()).getChildAt(1)).getChildAt(0));
		assertTrue(events.contains(2));
		assertTrue(main.isFinishing());
		assertFalse(EfunDatabase.getSimpleBoolean(app, "Efun.db", "LOGIN_ALLOWQUICKLY"));
	}

	@Test
	public void profileRequestKeepsTheSessionOutOfTheLog() {
		register("kr_log1");
		String sign = results.get(0).getSign();
		EfunSDK.getInstance().efunMemberCenter(game, new EfunMemberCenterEntity("", "s1", "Server 1", "r1", "hero", "1", "3", null,
				(type, result) -> events.add(type)));
		open(shadowOf(game).getNextStartedActivity());
		waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("member_getMemberInfo.shtml")));
		// The request for member info is logged, but no log message may contain the session sign.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(sign)));
	}

	@Test
	public void socialPanelClosedBeforeItsItemsArriveStillKeepsThem() throws Exception {
		// The first fetch stores the items. Blanking them means a later non-empty value must come
		// from the request started below.
		waitFor(() -> EfunDatabase.getSimpleString(app, "Efun.db", "cocial_items") != null);
		EfunDatabase.saveSimpleInfo(app, "Efun.db", "cocial_items", "");
		sdk.efunOpenSocial(game, "r1", "hero", "s1", "3", (a, type, data) -> events.add(type));
		Intent panel = shadowOf(game).getNextStartedActivity();
		// the stand-in answers under this lock, so the items arrive after the panel has closed
		synchronized (Class.forName("stubserver.PlatformRoutes")) {
			ActivityController<EfunMainActivity> closed = Robolectric.buildActivity(EfunMainActivity.class, panel).setup();
			closed.get().onBackPressed();
			// The panel is destroyed while the server is held under the lock, so its reply lands
			// only after the panel is gone.
			closed.pause().stop().destroy();
		}
		waitFor(() -> !"".equals(EfunDatabase.getSimpleString(app, "Efun.db", "cocial_items")));
	}

	/** The game's login call, up to the first screen. */
	private void login() {
		// Passes results::add as the login callback and records the other callback's type codes in
		// events. The started intent is then opened as the first screen.
		sdk.efunBaseLogin(results::add, false, (a, type, data) -> events.add(type));
		open(shadowOf(game).getNextStartedActivity());
	}

	/** Agree to the terms, choose the Efun account and register it from the login screen. */
	private void register(String user) {
		login();
		// Child 4 of the panel holds the agree buttons, and its first child agrees. The next two
		// taps go through the chooser to the register form, which has four fields: name, password,
		// confirmation and email.
		click(((ViewGroup) panel().getChildAt(4)).getChildAt(0));
		click(find(screen(), EfunImageView.class).get(0));
		click(find(screen(), EfunImageView.class).get(1));
		List<EfunEditText> fields = find(screen(), EfunEditText.class);
		fields.get(0).setTextView(user);
		fields.get(1).setTextView("pass1234");
		fields.get(2).setTextView("pass1234");
		fields.get(3).setTextView(user + "@mail.example");
		click(find(screen(), EfunImageView.class).get(0));
		waitFor(() -> !results.isEmpty());
	}

	/** From a restart on the saved account, to the account login screen of another account. */
	private void switchAccount() {
		results.clear();
		login();
		EfunEditText saved = find(screen(), EfunEditText.class).get(0);
		// The second ImageView inside the saved-name field opens a dialog, and the dialog's first
		// CocImageView confirms the switch.
		click(find(saved, ImageView.class).get(1));
		click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CocImageView.class).get(0));
		click(((ViewGroup) panel().getChildAt(4)).getChildAt(0));
		click(find(screen(), EfunImageView.class).get(0));
	}

	private void open(Intent intent) {
		// Each call replaces main, so later back presses and finishing checks apply to the newest
		// screen.
		main = Robolectric.buildActivity(EfunMainActivity.class, intent).setup().get();
		idle();
	}

	private View screen() {
		return EfunFragmentManager.getPointFragment().getView();
	}

	/** The terms panel: title, three rows, then the agree buttons. */
	private ViewGroup panel() {
		return (ViewGroup) ((ViewGroup) screen()).getChildAt(0);
	}

	private View link(String name) {
		String text = EfunResourceUtil.findStringByName(app, name);
		// Matches the TextView whose text equals the resource string. If no view matches,
		// findFirst().get() throws.
		return find(screen(), TextView.class).stream().filter(t -> text.contentEquals(t.getText())).findFirst().get();
	}

	/** The first social item: item views carry their list index as id. */
	private List<ImageView> firstItem() {
		List<ImageView> items = find(screen(), ImageView.class);
		// removeIf keeps only views whose id is 0. An empty list means the items have not arrived
		// yet.
		items.removeIf(v -> v.getId() != 0);
		return items;
	}

	private String stored(String key) {
		// Values are stored encrypted and decrypted here before comparing them.
		return EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(app, "Efun.db", key));
	}

	private static void click(View v) {
		v.performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) {
		// The condition is checked before each sleep. It gets up to 100 rounds of 50 ms plus
		// idling, about five seconds, and is checked once more for the final assert.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static <T extends View> List<T> find(View v, Class<T> type) {
		// Collects every match in depth-first order with the root first, so index 0 is the
		// earliest match on screen.
		List<T> out = new ArrayList<>();
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.addAll(find(((ViewGroup) v).getChildAt(i), type));
		}
		return out;
	}
}

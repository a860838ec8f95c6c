/*
 * Robolectric tests that start the app's activities and check how platform init talks to a local
 * stub HTTP server. The cases cover the splash-to-main hand-off, the fixed client values, a config
 * read from the init route, falling through to the next URL, and a CrashReport line in the "unity"
 * log when every URL fails. Asynchronous steps are observed with await, which also runs the main
 * looper's queued tasks. setUp resets the shared static state first, so one test's URLs, init data
 * or route config never carry over into the next.
 */
package com.zenvovo.platform.android.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravalix.xiyou.MainActivity;
import com.dravalix.xiyou.PlatformInterface;
import com.dravalix.xiyou.SplashActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.InitRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProxyStartTest {
	/**
	 * The reachable init route of the stub server, used as the fallback after a dead URL.
	 */
	private static final String LIVE = "http://127.0.0.1:" + StubServer.PORT + "/zenvovo/init";
	/**
	 * One instance shared by every test; setUp clears its fields before each run.
	 */
	private final ZenvovoPlatformInterface platform = ZenvovoPlatformInterface.getInstance();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		MainActivity.mainActivity = null;
		platform.urls = null;
		platform.initData = null;
		// Null leaves the route with its own reply; only the empty-or-missing-URLs test sets a
		// config.
		InitRoutes.config = null;
	}

	@Test
	public void splashStartsMainActivity() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// One-element array, because the lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		// Building MainActivity from the splash's own intent is what sets the static mainActivity
		// checked next.
		Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		assertTrue(MainActivity.mainActivity instanceof MainActivity);
		// Waits for init to settle first, so that no request from this test is still pending when
		// the next test starts.
		await(ProxyStartTest::initDone);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void platformParamsComeFromSettings() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("krlh", PlatformInterface.getClientId());
		assertTrue(PlatformInterface.getPlatformName().contains("efun"));
		assertEquals(21, PlatformInterface.GetPlatformID());
		await(ProxyStartTest::initDone);
	}

	@Test
	public void initReadsConfigFromServer() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> PlatformInterface.getEveData() != null);
		assertEquals("http://127.0.0.1:" + StubServer.PORT + "/zenvovo/log/", platform.getDoublelogUrl());
		assertTrue(platform.config.payCallbackUrl.endsWith("/zenvovo/pay/callback/process/fgi/krlh"));
	}

	@Test
	public void initRetriesNextUrl() throws Exception {
		// The first URL refuses connections, so getEveData only becomes non-null if init moves on
		// to LIVE.
		platform.urls = new String[] {deadUrl(), LIVE};
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> PlatformInterface.getEveData() != null);
	}

	@Test
	public void initFailureReachesCrashReport() throws Exception {
		platform.urls = new String[] {deadUrl(), deadUrl()};
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> ShadowLog.getLogsForTag("unity").stream().anyMatch(l -> l.msg.startsWith("CrashReport")));
		assertNull(PlatformInterface.getEveData());
	}

	@Test
	public void initWithEmptyOrMissingUrlsReachesCrashReport() throws Exception {
		// Two cases: every URL given but empty, and the pay and auth keys missing; each must end
		// in CrashReport.
		for (String config : new String[] {"{\"log\":\"\",\"pay\":\"\",\"auth\":\"\"}", "{\"log\":\"\"}"}) {
			// Without this, the previous iteration's CrashReport line would satisfy the await at
			// once.
			ShadowLog.clear();
			InitRoutes.config = config;
			Robolectric.buildActivity(MainActivity.class).setup();
			await(() -> ShadowLog.getLogsForTag("unity").stream().anyMatch(l -> l.msg.startsWith("CrashReport")));
		}
	}

	/** Init has answered either way, so no request of this test is left in flight. */
	private static boolean initDone() {
		return PlatformInterface.getEveData() != null
				|| ShadowLog.getLogsForTag("unity").stream().anyMatch(l -> l.msg.startsWith("CrashReport"));
	}

	private static String deadUrl() throws Exception {
		// Port 0 takes a free loopback port, and the socket closes when the try block ends, so the
		// URL names a port with no listener.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/zenvovo/init";
		}
	}

	/**
	 * Checks before each wait and fails after 200 rounds of 50 ms, about 10 s; idling the main
	 * looper runs callbacks queued by other threads.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 200);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

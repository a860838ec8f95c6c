/*
 * Robolectric tests for the game shell's Android parts: a boot broadcast that starts the push
 * service and its timed notification, the video player ending on completion, on an error or on a
 * missing file, in-app web links, speech results forwarded to Unity, replacing libil2cpp.so on
 * start, and device and memory reporting. Each test builds its components with Robolectric and
 * advances the main looper itself, with real sleeps where work runs on other threads.
 * UnityPlayer.messages is a static list of sent messages, cleared before a test reads it.
 */
package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravalix.plugin.utils.DeviceInfo;
import com.dravalix.plugin.utils.MemoryUtils;
import com.iflytek.cloud.SpeechRecognizer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsPushServiceWhichNotifiesAtTheSetTime() throws Exception {
        // Reports the app's only running process at cached importance before the boot broadcast,
        // so the broadcast is handled while the app is not in the foreground; the test then
        // expects a service start with the action XiYouPushServer.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(background));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast receivers run on the main looper, so it is idled before the started-service
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("XiYouPushServer", started.getAction());
        // The service is driven by hand from the captured intent: create, then startCommand with
        // flags 0 and start id 1, which starts the clock for its first check.
        NotificationService service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1).get();
        long now = System.currentTimeMillis();
        // "8" due at the service's first check, 30 s after its start; "9" an hour off; "10" never set
        app.getSharedPreferences("PUSH", Context.MODE_MULTI_PROCESS).edit().putLong("8", now + 30000).putLong("9", now + 3600000).commit();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        // Polls once a second for notification id 1000; 45 polls cover the first check at about 30
        // s with slack, and the loop stops at the first hit.
        for (int i = 0; i < 45 && n == null; i++) {
            Thread.sleep(1000);
            n = shadowOf(nm).getNotification(1000);
        }
        assertNotNull(n);
        // The service must also have posted its own foreground notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Destroyed once both notifications are seen; the checks below read only the captured
        // Notification object.
        service.onDestroy();
        // The text is the string resource found by name through RUtils for the due key.
        assertEquals(app.getString(RUtils.string(app, "pushText8")), shadowOf(n).getContentText());
        // The notification must name a channel that was actually created on the manager.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void videoFinishesAtTheEndOnAnErrorAndWhenMissing() throws Exception {
        // MediaInfo(5000, 0) is a 5000 ms clip with no preparation delay; the broken one also
        // raises MEDIA_ERROR_UNKNOWN 1000 ms into playback.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(5000, 0);
        broken.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        for (ShadowMediaPlayer.MediaInfo info : new ShadowMediaPlayer.MediaInfo[] {new ShadowMediaPlayer.MediaInfo(5000, 0), broken}) {
            File movie = File.createTempFile("movie", ".mp4", app.getCacheDir());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie.getAbsolutePath()), info);
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("path", movie.getAbsolutePath())).setup().get();
            // The fake surface holder only records callbacks, so surfaceCreated is invoked by hand
            // on every registered callback.
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) video.findViewById(RUtils.id(video, "surfaceView"))).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            // At 500 ms neither clip has ended or failed, so the activity must still be open; 5 s
            // more passes both the 1000 ms error and the 5000 ms end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertFalse(video.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(video.isFinishing());
        }
        // A relative path naming no file makes the activity finish during setup.
        Intent missing = new Intent().putExtra("path", "no_such_movie.mp4");
        assertTrue(Robolectric.buildActivity(VideoActivity.class, missing).setup().get().isFinishing());
    }

    @Test
    public void webPageLoadsAndSendsAppLinksOut() {
        String page = "http://127.0.0.1:18765/notice";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("data", page)).setup().get();
        // The activity's WebView is the first child of the content frame, so it is set as the
        // content view directly.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An http link is loaded into the same view.
        client.shouldOverrideUrlLoading(view, page + "?next=1");
        assertEquals(page + "?next=1", shadowOf(view).getLastLoadedUrl());
        // A non-http scheme instead leaves as an ACTION_VIEW intent carrying that exact URI, and
        // the view keeps its last page.
        client.shouldOverrideUrlLoading(view, "weixin://dl/business");
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://dl/business", out.getDataString());
        assertEquals(page + "?next=1", shadowOf(view).getLastLoadedUrl());
        // From here Robolectric throws ActivityNotFoundException for intents no activity resolves,
        // so this second app link has nowhere to go; the client must still report the URL as
        // handled and the page must stay open.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "mqqapi://card/show_pslcard"));
        assertFalse(web.isFinishing());
    }

    @Test
    public void recordedSpeechGoesToUnity() throws Exception {
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sound2String speech = new Sound2String(game);
        UnityPlayer.messages.clear();
        // Started before the recording file exists, so nothing may reach Unity.
        speech.start();
        assertTrue(UnityPlayer.messages.isEmpty());
        // The recording is read from the app's external files directory under the fixed name
        // iat.wav; six bytes are enough for the file to exist and be non-empty.
        File wav = new File(Environment.getExternalStorageDirectory(), "Android/data/" + game.getPackageName() + "/files/iat.wav");
        wav.getParentFile().mkdirs();
        Files.write(wav.toPath(), new byte[] {'R', 'I', 'F', 'F', 0, 0});
        for (String heard : new String[] {"안녕 하세요", "고마워"}) {
            SpeechRecognizer.heard = heard;
            speech.start();
        }
        // Each start sends one sound2StringCallback with the recognised text as the JSON value;
        // spaces are removed, so the two-word first phrase arrives as one word.
        assertEquals(Arrays.asList("SDK_Object.sound2StringCallback {\"value\":\"안녕하세요\"}",
                "SDK_Object.sound2StringCallback {\"value\":\"고마워\"}"), UnityPlayer.messages);
    }

    @Test
    public void gameStartMovesNewerIl2cppLibIntoThePrivateLibDir() throws Exception {
        // Destination of a moved library: libil2cpp.so inside the private "lib" directory.
        File copy = new File(app.getDir("lib", Context.MODE_PRIVATE), "libil2cpp.so");
        File shared = new File(app.getExternalFilesDir(""), "StreamingAssets/Libs/" + MainActivity.getCPUABI() + "/libil2cpp.so");
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), "il2cpp from shared storage".getBytes());
        // A library present only in external storage is neither copied nor removed.
        SoLoaderPlugin.loadNewIl2CPPLib(app);
        assertFalse(copy.exists());
        assertTrue(shared.exists());
        // A copy in the internal files directory under the same ABI path is the one that gets
        // moved.
        File newer = new File(app.getFilesDir(), "StreamingAssets/Libs/" + MainActivity.getCPUABI() + "/libil2cpp.so");
        for (String version : new String[] {"il2cpp v2", "il2cpp v3"}) {
            newer.getParentFile().mkdirs();
            Files.write(newer.toPath(), version.getBytes());
            // Starting the game moves it: the source disappears and the destination holds its
            // bytes; the v3 round shows an existing copy is replaced.
            Robolectric.buildActivity(MainActivity.class).setup();
            assertFalse(newer.exists());
            assertEquals(version, new String(Files.readAllBytes(copy.toPath())));
        }
    }

    @Test
    public void deviceValuesAndMemoryWarningToUnity() throws Exception {
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before InitMobileInfoInterface the available memory reads 0.
        assertEquals(0, DeviceInfo.getAvailMemoryByte());
        DeviceInfo.InitMobileInfoInterface(game);
        // Expected total: the number on the first /proc/meminfo line, in kB, times 1024; e.g.
        // 8000000 kB gives 8192000000 bytes.
        long memTotalKb = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1]);
        assertEquals(memTotalKb * 1024, DeviceInfo.getTotalMemoryByte());
        // Cores are counted as the cpuN entries under /sys/devices/system/cpu, so entries such as
        // cpufreq are ignored.
        assertEquals(new File("/sys/devices/system/cpu").list((dir, name) -> name.matches("cpu[0-9]+")).length, DeviceInfo.getNumCores());
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("", DeviceInfo.getPhoneInfo());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 200 MiB available: 200 << 20 = 209715200 bytes.
        memory.availMem = 200L << 20;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(memory.availMem, DeviceInfo.getAvailMemoryByte());
        UnityPlayer.messages.clear();
        MemoryUtils.getInstance(game);
        // Started with threshold 100 * 1024 = 102400 and interval 1, and the call returns 1; at
        // 200 MiB, which is 204800 in the same kB units, the check stays quiet for 1.5 s.
        assertEquals(1, MemoryUtils.StartMemoryThread(100 * 1024, 1));
        Thread.sleep(1500);
        assertTrue(UnityPlayer.messages.isEmpty());
        memory.availMem = 50L << 20;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // After the drop to 50 MiB, waits up to 50 × 100 ms for the first warning.
        for (int i = 0; i < 50 && UnityPlayer.messages.isEmpty(); i++) {
            Thread.sleep(100);
        }
        MemoryUtils.StopMemoryThread();
        // The warning carries available memory in kB: (50 << 20) / 1024 = 51200.
        assertEquals("ClientProxy.OnReceiveMemoryWarning " + (50 * 1024), UnityPlayer.messages.get(0));
        MemoryUtils.StartMemoryThread(100 * 1024, 1);
        Thread.sleep(2500);
        // After a stop and a fresh start, exactly one live thread may run code from a MemoryUtils
        // nested class, so stopping must end the earlier worker.
        assertEquals(1, Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(MemoryUtils.class.getName() + "$"))).count());
        MemoryUtils.StopMemoryThread();
    }
}

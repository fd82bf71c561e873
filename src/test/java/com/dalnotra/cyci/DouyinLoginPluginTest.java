/*
 * Robolectric tests that run the Douyin login plugin inside a real MainActivity against the stub
 * SDK, then read the resolve and reject values each call gets. One test covers the install check
 * and the ways a pending login ends without an answer: it is replaced, the host resumes, or it
 * times out. The other test feeds answers in through DouYinEntryActivity.
 */
package com.dalnotra.cyci;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalnotra.cyci.douyinapi.DouYinEntryActivity;
import com.getcapacitor.PluginCall;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DouyinLoginPluginTest {
    private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
    private final DouyinLoginPlugin plugin = (DouyinLoginPlugin) app.get().getPlugin("DouyinLogin");

    /**
     * Registers Douyin's package with the shadow package manager so the install check finds it.
     */
    private void installDouyin() { shadowOf(app.get().getPackageManager()).addPackage("com.ss.android.ugc.aweme"); }

    private PluginCall login() {
        PluginCall call = new PluginCall();
        plugin.login(call);
        return call;
    }

    /**
     * Starts a login, then launches the entry activity with the given intent as though Douyin had
     * answered.
     */
    private PluginCall answer(Intent intent) {
        PluginCall call = login();
        Robolectric.buildActivity(DouYinEntryActivity.class, intent).setup();
        return call;
    }

    @Test
    public void withoutAnAnswerLoginIsRejected() {
        // The same call is used again below, and the second check overwrites its result.
        PluginCall call = new PluginCall();
        plugin.isInstalled(call);
        assertEquals(false, call.result.get("installed"));
        assertEquals("douyin_not_installed", login().error);
        installDouyin();
        plugin.isInstalled(call);
        assertEquals(true, call.result.get("installed"));
        PluginCall first = login();
        assertEquals("cai_login", shadowOf(app.get()).getNextStartedActivity().getStringExtra("state"));
        PluginCall second = login();
        assertEquals("replaced", first.error);
        // Resuming the host while a login is pending rejects that login as cancelled.
        app.pause().resume();
        assertEquals("user_cancel", second.error);
        PluginCall third = login();
        // Advancing the main looper 15 seconds is enough for the pending login to time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        assertEquals("auth_timeout", third.error);
    }

    @Test
    public void douyinAnswersTheLogin() {
        installDouyin();
        PluginCall call = answer(new Intent().putExtra("error_code", 0).putExtra("auth_code", "abc").putExtra("state", "cai_login"));
        assertEquals("abc", call.result.get("code"));
        assertEquals("cai_login", call.result.get("state"));
        assertEquals("user_cancel", answer(new Intent().putExtra("error_code", -2)).error);
        // A success code with no auth code is still rejected.
        assertEquals("auth_failed_0", answer(new Intent().putExtra("error_code", 0)).error);
        // Without error_code the SDK reports an error intent, so the plugin receives null.
        assertEquals("auth_resp_null", answer(new Intent()).error);
    }
}

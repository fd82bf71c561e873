/*
 * Connects a Capacitor JavaScript call to the Douyin open SDK's authorize flow and returns the
 * authorization code. login keeps the call in the static pendingCall, sets launched, starts a
 * 15-second timer on the main looper and opens the Douyin app. The result arrives in one of three
 * ways: handleAuthResp, which the entry activity calls; onHostResume, which treats a return to the
 * foreground without a response as a cancel; or the timer. Each of these takes the call out of
 * pendingCall before settling it. ensureInit configures the SDK once per process.
 */
package com.dalnotra.cyci;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "DouyinLogin")
public class DouyinLoginPlugin extends Plugin {
    // 开放平台的 Client Key（注意不是自定义 state）
    public static final String CLIENT_KEY = "YOUR_DOUYIN_CLIENT_KEY";
    /**
     * Sent as the request state. handleAuthResp passes resp.state back to JavaScript without
     * comparing it to this value.
     */
    private static final String AUTH_STATE = "cai_login";
    /**
     * 15000 ms is 15 seconds from the authorize launch until the pending call is rejected with
     * auth_timeout.
     */
    private static final long TIMEOUT_MS = 15000;

    /**
     * These fields are static, so every plugin instance and the entry callback share them, and
     * they are volatile so other threads see updates. launched means the Douyin app was opened and
     * a response is still awaited.
     */
    private static volatile boolean inited = false;
    private static volatile boolean launched = false;
    private static volatile PluginCall pendingCall = null;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Runnable timeoutTask;

    @Override
    public void load() {
        super.load();
        ensureInit(getContext());
    }

    /**
     * Uses double-checked locking. If the config or factory init throws, inited stays false and
     * the next call tries again.
     */
    public static void ensureInit(Context ctx) {
        if (inited) return;
        synchronized (DouyinLoginPlugin.class) {
            if (inited) return;
            try {
                DouYinOpenConfig cfg = new DouYinOpenConfig(CLIENT_KEY);
                DouYinOpenApiFactory.init(cfg);
                inited = true;
            } catch (Throwable ignore) {}
        }
    }

    @PluginMethod
    public void isInstalled(PluginCall call) {
        // If there is no activity or the SDK throws, the call resolves with false rather than
        // rejecting.
        boolean installed = false;
        try {
            AppCompatActivity act = getActivity();
            if (act != null) {
                ensureInit(act);
                DouYinOpenApi api = DouYinOpenApiFactory.create(act);
                installed = api != null && api.isAppInstalled();
            }
        } catch (Throwable ignore) {}
        JSObject ret = new JSObject();
        ret.put("installed", installed);
        call.resolve(ret);
    }

    @PluginMethod
    public void login(PluginCall call) {
        // Only one login can be pending. The earlier call is rejected with "replaced" so its
        // promise still settles.
        synchronized (DouyinLoginPlugin.class) {
            if (pendingCall != null) {
                PluginCall old = pendingCall;
                pendingCall = null;
                launched = false;
                cancelTimeout();
                try { old.reject("replaced"); } catch (Throwable ignore) {}
            }
        }

        AppCompatActivity act = getActivity();
        if (act == null) { call.reject("no_activity"); return; }

        DouYinOpenApi api;
        try {
            ensureInit(act);
            api = DouYinOpenApiFactory.create(act);
        } catch (Throwable t) {
            call.reject("sdk_init_failed");
            return;
        }
        if (api == null) { call.reject("sdk_init_failed"); return; }

        if (!api.isAppInstalled()) { call.reject("douyin_not_installed"); return; }

        Authorization.Request req = new Authorization.Request();
        req.scope = "user_info";
        req.state = AUTH_STATE;
        req.callerLocalEntry = douyinEntryClass();

        // The pending state and timer are set before authorize runs, so an early callback or a
        // timeout finds the call.
        pendingCall = call;
        launched = true;
        startTimeout();

        boolean ok;
        try {
            ok = api.authorize(req);
        } catch (Throwable t) {
            clearPending();
            call.reject("authorize_exception");
            return;
        }
        // A false result means Douyin was not launched, so the state is cleared and no callback is
        // expected.
        if (!ok) {
            clearPending();
            call.reject("authorize_failed");
        }
    }

    private static void clearPending() {
        pendingCall = null;
        launched = false;
        cancelTimeout();
    }

    // 宿主恢复前台时调用：授权仍未返回则视为用户取消
    static synchronized void onHostResume() {
        // If handleAuthResp or a failed launch ran first, launched is already false and the resume
        // is ignored.
        if (!launched) return;
        PluginCall c = pendingCall;
        if (c == null) {
            launched = false;
            return;
        }
        clearPending();
        try { c.reject("user_cancel"); } catch (Throwable ignore) {}
    }

    // 抖音 SDK 授权回调入口 Activity 的类名
    private static String douyinEntryClass() {
        return "com.dalnotra.cyci.douyinapi.DouYinEntryActivity";
    }

    // 供 entry 回调
    public static synchronized void handleAuthResp(Authorization.Response resp) {
        cancelTimeout();
        launched = false;

        PluginCall call = pendingCall;
        pendingCall = null;
        if (call == null) return;

        if (resp == null) { call.reject("auth_resp_null"); return; }

        // Success needs a non-empty code. For example, a success response with an empty code falls
        // through to auth_failed_ followed by its errorCode.
        if (resp.isSuccess() && resp.authCode != null && !resp.authCode.isEmpty()) {
            JSObject ret = new JSObject();
            ret.put("code", resp.authCode);
            ret.put("state", resp.state != null ? resp.state : "");
            call.resolve(ret);
        } else if (resp.isCancel() || resp.errorCode == -2) {
            call.reject("user_cancel");
        } else {
            call.reject("auth_failed_" + resp.errorCode);
        }
    }

    private static synchronized void startTimeout() {
        cancelTimeout();
        timeoutTask = new Runnable() {
            @Override public void run() {
                // Runs on the main thread and takes the class lock so it cannot settle a call at
                // the same moment as handleAuthResp or onHostResume.
                synchronized (DouyinLoginPlugin.class) {
                    PluginCall c = pendingCall;
                    pendingCall = null;
                    timeoutTask = null;
                    if (c != null) c.reject("auth_timeout");
                }
            }
        };
        MAIN.postDelayed(timeoutTask, TIMEOUT_MS);
    }

    private static synchronized void cancelTimeout() {
        if (timeoutTask != null) {
            // Removing the posted runnable keeps an old timer from rejecting a later login's call.
            MAIN.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }
}

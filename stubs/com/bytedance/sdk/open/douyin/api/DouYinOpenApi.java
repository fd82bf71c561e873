// Stand-in for the Douyin open SDK.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

public class DouYinOpenApi {
    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean isAppInstalled() {
        try {
            return activity.getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Always returns true and does not check the request, unlike the Douyin SDK, whose return
     * value reports whether the authorization request was sent.
     */
    public boolean authorize(Authorization.Request req) {
        activity.startActivity(new Intent().setPackage("com.ss.android.ugc.aweme").putExtra("client_key", clientKey)
                .putExtra("scope", req.scope).putExtra("state", req.state).putExtra("caller_entry", req.callerLocalEntry));
        return true;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (!intent.hasExtra("error_code")) {
            handler.onErrorIntent(intent);
            return false;
        }
        Authorization.Response resp = new Authorization.Response();
        resp.errorCode = intent.getIntExtra("error_code", 0);
        resp.authCode = intent.getStringExtra("auth_code");
        resp.state = intent.getStringExtra("state");
        handler.onResp(resp);
        return true;
    }
}

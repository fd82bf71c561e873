/*
 * Receives the intent Douyin sends back after authorization, lets the SDK parse it, and passes the
 * result to the login plugin; the activity shows nothing and finishes at once.
 */
package com.dalnotra.cyci.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.dalnotra.cyci.DouyinLoginPlugin;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the plugin's SDK setup before create is called.
        DouyinLoginPlugin.ensureInit(this);
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response that is not an authorization response is passed on as null, the same as an
        // unreadable intent.
        DouyinLoginPlugin.handleAuthResp(resp instanceof Authorization.Response r ? r : null);
    }

    @Override
    public void onErrorIntent(Intent intent) {
        DouyinLoginPlugin.handleAuthResp(null);
    }
}

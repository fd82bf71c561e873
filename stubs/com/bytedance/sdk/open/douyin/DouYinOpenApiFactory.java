// Stand-in for the Douyin open SDK.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    private static DouYinOpenConfig config;

    public static void init(DouYinOpenConfig cfg) { config = cfg; }

    public static DouYinOpenApi create(Activity activity) { return new DouYinOpenApi(activity, config.clientKey); }
}

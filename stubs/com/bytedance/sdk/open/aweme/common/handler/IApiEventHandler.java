// Stand-in for the Douyin open SDK.
package com.bytedance.sdk.open.aweme.common.handler;

import android.content.Intent;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {
    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}

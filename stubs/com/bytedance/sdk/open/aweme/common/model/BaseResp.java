// Stand-in for the Douyin open SDK.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {
    public int errorCode;

    public boolean isSuccess() { return errorCode == 0; }

    public boolean isCancel() { return errorCode == -2; }
}

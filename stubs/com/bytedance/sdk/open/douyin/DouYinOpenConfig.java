// Stand-in for the Douyin open SDK.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    final String clientKey;

    public DouYinOpenConfig(String clientKey) { this.clientKey = clientKey; }
}

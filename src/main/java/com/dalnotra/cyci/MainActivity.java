/*
 * Hosts the Capacitor bridge with the Douyin login plugin and passes each resume of the activity
 * on to that plugin.
 */
package com.dalnotra.cyci;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which builds the registered plugins.
        registerPlugin(DouyinLoginPlugin.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DouyinLoginPlugin.onHostResume();
    }
}

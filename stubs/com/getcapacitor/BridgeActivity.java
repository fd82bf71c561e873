// Stand-in for the Capacitor runtime.
package com.getcapacitor;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import com.getcapacitor.annotation.CapacitorPlugin;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeActivity extends AppCompatActivity {
    private final List<Class<? extends Plugin>> classes = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();

    public void registerPlugin(Class<? extends Plugin> cls) { classes.add(cls); }

    /**
     * Unlike Capacitor's, this onCreate builds no WebView bridge; it only creates, attaches and
     * loads each registered plugin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            for (Class<? extends Plugin> cls : classes) {
                Plugin plugin = cls.getDeclaredConstructor().newInstance();
                plugin.activity = this;
                plugin.load();
                plugins.put(cls.getAnnotation(CapacitorPlugin.class).name(), plugin);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public Plugin getPlugin(String name) { return plugins.get(name); }
}

// Stand-in for the Capacitor runtime.
package com.getcapacitor;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;

public class Plugin {
    AppCompatActivity activity;

    public void load() {}

    /**
     * Capacitor takes the context from its bridge; here it is simply the activity field.
     */
    public Context getContext() { return activity; }

    public AppCompatActivity getActivity() { return activity; }
}

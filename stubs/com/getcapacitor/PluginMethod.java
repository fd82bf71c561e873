// Stand-in for the Capacitor runtime.
package com.getcapacitor;

public @interface PluginMethod {}

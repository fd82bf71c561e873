// Stand-in for the Capacitor runtime.
package com.getcapacitor;

public class PluginCall {
    public JSObject result;
    public String error;

    public void resolve(JSObject data) { result = data; }

    public void reject(String message) { error = message; }
}

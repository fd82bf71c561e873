// Stand-in for the Capacitor runtime.
package com.getcapacitor;

public class JSObject extends java.util.HashMap<String, Object> {}

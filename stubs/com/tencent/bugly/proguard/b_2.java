package com.tencent.bugly.proguard;

import java.util.HashMap;

/**
 * Stand-in for the base of Bugly's request packet, which the published Bugly jar does not carry:
 * the named values a packet holds. a: typed values (name -> type name -> bytes), b: values already
 * decoded, c: the charset of strings, d: untyped values (name -> bytes), null while a is in use.
 */
public class b_2 {
    public HashMap<String, HashMap<String, byte[]>> a = new HashMap<>();
    public HashMap<String, Object> b = new HashMap<>();
    public String c = "UTF-8";
    public HashMap<String, byte[]> d;
}

package com.tencent.bugly.proguard;

import java.util.HashMap;

/**
 * Stand-in for the base of Bugly's request packet, which the published Bugly jar does not carry:
 * the named values a packet holds, typed (name -> type name -> bytes) or untyped (name -> bytes,
 * null while the typed ones are in use), the values already decoded, and the charset of strings.
 */
public class UniAttribute {
    public HashMap<String, HashMap<String, byte[]>> typedValues = new HashMap<>();
    public HashMap<String, Object> decodedValues = new HashMap<>();
    public String charset = "UTF-8";
    public HashMap<String, byte[]> untypedValues;
}

package com.briroria.crypto;

/**
 * Decrypts the server's answers. The native library that held the key is not part of this build:
 * the Java code uses the key that ThreeDES.main names, and the server encrypts with the same.
 */
public final class NativeUtils {
    public static final String KEY = "PLACEHOLDER_3DES_KEY";

    private NativeUtils() {
    }

    public static String nativeDecryptThreeDESECB(String src) throws Exception {
        return ThreeDES.decryptThreeDESECB(src, KEY);
    }
}

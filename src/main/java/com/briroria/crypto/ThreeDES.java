/*
 * Converts between bytes and text forms, and encrypts or decrypts data in two ways. encryptMode
 * and decryptMode run Blowfish over raw bytes and signal failure with null. The ThreeDESECB pair
 * fit a text key to 24 characters, run DESede/ECB/PKCS5Padding and carry the ciphertext as
 * single-line Base64. Both ThreeDESECB methods apply the same key step, so they only round-trip
 * with the same key text, which main demonstrates.
 */
package com.briroria.crypto;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class ThreeDES {
    /**
     * Used only by encryptMode and decryptMode; given a bare name, Cipher.getInstance applies the
     * provider's default mode and padding.
     */
    private static final String Algorithm = "Blowfish"; //定义 加密算法,

    /**
     * 将逗号分隔的十进制数字转换为字节数组
     **/
    public static byte[] Str2ByteArray(String encrypted) {
        // Elements are trimmed and parsed, so "1, 2,200" gives {1, 2, -56}, because values above
        // 127 wrap in the byte cast; an empty string yields one empty element and parseInt throws.
        String[] split = encrypted.split(",");
        byte[] bytes = new byte[split.length];
        for (int i = 0; i < split.length; i++) {
            bytes[i] = (byte) Integer.parseInt(split[i].trim());
        }
        return bytes;
    }

    /**
     * Each byte is masked to 0..255 and printed as two hex digits with colons between them: {10,
     * -1} gives "0A:FF", and an empty array gives an empty string.
     */
    public static String byte2hex(byte[] b) { // 二进制转字符串
        String hs = "";
        String stmp = "";

        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
            if (n < b.length - 1) {
                hs = hs + ":";
            }
        }
        return hs.toUpperCase();
    }

    /**
     * Any failure, such as a key length Blowfish rejects or bad ciphertext, is printed and turned
     * into null, so callers must check the result.
     */
    public static byte[] decryptMode(byte[] keybyte, byte[] src) {
        try {
            //生成密钥
            SecretKey deskey = new SecretKeySpec(keybyte, Algorithm);
            //解密
            Cipher c1 = Cipher.getInstance(Algorithm);
            c1.init(Cipher.DECRYPT_MODE, deskey);
            return c1.doFinal(src);
        } catch (java.security.NoSuchAlgorithmException e1) {
            //jdk没有此加密算法时抛出此异常
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            //填充异常
            e2.printStackTrace();
        } catch (Exception e) {
            //遇到其他异常
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptThreeDESECB(String src, String keyText) throws Exception {

        // Cuts long keys to 24 characters and pads short ones with zeros through a built format
        // string: "abc" yields "abc%1$021d", which formats 0 as 21 zeros. DESedeKeySpec then uses
        // the first 24 UTF-8 bytes.
        if (keyText.length() > 24) {
            keyText = keyText.substring(0, 24);
        } else if (keyText.length() < 24) {
            keyText = String.format(new StringBuilder(keyText).append("%1$0")
                    .append(24 - keyText.length()).append("d").toString(), 0);
        }
        byte[] encrypted = Base64.decode(src, Base64.DEFAULT);

        DESedeKeySpec dks = new DESedeKeySpec(keyText.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(dks);
        // 使用ECB模式，PKCS5Padding作为Padding
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        // Unlike decryptMode, a wrong key or altered ciphertext throws here, typically
        // BadPaddingException, and the exception reaches the caller.
        byte[] result = cipher.doFinal(encrypted);
        return new String(result);
    }

    /**
     * Follows the same null-on-failure contract as decryptMode.
     */
    public static byte[] encryptMode(byte[] keybyte, byte[] src) {
        try {
            //生成密钥
            SecretKey deskey = new SecretKeySpec(keybyte, Algorithm);
            //加密
            Cipher c1 = Cipher.getInstance(Algorithm);
            c1.init(Cipher.ENCRYPT_MODE, deskey);
            return c1.doFinal(src);
        } catch (java.security.NoSuchAlgorithmException e1) {
            //jdk没有此加密算法时抛出此异常
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            //填充异常
            e2.printStackTrace();
        } catch (Exception e) {
            //遇到其他异常
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptThreeDESECB(String src, String keyText) throws Exception {

        if (keyText.length() > 24) {
            keyText = keyText.substring(0, 24);
        } else if (keyText.length() < 24) {
            keyText = String.format(new StringBuilder(keyText).append("%1$0")
                    .append(24 - keyText.length()).append("d").toString(), 0);
        }
        DESedeKeySpec dks = new DESedeKeySpec(keyText.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(dks);
        // 使用ECB模式，PKCS5Padding作为Padding
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        byte[] result = cipher.doFinal(src.getBytes("UTF-8"));

        // Base64.DEFAULT breaks lines and ends with a newline; removing \r and \n leaves one
        // unbroken line.
        return android.util.Base64.encodeToString(result, Base64.DEFAULT)
                .replaceAll("\r", "").replaceAll("\n", "");
    }

    public static void main(String[] args) throws Exception {
        long currentTimeMillis = System.currentTimeMillis();
        String plainText = "c.demo-host.example";
        String nativeKey = "PLACEHOLDER_3DES_KEY";
        String encrypted = encryptThreeDESECB(plainText, nativeKey);
        System.out.println("args = [" + encrypted + "]");

        // Base64 can hold '+', '/' and '=', so the ciphertext is URL-encoded and decoded back
        // before decrypting.
        String encode = URLEncoder.encode(encrypted, "UTF-8");
        System.out.println("args = [" + encode + "]");
        String decode = URLDecoder.decode(encode, "UTF-8");
        String s = decryptThreeDESECB(decode, nativeKey);
        System.out.println("args = [" + s + "]");
        System.out.println("耗时:" + (System.currentTimeMillis() - currentTimeMillis));
    }
}

/*
 * Computes the MD5 of a string's default-charset bytes as a 32-character lowercase hex string.
 */
package app.font.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 获取字符串的md5
     * */
    public static String md5(String content) {
        if (null == content) return "";
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(content.getBytes());
            byte[] md5s = md.digest();
            int temp;
            // Each signed byte maps to 0..255 and is padded to two hex digits: -1 becomes 255,
            // "ff"; 10 becomes "0a".
            for (int i : md5s) {
                temp = i;
                if (i < 0) {
                    temp = 256 + i;
                }
                if (temp < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(temp));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Empty when content is null or MD5 is unavailable.
        return sb.toString();
    }
}

/*
 * Hashes text with MD5 and returns lowercase hex. MD5 returns the 32-character digest, or null if
 * hashing fails; getMD5 builds the same string and passes it through decode, which swaps two pairs
 * of characters.
 */
package com.pribetro.school.util;

import java.security.MessageDigest;

public class MD5 {

    public static String MD5(String sourceStr) {
        String resultStr = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across platforms.
            byte[] bytes = sourceStr.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte widens to int with its sign, then the shift and mask leave the high
                // nibble: byte 0xAB gives 0xA then 0xB, written "ab".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            resultStr = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * 根据传入的字符串参数，返回经decode变换后的32位MD5码
     */
    public static String getMD5(String instr) {
        String s = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(instr.getBytes());
            byte[] tmp = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);
        } catch (Exception e) {
        }
        return decode(s);
    }

    //交换首尾两个字符，并交换第5个与倒数第5个字符
    public static String decode(String message) {
        // Swaps index 0 with the last index and index 4 with length minus 5, keeping the length;
        // for the 32-character hash those are 0 and 31, and 4 and 27. The input needs at least 10
        // characters.
        return new StringBuffer().append(message.charAt(message.length() - 1)).
                append(message.substring(1, 4)).append(message.charAt(message.length() - 5))
                .append(message.substring(5, message.length() - 5)).append(message.charAt(4))
                .append(message.substring(message.length() - 4, message.length() - 1)).
                        append(message.charAt(0)).toString();
    }

}

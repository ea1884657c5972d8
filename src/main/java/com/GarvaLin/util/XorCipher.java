package com.GarvaLin.util;

public class XorCipher {
    /**
     * XORs each character of text with the key's bytes in turn. The rule is its own inverse, so
     * the same call encodes a panel response and decodes it. name is not used by the rule.
     */
    public static String encrypt(String name, String text, byte[] key) {
        // Empty text gives an empty string without touching the key. An empty key makes i % 0
        // throw ArithmeticException.
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            // Example: 'A' (0x41) with key byte 0x03 gives 0x42, and 0x42 with 0x03 gives back
            // 0x41. A negative key byte is sign-extended and flips the high 8 bits too, which
            // still undoes itself.
            out.append((char) (text.charAt(i) ^ key[i % key.length]));
        }
        return out.toString();
    }
}

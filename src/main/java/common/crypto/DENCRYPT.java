/*
 * Stand-in for the content decryption: the shipped database holds plain sample text, so decrypt
 * passes the stored text through unchanged. No decoder of the original encoding is written here
 * (see README).
 */
package common.crypto;

public class DENCRYPT {
    public static String decrypt(String key, String text) {
        return text;
    }
}

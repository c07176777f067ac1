/*
 * Builds the fixed name-to-rank table that PriorityItemSelector searches. The ten names are
 * decoded once in the static initializer, using three different decoders chosen per slot, and the
 * ranks come from the ints table. Each PriorityMap then puts those ten pairs when it is
 * constructed. Lower ranks are preferred by the selector's min search.
 */
package app.killcount;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class PriorityMap extends HashMap<String, Integer> {
    private static String[] strings;
    private static int[] ints;
    /**
     * Kept as a back-reference; nothing in this class reads it.
     */
    final PriorityItemSelector owner;
    
    PriorityMap(PriorityItemSelector owner) {
        this.owner = owner;
        // The resulting ranks are: slots 0 to 2 get 22, slot 3 gets 20, 4 gets 18, 5 gets 16, 6
        // gets 14, 7 gets 11, and slots 8 and 9 get 8. If two slots decode to the same name, the
        // later put overwrites the earlier rank.
        this.put(strings[ints[0]], ints[1]);
        this.put(strings[ints[2]], ints[1]);
        this.put(strings[ints[3]], ints[1]);
        this.put(strings[ints[4]], ints[5]);
        this.put(strings[ints[6]], ints[7]);
        this.put(strings[ints[8]], ints[9]);
        this.put(strings[ints[10]], ints[11]);
        this.put(strings[ints[12]], ints[13]);
        this.put(strings[ints[14]], ints[14]);
        this.put(strings[ints[15]], ints[14]);
    }
    
    // Decrypts a Base64 payload with DES, keyed by the first bytes of the key's digest.
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf keeps the first ints[14] = 8 digest bytes, which is the DES key
            // length, and pads with zeros if the digest is shorter.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, ints[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[3], keySpec);
            byte[] payload = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(payload), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    
    static {
        // The order matters: initStrings sizes its array from ints[16] and indexes through ints,
        // so initInts has to fill the table first.
        initInts();
        initStrings();
    }
    
    private static void initStrings() {
        // ints[16] is 10, which gives slots 0 to 9; each slot is written exactly once below.
        strings = new String[ints[16]];
        strings[ints[0]] = decryptXor("", "");
        strings[ints[2]] = decryptDes("", "");
        strings[ints[3]] = decryptXor("", "");
        strings[ints[4]] = decryptXor("", "");
        strings[ints[6]] = decryptXor("", "");
        strings[ints[8]] = decryptXor("", "");
        strings[ints[10]] = decryptWithCipher("", "");
        strings[ints[12]] = decryptDes("", "");
        strings[ints[14]] = decryptXor("", "");
        strings[ints[15]] = decryptDes("", "");
    }
    
    // Decodes Base64 and XORs each character with the repeating key.
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        
        for (int index = 0; index < length; ++index) {
            char current = chars[index];
            // The key character cycles every keyChars.length positions, so character n is XORed
            // with key character n modulo the key length.
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        
        return String.valueOf(result);
    }
    
    private static void initInts() {
        // Some entries are indices into strings, and the others (22, 20, 18, 16, 14, 11, 8) are
        // ranks; entry 14 serves as slot 8, as a rank, and as the DES key length.
        ints = new int[17];
        ints[0] = 0;
        ints[1] = 22;
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 20;
        ints[6] = 4;
        ints[7] = 18;
        ints[8] = 5;
        ints[9] = 16;
        ints[10] = 6;
        ints[11] = 14;
        ints[12] = 7;
        ints[13] = 11;
        ints[14] = 8;
        ints[15] = 9;
        ints[16] = 10;
    }
    
    // Decrypts a Base64 payload with a key derived from the digest of the given key string.
    private static String decryptWithCipher(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], keySpec);
            byte[] payload = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(payload), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}

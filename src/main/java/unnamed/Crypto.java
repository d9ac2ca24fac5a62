/*
 * Decrypts data with AES in counter mode, using a fresh Cipher for each call.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private Crypto() {
    }

    /** Decrypts AES in counter mode (AES/CTR/NoPadding) with the tokens' key and counter block. */
    public static byte[] decrypt(byte[] data, Tokens tokens) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            // CTR needs no padding, so the output is as long as the input. The key must be 16, 24
            // or 32 bytes and the IV 16 bytes.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(tokens.key, "AES"), new IvParameterSpec(tokens.iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked failures, such as a wrong key length, are rethrown as unchecked exceptions.
            throw new IllegalStateException(e);
        }
    }
}

package unnamed;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts and decrypts stored values with a cipher and its key. Each value is stored as
 * "base64(iv):base64(ciphertext)", with a fresh IV per value.
 */
public final class CipherWrapper {
    public final Cipher cipher;
    public SecretKey key;

    public CipherWrapper(Cipher cipher, SecretKey key) {
        this.cipher = cipher;
        this.key = key;
    }

    public String encrypt(String value) throws GeneralSecurityException {
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                + Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String decrypt(String value) throws GeneralSecurityException {
        int split = value.indexOf(':');
        byte[] iv = Base64.decode(value.substring(0, split), Base64.NO_WRAP);
        cipher.init(Cipher.DECRYPT_MODE, key, cipher.getAlgorithm().contains("/GCM/")
                ? new GCMParameterSpec(128, iv) : new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(Base64.decode(value.substring(split + 1), Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    /** Forgets the key once it is deleted from the keystore: this wrapper can no longer be used. */
    public void remove(Context context) {
        key = null;
    }
}

package unnamed;

import android.content.Context;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Makes the ciphers and wrappers of secure storage for the key and transformation that the
 * algorithm markers currently name.
 */
public final class CipherFactory {
    public final boolean keyDeletion;

    public CipherFactory(boolean keyDeletion) {
        this.keyDeletion = keyDeletion;
    }

    public boolean supportsKeyDeletion() {
        return keyDeletion;
    }

    /** Wraps a cipher made for the existing key the markers name. */
    public CipherWrapper wrap(Context context, Cipher cipher) {
        return new CipherWrapper(cipher, AndroidKeyStore.getKey(AlgorithmMarkers.read(context).keyAlias));
    }

    public KeyStoreAccessor keyStore(Context context) {
        return new KeyStoreAccessor(AlgorithmMarkers.read(context).keyAlias);
    }

    public BiometricCipherGetter biometric(Context context) {
        return new BiometricCipherGetter(AlgorithmMarkers.read(context));
    }

    /**
     * A wrapper for the non-biometric key the markers name (made when missing), over cipher, or
     * over a new cipher of the markers' transformation when cipher is null.
     */
    public CipherWrapper nonBiometric(Context context, Cipher cipher) throws GeneralSecurityException {
        AlgorithmMarkers markers = AlgorithmMarkers.read(context);
        return new CipherWrapper(cipher != null ? cipher : Cipher.getInstance(markers.transformation),
                AndroidKeyStore.getOrCreate(markers.keyAlias));
    }
}

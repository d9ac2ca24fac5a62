package unnamed;

import android.content.Context;
import android.util.Log;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** Makes the cipher that biometric authentication unlocks, for the key the markers name. */
public final class BiometricCipherGetter {
    public final AlgorithmMarkers markers;

    public BiometricCipherGetter(AlgorithmMarkers markers) {
        this.markers = markers;
    }

    /** A cipher ready to encrypt with the current biometric key (made when missing), or null. */
    public Cipher cipher(Context context) {
        try {
            Cipher cipher = Cipher.getInstance(markers.transformation);
            cipher.init(Cipher.ENCRYPT_MODE, AndroidKeyStore.getOrCreate(markers.keyAlias));
            return cipher;
        } catch (GeneralSecurityException e) {
            Log.w("FlutterSecureStorage", "Cannot get biometric cipher", e);
            return null;
        }
    }
}

/*
 * Moves string values between plain maps and SharedPreferences through a CipherWrapper, encrypting
 * on write and decrypting on read. It also records the key alias and transformation in the
 * AlgorithmMarkers preferences file, and hands a cipher to BiometricPrompt so the user can
 * authenticate it. readAll and writeAll take the wrapper as an argument rather than reading
 * currentWrapper, so the caller decides which cipher applies to each pass.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/** Stores values encrypted in SharedPreferences, and keeps the algorithm markers. */
public final class SecureStorageManager {
    public final Context context;
    public final CipherFactory factory;
    public final PlatformSupport platform;
    public CipherWrapper currentWrapper;

    public SecureStorageManager(Context context, CipherFactory factory, PlatformSupport platform) {
        this.context = context;
        this.factory = factory;
        this.platform = platform;
    }

    /** Decrypts every value in preferences. */
    public HashMap<String, String> readAll(SharedPreferences preferences, CipherWrapper wrapper)
            throws GeneralSecurityException {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // The cast requires every stored value to be a String; any other type throws
            // ClassCastException, and a failing decrypt aborts the whole read, so no partial map
            // is returned.
            values.put(entry.getKey(), wrapper.decrypt((String) entry.getValue()));
        }
        return values;
    }

    /** Encrypts every value into preferences. */
    public static void writeAll(HashMap<String, String> values, SharedPreferences preferences,
                                CipherWrapper wrapper) throws GeneralSecurityException {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // If encrypt throws partway through, apply is never reached and none of the edits are
            // saved.
            editor.putString(entry.getKey(), wrapper.encrypt(entry.getValue()));
        }
        // All values are staged in one editor, so they are committed together, and apply writes to
        // disk asynchronously.
        editor.apply();
    }

    public void updateMarkers(AlgorithmMarkers markers) {
        // Both markers go into their own preferences file in one edit, so the alias and the
        // transformation are stored together.
        context.getSharedPreferences(AlgorithmMarkers.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(AlgorithmMarkers.KEY_ALIAS, markers.keyAlias)
                .putString(AlgorithmMarkers.TRANSFORMATION, markers.transformation)
                .apply();
    }

    /** Asks the user to authenticate for cipher; callback gets the authenticated cipher. */
    public void authenticate(Cipher cipher, AuthenticationCallback callback) {
        BiometricPrompt.authenticate(cipher, callback);
    }
}

/*
 * Runs after the user authenticates with the new biometric cipher. It wraps that cipher, writes
 * every saved value through the wrapper, makes the wrapper current, and reports success with a
 * null result.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * Second step of a biometric migration: once the user has authenticated with the new cipher,
 * writes every value encrypted with it and tells the migration's callback.
 */
public final class CipherAuthCallback implements AuthenticationCallback {
    public final AuthMigrationCallback migration;
    public final Cipher cipher;
    public final HashMap<String, String> values;

    public CipherAuthCallback(AuthMigrationCallback migration, Cipher cipher, HashMap<String, String> values) {
        this.migration = migration;
        this.cipher = cipher;
        this.values = values;
    }

    @Override
    public void onAuthenticated(Object result) {
        SecureStorageManager storage = migration.storage;
        CipherWrapper wrapper;
        // Any exception from wrapping or writing goes to onAuthenticationError, which logs it and
        // passes it on to the migration's callback.
        try {
            wrapper = storage.factory.wrap(storage.context, cipher);
            SecureStorageManager.writeAll(values, migration.preferences, wrapper);
        } catch (Exception e) {
            onAuthenticationError(e);
            return;
        }
        // This is set only after all writes have succeeded, so a failure leaves the previous
        // wrapper in use.
        storage.currentWrapper = wrapper;
        Log.i("FlutterSecureStorage", "Biometric migration completed");
        migration.callback.onAuthenticated(null);
    }

    @Override
    public void onAuthenticationError(Exception e) {
        Log.e("FlutterSecureStorage", "Failed to write data with the new biometric cipher", e);
        migration.callback.onAuthenticationError(e);
    }
}

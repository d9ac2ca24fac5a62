/*
 * Continues a cipher migration once a biometric prompt succeeds, working through the storage
 * manager's factory, its preferences and the saved cipher. In both modes it reads every stored
 * value into memory with the cipher from the first prompt, tries to delete the old KeyStore key
 * and rewrites the algorithm markers. Mode 0 then fetches a new biometric cipher and starts a
 * second prompt, handing the decrypted map to a CipherAuthCallback to finish. Any other mode
 * encrypts the map at once with a fresh non-biometric wrapper and installs it on the manager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * Callback for biometric cipher migration authentication
 */
public final class AuthMigrationCallback implements AuthenticationCallback {

    public final SecureStorageManager storage;
    /**
     * Cipher unlocked by the first authentication; it decrypts the existing values before its key
     * is deleted.
     */
    public final Cipher cipher;
    public final SharedPreferences preferences;
    public final AlgorithmMarkers markers;
    /**
     * Receives the final outcome: onAuthenticated(null) when the non-biometric path completes, or
     * an error from any failing step.
     */
    public final AuthCallback callback;
    /**
     * 0 selects the biometric-to-biometric path; any other value selects the
     * biometric-to-non-biometric path.
     */
    public final int mode;


    public AuthMigrationCallback(SecureStorageManager storage, Cipher cipher, SharedPreferences preferences,
                          AlgorithmMarkers markers, AuthCallback callback, int mode) {
        this.mode = mode;
        this.storage = storage;
        this.cipher = cipher;
        this.preferences = preferences;
        this.markers = markers;
        this.callback = callback;
    }

    @Override
    public final void onAuthenticated(Object result) {
        if(mode == 0) {
            // Runs before the try block, so a failure here is not routed to callback.
            Checks.checkNotNull(result);

            Context context = storage.context;

            try {
                // Step 2: Decrypt all data with old cipher
                Log.d("FlutterSecureStorage", "Step 2/7: Decrypting all data with saved biometric cipher...");
                CipherWrapper oldWrapper = storage.factory.wrap(context, cipher);
                // Reading must come before the key deletion in step 3, because the old wrapper
                // needs that key to decrypt. From then on the values are held only in allData
                // until a new cipher encrypts them.
                HashMap<String, String> allData = storage.readAll(preferences, oldWrapper);

                // Step 3: Delete old biometric AES key from KeyStore
                Log.d("FlutterSecureStorage", "Step 3/7: Deleting old biometric AES key from Android KeyStore...");
                // Deletion is tried only when the factory and the platform both report support. A
                // failure is logged and swallowed, so the migration still goes on to the marker
                // update.
                if (storage.factory.supportsKeyDeletion() && storage.platform.isSupported()) {
                    try {
                        KeyStoreAccessor keyStore = storage.factory.keyStore(context);
                        keyStore.deleteKey();
                        oldWrapper.remove(context);
                        Log.d("FlutterSecureStorage", "Old key deleted from KeyStore");
                    } catch (Exception e) {
                        // Key might not exist in KeyStore, that's OK
                        Log.w("FlutterSecureStorage", "Failed to delete old key from KeyStore (may not exist)", e);
                    }
                }

                // Step 4: Update markers to current format
                Log.d("FlutterSecureStorage", "Step 4/7: Updating algorithm markers to current...");
                storage.updateMarkers(markers);

                // Step 5: Get new biometric cipher and authenticate to get it
                Log.d("FlutterSecureStorage", "Step 5/7: Getting current biometric cipher...");
                BiometricCipherGetter newGetter = storage.factory.biometric(context);
                Cipher newCipher = newGetter.cipher(context);

                if (newCipher != null) {
                    // Authenticate again with the new cipher before encrypting the data
                    Log.i("FlutterSecureStorage", "Authenticating with NEW biometric cipher to encrypt data...");
                    // Nothing is written here. CipherAuthCallback receives this object, the new
                    // cipher and the decrypted map, and carries on after the second prompt, so
                    // this method returns before the migration ends.
                    storage.authenticate(newCipher, new CipherAuthCallback(this, newCipher, allData));
                } else {
                    // Thrown so the catch below reports the missing cipher through callback.
                    throw new Exception("Failed to get current biometric cipher");
                }

            } catch (Exception e) {
                Log.e("FlutterSecureStorage", "Failed after first authentication", e);
                callback.onAuthenticationError(e);
            }
        } else {
            Checks.checkNotNull(result);

            Context context = storage.context;

            try {
                // Step 2: Decrypt all data with old cipher
                Log.d("FlutterSecureStorage", "Step 2/6: Decrypting all data with saved biometric cipher...");
                CipherWrapper oldWrapper = storage.factory.wrap(context, cipher);
                HashMap<String, String> allData = storage.readAll(preferences, oldWrapper);

                // Step 3: Delete old biometric AES key from KeyStore
                Log.d("FlutterSecureStorage", "Step 3/6: Deleting old biometric AES key from Android KeyStore...");
                if (storage.factory.supportsKeyDeletion() && storage.platform.isSupported()) {
                    try {
                        KeyStoreAccessor keyStore = storage.factory.keyStore(context);
                        keyStore.deleteKey();
                        oldWrapper.remove(context);
                        Log.d("FlutterSecureStorage", "Old key deleted from KeyStore");
                    } catch (Exception e) {
                        // Key might not exist in KeyStore, that's OK
                        Log.w("FlutterSecureStorage", "Failed to delete old key from KeyStore (may not exist)", e);
                    }
                }

                // Step 4: Update markers to current format
                Log.d("FlutterSecureStorage", "Step 4/6: Updating algorithm markers to current...");
                storage.updateMarkers(markers);

                // Step 5: Initialize new non-biometric cipher
                Log.d("FlutterSecureStorage", "Step 5/6: Initializing current non-biometric cipher...");
                CipherWrapper newWrapper = storage.factory.nonBiometric(context, null);

                // Step 6: Encrypt all data with new cipher
                Log.d("FlutterSecureStorage", "Step 6/6: Encrypting all data with current cipher...");
                // The new wrapper writes every value before it becomes the manager's current
                // wrapper, so currentWrapper changes only after a successful write.
                SecureStorageManager.writeAll(allData, preferences, newWrapper);

                // Update current wrapper
                storage.currentWrapper = newWrapper;

                Log.i("FlutterSecureStorage", "Biometric→Non-biometric migration completed! Data no longer requires biometric authentication.");
                callback.onAuthenticated(null);

            } catch (Exception e) {
                Log.e("FlutterSecureStorage", "Failed to complete migration after authentication", e);
                callback.onAuthenticationError(e);
            }
        }
    }

    @Override
    public final void onAuthenticationError(Exception e) {
        // Wraps the prompt failure in a mode-specific message, keeping the original as the cause.
        // Nothing is read, deleted or rewritten on this path.
        if(mode == 0) {
            Log.e("FlutterSecureStorage", "First biometric authentication failed for migration", e);
            callback.onAuthenticationError(new Exception("Migration cancelled: First biometric authentication failed", e));
        } else {
            Log.e("FlutterSecureStorage", "Biometric authentication failed for migration", e);
            callback.onAuthenticationError(new Exception("Migration cancelled: Biometric authentication failed", e));
        }
    }
}

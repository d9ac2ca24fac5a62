/*
 * Robolectric tests for moving stored secrets from one biometric cipher to another biometric or
 * non-biometric cipher. store encrypts two values with a cipher obtained under the old markers,
 * and migrate authenticates that saved cipher through an AuthMigrationCallback. Each test then
 * checks the key store, the saved markers, the rewritten preferences and what the caller's
 * callback received. The callback writes into the result and error fields, and every test uses the
 * same preferences file, named data.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    static final String GCM = "AES/GCM/NoPadding";
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    final HashMap<String, String> values = new HashMap<>();
    /**
     * Starts as a sentinel string, so a null here shows that onAuthenticated ran, since a
     * successful migration passes it null.
     */
    Object result = "none";
    Exception error;
    final AuthCallback callback = new AuthCallback() {
        public void onAuthenticated(Object r) { result = r; }
        public void onAuthenticationError(Exception e) { error = e; }
    };

    /** Stores values under the old biometric markers and returns the saved cipher. */
    Cipher store(SecureStorageManager storage, String alias, String transformation) throws Exception {
        // The old markers are set before the factory is asked for a biometric cipher, and that
        // cipher is returned so migrate can authenticate it later.
        storage.updateMarkers(new AlgorithmMarkers(alias, transformation));
        Cipher saved = storage.factory.biometric(context).cipher(context);
        values.put("token", "s3cret");
        values.put("pin", "1234");
        SecureStorageManager.writeAll(values, prefs, storage.factory.wrap(context, saved));
        return saved;
    }

    SecureStorageManager storage(boolean deletion, int minSdk) {
        // The boolean and the number go to CipherFactory and PlatformSupport; the tests expect the
        // old key to be deleted only with true and 23.
        return new SecureStorageManager(context, new CipherFactory(deletion), new PlatformSupport(minSdk));
    }

    void migrate(SecureStorageManager storage, Cipher saved, AlgorithmMarkers to, int mode) {
        // Authenticating the saved cipher drives the migration: the callback receives the old
        // cipher, the preferences, the target markers, the caller's callback and the mode.
        storage.authenticate(saved, new AuthMigrationCallback(storage, saved, prefs, to, callback, mode));
    }

    @Test
    public void mode0MigratesToNewBiometricCipher() throws Exception {
        SecureStorageManager storage = storage(true, 23);
        Cipher saved = store(storage, "bio-a", "AES/CBC/PKCS5Padding");
        String before = prefs.getString("pin", null);
        // Mode 0 deletes the old key, records the new alias and re-encrypts, so the stored pin
        // text changes while the values still read back, and it reports success with a null
        // result.
        migrate(storage, saved, new AlgorithmMarkers("bio-b", GCM), 0);
        assertNull(error);
        assertNull(result);
        assertNull(AndroidKeyStore.getKey("bio-a"));
        assertEquals("bio-b", AlgorithmMarkers.read(context).keyAlias);
        assertNotEquals(before, prefs.getString("pin", null));
        assertEquals(values, storage.readAll(prefs, storage.currentWrapper));
    }

    @Test
    public void mode1MigratesToNonBiometricCipher() throws Exception {
        SecureStorageManager storage = storage(true, 23);
        Cipher saved = store(storage, "bio-c", GCM);
        // Mode 1 re-encrypts with the non-biometric cipher, so the values read back both through
        // the current wrapper and through a wrapper freshly made by the factory.
        migrate(storage, saved, new AlgorithmMarkers("plain-c", GCM), 1);
        assertNull(error);
        assertNull(result);
        assertNull(AndroidKeyStore.getKey("bio-c"));
        assertEquals(values, storage.readAll(prefs, storage.currentWrapper));
        assertEquals(values, storage.readAll(prefs, storage.factory.nonBiometric(context, null)));
    }

    @Test
    public void keyKeptWhenFactoryOrPlatformCannotDelete() throws Exception {
        // A factory that may not delete, or a platform number of 99, keeps the old key, yet the
        // values are still migrated.
        for (SecureStorageManager storage : new SecureStorageManager[] {storage(false, 23), storage(true, 99)}) {
            Cipher saved = store(storage, "bio-d", GCM);
            migrate(storage, saved, new AlgorithmMarkers("bio-e", GCM), 0);
            assertNull(error);
            assertNotNull(AndroidKeyStore.getKey("bio-d"));
            assertEquals(values, storage.readAll(prefs, storage.currentWrapper));
        }
    }

    @Test
    public void failuresReachOnAuthenticationError() throws Exception {
        SecureStorageManager storage = storage(true, 23);
        Cipher saved = store(storage, "bio-f", GCM);
        // No cipher for the new markers: nothing is rewritten.
        migrate(storage, saved, new AlgorithmMarkers("bio-g", "AES/NONE/Unknown"), 0);
        // The error text names the missing current biometric cipher, and no current wrapper is
        // set.
        assertEquals("Failed to get current biometric cipher", error.getMessage());
        assertNull(storage.currentWrapper);

        // Old values that the saved cipher cannot read (its key was deleted above): either mode stops.
        for (int mode = 0; mode < 2; mode++) {
            // Each pass clears the error and restores the old markers; a null current wrapper and
            // the untouched none result then show that the migration stopped before writing
            // anything or reporting success.
            error = null;
            storage.updateMarkers(new AlgorithmMarkers("bio-f", GCM));
            migrate(storage, saved, new AlgorithmMarkers("plain-f", GCM), mode);
            assertNotNull(error);
            assertNull(storage.currentWrapper);
            assertEquals("none", result);
        }

        // The first authentication fails.
        Exception cause = new Exception("cancelled");
        // A failed first authentication is wrapped in an error whose message differs between modes
        // 0 and 1 and whose cause is the original exception.
        new AuthMigrationCallback(storage, saved, prefs, null, callback, 0).onAuthenticationError(cause);
        assertEquals("Migration cancelled: First biometric authentication failed", error.getMessage());
        assertSame(cause, error.getCause());
        new AuthMigrationCallback(storage, saved, prefs, null, callback, 1).onAuthenticationError(cause);
        assertEquals("Migration cancelled: Biometric authentication failed", error.getMessage());
        assertSame(cause, error.getCause());
    }
}

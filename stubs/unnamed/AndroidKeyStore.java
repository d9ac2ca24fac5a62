// Stand-in for the Android keystore (the "AndroidKeyStore" provider of the device): keys are kept
// in memory, by alias, for the life of the process.
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class AndroidKeyStore {
    private static final HashMap<String, SecretKey> KEYS = new HashMap<>();

    private AndroidKeyStore() {
    }

    /** Returns the key under alias, or null when there is none. */
    public static synchronized SecretKey getKey(String alias) {
        return KEYS.get(alias);
    }

    /** Returns the AES key under alias, generating a 256-bit one when there is none. */
    public static synchronized SecretKey getOrCreate(String alias) throws GeneralSecurityException {
        SecretKey key = KEYS.get(alias);
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
            KEYS.put(alias, key);
        }
        return key;
    }

    public static synchronized void deleteEntry(String alias) {
        KEYS.remove(alias);
    }
}

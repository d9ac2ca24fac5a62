package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the stored values are encrypted with: the key's alias in the keystore and the cipher
 * transformation. Kept in their own preferences file.
 */
public final class AlgorithmMarkers {
    public static final String PREFERENCES = "FlutterSecureStorageMarkers";
    public static final String KEY_ALIAS = "keyAlias";
    public static final String TRANSFORMATION = "transformation";

    public final String keyAlias;
    public final String transformation;

    public AlgorithmMarkers(String keyAlias, String transformation) {
        this.keyAlias = keyAlias;
        this.transformation = transformation;
    }

    /** The markers last written, or null when none have been. */
    public static AlgorithmMarkers read(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String alias = prefs.getString(KEY_ALIAS, null);
        return alias == null ? null : new AlgorithmMarkers(alias, prefs.getString(TRANSFORMATION, null));
    }
}

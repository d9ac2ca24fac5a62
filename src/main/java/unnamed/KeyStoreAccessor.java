package unnamed;

/** Access to one key of the Android keystore, by alias. */
public final class KeyStoreAccessor {
    public final String alias;

    public KeyStoreAccessor(String alias) {
        this.alias = alias;
    }

    public void deleteKey() {
        AndroidKeyStore.deleteEntry(alias);
    }
}

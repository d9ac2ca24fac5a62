package unnamed;

/** What decrypts a chunk: an AES key and the 16-byte initial counter block. */
public final class Tokens {
    public final byte[] key;
    public final byte[] iv;

    public Tokens(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }
}

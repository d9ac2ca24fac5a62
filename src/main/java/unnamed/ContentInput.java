package unnamed;

/** Content an input method offers; host is the {@link InputContentHandle} it wraps. */
public final class ContentInput {
    public final Object host;

    public ContentInput(Object host) {
        this.host = host;
    }
}

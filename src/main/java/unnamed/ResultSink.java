package unnamed;

/** Told once whether a key event was handled. */
public interface ResultSink {
    void complete(boolean handled);
}

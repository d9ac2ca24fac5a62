package unnamed;

/** An element carried along with a TypedData payload. */
public interface TypedElement {
}

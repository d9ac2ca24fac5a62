package unnamed;

/** A change applied to a target. */
public interface StateAction {
    void apply(Object target);
}

package unnamed;

/** The host a dispatcher is made for. */
public interface DispatchHost {
}

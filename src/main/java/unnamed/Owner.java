package unnamed;

/** The owner a dispatcher is made for. */
public interface Owner {
}

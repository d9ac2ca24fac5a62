package unnamed;

/** A named key; subclasses add the fields that tell keys of one name apart. */
public abstract class BaseKey {
    public final String name;

    public BaseKey(String name) {
        this.name = name;
    }
}

package unnamed;

/** A page with its name, position, size, completion and properties fixed when made. */
public final class ConfiguredPage implements Page {
    public final String name;
    public final int position;
    public final int size;
    public final boolean complete;
    public final PropertyMap properties;

    public ConfiguredPage(String name, int position, int size, boolean complete, PropertyMap properties) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.complete = complete;
        this.properties = properties;
    }
}

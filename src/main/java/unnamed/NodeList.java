package unnamed;

/** Head of a job's node list; as a state it is active and is its own list. */
public class NodeList extends AbstractJob implements Incomplete {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final NodeList getList() {
        return this;
    }
}

package unnamed;

/** The empty state of an active job: no node and no list. */
public final class Placeholder implements Incomplete {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public String toString() {
        return "Empty{Active}";
    }
}

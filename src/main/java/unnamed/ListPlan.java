package unnamed;

import java.util.List;

/** The planned entries of a request, in order. */
public interface ListPlan extends List {
}

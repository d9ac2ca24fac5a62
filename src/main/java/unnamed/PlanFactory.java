/*
 * Builds a ListPlan from a requested count, a Request and an index array.
 */
package unnamed;

public interface PlanFactory {
    ListPlan plan(int requested, Request request, int[] indices);
}

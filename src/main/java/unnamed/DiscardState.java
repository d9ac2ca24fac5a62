/*
 * Names three discard states; the shown code attaches no behavior to them.
 */
package unnamed;

public enum DiscardState {
    PASS_THROUGH,
    DISCARD_AFTER_NEXT_SAMPLE_METADATA,
    DISCARDING
}

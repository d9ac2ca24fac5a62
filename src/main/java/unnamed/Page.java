/*
 * Declares no members; PageSource.getPage returns values of this type.
 */
package unnamed;

public interface Page {
}

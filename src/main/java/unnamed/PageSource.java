/*
 * Supplies a Page through getPage, which takes no arguments.
 */
package unnamed;

public interface PageSource {
    Page getPage();
}

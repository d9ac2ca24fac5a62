/*
 * A BaseFunction mapping one untyped input to an untyped result.
 */
package unnamed;

public interface Transform extends BaseFunction {

    Object apply(Object input);
}

package unnamed;

/** Selection parameters bound to the selector context they apply in. */
public final class ParamsBinding {
    public final SelectorContext context;
    public final SelectionParams params;

    public ParamsBinding(SelectorContext context, SelectionParams params) {
        this.context = context;
        this.params = params;
    }
}

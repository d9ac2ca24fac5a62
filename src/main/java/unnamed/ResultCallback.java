package unnamed;

/**
 * Ends the session's pick with its file or error: finishes the request, which answers the pick and
 * keeps the outcome on the session's flight for one claim.
 */
public final class ResultCallback implements BiFunction {
    public final ExportSession session;
    public final Selection request;

    public ResultCallback(ExportSession session, Selection request) {
        this.session = session;
        this.request = request;
    }

    @Override
    public Object apply(Object file, Object error) {
        session.finished = true;
        session.result = file;
        session.registry.finish(request, file, (String) error);
        return UnitValue.INSTANCE;
    }
}

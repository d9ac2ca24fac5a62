package unnamed;

import java.util.List;

/** Receives what a dispatcher hands on. */
public interface EventListener {
    void onEvent(Event event);

    void onTrack(Track track);

    void onCue(Cue cue);

    void onFrame(Frame frame);

    void onList(List<?> items);
}

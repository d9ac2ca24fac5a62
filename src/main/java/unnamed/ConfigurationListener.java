/*
 * Reacts to host events whose payload type depends on kind: 0 takes a Configuration, 1 an Integer
 * trim level, 2 a BooleanEvent and any other value a BoolPayload. Each case walks a snapshot of
 * the owner's listeners and calls ListenerSupport.handle() once, at the first non-null listener,
 * then stops. If there is no non-null listener, nothing is called.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class ConfigurationListener implements Consumer {
    /**
     * Fixed at construction; it picks the payload cast in accept, and a payload of another type
     * fails that cast.
     */
    public final int kind;
    public final PlayerHostState owner;

    public ConfigurationListener(PlayerHostState owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                Configuration configuration = (Configuration) o;
                for (Object listener : owner.listeners.snapshot()) {
                    if (listener != null) {
                        ListenerSupport.handle();
                        break;
                    }
                }
                return;
            }
            case 1:
                // Only TRIM_MEMORY_COMPLETE is acted on; all other values are ignored. A null
                // payload fails on unboxing.
                if (((Integer) o).intValue() == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                    // This case returns from inside the loop, but the effect is the same single
                    // handle() call as in the other cases.
                    for (Object listener : owner.listeners.snapshot()) {
                        if (listener == null) {
                            continue;
                        }
                        ListenerSupport.handle();
                        return;
                    }
                }
                return;
            case 2: {
                boolean value = ((BooleanEvent) o).value;
                for (Object listener : owner.listeners.snapshot()) {
                    if (listener != null) {
                        ListenerSupport.handle();
                        break;
                    }
                }
                return;
            }
            default: {
                boolean value = ((BoolPayload) o).value;
                for (Object listener : owner.listeners.snapshot()) {
                    if (listener != null) {
                        ListenerSupport.handle();
                        break;
                    }
                }
                return;
            }
        }
    }
}

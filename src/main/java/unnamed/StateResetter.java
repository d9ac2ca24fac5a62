/*
 * When the owner's state has a host, clears stateSaved and stopped, null-checks config, and calls
 * Failures.abort if the store has any non-null active item.
 */
package unnamed;

public final class StateResetter {
      public final Controller owner;

      public StateResetter(Controller owner) {
         this.owner = owner;
      }

      public final void reset() {
         PlayerHostState state = this.owner.state;
         if (state.host != null) {
            state.stateSaved = false;
            state.stopped = false;
            state.config.getClass();
            for (Object item : state.store.activeItems()) {
               if (item == null) {
                  continue;
               }
               Failures.abort();
               return;
            }
         }
      }
   }

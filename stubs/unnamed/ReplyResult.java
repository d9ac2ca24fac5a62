// Stand-in for the Flutter engine's method result under the name the app's dispatchers use; the
// Dart side's reply implements it.
package unnamed;

public interface ReplyResult extends Result {
}

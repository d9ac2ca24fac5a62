// Stand-in for the Flutter engine's method result under the name the app's handlers use.
package unnamed;

public interface Result extends MethodResult {
}

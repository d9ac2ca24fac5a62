// Stand-in for the Flutter engine's method call handler under the name the app's dispatchers use.
package unnamed;

public interface MethodHandler extends MethodCallHandler {
}

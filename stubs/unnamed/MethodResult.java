// Stand-in for the Flutter engine's method result, which can't be had here: the one answer a
// method call gets.
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}

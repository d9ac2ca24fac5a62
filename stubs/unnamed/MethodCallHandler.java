// Stand-in for the Flutter engine's method call handler, which can't be had here.
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}

package unnamed;

/** Receives the outcome of a biometric authentication: the authenticated cipher, or the error. */
public interface AuthenticationCallback {
    void onAuthenticated(Object result);

    void onAuthenticationError(Exception e);
}

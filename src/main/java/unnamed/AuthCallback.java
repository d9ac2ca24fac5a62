package unnamed;

/** The storage user's callback: told when a migration has finished (null result) or failed. */
public interface AuthCallback extends AuthenticationCallback {
}

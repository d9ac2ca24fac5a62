// Stand-in for the device's biometric prompt: it reports success at once, handing the callback
// the cipher it was given (as the prompt hands back the authenticated cipher of its crypto object).
package unnamed;

import javax.crypto.Cipher;

public final class BiometricPrompt {
    private BiometricPrompt() {
    }

    public static void authenticate(Cipher cipher, AuthenticationCallback callback) {
        callback.onAuthenticated(cipher);
    }
}

// Stand-in for the string decryption the ad managers call: the hidden keys stay hidden, so it decodes nothing and always throws.
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Every call throws, so each manager takes its own catch path and leaves its network
 * unconfigured.
 */
public final class StringCrypto {

    private StringCrypto() {
    }

    public static String decrypt(String key, String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("decryption is not available in this build");
    }
}

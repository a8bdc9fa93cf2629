/*
 * Builds an HTTP Basic Authorization header value: the username and password are joined by a
 * colon, encoded as ISO-8859-1 bytes, then Base64-encoded with okio.
 */
package auth;

import java.io.UnsupportedEncodingException;

public abstract class BasicAuth {

    public static String createBasicAuthHeader(String username, String password) {

        String encodedCredentials = null;
        try {
            encodedCredentials = okio.ByteString.of(
                    (username + ":" + password).getBytes("ISO-8859-1")
            ).base64();
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support ISO-8859-1, so this branch cannot be reached.
            AssertionError assertionError = new AssertionError();
            throw assertionError;
        }

        return "Basic " + encodedCredentials;
    }
}

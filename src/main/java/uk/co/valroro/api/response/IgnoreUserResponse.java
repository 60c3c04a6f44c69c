package uk.co.valroro.api.response;

/**
 * Confirms that the user is now ignored: their posts and messages are no longer shown to the
 * signed-in user. The body carries nothing else.
 */
public class IgnoreUserResponse {
}

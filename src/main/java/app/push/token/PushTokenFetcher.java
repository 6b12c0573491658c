package app.push.token;

/**
 * Holds the push token fetched last (shared by every login).
 */
public class PushTokenFetcher {
    public static volatile PushTokenFetcher instance;

    public volatile String token;
}

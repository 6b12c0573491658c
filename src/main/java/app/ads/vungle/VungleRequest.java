package app.ads.vungle;

/**
 * One Vungle ad request: the placement id and the request key that the ad network's bundle gave.
 */
public class VungleRequest {
    public String id;
    public String requestKey;
}

package ad;

/**
 * A loaded ad that can release what it holds.
 */
public interface AdCallback {
    void destroy();
}

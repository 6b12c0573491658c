package pay.google.client;

import java.util.List;

import pay.task.Action;

/**
 * Picks, for a restore, the first wanted product id that the user already owns.
 */
public final class ProductIdResolver implements Action {
    public static final ProductIdResolver INSTANCE = new ProductIdResolver();

    public String resolve(List<String> wanted, List<String> owned) {
        if (wanted == null || owned == null) {
            return null;
        }
        for (String id : wanted) {
            if (owned.contains(id)) {
                return id;
            }
        }
        return null;
    }
}

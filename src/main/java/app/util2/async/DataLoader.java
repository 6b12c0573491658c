package app.util2.async;

/**
 * Produces data on a worker thread.
 */
public interface DataLoader {
    Object apply() throws Exception;
}

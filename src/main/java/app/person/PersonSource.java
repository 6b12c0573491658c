package app.person;

/**
 * Data source of the developer test screen's person requests.
 */
public interface PersonSource {
}

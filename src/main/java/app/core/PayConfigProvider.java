package app.core;

/**
 * The pay settings that the app hands to the pay SDK; PaySdk's config is one.
 */
public interface PayConfigProvider {
}

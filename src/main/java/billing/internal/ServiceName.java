/*
 * Holds a single immutable name string set at construction.
 */
package billing.internal;

public class ServiceName {

    public final String name;

    public ServiceName(String name) {
        this.name = name;
    }
}

/*
 * Empty marker interface in the pay task package, declaring no methods.
 */
package pay.task;

public interface Action {
}

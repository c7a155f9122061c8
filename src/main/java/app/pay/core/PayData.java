/*
 * Wraps a channel payload, and getPayData returns the object an action reads.
 */
package app.pay.core;

public interface PayData<T> {
    T getPayData();
}

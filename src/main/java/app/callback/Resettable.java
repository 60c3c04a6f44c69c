/*
 * Single-method contract for objects that can be reset.
 */
package app.callback;

public interface Resettable {
    void reset();
}

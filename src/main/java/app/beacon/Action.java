/*
 * Command type with a single run method and a shared do-nothing instance, NO_OP.
 */
package app.beacon;

public interface Action {

    void run();

    Action NO_OP = new NoOpAction();
}

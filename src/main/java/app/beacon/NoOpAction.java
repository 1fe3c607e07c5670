/*
 * Action whose run does nothing; Action.NO_OP holds the shared instance.
 */
package app.beacon;

public final class NoOpAction implements Action {
    @Override
    public final void run() {
    }
}

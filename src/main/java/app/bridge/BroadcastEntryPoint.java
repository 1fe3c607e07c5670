package app.bridge;

import android.content.Intent;

import app.BroadcastService;
import app.Callback;
import app.service.NamedTask;
import app.util.Option;
import app.util.WakeLockFactory;

// A named task that passes an intent to the handler registered for its action.
public final class BroadcastEntryPoint implements NamedTask {
  public final Intent intent;
  public final BroadcastRouter router;
  public final Callback completionCallback;

  /**
   * action is not stored. The name and the handler lookup both read the intent's own action.
   */
  public BroadcastEntryPoint(
      String action, Intent intent, BroadcastRouter router, Callback completionCallback) {
    this.intent = intent;
    this.router = router;
    this.completionCallback = completionCallback;
  }

  @Override
  public final String getName() {
    return "BroadcastHandlerEntryPoint: " + this.intent.getAction();
  }

  @Override
  public final void execute() {
    // The completion callback is released in finally, even when no handler matches or the handler
    // throws. It must be a WakeLockFactory.WakeLockHandle or the cast fails.
    try {
      Option<BroadcastService> handler = this.router.findHandler(this.intent.getAction());

      if (handler.isEmpty()) {
        Object[] logArgs = {this.intent.getAction()};
        return;
      }

      Object[] logArgs = {this.intent.getAction(), handler.get().getClass().getName()};
      handler.get().handleIntent(this.intent, this.completionCallback);
    } finally {
      ((WakeLockFactory.WakeLockHandle) this.completionCallback).release();
    }
  }
}

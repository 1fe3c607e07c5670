/*
 * Implements BroadcastRouter by reading each service from the shared ServiceContainer.instance at
 * call time, so nothing is cached here.
 */
package app.bridge;

import app.common.CommonUtils;
import app.BroadcastService;
import app.PlotConfig;
import app.service.ContextSource;
import app.service.GeofenceMatcher;
import app.util.Option;

public final class DefaultBroadcastRouter extends BroadcastRouter {
    @Override
    public final PlotConfig getSettings() {
        // The configuration returned is the container's background-executor object, which the
        // return type requires to be a PlotConfig.
        return ServiceContainer.getBackgroundExecutor(ServiceContainer.instance);
    }

    @Override
    public final GeofenceMatcher getNotifier() {
        return ServiceContainer.getGeofenceMatcher(ServiceContainer.instance);
    }

    @Override
    public final ContextSource getScheduler() {
        return ServiceContainer.getContextSource(ServiceContainer.instance);
    }

    @Override
    public final Option<BroadcastService> findHandler(String action) {
        // The looked-up value is wrapped by CommonUtils.optional, and BroadcastEntryPoint tests
        // the result with isEmpty.
        return CommonUtils.optional(
                (BroadcastService) ServiceContainer.getHandlerMap(ServiceContainer.instance).get(action));
    }
}

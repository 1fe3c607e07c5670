package app.bridge;

import app.common.CommonUtils;
import app.core.BroadcastService;
import app.core.PlotConfig;
import app.service.ContextSource;
import app.service.GeofenceMatcher;
import app.util.Option;

/**
 * Every method reads ServiceContainer.instance at call time, so that field must be set before any
 * lookup here.
 */
public final class DefaultBroadcastRouter extends BroadcastRouter {
    @Override
    public final PlotConfig getSettings() {
        return ServiceContainer.getEventBusOf(ServiceContainer.instance);
    }

    @Override
    public final GeofenceMatcher getNotifier() {
        return ServiceContainer.getContextHelper(ServiceContainer.instance);
    }

    @Override
    public final ContextSource getScheduler() {
        return ServiceContainer.getInterfaceHelperOf(ServiceContainer.instance);
    }

    @Override
    public final Option<BroadcastService> findHandler(String action) {
        return CommonUtils.optional(
                (BroadcastService) ServiceContainer.getHandlerMap(ServiceContainer.instance).get(action));
    }
}

/*
 * Creates a PlotApi by delegating to ServiceContainer.createBasicInterface on the shared container
 * instance.
 */
package app.bridge;

import com.plotprojects.retail.android.PlotConfiguration;

public final class DefaultInterfaceFactory extends InterfaceFactory {
    @Override
    public final PlotApi createInterface(PlotConfiguration config) {
        return ServiceContainer.createBasicInterface(ServiceContainer.instance, config);
    }
}

/*
 * Abstract factory that turns a PlotConfiguration into a PlotApi.
 */
package app.bridge;

import com.plotprojects.retail.android.PlotConfiguration;

public abstract class InterfaceFactory {
  public abstract PlotApi createInterface(PlotConfiguration config);
}

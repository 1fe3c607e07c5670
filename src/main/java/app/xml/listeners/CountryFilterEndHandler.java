/*
 * When a track element ends, files the shared state's trackData into the given libraries by build
 * variant, then clears it.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.log.Logger;
import app.model.Library;
import app.util2.VariantChecks;

public class CountryFilterEndHandler implements EndElementListener {
    public final ResponseParser state;
    public final Library primaryList;
    public final Library secondaryList;

    public CountryFilterEndHandler(ResponseParser parserState, Library primaryList, Library secondaryList) {
        this.state = parserState;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    public void end() {
        // Does nothing when no track is pending.
        if (this.state.trackData != null) {
            // Some build variants only accept a fixed set of countries
            if (VariantChecks.isSamsung()) {
                // Exceptions here, such as a null name, are logged under the state's logTag and
                // the track is skipped.
                try {
                    // Samsung builds keep only these five names, ignoring case: "norway" is added,
                    // "France" is dropped.
                    if (this.state.trackData.name.equalsIgnoreCase("Netherlands") || this.state.trackData.name.equalsIgnoreCase("Belgium")
                            || this.state.trackData.name.equalsIgnoreCase("Luxembourg") || this.state.trackData.name.equalsIgnoreCase("India")
                            || this.state.trackData.name.equalsIgnoreCase("Norway")) {
                        this.primaryList.sections.add(this.state.trackData);
                    }
                } catch (Exception e) {
                    Logger.logToMainFile(this.state.logTag, e.getMessage());
                }
            } else {
                // Other builds add every track; premium-group builds also copy five listed
                // countries to the secondary list.
                this.primaryList.sections.add(this.state.trackData);
                if (VariantChecks.isPremiumGroup() && (this.state.trackData.name.equalsIgnoreCase("Norway") || this.state.trackData.name.equalsIgnoreCase("Sweden")
                        || this.state.trackData.name.equalsIgnoreCase("Denmark") || this.state.trackData.name.equalsIgnoreCase("Netherlands")
                        || this.state.trackData.name.equalsIgnoreCase("India"))) {
                    // The same object ends up in both lists, not a copy.
                    this.secondaryList.sections.add(this.state.trackData);
                }
            }
            // Cleared in every branch, so a repeated end adds nothing.
            this.state.trackData = null;
        }
    }
}

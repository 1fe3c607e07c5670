/*
 * Chooses the request's payload when the country list element ends. Outside the premium group, or
 * when no countries were parsed, the footer Library is delivered unchanged. Otherwise a new
 * Library is built: up to five countries found by name in a fixed order, then a dashed separator
 * entry if any was found, then every footer section.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.log.Logger;
import app.model.Country;
import app.model.Library;
import app.model.Request;

public class CountryFilterEnd implements EndElementListener
{
    public final ResponseParser context;
    public final Library countries;
    public final Library footer;
    public final Request callback;

    public CountryFilterEnd( final ResponseParser context, final Library countryData, final Library footerData, final Request result )
    {
        this.context = context;
        this.countries = countryData;
        this.footer = footerData;
        this.callback = result;
    }

    @Override
    public void end()
    {
        // Only the premium group gets the reordered list; every other case falls through to the
        // plain footer.
        if( app.util2.VariantChecks.isPremiumGroup() )
        {
            if( this.countries != null && this.countries.sections.size() > 0 )
            {
                // The listed countries go first, followed by a separator line and the full list
                final Library section = new Library();
                try
                {
                    final int n = this.countries.indexOfSectionByName("Norway");
                    // Each country is looked up by name and added only if present. Missing ones are
                    // skipped, so the top block keeps this fixed order with gaps closed.
                    if( n != -1 )
                    {
                        final Country item = this.countries.sections.get(n);
                        section.sections.add(item);
                    }
                    final int s = this.countries.indexOfSectionByName("Sweden");
                    if( s != -1 )
                    {
                        final Country item = this.countries.sections.get(s);
                        section.sections.add(item);
                    }
                    final int d = this.countries.indexOfSectionByName("Denmark");
                    if( d != -1 )
                    {
                        final Country item = this.countries.sections.get(d);
                        section.sections.add(item);
                    }
                    final int u = this.countries.indexOfSectionByName("Netherlands");
                    if( u != -1 )
                    {
                        final Country item = this.countries.sections.get(u);
                        section.sections.add(item);
                    }
                    final int i = this.countries.indexOfSectionByName("India");
                    if( i != -1 )
                    {
                        final Country item = this.countries.sections.get(i);
                        section.sections.add(item);
                    }

                    // The separator is added only when at least one named country was found, e.g.
                    // Sweden and India give [Sweden, India, separator, footer...], none gives the
                    // footer sections alone.
                    if( section.sections != null && section.sections.size() > 0 )
                    {
                        final Country header = new Country();
                        // A placeholder Country whose only field set here is this dashed name,
                        // used as a visual divider.
                        header.name = "--------------------------------------------------------";
                        section.sections.add(header);
                    }
                }
                catch(Exception ex)
                {
                    // Logged only; entries already added before the failure stay, and the footer
                    // is still appended below.
                    Logger.logToMainFile(this.context.logTag, ex.getMessage());
                }

                // Runs whether or not the lookup failed, so the built payload ends with all footer
                // sections.
                section.sections.addAll(this.footer.sections);
                this.callback.setPayload(section);
            }
            else
            {
                // No parsed countries: the footer object itself is delivered, not a copy.
                this.callback.setPayload(this.footer);
            }
        }
        else
        {
            this.callback.setPayload(this.footer);
        }
    }
}

/*
 * Loads one regular and one bold typeface from asset fonts picked by VariantChecks into shared
 * static fields, and applies them to text views. loadFonts must run before the setters, since
 * until then the fields are null and apply leaves views untouched. PermissionHelper also reads
 * regularTypeface directly. When no variant branch matches, the fields keep whatever value they
 * held, which is null on the first load.
 */
package app.util2;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public final class FontLoader {
    /**
     * Shared by every caller of the setters; here only loadFonts writes it, and it stays null
     * until a matching variant has loaded it.
     */
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;

    // Loads the regular and bold typefaces of the current variant; some variants keep the system fonts
    public static final void loadFonts(Context context) {
        if (VariantChecks.isPrimaryMuseoVariant()) {
            regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Museo300-Regular.otf");
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Museo700-Regular.otf");
        } else if (VariantChecks.isPrimaryPolyVariant()) {
            regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poly-Regular.ttf");
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Bold.ttf");
        } else if (!VariantChecks.isDefaultFontVariant() && !VariantChecks.isSystemFontVariant()) {
            if (VariantChecks.isSecondaryPolyVariant()) {
                regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poly-Regular.ttf");
                boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Bold.ttf");
            } else if (VariantChecks.isTertiaryPolyVariant()) {
                regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poly-Regular.ttf");
                boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Bold.ttf");
            } else if (!VariantChecks.isPlainFontVariant() && !VariantChecks.isStockFontVariant()) {
                if (VariantChecks.isPrimaryProximaVariant()) {
                    regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Light.otf");
                    boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Semibold.otf");
                } else if (VariantChecks.isSecondaryProximaVariant()) {
                    regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Light.otf");
                    boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Semibold.otf");
                } else if (!VariantChecks.isBasicFontVariant()) {
                    if (VariantChecks.isCamptonVariant()) {
                        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/campton-light.otf");
                        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/campton-medium.otf");
                    } else if (VariantChecks.isSecondaryMuseoVariant()) {
                        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Museo300-Regular.otf");
                        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Museo700-Regular.otf");
                    } else if (VariantChecks.isTertiaryMuseoVariant()) {
                        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Museo300-Regular.otf");
                        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Museo700-Regular.otf");
                    }
                }
            }
        }
    }

    // Sets the typeface on the view; a null typeface or view leaves the view as it is
    public static void apply(Typeface typeface, TextView view) {
        if (typeface != null && view != null) {
            view.setTypeface(typeface);
        }
    }

    /**
     * Applies the bold typeface to each given view; an empty argument list does nothing and apply
     * skips null views.
     */
    public static void setBoldTypeface(TextView... views) {
        for (TextView view : views) {
            apply(boldTypeface, view);
        }
    }

    /**
     * Single-view counterpart for the regular typeface, also a no-op before loadFonts has set it.
     */
    public static void setRegularTypeface(TextView view) {
        apply(regularTypeface, view);
    }
}

/*
 * Lists two image fitting choices, CROP and FIT, carrying no data.
 */
package app.util2;

public enum ImageFitMode {
    CROP, FIT;

    private ImageFitMode() {
    }
}

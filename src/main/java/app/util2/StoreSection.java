/*
 * Lists three sections in declaration order: services, brands and stores.
 */
package app.util2;

public enum StoreSection
{
    SERVICES,
    BRANDS,
    STORES

}

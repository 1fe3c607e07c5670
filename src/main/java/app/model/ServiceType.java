/*
 * Kinds of service a request can carry, parceled by constant name.
 */
package app.model;

public enum ServiceType {
    MAINTENANCE,
    REPAIR,
    DAMAGE;
}

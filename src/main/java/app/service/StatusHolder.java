/*
 * Mutable holder for one status string that starts as OK.
 */
package app.service;

public final class StatusHolder {
   public String status = "OK";
}

/*
 * Subclasses the shared database provider under this package, adding nothing to it.
 */
package selnevik.vms.provider;

public class LingerieProvider extends app.database.LingerieProvider {



}

package sdk.proximity.android.core.common.model;

/**
 * One namespace of the /namespaces reply: the namespace, its name and whether the scan space
 * should be replaced by it.
 */
public class NamespaceUpdate {

    public String namespace;
    public String name;
    public boolean shouldUpdateSpace;
}

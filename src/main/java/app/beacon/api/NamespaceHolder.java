/*
 * Holds one NamespaceService in a final public field, set once by the constructor.
 */
package app.beacon.api;

import app.beacon.api.service.NamespaceService;

public class NamespaceHolder {

    public final NamespaceService service;

    public NamespaceHolder(NamespaceService service) {
        this.service = service;
    }
}

package lib.beacon.core.identifier;

/**
 * Kinds of Eddystone frames a scan reports, kept as ScanContext.lastUpdated.
 */
public enum IdentifierType {
    UID,
    URL,
    TLM,
    EID
}

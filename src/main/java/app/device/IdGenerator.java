package app.device;

import java.util.UUID;

/**
 * Generates random identifiers.
 */
public final class IdGenerator {

    /**
     * Generates a new random ID.
     * The ID is not tied to any physical attribute of this device.
     */
    public final String generateId() {
        // A random version 4 UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }
}

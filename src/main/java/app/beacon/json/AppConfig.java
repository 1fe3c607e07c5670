package app.beacon.json;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

/**
 * Base of the beacon cloud JSON adapters (BeaconConfigAdapter, DeviceAdapter): a Gson TypeAdapter
 * over Object with a helper that writes a named value by its string form.
 */
public abstract class AppConfig extends TypeAdapter<Object> {

    /**
     * Writes the name, then the value's toString form, or an explicit null for a null value. Used
     * for UUIDs and enums, so an enum is written by its constant name.
     */
    public void writeField(JsonWriter writer, String name, Object value) throws IOException {
        writer.name(name);
        if (value == null) {
            writer.nullValue();
        } else {
            writer.value(value.toString());
        }
    }
}

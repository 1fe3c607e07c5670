package app.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A table of the binary (FlatBuffers layout) campaign data: a position in a little-endian buffer,
 * whose fields are found through the table's vtable.
 */
public class ByteTable {
    /** The vtable slot of the polygon point vector. */
    public static final int POLYGON_FIELD = 24;

    public ByteBuffer buffer;
    public int position;

    public ByteTable(ByteBuffer buffer, int position) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.position = position;
    }

    /** The offset of a field from the table start, or 0 when the field is absent. */
    public final int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** Where the elements of the vector field at the given offset start. */
    public final int vectorStart(int offset) {
        offset += position;
        return offset + buffer.getInt(offset) + 4;
    }

    /** The number of elements of the vector field at the given offset. */
    public final int vectorLength(int offset) {
        offset += position;
        offset += buffer.getInt(offset);
        return buffer.getInt(offset);
    }

    /** The number of polygon points. */
    public final int vectorLength() {
        int offset = fieldOffset(POLYGON_FIELD);
        return offset != 0 ? vectorLength(offset) : 0;
    }
}

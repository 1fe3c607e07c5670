package app.schema;

import app.buffer.BufferRef;

/**
 * A buffer reference meant to be pointed at one record after another instead of allocating one
 * per record.
 */
public final class ReusableBufferRef extends BufferRef {
}

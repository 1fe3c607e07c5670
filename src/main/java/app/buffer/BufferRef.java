package app.buffer;

import java.nio.ByteBuffer;

/**
 * A position in a buffer of the binary campaign data, where a fixed-size record starts.
 */
public class BufferRef {
    public ByteBuffer buffer;
    public int position;
}

/*
 * Stores notification polygon points in the polygon table, one row per point. insertPolygons reads
 * a vector of packed points from a ByteTable and writes each one through a statement compiled once
 * in the constructor. Row ids come from an in-memory counter. createTable registers the table's
 * schema with the helper under version 22.
 */
package app.storage;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.nio.ByteBuffer;

import app.buffer.BufferRef;
import app.schema.ByteTable;
import app.schema.ReusableBufferRef;

public class PolygonTable extends Table {
    public static final String TAG = "P";
    /**
     * Holds the last id handed out. It is seeded from the row count whenever it is zero; for
     * example, 7 existing rows make the next id 8.
     */
    public long rowCounter = 0L;
    public SQLiteStatement insertStatement;

    public PolygonTable(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);

        insertStatement = this.database.compileStatement("INSERT INTO " + this.getTableName() + "(id, notification_internal_id, latitude, longitude, match_range) VALUES (?, ?, ?, ?, ?)");
    }

    public static void createTable(DatabaseHelper dbHelper) {
        Table.registerTable(dbHelper, "polygon", "CREATE TABLE IF NOT EXISTS " + "polygon" + " (id INTEGER NOT NULL PRIMARY KEY, notification_internal_id integer NOT NULL, latitude real, longitude real, match_range integer);", TAG, 22);
    }

    @Override
    public final String getTableName() {
        return "polygon";
    }

    public final void insertPolygons(long internalNotificationId, ByteTable byteTable) {
        int count = byteTable.vectorLength();
        if (count == 0) {
            return;
        }
        // A single reference object is repositioned for every point instead of being allocated per
        // point.
        BufferRef bufferRef = new ReusableBufferRef();
        for (int i = 0; i < count; ++i) {
            if (rowCounter == 0L) {
                rowCounter = DatabaseUtils.queryNumEntries(database, "polygon");
            }
            long id = ++rowCounter;
            int offset = byteTable.fieldOffset(24);
            BufferRef pointRef = null;
            if (offset != 0) {
                // each point takes 12 bytes: three floats
                int position = byteTable.vectorStart(offset) + i * 12;
                ByteBuffer buffer = byteTable.buffer;
                bufferRef.position = position;
                bufferRef.buffer = buffer;
                pointRef = bufferRef;
            }
            insertStatement.bindLong(1, id);
            insertStatement.bindLong(2, internalNotificationId);
            // The floats at offsets 0, 4 and 8 become latitude, longitude and match_range, widened
            // to double.
            insertStatement.bindDouble(3, pointRef.buffer.getFloat(pointRef.position + 0));
            insertStatement.bindDouble(4, pointRef.buffer.getFloat(pointRef.position + 4));
            insertStatement.bindDouble(5, pointRef.buffer.getFloat(pointRef.position + 8));
            insertStatement.execute();
        }
    }
}

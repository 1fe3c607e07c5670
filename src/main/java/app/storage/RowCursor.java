/*
 * Wraps a query cursor with lookup by column name and maps every row to an object through a
 * RowMapper. Names resolve to positions from the array given at construction, so that array must
 * list columns in the same order as the cursor's projection.
 */
package app.storage;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RowCursor {
    public final Map<String, Integer> columnIndexes;
    public final Cursor cursor;

    public RowCursor(String[] strArray, Cursor cursor) {
        if (strArray == null) {
            throw new NullPointerException();
        }
        if (cursor == null) {
            throw new NullPointerException();
        }
        // A name that appears twice in the array maps to its last position.
        this.columnIndexes = new HashMap(strArray.length);
        for (int i = 0; i < strArray.length; ++i) {
            this.columnIndexes.put(strArray[i], i);
        }
        this.cursor = cursor;
    }

    /**
     * A NULL reads as -1, so a stored -1 can't be told apart from a missing value.
     */
    public final long getLongOrMinusOne(String s) {
        if (cursor.isNull(this.getColumnIndex(s))) {
            return -1L;
        }
        return this.cursor.getLong(this.getColumnIndex(s));
    }

    public final double getDoubleOrNan(String s) {
        if (this.cursor.isNull(this.getColumnIndex(s))) {
            return Double.NaN;
        }
        return this.cursor.getDouble(this.getColumnIndex(s));
    }

    public final int getColumnIndex(String column) {
        Integer n = this.columnIndexes.get(column);
        if (n == null) {
            throw new IllegalArgumentException("Unable to find column: " + column);
        }
        return n;
    }

    // Maps every row and closes the cursor
    public final <T> ArrayList<T> toList(RowMapper<? extends T> rowMapper) {
        try {
            // The mapper gets this same wrapper on every row and should read the cursor without
            // moving it. The cursor is closed even if mapping throws, so toList can run only once.
            if (!this.cursor.moveToFirst()) {
                return new ArrayList(0);
            }
            ArrayList<T> arrayList = new ArrayList<>();
            do {
                arrayList.add(rowMapper.mapRow(this));
            } while (this.cursor.moveToNext());
            return arrayList;
        } finally {
            this.cursor.close();
        }
    }

    public interface RowMapper<T> {
        T mapRow(RowCursor rowCursor);
    }
}

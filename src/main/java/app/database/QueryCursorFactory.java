/*
 * Cursor factory with two modes chosen by type. Type 0 binds the query's arguments through a
 * DatabaseCallback and then creates a plain SQLiteCursor. Any other type hands all four arguments
 * to a CursorProvider and returns its cursor.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.room.a0_2;

import p5.x1_2;

import p7.CursorProvider;

import r3.DatabaseCallback;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int type;
    public final Object target;

    /**
     * The target must be a DatabaseCallback when the type is 0 and a CursorProvider otherwise, or
     * newCursor throws ClassCastException.
     */
    public QueryCursorFactory(Object targetObject, int factoryType) {
        this.type = factoryType;
        this.target = targetObject;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String tableName, SQLiteQuery sqLiteQuery) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                // bind the query's arguments before the cursor is created
                DatabaseCallback databaseCallback = (DatabaseCallback) target;
                x1_2.p(databaseCallback, "$query");
                x1_2.m(sqLiteQuery);
                databaseCallback.b(new a0_2(sqLiteQuery));
                // Binding must happen first, because the cursor runs the query with whatever is
                // bound when it is created.
                return new SQLiteCursor(driver, tableName, sqLiteQuery);

            // Every nonzero type takes this path.
            default:
                CursorProvider cursorProvider = (CursorProvider) target;
                x1_2.p(cursorProvider, "$tmp0");
                return (Cursor) cursorProvider.invoke(database, driver, tableName, sqLiteQuery);
        }
    }
}

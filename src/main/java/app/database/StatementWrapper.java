/*
 * Wraps a SQLiteStatement: the parent class also gets it, and write calls go straight through to
 * the statement.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

import androidx.room.a0_2;

import r3.SupportStatement;

public final class StatementWrapper extends a0_2 implements SupportStatement {
    public final SQLiteStatement statement;

    public StatementWrapper(SQLiteStatement query) {
        super(query);
        statement = query;
    }

    @Override
    public final int executeUpdateDelete() {
        // Returns how many rows were changed.
        return statement.executeUpdateDelete();
    }

    @Override
    public final long insertRow() {
        // Returns the new row's ID, or -1 when the insert fails.
        return statement.executeInsert();
    }
}

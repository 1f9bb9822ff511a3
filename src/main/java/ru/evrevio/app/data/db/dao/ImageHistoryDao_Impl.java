/*
 * Implements ImageHistoryDao on a RoomDatabase for the image_history table, whose columns are id,
 * prompt, imagePath, isEdited and createdAt. The constructor builds one insertion adapter and two
 * reusable delete statements from the same database. insert, deleteById and trimToSize each run
 * their statement between beginTransaction and endTransaction. getHistory and getCount build a
 * fresh RoomSQLiteQuery on each call and read the rows through a cursor. Each method wraps its
 * work in a Callable and passes it, with the caller's Continuation, to CoroutinesRoom, returning
 * what that call returns. getHistory and trimToSize share the newest-first order by createdAt, so
 * trimming to N keeps the rows getHistory(N) lists, apart from ties in createdAt.
 */
package ru.evrevio.app.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import ru.evrevio.app.data.db.entity.ImageHistoryEntity;

public final class ImageHistoryDao_Impl implements ImageHistoryDao {
    /**
     * Shared by every statement and query; each anonymous Callable reaches it through the outer
     * instance rather than holding its own copy.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfImageHistoryEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfTrimToSize;

    public ImageHistoryDao_Impl(RoomDatabase database) {
        this.__db = database;
        // The adapter gets this DAO and the same database, so inserts are prepared against the
        // database that the delete statements and queries use.
        this.__insertionAdapterOfImageHistoryEntity = new ImageHistoryEntityInsertionAdapter(this, database);
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM image_history WHERE id = ?";
            }
        };
        this.__preparedStmtOfTrimToSize = new SharedSQLiteStatement(database) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Keeps the keepCount newest rows and deletes the rest. For example, with 12 rows
                // and keepCount 10, the subquery picks 10 ids and the 2 oldest rows are deleted.
                // With keepCount 0 the subquery is empty, so every row is deleted. Rows with equal
                // createdAt have no tie-break, so which of them survives at the cut is left to
                // SQLite.
                return "DELETE FROM image_history WHERE id NOT IN (SELECT id FROM image_history ORDER BY createdAt DESC LIMIT ?)";
            }
        };
    }

    @Override
    public Object insert(final ImageHistoryEntity entity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.b(this.__db, new Callable<Long>() {

            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                // If insertAndReturnId throws, setTransactionSuccessful is skipped and the
                // endTransaction in finally rolls the insert back.
                ImageHistoryDao_Impl.this.__db.beginTransaction();
                try {
                    // An entity whose id is 0 gets a new id, because the adapter's SQL turns it
                    // into NULL. The returned Long is the row id of the inserted row.
                    Long id = Long.valueOf(ImageHistoryDao_Impl.this.__insertionAdapterOfImageHistoryEntity.insertAndReturnId(entity));
                    ImageHistoryDao_Impl.this.__db.setTransactionSuccessful();
                    return id;
                } finally {
                    ImageHistoryDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteById(final long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.b(this.__db, new Callable<Unit>() {

            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is acquired before the transaction starts and released in the
                // outer finally. This returns it to the shared statement even when binding or
                // execution fails.
                SupportSQLiteStatement statement = ImageHistoryDao_Impl.this.__preparedStmtOfDeleteById.acquire();
                statement.bindLong(1, id);
                try {
                    ImageHistoryDao_Impl.this.__db.beginTransaction();
                    try {
                        // The number of affected rows is ignored, so deleting an id that does not
                        // exist still commits and returns Unit.
                        statement.executeUpdateDelete();
                        ImageHistoryDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ImageHistoryDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    ImageHistoryDao_Impl.this.__preparedStmtOfDeleteById.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object trimToSize(final int keepCount, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.b(this.__db, new Callable<Unit>() {

            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = ImageHistoryDao_Impl.this.__preparedStmtOfTrimToSize.acquire();
                // keepCount is widened to long to fill the single LIMIT placeholder.
                statement.bindLong(1, (long) keepCount);
                try {
                    ImageHistoryDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ImageHistoryDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ImageHistoryDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    ImageHistoryDao_Impl.this.__preparedStmtOfTrimToSize.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getHistory(int limit, Continuation<? super List<ImageHistoryEntity>> continuation) {
        // Built and bound outside the Callable, once per call, so concurrent calls never share a
        // query object.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.c(1, "SELECT * FROM image_history ORDER BY createdAt DESC LIMIT ?");
        statement.bindLong(1, (long) limit);
        // A new CancellationSignal is created for each call and is not kept anywhere else.
        return CoroutinesRoom.a(this.__db, new CancellationSignal(), new Callable<List<ImageHistoryEntity>>() {

            @Override // java.util.concurrent.Callable
            public List<ImageHistoryEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(ImageHistoryDao_Impl.this.__db, statement);
                try {
                    // Every column lookup throws if the column is absent from the result, so a
                    // schema mismatch fails before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int promptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
                    int imagePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imagePath");
                    int isEditedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEdited");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    // Sized from the cursor's row count, so the list does not need to grow while
                    // it is filled.
                    ArrayList<ImageHistoryEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isEdited is stored as an integer: any nonzero value maps to true and 0
                        // maps to false. The constructor takes its arguments in column order: id,
                        // prompt, imagePath, isEdited, createdAt.
                        list.add(new ImageHistoryEntity(cursor.getLong(idIndex), cursor.getString(promptIndex), cursor.getString(imagePathIndex), cursor.getInt(isEditedIndex) != 0, cursor.getLong(createdAtIndex)));
                    }
                    return list;
                } finally {
                    // Closing the cursor in finally keeps it from leaking when the mapping of a
                    // row throws.
                    cursor.close();
                    statement.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCount(Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.c(0, "SELECT COUNT(*) FROM image_history");
        return CoroutinesRoom.a(this.__db, new CancellationSignal(), new Callable<Integer>() {

            @Override // java.util.concurrent.Callable
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(ImageHistoryDao_Impl.this.__db, statement);
                try {
                    // COUNT(*) yields one row, and its first column holds the total. The fallback
                    // of 0 applies only if the cursor has no first row.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : 0;
                } finally {
                    cursor.close();
                    statement.i();
                }
            }
        }, continuation);
    }

    /**
     * Empty because no type converter is involved: every column maps to a long, a String or an
     * int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

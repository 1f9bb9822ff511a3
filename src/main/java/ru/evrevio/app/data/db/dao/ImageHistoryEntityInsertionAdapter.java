/*
 * Binds an ImageHistoryEntity into the INSERT statement that ImageHistoryDao_Impl runs, filling
 * the five placeholders in column order from the entity's getters.
 */
package ru.evrevio.app.data.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.SupportSQLiteStatement;

import ru.evrevio.app.data.db.entity.ImageHistoryEntity;

class ImageHistoryEntityInsertionAdapter extends EntityInsertionAdapter {
    final ImageHistoryDao_Impl dao;

    public ImageHistoryEntityInsertionAdapter(ImageHistoryDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
        Intrinsics.checkNotNullParameter(database, "database");
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement. nullif(?, 0) inserts an id of 0
        // as NULL and any other id as given.
        return "INSERT OR ABORT INTO `image_history` (`id`,`prompt`,`imagePath`,`isEdited`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, Object item) {
        // The untyped entry point casts the item, so passing anything other than an
        // ImageHistoryEntity throws ClassCastException.
        bind(statement, (ImageHistoryEntity) item);
    }

    public void bind(SupportSQLiteStatement statement, ImageHistoryEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getPrompt());
        statement.bindString(3, entity.getImagePath());
        // The boolean is stored as 1 or 0, and getHistory reads it back by testing for a nonzero
        // value.
        statement.bindLong(4, entity.isEdited() ? 1 : 0);
        statement.bindLong(5, entity.getCreatedAt());
    }
}

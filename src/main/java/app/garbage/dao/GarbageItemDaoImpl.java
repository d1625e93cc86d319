/*
 * Data access for the garbage_item table. It inserts lists of GarbageItem rows with
 * insert-or-replace inside one transaction and holds a reusable statement that deletes every row.
 * It also maps a cursor row back into a GarbageItem. The insert adapter binds six columns by
 * position in the order its SQL names them, while the cursor mapper finds columns by name. Both
 * must agree with the table's actual column names.
 */
package app.garbage.dao;

import android.database.Cursor;

import com.briroria.garbageplus.entity.GarbageItem;

import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GarbageItemDaoImpl implements GarbageItemDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter __insertAdapterOfGarbageItem;

    public final SharedSQLiteStatement deleteAllStatement;

    public GarbageItemDaoImpl(final RoomDatabase database)
    {
        this.database = database;
        this.__insertAdapterOfGarbageItem = new EntityInsertionAdapter(database)
        {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value)
            {
                GarbageItem garbageItem = (GarbageItem) value;
                if (garbageItem.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, garbageItem.getId().intValue());
                }

                if (garbageItem.getItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, garbageItem.getItemId());
                }

                if (garbageItem.getTypeId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, garbageItem.getTypeId());
                }

                if (garbageItem.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, garbageItem.getName());
                }

                if (garbageItem.getAlias() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, garbageItem.getAlias());
                }

                if (garbageItem.getShortcut() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, garbageItem.getShortcut());
                }
            }

            public String createQuery()
            {
                // OR REPLACE replaces a row whose rowid already exists instead of aborting the
                // whole batch.
                return "INSERT OR REPLACE INTO `garbage_item`(`rowid`,`item_id`,`type_id`,`name`,`alias`,`shortcut`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database)
        {
            @Override
            public String createQuery()
            {
                // With no WHERE clause, executing this removes every row in the table.
                final String _query = "delete from garbage_item";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<GarbageItem> garbageItems)
    {
        // The insert runs in one transaction: it is kept only if setTransactionSuccessful is reached.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every list element goes through the same statement inside the one transaction. An
            // empty list runs no inserts.
            this.__insertAdapterOfGarbageItem.insert(garbageItems);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Columns absent from the cursor report index -1 and are skipped, leaving that field at the
    // GarbageItem default. Cursors selecting only some columns still map.
    public static GarbageItem cursorToGarbageItem(final GarbageItemDaoImpl _this, Cursor cursor) {
        int rowIdColIndex = cursor.getColumnIndex("rowid");
        int itemIdColIndex = cursor.getColumnIndex("item_id");
        int typeIdColIndex = cursor.getColumnIndex("type_id");
        int nameColIndex = cursor.getColumnIndex("name");
        int aliasColIndex = cursor.getColumnIndex("alias");
        int shortcutColIndex = cursor.getColumnIndex("shortcut");

        GarbageItem garbageItem = new GarbageItem();
        if (rowIdColIndex != -1) {
            // rowid is checked for NULL explicitly because getInt cannot report NULL. The string
            // getters already yield null for it.
            garbageItem.setId(cursor.isNull(rowIdColIndex) ? null :
                cursor.getInt(rowIdColIndex));
        }
        if (itemIdColIndex != -1) {
            garbageItem.setItemId(cursor.getString(itemIdColIndex));
        }
        if (typeIdColIndex != -1) {
            garbageItem.setTypeId(cursor.getString(typeIdColIndex));
        }
        if (nameColIndex != -1) {
            garbageItem.setName(cursor.getString(nameColIndex));
        }
        if (aliasColIndex != -1) {
            garbageItem.setAlias(cursor.getString(aliasColIndex));
        }
        if (shortcutColIndex != -1) {
            garbageItem.setShortcut(cursor.getString(shortcutColIndex));
        }

        return garbageItem;
    }
}

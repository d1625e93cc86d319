package app.garbage.dao;

import android.database.Cursor;

import com.briroria.garbageplus.entity.GarbageItem;

import java.util.Iterator;
import java.util.List;

import o0.b_2;
import o0.d_2;
import o0.g_2;

import s0.e_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GarbageItemDaoImpl implements GarbageItemDao {
    public final d_2 database;

    public final b_2 __insertAdapterOfGarbageItem;

    public final g_2 __preparedStmtOfDeleteAll;

    public GarbageItemDaoImpl(final d_2 database)
    {
        this.database = database;
        // Bind indexes 1–6 must follow the column order in the INSERT string below.
        this.__insertAdapterOfGarbageItem = new b_2(database)
        {
            @Override
            public void e(e_2 statement, Object value)
            {
                GarbageItem garbageItem = (GarbageItem) value;
                // A null id binds NULL to rowid, so SQLite assigns a new rowid.
                if (garbageItem.getId() == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindLong(1, garbageItem.getId().intValue());
                }

                if (garbageItem.getItemId() == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, garbageItem.getItemId());
                }

                if (garbageItem.getTypeId() == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, garbageItem.getTypeId());
                }

                if (garbageItem.getName() == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, garbageItem.getName());
                }

                if (garbageItem.getAlias() == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, garbageItem.getAlias());
                }

                if (garbageItem.getShortcut() == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, garbageItem.getShortcut());
                }
            }

            public String c()
            {
                // OR REPLACE overwrites an existing row on a key conflict instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `garbage_item`(`rowid`,`item_id`,`type_id`,`name`,`alias`,`shortcut`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Clears the whole garbage_item table.
        this.__preparedStmtOfDeleteAll = new g_2(database)
        {
            @Override
            public String c()
            {
                final String _query = "delete from garbage_item";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<GarbageItem> garbageItems)
    {
        // The calls around the loop keep a fixed order: b, then c, then the statement work, then
        // i, and f last.
        this.database.b();
        this.database.c();
        try {
            final b_2 insertAdapter = this.__insertAdapterOfGarbageItem;
            final e_2 statement = insertAdapter.a();
            // The statement is handed back in finally even when an insert throws. This happens
            // before i or f is reached.
            try {
                // Binds each item into the one shared statement and inserts it.
                Iterator<GarbageItem> iterator = garbageItems.iterator();
                while (iterator.hasNext()) {
                    insertAdapter.e(statement, iterator.next());
                    // An empty list inserts nothing, but the surrounding calls still run.
                    statement.c.executeInsert();
                }
            } finally {
                insertAdapter.d(statement);
            }
            this.database.i();
        } finally {
            this.database.f();
        }
    }

    // Columns missing from the cursor (index -1) leave the entity's fields at their defaults, so
    // partial projections are accepted.
    public static GarbageItem cursorToGarbageItem(final GarbageItemDaoImpl _this, Cursor cursor) {
        int rowIdColIndex = cursor.getColumnIndex("rowid");
        int itemIdColIndex = cursor.getColumnIndex("item_id");
        int typeIdColIndex = cursor.getColumnIndex("type_id");
        int nameColIndex = cursor.getColumnIndex("name");
        int aliasColIndex = cursor.getColumnIndex("alias");
        int shortcutColIndex = cursor.getColumnIndex("shortcut");

        GarbageItem garbageItem = new GarbageItem();
        if (rowIdColIndex != -1) {
            // isNull is checked first because getInt would turn NULL into 0, and a null id must
            // stay null.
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

/*
 * Room DAO for garbage_type: it inserts GarbageType rows, ignoring conflicts, and returns a city's
 * types as an RxJava Maybe. Reads go through cursorToGarbageType, which maps columns by name;
 * SingleTypeCallable uses the same mapper for single-row lookups.
 */
package com.briroria.garbageplus.repo.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.garbage.dao.GarbageTypeDao;

import com.briroria.garbageplus.entity.GarbageType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Maybe;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GarbageTypeDaoImpl implements GarbageTypeDao {
  public final RoomDatabase __db;

  // Built once per DAO; it compiles the insert statement and binds each entity through bind below.
  public final EntityInsertionAdapter __insertionAdapterOfGarbageType;

  public GarbageTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGarbageType = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row whose id or type_id already exists is skipped without an error, so
        // inserting the same type twice keeps the first copy.
        return "INSERT OR IGNORE INTO `garbage_type`(`id`,`type_id`,`city`,`name`,`color`,`icon`,`alias`,`description`,`tips`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object entity) {
        // Placeholders 1 to 9 follow the column list in the query, so adding a column means
        // updating both in the same order.
        GarbageType value = (GarbageType) entity;
        // A null id binds NULL, which lets AUTOINCREMENT assign the next id; for example, after
        // ids 1 and 2 the new row gets 3.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeId());
        }
        if (value.getCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCity());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIcon());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlias());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getTips() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTips());
        }
      }
    };
    new AtomicBoolean(false);
  }

  public void insert(final GarbageType entity) {
    // Room forbids this blocking call inside a suspending transaction; the explicit transaction
    // makes the single insert commit atomically.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarbageType.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public Maybe<List<GarbageType>> queryByCity(String cityName) {
    final String _sql = "select * from garbage_type where city = ? order by id asc";
    // The one-argument query comes from Room's pool and goes back only through finalize on the
    // callable, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null city binds NULL, and since city = NULL is never true in SQL, the result is then an
    // empty list.
    if (cityName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityName);
    }
    Callable<List<GarbageType>> callable = new Callable<List<GarbageType>>() {
      @Override
      public List<GarbageType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getCount sizes the list to the row count; rows come out ordered by id ascending.
          final List<GarbageType> _result = new ArrayList<GarbageType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GarbageType _item;
            _item = cursorToGarbageType(GarbageTypeDaoImpl.this, _cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    };
    // The query runs on each subscription, on whatever scheduler subscribes; because the callable
    // always returns a list, the Maybe emits a value even when no row matches.
    return Maybe.fromCallable(callable);
  }

  public static GarbageType cursorToGarbageType(GarbageTypeDaoImpl dao, Cursor cursor) {
    // Indexes are looked up by name, and getColumnIndex gives -1 for a column absent from the
    // projection, so such fields are left at their defaults.
    int _cursorIndexOfId = cursor.getColumnIndex("id");
    int _cursorIndexOfTypeId = cursor.getColumnIndex("type_id");
    int _cursorIndexOfCity = cursor.getColumnIndex("city");
    int _cursorIndexOfName = cursor.getColumnIndex("name");
    int _cursorIndexOfColor = cursor.getColumnIndex("color");
    int _cursorIndexOfIcon = cursor.getColumnIndex("icon");
    int _cursorIndexOfAlias = cursor.getColumnIndex("alias");
    int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    int _cursorIndexOfTips = cursor.getColumnIndex("tips");

    final GarbageType _item = new GarbageType();

    if (_cursorIndexOfId != -1) {
      final Integer _tmpId;
      // The explicit null check keeps a NULL id as null, since getInt would read it as 0.
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getInt(_cursorIndexOfId);
      }
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfTypeId != -1) {
      final String _tmpTypeId;
      // getString returns null for a NULL column, so text fields need no separate check.
      _tmpTypeId = cursor.getString(_cursorIndexOfTypeId);
      _item.setTypeId(_tmpTypeId);
    }
    if (_cursorIndexOfCity != -1) {
      final String _tmpCity;
      _tmpCity = cursor.getString(_cursorIndexOfCity);
      _item.setCity(_tmpCity);
    }
    if (_cursorIndexOfName != -1) {
      final String _tmpName;
      _tmpName = cursor.getString(_cursorIndexOfName);
      _item.setName(_tmpName);
    }
    if (_cursorIndexOfColor != -1) {
      final String _tmpColor;
      _tmpColor = cursor.getString(_cursorIndexOfColor);
      _item.setColor(_tmpColor);
    }
    if (_cursorIndexOfIcon != -1) {
      final String _tmpIcon;
      _tmpIcon = cursor.getString(_cursorIndexOfIcon);
      _item.setIcon(_tmpIcon);
    }
    if (_cursorIndexOfAlias != -1) {
      final String _tmpAlias;
      _tmpAlias = cursor.getString(_cursorIndexOfAlias);
      _item.setAlias(_tmpAlias);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      _item.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfTips != -1) {
      final String _tmpTips;
      _tmpTips = cursor.getString(_cursorIndexOfTips);
      _item.setTips(_tmpTips);
    }

    return _item;
  }
}

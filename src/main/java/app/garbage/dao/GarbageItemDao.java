package app.garbage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.briroria.garbageplus.entity.GarbageItem;

import java.util.List;

/** The garbage items (an FTS4 table); GarbageItemDaoImpl implements it. */
@Dao
public interface GarbageItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<GarbageItem> garbageItems);
}

/*
 * Room interface for the garbage_type table, with one insert and one lookup by city in id order.
 */
package app.garbage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.briroria.garbageplus.entity.GarbageType;

import io.reactivex.Maybe;

import java.util.List;

/** The garbage types; GarbageTypeDaoImpl implements it. */
@Dao
public interface GarbageTypeDao {
    /**
     * IGNORE leaves an existing row with the same primary key untouched, so repeating an insert
     * changes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(GarbageType garbageType);

    @Query("select * from garbage_type where city = ? order by id asc")
    Maybe<List<GarbageType>> queryByCity(String cityName);
}

/*
 * Keeps favourite stories in one SQLite table, favorite, inside favorite.db, holding the story id,
 * title, description and the category's id and name. AddtoFavorite writes a Pojo's five fields as
 * a row, RemoveFav deletes by story id, and getFavRow reads matching rows back into Pojos in the
 * same column order, so a row round-trips unchanged. Each call asks SQLiteOpenHelper for the
 * database, which runs onCreate to make the table on first use.
 */
package fenrivia.DevanHafezSheraziFarsi.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite stories, one row each, kept in SQLite.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String TABLE = "favorite";

    public DatabaseHandler(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so adding one story twice stores two rows;
        // getFavRow then returns both, and RemoveFav deletes both.
        db.execSQL("CREATE TABLE " + TABLE
                + " (story_id TEXT, title TEXT, description TEXT, cat_id TEXT, cat_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void AddtoFavorite(Pojo pojo) {
        ContentValues values = new ContentValues();
        values.put("story_id", pojo.id);
        values.put("title", pojo.title);
        values.put("description", pojo.description);
        values.put("cat_id", pojo.catId);
        values.put("cat_name", pojo.catName);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void RemoveFav(Pojo pojo) {
        getWritableDatabase().delete(TABLE, "story_id = ?", new String[]{pojo.id});
    }

    public List<Pojo> getFavRow(String id) {
        List<Pojo> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "story_id = ?",
                new String[]{id}, null, null, null)) {
            while (cursor.moveToNext()) {
                // A null column list selects every column in the order created above, so indexes 0
                // to 4 line up with the Pojo constructor's arguments.
                rows.add(new Pojo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return rows;
    }
}

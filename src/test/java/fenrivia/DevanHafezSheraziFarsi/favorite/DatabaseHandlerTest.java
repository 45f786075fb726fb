/*
 * Runs DatabaseHandler against Robolectric's SQLite. It adds two rows in different categories,
 * reads every field of one back, then removes that id.
 */
package fenrivia.DevanHafezSheraziFarsi.favorite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void rowsKeepTheirCategoryAndRemovingOneIdLeavesTheOthers() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.AddtoFavorite(new Pojo("1", "First", "one", "7", "Garden"));
        db.AddtoFavorite(new Pojo("2", "Second", "two", "8", "Road"));

        Pojo row = db.getFavRow("1").get(0);
        assertEquals("First", row.title);
        assertEquals("one", row.description);
        assertEquals("7", row.catId);
        assertEquals("Garden", row.catName);

        // An id-only Pojo is enough here, since RemoveFav reads only the id; row 2 must keep its
        // category afterwards.
        db.RemoveFav(new Pojo("1"));
        assertEquals(0, db.getFavRow("1").size());
        assertEquals("Road", db.getFavRow("2").get(0).catName);
    }
}

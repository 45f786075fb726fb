/*
 * Carries one favourite row between DatabaseHandler and its callers; the one-argument constructor
 * leaves all but the id null, which is enough for RemoveFav since it reads only the id.
 */
package fenrivia.DevanHafezSheraziFarsi.favorite;

/**
 * One favourite story, with the category it was added from.
 */
public class Pojo {

    String id, title, description, catId, catName;

    public Pojo(String id) {
        this.id = id;
    }

    public Pojo(String id, String title, String description, String catId, String catName) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.catId = catId;
        this.catName = catName;
    }

    public String getSId() {
        return id;
    }
}

/*
 * These fields are static, so every screen sees one shared copy; all five are null until the first
 * story pick.
 */
package fenrivia.DevanHafezSheraziFarsi.xmlhandler;

/**
 * The category picked on the category screen and its stories, in order, as the full story screen
 * reads them.
 */
public class Constant {

    public static String STR_CAT_ID, STR_CAT_NAME;
    public static String[] STR_IDD, STR_NAMEE, STR_DESCC;
}

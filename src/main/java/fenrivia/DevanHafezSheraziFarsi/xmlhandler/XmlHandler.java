/*
 * Reads stories.xml in one forward pass over pull-parser events and appends to the caller's lists
 * rather than returning new ones. A category start tag adds its attribute map plus an empty story
 * list. Every other start tag below the root counts as a story of the most recent category, so
 * document order alone decides the grouping.
 */
package fenrivia.DevanHafezSheraziFarsi.xmlhandler;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the stories that ship in assets/stories.xml. Each category becomes a map of its
 * attributes (id, name); each story a map of its attributes (id, title) plus its description
 * under "desc", listed under its category.
 */
public class XmlHandler {

    public static void read(Context context, List<Map<String, String>> categories,
                            List<List<Map<String, String>>> stories) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(context.getAssets().open("stories.xml"), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || parser.getName().equals("stories")) {
                    continue;
                }
                Map<String, String> item = new HashMap<>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    // Keys are the attribute names exactly as written, so categories need id and
                    // name, and stories need id and title, for the list screen. A story attribute
                    // named desc is overwritten just below.
                    item.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                if (parser.getName().equals("category")) {
                    categories.add(item);
                    stories.add(new ArrayList<Map<String, String>>());
                } else {
                    // nextText moves the parser to the story's end tag, so the loop never meets
                    // that text again as separate events.
                    item.put("desc", parser.nextText().trim());
                    // A story that comes before any category finds an empty list and fails here
                    // with an index error.
                    stories.get(stories.size() - 1).add(item);
                }
            }
        } catch (Exception e) {
            // Any failure, a missing asset included, becomes unchecked; the lists keep whatever
            // was appended before it.
            throw new RuntimeException("stories.xml could not be read", e);
        }
    }
}

/*
 * Builds the category screen from stories.xml. XmlHandler fills two parallel lists in which
 * stories.get(i) holds the stories of categories.get(i), and SimpleExpandableListAdapter shows
 * each category's "name" as a group row and each story's "title" as a child row. A child click
 * copies the picked category and all of its stories into Constant's static fields, then starts
 * Full_Story_Activity with the same arrays as extras.
 */
package fenrivia.DevanHafezSheraziFarsi.storybook;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fenrivia.DevanHafezSheraziFarsi.xmlhandler.Constant;
import fenrivia.DevanHafezSheraziFarsi.xmlhandler.XmlHandler;

/**
 * Lists the categories with their stories' titles; picking a story opens it in the full story
 * screen.
 */
public class Category_Activity extends ExpandableListActivity {

    List<Map<String, String>> categories = new ArrayList<>();
    List<List<Map<String, String>>> stories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are filled before the adapter is made, and the adapter is handed these same
        // list objects.
        XmlHandler.read(this, categories, stories);
        setListAdapter(new SimpleExpandableListAdapter(this,
                categories, android.R.layout.simple_expandable_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1},
                stories, android.R.layout.simple_list_item_1,
                new String[]{"title"}, new int[]{android.R.id.text1}));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        List<Map<String, String>> list = stories.get(groupPosition);
        Constant.STR_CAT_ID = categories.get(groupPosition).get("id");
        Constant.STR_CAT_NAME = categories.get(groupPosition).get("name");
        // Fresh arrays sized to this category replace the last pick's, so no entries from an
        // earlier, longer category remain.
        Constant.STR_IDD = new String[list.size()];
        Constant.STR_NAMEE = new String[list.size()];
        Constant.STR_DESCC = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Constant.STR_IDD[i] = list.get(i).get("id");
            Constant.STR_NAMEE[i] = list.get(i).get("title");
            Constant.STR_DESCC[i] = list.get(i).get("desc");
        }
        Intent intent = new Intent(this, Full_Story_Activity.class);
        // POSITION is the picked story's own id parsed as an int, not childPosition. Picking group
        // 1, child 1 with ids "3","4","5" sends 4. A non-numeric id throws NumberFormatException
        // here.
        intent.putExtra("POSITION", Integer.parseInt(Constant.STR_IDD[childPosition]));
        intent.putExtra("StoryId", Constant.STR_IDD);
        intent.putExtra("StoryTitle", Constant.STR_NAMEE);
        intent.putExtra("StoryDes", Constant.STR_DESCC);
        startActivity(intent);
        // Returning true tells the list that the click was handled.
        return true;
    }
}

/*
 * Only inflates about_activity, whose aboutText view the tests expect to show the about_text
 * string.
 */
package fenrivia.DevanHafezSheraziFarsi.storybook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and a short text about it.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
    }
}

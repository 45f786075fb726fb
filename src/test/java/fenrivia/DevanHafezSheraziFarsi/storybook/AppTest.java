/*
 * Drives the real screens under Robolectric: splash timing, picking a story, the full story pager,
 * sharing, favourites, the About menu, and the interstitial counter with its retry delays. pick
 * starts the category screen, clicks one child and returns the intent it started; open feeds that
 * intent to Full_Story_Activity and then runs the main looper's pending work. Ad events are
 * observed only through log lines tagged MaxInterstitialAd ("loaded", "shown") and SafeDK.
 * Expected titles and ids come from the stories.xml asset.
 */
package fenrivia.DevanHafezSheraziFarsi.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import fenrivia.DevanHafezSheraziFarsi.favorite.DatabaseHandler;
import fenrivia.DevanHafezSheraziFarsi.xmlhandler.Constant;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Picks story "groupPosition/childPosition" on the category screen; returns the intent started. */
    private Intent pick(int groupPosition, int childPosition) {
        // setupActivity runs onCreate, so stories.xml is read and Constant is still untouched
        // until the click below.
        Category_Activity categories = Robolectric.setupActivity(Category_Activity.class);
        ExpandableListView list = categories.getExpandableListView();
        // Expanding first gives the child a row in the flat list that can be clicked.
        list.expandGroup(groupPosition);
        // A click at the child's flat position reaches Category_Activity.onChildClick, which fills
        // Constant and starts the next screen.
        list.performItemClick(null, list.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), 0);
        return shadowOf(categories).getNextStartedActivity();
    }

    private Full_Story_Activity open(int groupPosition, int childPosition) {
        Full_Story_Activity story = Robolectric.buildActivity(Full_Story_Activity.class,
                pick(groupPosition, childPosition)).setup().get();
        // Runs work posted during setup, such as pager page creation, before the test inspects
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return story;
    }

    private static int interstitialLogs(String message) {
        return (int) ShadowLog.getLogsForTag("MaxInterstitialAd").stream()
                .filter(log -> log.msg.equals(message)).count();
    }

    private static int background(View view) {
        // Returns the drawable resource the background was built from, so the tests compare it
        // with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startCallsTheBridgeThenOpensTheCategoriesAfterTheSplash() throws Exception {
        // The SafeDK line is logged when MyApplication is created, before any activity here, with
        // the application class name appended.
        assertTrue(ShadowLog.getLogsForTag("SafeDK").stream().anyMatch(
                log -> log.msg.equals("appClassOnCreateBefore " + MyApplication.class.getName())));
        long start = System.currentTimeMillis();
        Splash_Activity splash = Robolectric.setupActivity(Splash_Activity.class);
        // Waits on the wall clock, bounded at 10 s, for the splash to finish; the next assert then
        // requires at least 3000 ms to have passed.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(10);
        }
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertTrue(splash.isFinishing());
        assertEquals(Category_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingAStoryFillsConstantAndOpensTheFullStory() {
        // Group 1 is category "2", Travellers, with story ids 3, 4 and 5; child 1 is id "4", so
        // POSITION must be 4, the id rather than the index.
        Intent intent = pick(1, 1);
        assertEquals("2", Constant.STR_CAT_ID);
        assertEquals("Travellers", Constant.STR_CAT_NAME);
        assertEquals(Arrays.asList("3", "4", "5"), Arrays.asList(Constant.STR_IDD));
        assertEquals("Two Roads", Constant.STR_NAMEE[1]);
        assertTrue(Constant.STR_DESCC[0].contains("<i>for whoever came next</i>"));
        assertEquals(Full_Story_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("POSITION", 0));
        // With String[] arguments, JUnit's Object[] overload applies, so the arrays are compared
        // element by element.
        assertEquals(Constant.STR_NAMEE, intent.getStringArrayExtra("StoryTitle"));
    }

    @Test
    public void readingOpensOnThePickedStoryWithItsTitleAndDescription() {
        // Group 0 is Garden Tales; its child 1 must open as pager item 1, and the loop then finds
        // that story's page among the pager's children.
        Full_Story_Activity story = open(0, 1);
        assertEquals("Garden Tales", story.storyTitle.getText().toString());
        assertEquals(1, story.viewpagermain.getCurrentItem());
        View page = null;
        for (int i = 0; i < story.viewpagermain.getChildCount(); i++) {
            View child = story.viewpagermain.getChildAt(i);
            if (((TextView) child.findViewById(R.id.text_storytitle)).getText().toString()
                    .equals("The Rose and the Wind")) {
                page = child;
            }
        }
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadData().data
                .contains("<body>The wind boasted"));
        // An id whose digits stand inside an earlier id still opens its own story.
        Constant.STR_IDD = new String[]{"12", "2"};
        // The intent carries only POSITION, so the screen takes its ids from Constant.STR_IDD as
        // set above; POSITION 2 matches the second id, which is pager item 1.
        assertEquals(1, Robolectric.buildActivity(Full_Story_Activity.class,
                new Intent().putExtra("POSITION", 2)).setup().get().viewpagermain.getCurrentItem());
    }

    @Test
    public void shareSendsTitleAndDescriptionOfThePageShown() {
        // Group 1, child 2 is The Map Maker; the share text is its title, a hyphen, then its
        // description.
        Full_Story_Activity story = open(1, 2);
        story.btn_share.performClick();
        Intent share = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("The Map Maker-A map maker drew every road but his own way home.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backLeavesTheFullStory() {
        Full_Story_Activity story = open(0, 0);
        story.btn_backfull.performClick();
        assertTrue(story.isFinishing());
    }

    @Test
    public void favouriteButtonTogglesTheStoryAndFollowsTheDatabase() {
        // Group 1, child 0 is story id "3", not yet a favourite. One click adds it: the icon
        // swaps, a toast shows, and exactly one row exists.
        Full_Story_Activity story = open(1, 0);
        assertEquals(R.drawable.add_favorite, background(story.btn_addfavo));
        story.btn_addfavo.performClick();
        assertEquals(R.drawable.remove_favorite, background(story.btn_addfavo));
        assertEquals("اضافه شده به مورد علاقه", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DatabaseHandler(story).getFavRow("3").size());

        // Page 1 is story "4", not a favourite, so the icon follows the page shown. Reopening
        // story 3 reads the database and shows it as already added.
        story.viewpagermain.setCurrentItem(1);
        assertEquals(R.drawable.add_favorite, background(story.btn_addfavo));
        Full_Story_Activity reopened = open(1, 0);
        assertEquals(R.drawable.remove_favorite, background(reopened.btn_addfavo));

        // Clicking again removes the row and restores the add icon.
        reopened.btn_addfavo.performClick();
        assertEquals(R.drawable.add_favorite, background(reopened.btn_addfavo));
        assertEquals(0, new DatabaseHandler(story).getFavRow("3").size());
    }

    @Test
    public void aboutMenuItemOpensTheAboutScreen() {
        Full_Story_Activity story = open(0, 0);
        shadowOf(story).clickMenuItem(R.id.About);
        Intent intent = shadowOf(story).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(about.getString(R.string.about_text),
                ((TextView) about.findViewById(R.id.aboutText)).getText().toString());
    }

    @Test
    public void interstitialShowsAtTheThresholdAndTheCountStartsAgain() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // clickThreshold is private, so reflection lowers it to 2 to keep the test short.
        Field threshold = MyApplication.class.getDeclaredField("clickThreshold");
        threshold.setAccessible(true);
        threshold.setInt(app, 2);
        Full_Story_Activity story = open(0, 0);
        // The banner container's first child must be a MaxAdView added by the screen.
        assertTrue(((ViewGroup) story.findViewById(R.id.adBanner)).getChildAt(0) instanceof MaxAdView);
        // Share and favourite clicks both count. After two clicks the counter equals the threshold
        // of 2 and nothing has shown; the third click shows the ad and resets the counter to 0.
        story.btn_share.performClick();
        story.btn_addfavo.performClick();
        assertEquals(2, app.getClickCounter());
        assertEquals(0, interstitialLogs("shown"));
        story.btn_share.performClick();
        assertEquals(1, interstitialLogs("shown"));
        assertEquals(0, app.getClickCounter());
        // Loaded on open, then again once the shown ad was hidden.
        assertEquals(2, interstitialLogs("loaded"));
    }

    @Test
    public void failedLoadsAreRetriedAfterGrowingDelays() {
        Full_Story_Activity story = open(0, 0);
        // Seven failures in a row, called directly on the activity as its ad listener. The loop
        // then advances the looper one second at a time and records each second in which a new
        // load happened.
        for (int n = 0; n < 7; n++) {
            story.onAdLoadFailed("unit", null);
        }
        int loads = interstitialLogs("loaded");
        StringBuilder retries = new StringBuilder();
        for (int second = 1; second <= 64; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (interstitialLogs("loaded") > loads) {
                retries.append(second).append(' ');
            }
            loads = interstitialLogs("loaded");
        }
        // One load on open plus seven retries gives 8, but only six distinct seconds appear. Two
        // retries therefore fall on second 64, so the seventh delay equals the sixth.
        assertEquals("2 4 8 16 32 64 ", retries.toString());
        assertEquals(8, loads);
    }
}

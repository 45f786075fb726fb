/*
 * Shows one category's stories in a swipeable pager, one page per story, and lets the user
 * favorite or share the page on screen. onCreate reads the picked story id from the intent, finds
 * its index in Constant.STR_IDD and opens the pager there. Pages, favorites and sharing all index
 * the same parallel Constant arrays by pager position. Favorite state lives in DatabaseHandler,
 * and the favorite button's icon is refreshed from it on open, on each page change and after each
 * toggle. Favorite and share taps feed a click counter kept in MyApplication, which decides when a
 * preloaded interstitial ad is shown; a banner ad also loads at start.
 */
package fenrivia.DevanHafezSheraziFarsi.storybook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import fenrivia.DevanHafezSheraziFarsi.favorite.DatabaseHandler;
import fenrivia.DevanHafezSheraziFarsi.favorite.Pojo;
import fenrivia.DevanHafezSheraziFarsi.xmlhandler.Constant;

public class Full_Story_Activity extends Activity implements MaxAdListener, MaxAdViewAdListener {

    int position;
    Button btn_share, btn_backfull, btn_addfavo;
    ViewPager viewpagermain;
    WebView webview;
    Bitmap bgr;
    Animation animslidedown;
    public DatabaseHandler db;
    /**
     * First holds the story id from the intent; after a favorite tap it holds the pager index
     * instead.
     */
    private int currentPosition = 0;
    /**
     * Scratch values for the story being favorited or checked; each handler overwrites them before
     * use.
     */
    String Story_Id, Story_Title, Story_Des;
    TextView txtsorydetail;
    TextView storyTitle;
    String allArrayStorylisid[];
    String allArrayStorylisttitle[];
    String allArrayStorylistdes[];

    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts load failures since the last successful load and sets the backoff delay in
     * onAdLoadFailed.
     */
    private int  retryAttempt;
    /**
     * Created on the main thread, so the delayed reloads run there; onDestroy clears its queue.
     */
    private final Handler retryHandler = new Handler();
    MyApplication globalMyApp;
    /**
     * The threshold is read once in onCreate; the counter is a local copy of the value stored in
     * MyApplication, refreshed on each showInterstitialAds call.
     */
    private int globalClickCounter, globalClickThreshold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int pickedItem = 0;
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.full_story_activity);

        // The cast holds only if the manifest names MyApplication as the application class.
        globalMyApp = (MyApplication) getApplicationContext();
        globalClickThreshold = globalMyApp.getClickThreshold();

        loadInterstitialAd();
        loadBannerAd();

        storyTitle = findViewById(R.id.storyTitle);

        btn_backfull = findViewById(R.id.btn_backicondetails);
        btn_addfavo = findViewById(R.id.btn_favadd);
        btn_share = findViewById(R.id.btn_share);

        Intent intent = getIntent();
        // The extra is the picked story's id, matched whole against the ids.
        currentPosition = intent.getIntExtra("POSITION", 0);
        allArrayStorylisid = intent.getStringArrayExtra("StoryId");
        allArrayStorylisttitle = intent.getStringArrayExtra("StoryTitle");
        allArrayStorylistdes = intent.getStringArrayExtra("StoryDes");

        viewpagermain = findViewById(R.id.story_viewepager);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewpagermain.setAdapter(adapter);
        // Linear scan over the ids: with ids {"5","9","12"} and extra 9, pickedItem becomes 1;
        // with extra 7 nothing matches and it stays 0.
        for (int k = 0; k < Constant.STR_IDD.length; k++) {
            if (Constant.STR_IDD[k].equals(String.valueOf(currentPosition))) {
                pickedItem = k;
                break;
            }
        }
        // Item 0 means no match or the first story, and the pager already starts on item 0.
        if (pickedItem != 0) {
            viewpagermain.setCurrentItem(pickedItem);
        }

        // The header shows the category name, not the story title.
        storyTitle.setText(Constant.STR_CAT_NAME);

        db = new DatabaseHandler(Full_Story_Activity.this);
        // Needs db set and the pager on its opening page. The page listener is added below, after
        // setCurrentItem, so it does not fire for the opening page and this call sets the first
        // icon.
        FirstFav();

        btn_backfull.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewpagermain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Reads the pager rather than the position argument; both refer to the newly
                // selected page.
                int pos = viewpagermain.getCurrentItem();
                Story_Id = Constant.STR_IDD[pos];

                // Icon rule: no row means not a favorite, a first row whose id matches means
                // favorite, and any other row leaves the icon as it was.
                List<Pojo> sch = db.getFavRow(Story_Id);
                if (sch.size() == 0) {
                    btn_addfavo.setBackgroundResource(R.drawable.add_favorite);
                } else if (sch.get(0).getSId().equals(Story_Id)) {
                    btn_addfavo.setBackgroundResource(R.drawable.remove_favorite);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btn_addfavo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reuses currentPosition as the page index, replacing the intent's id.
                currentPosition = viewpagermain.getCurrentItem();
                Story_Id = Constant.STR_IDD[currentPosition];
                List<Pojo> sch = db.getFavRow(Story_Id);
                if (sch.size() == 0) {
                    AddtoFav(currentPosition);
                } else if (sch.get(0).getSId().equals(Story_Id)) {
                    RemoveFav(currentPosition);
                }
                // Counted after the toggle, so the favorite change happens whether or not an ad
                // shows.
                showInterstitialAds();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares "title-description" as plain text, with the description as stored, the
                // same string the page renders as HTML.
                int currentposition = viewpagermain.getCurrentItem();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        Constant.STR_NAMEE[currentposition] + "-"
                                + Constant.STR_DESCC[currentposition]);
                share.setType("text/plain");
                logAndStartActivity(Full_Story_Activity.this, share);
                showInterstitialAds();
            }
        });

    }

    /**
     * Builds each page on demand from the Constant arrays; the page count is STR_DESCC's length,
     * so STR_NAMEE and STR_IDD must be at least that long.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        Activity context = Full_Story_Activity.this;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return Constant.STR_DESCC.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so equality of view and key
            // is the test.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.show_activity, view,
                    false);
            TextView txtname = imageLayout
                    .findViewById(R.id.text_storytitle);
            txtname.setText(Constant.STR_NAMEE[position]);

            // The field is overwritten by every page built, so it points to the last page the
            // pager inflated, which can be a neighbor of the visible one.
            webview = imageLayout.findViewById(R.id.webView1);
            webview.setBackgroundColor(Color.TRANSPARENT);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDefaultTextEncodingName("UTF-8");
            // The description is inserted as HTML into a centered body with no background, so the
            // transparent WebView shows the layout behind it.
            String source = "<html><head><style type=\"text/css\">body{color: 2130903092; font-size: 18px; line-height: 30px; text-align:center; background: none;}</style></head><body>"
                    + Constant.STR_DESCC[position] + "</body></html>";
            // The MIME type carries the charset so non-ASCII text decodes as UTF-8.
            webview.loadData(source, "text/html;charset=UTF-8", "utf-8");

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }

    /**
     * Creates the banner full width and banner_height tall, adds it to the adBanner container and
     * starts loading, with this activity as its listener.
     */
    void loadBannerAd(){

        adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", this);
        adView.setListener(this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        adView.setBackgroundColor(getResources().getColor(R.color.transparent) );
        RelativeLayout rootView = findViewById(R.id.adBanner);
        rootView.addView(adView);
        adView.loadAd();
    }

    /**
     * Loads one interstitial; onAdHidden, onAdDisplayFailed and onAdLoadFailed each load the next
     * one.
     */
    void loadInterstitialAd(){

        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    /**
     * Both ad objects report to this activity, so a banner load also resets the interstitial retry
     * count.
     */
    public void onAdLoaded(final MaxAd ad){
        // An ad loaded; reset the retry counter
        retryAttempt = 0;
    }

    /**
     * A failure from either the banner or the interstitial lands here and schedules an
     * interstitial reload.
     */
    public void onAdLoadFailed(final String adUnitId, final MaxError error){
        // Retry loading the interstitial with exponentially higher delays, up to 64 seconds
        retryAttempt++;
        // Attempt 3 waits 2^3 = 8 s; from attempt 6 on the exponent is capped, so every later
        // retry waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        retryHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    public void onAdDisplayFailed(final MaxAd ad, final MaxError error){
        // Display failed; load the next interstitial
        interstitialAd.loadAd();
    }

    public void onAdDisplayed(final MaxAd ad) {}

    public void onAdClicked(final MaxAd ad) {}

    /**
     * After the user closes an interstitial, load the next one so the following threshold hit can
     * show it.
     */
    public void onAdHidden(final MaxAd ad){
        interstitialAd.loadAd();
    }

    /**
     * Runs only when the show_interstitial_ad string is "1". With threshold 3, calls raise the
     * counter 0→1→2→3, and the fourth call sees 3 ≥ 3, shows the ad if it is ready and resets to
     * 0. The reset happens even when no ad was ready, so the next chance comes after another full
     * cycle.
     */
    public void showInterstitialAds() {
        if (getResources().getString(R.string.show_interstitial_ad).equals("1")) {
            // The count lives in MyApplication, so it carries across activities in the same
            // process.
            globalClickCounter = globalMyApp.getClickCounter();

            if ( globalClickCounter >= globalClickThreshold ) {
                if (interstitialAd.isReady()) interstitialAd.showAd();
                globalMyApp.setClickCounter(0);
            }else{
                globalClickCounter++;
                globalMyApp.setClickCounter(globalClickCounter);
            }
        }
    }

    public void onAdExpanded(final MaxAd ad) {}
    public void onAdCollapsed(final MaxAd ad) {}

    /**
     * Saves the story at pager index clickpo with the current category id and name, then confirms
     * with a toast and switches the button to the remove icon.
     */
    public void AddtoFav(int clickpo) {
        Story_Id = Constant.STR_IDD[clickpo];
        Story_Title = Constant.STR_NAMEE[clickpo];
        Story_Des = Constant.STR_DESCC[clickpo];

        db.AddtoFavorite(new Pojo(Story_Id, Story_Title, Story_Des,
                Constant.STR_CAT_ID, Constant.STR_CAT_NAME));

        Toast.makeText(getApplicationContext(),
                "اضافه شده به مورد علاقه", Toast.LENGTH_SHORT).show();
        btn_addfavo.setBackgroundResource(R.drawable.remove_favorite);
    }

    /**
     * Deletes by story id only, then shows a toast and switches the button to the add icon.
     */
    public void RemoveFav(int clickpo) {
        Story_Id = Constant.STR_IDD[clickpo];
        db.RemoveFav(new Pojo(Story_Id));

        Toast.makeText(getApplicationContext(),
                "حذف از مورد علاقه", Toast.LENGTH_SHORT).show();
        btn_addfavo.setBackgroundResource(R.drawable.add_favorite);
    }

    /**
     * Sets the icon for the current page with the same rule as onPageSelected.
     */
    public void FirstFav() {
        int currentpos = viewpagermain.getCurrentItem();
        String storyId = Constant.STR_IDD[currentpos];

        List<Pojo> sch = db.getFavRow(storyId);
        if (sch.size() == 0) {
            btn_addfavo.setBackgroundResource(R.drawable.add_favorite);
        } else if (sch.get(0).getSId().equals(storyId)) {
            btn_addfavo.setBackgroundResource(R.drawable.remove_favorite);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * After starting About it still defers to the superclass, whose result is returned for every
     * item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.About:
                Intent intentAbout = new Intent(getApplicationContext(),
                        AboutActivity.class);
                logAndStartActivity(this, intentAbout);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Pending retries are cancelled first, so none calls loadAd on the destroyed interstitial.
        retryHandler.removeCallbacksAndMessages(null);
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    // Logs the call and starts the activity, skipping a null intent
    public static void logAndStartActivity(Full_Story_Activity context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lzhystudio/DevanHafezSheraziFarsi/storybook/Full_Story_Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }

}

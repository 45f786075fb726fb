/*
 * Shows the splash layout for about three seconds on a background thread, then opens
 * Category_Activity and finishes, so back does not return here.
 */
package fenrivia.DevanHafezSheraziFarsi.storybook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.utils.Logger;

public class Splash_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);

		Thread timerThread = new Thread() {
			public void run() {
				try {
					int waited = 0;
					// Thirty sleeps of 100 ms add up to the 3000 ms wait.
					while (waited < 3000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {

				} finally {

					// This sits in finally, so an interrupt still leads on to Category_Activity.
					Intent intent = new Intent(getApplicationContext(),
							Category_Activity.class);
					logAndStartActivity(Splash_Activity.this, intent);
					finish();
				}

			}

		};
		timerThread.start();
		
	}

	public static void logAndStartActivity(Splash_Activity context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lzhystudio/DevanHafezSheraziFarsi/storybook/Splash_Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null)
			return;
		context.startActivity(intent);

	}

}

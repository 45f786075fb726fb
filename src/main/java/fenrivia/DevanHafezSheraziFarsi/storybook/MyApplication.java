/*
 * Keeps the process-wide ad click counter and threshold that Full_Story_Activity reads and resets,
 * and runs DexBridge's hook before normal application startup.
 */
package fenrivia.DevanHafezSheraziFarsi.storybook;

import android.app.Application;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends Application {

    /**
     * Nothing in this class changes clickThreshold from 0.
     */
    private int clickCounter = 0 , clickThreshold = 0;

    public int getClickCounter() {
        return clickCounter;
    }

    public void setClickCounter(int clickCounter) {
        this.clickCounter = clickCounter;
    }

    public int getClickThreshold() {
        return clickThreshold;
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lzhystudio/DevanHafezSheraziFarsi/storybook/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
    }

}

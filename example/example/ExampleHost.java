/*
 * Drives the plug-in the way a host would, inside a Robolectric test, and prints what happens
 * instead of asserting anything. The run goes through these steps in order: load the params file,
 * call MARSDK.onAppCreate, call the proxy's onProxyCreate, create the game Activity, call
 * MARSDK.onCreate, then create the ad adapter. Robolectric does not run delayed main-looper work
 * by itself, so every step is followed by runFor, which advances the clock by the given number of
 * milliseconds.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.IMgg;
import com.torlavio.sdk.gg.m4399ly.M4399LYAd;
import com.torlavio.sdk.gg.m4399ly.M4399LYProxyApplication;
import com.torlavio.sdk.gg.m4399ly.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * The start: does the host's part for the plug-in under Robolectric, then shows each ad.
 * Run: mvn -q test -Dtest=ExampleHost -Dparams=example/params.properties
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * The method has no assertions. A params file that cannot be read ends it early, and it still
     * passes.
     */
    @Test
    public void run() {
        // Sends android.util.Log output to the console, so the log lines of the SDK and the
        // plug-in appear with the printed results.
        ShadowLog.stream = System.out;
        String path = System.getProperty("params", "example/params.properties");
        Properties params = new Properties();
        try (Reader in = new FileReader(path)) {
            params.load(in);
        } catch (IOException e) {
            System.out.println("Cannot read the params file " + path + ": " + e);
            return;
        }
        MARSDK host = MARSDK.getInstance();
        // Without a channel property the channel is 0. A value that is not a number throws
        // NumberFormatException.
        host.onAppCreate(RuntimeEnvironment.getApplication(), new SDKParams(params),
                Integer.parseInt(params.getProperty("channel", "0")));
        new M4399LYProxyApplication().onProxyCreate();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        host.onCreate(game);
        IMgg ad = new M4399LYAd(game);
        // M4399LYAdTest shows that the splash Activity is started only after a 300 ms wait for
        // init.
        runFor(300);

        // Robolectric records the started Intent but does not launch it, so the splash is built
        // here from that Intent.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // 3000 ms is enough for the splash to be dismissed, so isFinishing is expected to print
        // true.
        runFor(3000);
        System.out.println("splash finished: " + splash.isFinishing());

        // Per M4399LYAdTest, 1 places the banner at the top and 2 at the bottom.
        ad.showBanner(1);
        runFor(0);
        show("interstitial", ad::getIntersFlag, ad::showInters, 0);
        show("interstitial video", ad::getIntersVideoFlag, ad::showIntersVideo, 0);
        // Keeping the reward video open for 5000 ms lets it count as watched to the end, which
        // M4399LYAdTest shows as onResult 100 1.
        show("reward video", ad::getVideoFlag, ad::showVideo, 5000);
        show("native interstitial", ad::getNativeIntersFlag, ad::showNativeInters, 0);
        ad.hideBanner();
        runFor(1000);
    }

    /** Lets the main looper run for the given time. */
    private static void runFor(long ms) {
        // Runs every task due within ms, and with 0 only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Asks for the flag (again once the load has run), shows the ad, watches it and closes it. */
    private static void show(String name, BooleanSupplier flag, Runnable show, long watchMs) {
        boolean ready = flag.getAsBoolean();
        System.out.println(name + " flag: " + ready);
        // Some flags return false on the first call and only start a load then. Idling once lets
        // that load finish before the flag is read again.
        if (!ready) {
            runFor(0);
            System.out.println(name + " flag: " + flag.getAsBoolean());
        }
        // The ad is shown even when its flag is still false.
        show.run();
        runFor(watchMs);
        // This is the last Dialog created in the run, possibly from an earlier ad. It is closed
        // only if it is still showing, and each earlier popup was dismissed here, so one that is
        // still showing belongs to this ad.
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            System.out.println(name + " shown, closing it");
            popup.dismiss();
            runFor(0);
        }
    }
}

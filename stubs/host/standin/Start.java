// The host for the README's start (not part of the test suite): plays the phone's part in
// Robolectric, starts the Twitter API stand-in, launches the app, taps what -Dtap names, then saves
// a PNG of the screen to target/screen.png and prints the text on it.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.velvelin.psl.R;
import com.velvelin.psl.general.Constants;
import com.velvelin.psl.ui.TeamHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Activity screen;

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        MockWebServer twitter = TwitterApi.start(app.getString(R.string.consumer_key), app.getString(R.string.consumer_secret), Paths.get("stubs/tweets.json"));
        Constants.BASE_URL = twitter.url("/").toString();
        screen = Robolectric.buildActivity(TeamHomeActivity.class).setup().get();
        settle();
        for (String name : System.getProperty("tap", "").split(",")) {
            if (!name.trim().isEmpty()) {
                tap(screen.getWindow().getDecorView(), name.trim());
                settle();
            }
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " (target/screen.png)");
        printText(root);
        twitter.shutdown();
    }

    /**
     * Lets the network answer and the main thread run what it posted.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Taps the first shown view whose text or id name is the given name; an activity that the
     * tap starts becomes the screen.
     */
    private boolean tap(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean named = view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText()))
                || view.getId() > 0 && name.equals(idName(view));
        if (named) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            if (!view.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                screen = (Activity) Robolectric.buildActivity(classOf(started), started).setup().get();
            } else if (started != null) {
                Intent shown = started.hasExtra(Intent.EXTRA_INTENT) ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
                System.out.println("-> " + started.getAction() + " " + shown.toUri(0));
            }
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof WebView) {
            System.out.println("[WebView " + ((WebView) view).getUrl() + "]");
        }
        if (view.getClass().getName().matches("com\\.(google|github|pierfrancescosoffritti)\\..*")) {
            System.out.println("[" + view.getClass().getSimpleName() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

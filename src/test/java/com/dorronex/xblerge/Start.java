/*
 * Starts from the single launcher activity and follows the chain of screens one at a time. Each
 * activity is built through its full lifecycle and then polled once a second. Before each wait it
 * records the visible texts and draws the window. Once the screen starts an explicit intent, the
 * last recorded texts are printed and the picture is saved as a PNG. The next screen is then built
 * from that intent, and the run stops when no screen is started or after five screens.
 */
package com.dorronex.xblerge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host (Robolectric) with the stand-in content server, from the launcher activity on,
 * printing each activity reached with its visible texts and writing a PNG of each screen under target/.
 * Run with {@code mvn -q test -Dtest=Start}; Surefire's default patterns leave it out of {@code mvn test}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Host.device();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        // The five-screen limit stops the run on a chain of screens that opens itself again and
        // again.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The activity class is loaded from the intent's component name, so each screen is
            // built as the type the previous one asked for; forName returns Class<?>, which is why
            // the cast is unchecked.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() carries the activity through create, start, resume and becoming visible, so
            // its decor view is attached and laid out before it is read or drawn.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            String texts = null;
            Bitmap picture = null;
            // Polls at most twelve one-second steps. If nothing is started in that time, next
            // stays null, the outer loop ends after printing this screen, and the texts and
            // picture are those from the last step.
            for (int second = 0; second < 12 && next == null; second++) {
                // what the screen shows now, before the next second may take it away
                View root = activity.getWindow().getDecorView();
                StringBuilder shown = new StringBuilder();
                collectTexts(root, shown);
                texts = shown.toString();
                picture = draw(root);
                Host.settle(1000);
                next = shadowOf(activity).getNextStartedActivity();
                // Intents with no component, such as implicit ones, are dropped because
                // Class.forName needs a class name; if only such intents were started, next ends
                // null and the polling continues.
                while (next != null && next.getComponent() == null) {
                    next = shadowOf(activity).getNextStartedActivity();
                }
            }
            System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
            System.out.print(texts);
            if (picture != null) {
                // The file name joins the screen number and the simple class name, for example
                // target/screen-1-SplashActivity.png; FileOutputStream throws if the target
                // directory does not exist.
                File png = new File("target", "screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   (picture: " + png.getPath() + ")");
            }
            intent = next;
        }
    }

    private static Bitmap draw(View root) {
        // A view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so null stands for "no picture" and the caller skips writing a file.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any of its ancestors is not visible, so a hidden
        // subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Subclasses of TextView, such as buttons and edit texts, count as well; texts are
        // gathered depth-first in child order, one indented line each, and empty ones are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Launches through AppTestBase and follows one hand-over when the launcher finished itself. It
 * then lets the main looper run for a simulated second and dumps the screen through show. show
 * prints the text of every visible, non-empty TextView depth-first and renders the decor view into
 * a PNG. The drawer pass happens only when the resulting activity is the main screen.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

/**
 * The README's start command: starts the app as Android would (the manifest's Application, then
 * its launcher activity, which on a fresh install hands over to the onboarding), prints the texts on
 * the screen and writes target/screen.png; on the main screen it then opens the drawer and does the
 * same into target/drawer.png.
 */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = AppTestBase.launch().get();
        // A fresh install's launcher hands over to the onboarding
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The launcher is replaced only when it both finished and started another activity, and
        // that activity is built from the recorded intent so it gets the same extras; a second
        // hand-over is not followed.
        if (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // One simulated second lets posted and delayed UI work run before the screen is captured.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(activity, "screen");
        if (activity instanceof MainActivityWithDrawer) {
            MainActivityWithDrawer main = (MainActivityWithDrawer) activity;
            // The drawer slides rather than opening at once, and settle runs the slide to its end
            // so the picture shows it fully open.
            main.drawerLayout.openDrawer(main.rlDrawer);
            AppTestBase.settle(main);
            show(activity, "drawer");
        }
    }

    static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ")");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The target folder must already exist, and each run overwrites the file of the same name.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== written " + file.getAbsolutePath());
    }

    static void printTexts(View view) {
        // Hidden views are skipped together with their whole subtree, so only what the screen
        // shows is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

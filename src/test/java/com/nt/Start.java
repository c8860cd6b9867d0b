package com.nt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: `mvn -B test-compile exec:exec@start` starts the stub server, launches the app at
 * SplashActivity under Robolectric as a phone would, and stops on the screen the app rests on, printing its name and
 * writing a picture of it to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends FtsTestBase {

    public static void main(String[] args) {
        // Running the class through JUnit gives launch() the Robolectric environment set up by the
        // base class.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code tells the exec step whether the launch failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity screen = launchApp();
        View root = screen.getWindow().getDecorView();
        // The decor view has zero width until its first layout, and createBitmap throws on a zero
        // width or height.
        waitFor(() -> root.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // This gives real pixels only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app rests on " + screen.getClass().getSimpleName() + "; picture: " + png.getPath());
    }
}

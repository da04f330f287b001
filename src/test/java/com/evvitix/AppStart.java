package com.evvitix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.yoapp_json.Blogs;
import com.evvitix.yoapp_view.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import newsserver.NewsServer;

/**
 * Starts the app as README.md says: the stand-in news server, WebApi pointed at it, MainActivity under Robolectric
 * until the first page has arrived; saves the screen as target/screen.png and prints what the list shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("WebApi", new NewsServer(Paths.get("stubs/newsserver")).url());
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getAdapter() != null);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getTitle() + " (screen saved as target/screen.png)");
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            Blogs blog = (Blogs) list.getItemAtPosition(i);
            System.out.println(blog.date + "  " + blog.title);
        }
        View footer = AppTestSupport.footer(list);
        System.out.println("[" + ((TextView) footer.findViewById(R.id.tv_loadmore)).getText() + "]  "
                + ((TextView) footer.findViewById(R.id.tv_footer)).getText());
    }
}

package research.visulizations.mantshirtsuitphotoeditor.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as Android would, with the photo file named by -Dphoto as the
 * user's pick, and follows it until the adjust screen shows, writing a PNG of each screen to
 * target/screens (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost(new File(System.getProperty("photo")));
        int shown = 0;
        for (Activity screen = host.launch(); screen != null; screen = host.step()) {
            if (!screen.isFinishing()) {
                shot(screen, ++shown);
            }
            if (screen instanceof AdjustImageActivity) {
                break;
            }
        }
    }

    private static void shot(Activity screen, int number) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + number + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + number + ": " + screen.getClass().getSimpleName() + " -> " + file.getAbsolutePath());
    }
}

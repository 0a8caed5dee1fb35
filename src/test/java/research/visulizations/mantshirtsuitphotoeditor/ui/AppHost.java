package research.visulizations.mantshirtsuitphotoeditor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Plays the system's part for the app under Robolectric: launches its launcher activity, starts
 * each activity it asks for, answers its image requests with a photo file (none: cancelled) and
 * hands each result back to the activity that asked for it.
 */
class AppHost {

    private final File photo;
    private final Deque<Activity> callers = new ArrayDeque<>();
    private final Deque<Intent> requests = new ArrayDeque<>();
    Activity current;

    AppHost(File photo) {
        this.photo = photo;
    }

    Activity launch() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        return current = start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Carries out the next thing the screen in front asked for; returns the screen then in front, or null if it asked nothing. */
    Activity step() {
        ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
        if (next == null) {
            return null;
        }
        if (Intent.ACTION_GET_CONTENT.equals(next.intent.getAction())) {
            shadowOf(current).receiveResult(next.intent, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        } else {
            if (next.requestCode >= 0) {
                callers.push(current);
                requests.push(next.intent);
            }
            current = start(next.intent);
        }
        while (current.isFinishing() && !callers.isEmpty()) {
            Activity done = current;
            current = callers.pop();
            shadowOf(current).receiveResult(requests.pop(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        return current;
    }
}

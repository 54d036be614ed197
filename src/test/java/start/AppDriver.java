package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: starts the launcher activity the way Android does, then starts every
 * activity that the app asks for (Robolectric only records those), finishes what the app finishes,
 * lets the main looper and the network threads settle, and reads, taps and types on the screen
 * that is on top.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppDriver() {
        // frames come with the clock, as a device's display gives them, and not whenever the looper idles:
        // Robolectric's idle() would otherwise move the clock on for an endless animation and never return
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the manifest's launcher activity. */
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        settle(3000);
    }

    /** Runs the main looper and gives the app's background threads time, following started activities. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(i);
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (intent == null || intent.getComponent() == null) return;
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("start: no activity " + intent.getComponent().getClassName());
            return;
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) c.destroy();
            stack.clear();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** The activity on top, or null once every activity has finished. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private View screenRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The screen's name and the texts it shows, one per line. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("screen: ").append(top == null ? "(none)" : top.getClass().getName()).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
        View root = screenRoot();
        if (root != null) texts(root, out);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        return out.toString();
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) shown = "(" + text.getHint() + ")";
            if (!shown.isEmpty()) out.append("  ").append(idName(view)).append(": ").append(shown.replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return "-";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** The visible view whose id name or shown text (or hint) is {@code key}. */
    public View find(String key) {
        View root = screenRoot();
        View found = root == null ? null : find(root, key);
        if (found == null) throw new IllegalArgumentException("nothing named or showing \"" + key + "\" on " + describe());
        return found;
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (key.equals(idName(view))) return view;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (key.contentEquals(text.getText()) || (text.getHint() != null && key.contentEquals(text.getHint()))) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest clickable parent of a text. */
    public void tap(String key) {
        View view = find(key);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    public void type(String key, String text) {
        ((EditText) find(key)).setText(text);
    }

    public void back() {
        if (top() != null) top().onBackPressed();
    }

    /** Draws the screen on top into a PNG (native graphics mode). */
    public void savePng(File file) throws IOException {
        View root = screenRoot();
        if (root == null || root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

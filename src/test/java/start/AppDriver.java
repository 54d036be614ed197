/*
 * Keeps its own stack of Robolectric activity controllers and acts for the system around the app.
 * settle advances the clock in 16 ms slices and runs the main looper's due tasks. follow then
 * drains the started-activity intents (permission requests, home, activities) and removes finished
 * activities, handing their results to their callers and resuming the new top. The screen readers
 * (describe, find, tap, swipe, back) all start from screenRoot, which picks the popup, dialog or
 * activity window on top; in the background it is null, so taps go to notifications. The stack,
 * the caller and intent maps, the keyboard and deny flags, and the counts of reported toasts and
 * notifications persist between calls.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.Rect;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: starts the launcher activity the way Android does, then starts every
 * activity that the app asks for (Robolectric only records those; one that the manifest does not
 * declare is refused with ActivityNotFoundException, as Android refuses it), finishes what the app finishes,
 * lets the main looper and the network threads settle, and reads, taps and types on the screen
 * that is on top. The main looper runs by the clock, as on a device: every step advances it in
 * small slices and runs only the tasks that are due (a bounded number in each slice), so that
 * endless animations go on beside the steps and every step returns. Permission requests are
 * answered (allowed, or refused after {@link #denyNext()}), and an activity started for a result
 * hands its result to its caller when it finishes.
 */
public class AppDriver {
    /**
     * 16 ms is about one display frame. TASKS_PER_SLICE caps the tasks run in one slice, so a task
     * that keeps reposting itself for now cannot keep the slice from ending.
     */
    private static final long SLICE = 16;
    private static final int TASKS_PER_SLICE = 500;
    /**
     * Keyboard height in dp: at density 2 the window gets a bottom inset of 520 px.
     */
    private static final int KEYBOARD_DP = 260;
    /**
     * The last entry is the activity on top; only start and follow add or remove entries.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Identity maps, because activities are keyed by instance. The intent kept here is the one a
     * result is delivered against.
     */
    private final Map<Activity, Intent> intents = new IdentityHashMap<>();
    private final Map<Activity, Activity> callers = new IdentityHashMap<>();
    private boolean deny;
    /**
     * How many of the application's shown toasts describe has already reported, so each toast is
     * reported once.
     */
    private int toastsSeen;
    /**
     * Set by home(): while true, the top activity stays stopped, screenRoot is null, and a
     * launcher intent resumes the old top instead of starting a new activity.
     */
    private boolean background;
    /**
     * Notifications already reported by describe, kept by object identity.
     */
    private final java.util.Set<Notification> noticesSeen = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean keyboard;

    /** The newest driver: a test's, until the next test's application starts. */
    private static AppDriver last;

    public AppDriver() {
        // The newest driver is remembered so stopLast can stop the activity it leaves on screen.
        last = this;
        // frames come with the clock, as a device's display gives them, and not whenever the looper idles:
        // Robolectric's idle() would otherwise move the clock on for an endless animation and never return
        ShadowChoreographer.setPaused(true);
        // The input method shadow calls keyboard(shown) whenever the app shows or hides soft
        // input.
        shadowOf(inputMethods()).setSoftInputVisibilityHandler(this::keyboard);
    }

    /**
     * Before the next test's application starts: the activity that the last test left on screen stops,
     * as it does when its process goes, so what counts the started activities (utilcode's foreground
     * count, which outlives a test here) counts only the next test's.
     */
    static void stopLast() {
        // Only when the app is in the foreground: in the background home() has already paused and
        // stopped the top.
        if (last != null && !last.background && !last.stack.isEmpty()) last.stack.get(last.stack.size() - 1).pause().stop();
        last = null;
    }

    private static InputMethodManager inputMethods() {
        return (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * The soft keyboard shows or hides as the app asks (showSoftInput, toggleSoftInput, hideSoftInputFromWindow):
     * as from a device's input method, the window on top then gets a bottom inset of the keyboard's height, or none.
     */
    private void keyboard(boolean shown) {
        // A repeated request for the current state changes nothing, so insets are dispatched only
        // on a change.
        if (shown == keyboard) return;
        keyboard = shown;
        View root = screenRoot();
        // The root is taken now, but the inset is posted to the main looper and arrives on the
        // next advance.
        if (root != null) new Handler(Looper.getMainLooper()).post(() -> {
            int bottom = shown ? Math.round(KEYBOARD_DP * root.getResources().getDisplayMetrics().density) : 0;
            root.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 0, 0, bottom)).build());
        });
    }

    /** The soft keyboard hides, as it does when its window goes (a new screen on top, or its own finishing). */
    private void hideKeyboard() {
        // hideSoftInputFromWindow comes back through the visibility handler, which clears the flag
        // and the bottom inset.
        if (keyboard) inputMethods().hideSoftInputFromWindow(null, 0);
    }

    /** Starts the manifest's launcher activity. */
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // start throws ActivityNotFoundException if the launcher activity is not declared.
        start(launcher);
        settle(3000);
    }

    /** Starts the app and, on the login screen (a test class's first start; later ones keep its session), logs in. */
    public void launchSignedIn() {
        launch();
        // The check reads the screen text after launch's 3-second settle.
        if (describe().contains("Device login")) logIn();
    }

    /** On the login screen: logs in with the device and completes the profile, as a new user does. */
    public void logIn() {
        tap("Device login");
        settle(2000);
        tap("Done");
        settle(3000);
    }

    /** Runs the main looper by the clock and gives the app's background threads time, following started activities. */
    public void settle(long millis) {
        // The deadline is wall time, and the do-while runs at least once, so settle(0) still makes
        // one round. Each round moves the clock 112 ms (advance of 100 in 16 ms slices) and sleeps
        // 20 ms, so the clock runs ahead of wall time.
        long end = System.currentTimeMillis() + millis;
        do {
            advance(100);
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and settling stops early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Moves the clock on by {@code millis} in slices, running the main looper's tasks as they fall due. */
    private void advance(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // advance(100) runs slices at 0, 16, … 96, which is 7 slices, and moves the clock by 112
        // ms.
        for (long done = 0; done < millis; done += SLICE) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(SLICE));
            // due() is checked again before each task, so a message posted for later waits for a
            // later slice.
            for (int n = 0; n < TASKS_PER_SLICE && due(); n++) main.runOneTask();
        }
    }

    /** Whether the main queue holds a message due now that may run (past a sync barrier only asynchronous ones). */
    private static boolean due() {
        // Walks the queue's private linked list in time order and stops at the first message not
        // yet due.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        long now = SystemClock.uptimeMillis();
        boolean barrier = false;
        // Locks the queue, as MessageQueue does itself, so the walk does not race posts from other
        // threads.
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null && m.getWhen() <= now; m = ReflectionHelpers.getField(m, "next")) {
                // A message with no target is a sync barrier. Behind it, only asynchronous
                // messages may run, which is the rule MessageQueue itself applies.
                if (m.getTarget() == null) barrier = true;
                else if (!barrier || m.isAsynchronous()) return true;
            }
        }
        return false;
    }

    /** The next permission request is refused (the others are allowed). */
    public void denyNext() {
        deny = true;
    }

    /** Answers the permission request an activity holds (the one it started; Android answers a second at once, empty). */
    private void answerPermissions(Intent request) {
        Activity top = top();
        // The extra holds the permission names that Activity.requestPermissions puts into its
        // request intent.
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (top == null || asked == null) return;
        int[] results = new int[asked.length];
        // Every permission in one request gets the same answer.
        java.util.Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
        // The application's grant state changes too, so later permission checks agree with the
        // answer given.
        if (deny) shadowOf(top.getApplication()).denyPermissions(asked);
        else shadowOf(top.getApplication()).grantPermissions(asked);
        System.out.println("permission " + (deny ? "denied: " : "allowed: ") + String.join(", ", asked));
        // deny holds for one request only.
        deny = false;
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Handed back as the result of the request intent, which runs the activity's own
        // permission callback.
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Starts a declared activity by its class name, as Android starts one from outside the app. */
    public void startActivity(String className) {
        Application app = RuntimeEnvironment.getApplication();
        // NEW_TASK is needed to start from the application context. The intent is recorded and
        // taken up by the next follow().
        Intent intent = new Intent().setClassName(app, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checked here so an undeclared class fails at once with its name.
        if (app.getPackageManager().resolveActivity(intent, 0) == null) throw new IllegalArgumentException("no declared activity " + className);
        app.startActivity(intent);
    }

    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Drains every intent the app has started since the last call, in the order they were
        // started.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) answerPermissions(next);
            else if (next.hasCategory(Intent.CATEGORY_HOME)) home();
            else start(next);
        }
        // Walks from the top down, so removing entry i does not shift entries still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                // Only the window on top holds the keyboard, so only its finishing hides it.
                if (i == stack.size() - 1) hideKeyboard();
                stack.remove(i);
                // An activity the app already destroyed is not driven through the lifecycle again.
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                deliverResult(c.get());
                // After the removal, i equal to the size means the removed entry was the top. For
                // a stack [A, B] with B finishing, i is 1, the size becomes 1, and A is restarted
                // and resumed unless the app is in the background.
                if (i == stack.size() && !stack.isEmpty() && !background) stack.get(stack.size() - 1).restart().resume();
            }
        }
        markPaused();
    }

    /** As Android keeps it in the app's ActivityThread: every activity's record is paused but the resumed one on top. */
    private void markPaused() {
        // ActivityThread's private map of activity records. Each record's paused field is set true
        // for all but the top, and for all of them while in the background.
        java.util.Map<?, ?> records = ReflectionHelpers.getField(android.app.ActivityThread.currentActivityThread(), "mActivities");
        for (Object record : records.values())
            ReflectionHelpers.setField(record, "paused", background || ReflectionHelpers.getField(record, "activity") != top());
    }

    /** Hands a finished activity's result to the activity that started it for one. */
    private void deliverResult(Activity done) {
        Activity caller = callers.remove(done);
        Intent intent = intents.remove(done);
        // No caller (the first activity has none) or a destroyed caller: there is no one to
        // deliver to.
        if (caller == null || caller.isDestroyed()) return;
        try {
            shadowOf(caller).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (NullPointerException notForResult) {
            // started without asking for a result
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        // An intent without a component is dropped silently.
        if (intent == null || intent.getComponent() == null) return;
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) // as Android refuses it
            throw new ActivityNotFoundException("Unable to find explicit activity class " + intent.getComponent().toShortString()
                    + "; have you declared this activity in your AndroidManifest.xml?");
        Class<? extends Activity> type;
        try {
            // A class the manifest declares but the test classpath lacks is printed and skipped
            // rather than thrown.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("start: no activity " + intent.getComponent().getClassName());
            return;
        }
        hideKeyboard();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // filterEquals compares action, data, type, component and categories but not extras, so
        // any launcher intent matches.
        if (background && !stack.isEmpty() && intent.filterEquals(launcher)) { // as Android does: the app's task comes to the front as it was
            stack.get(stack.size() - 1).restart().resume();
            background = false;
            return;
        }
        // The previous top is paused and stopped before the new one is set up; in the background
        // home() has already done this.
        if (!stack.isEmpty() && !background) stack.get(stack.size() - 1).pause().stop();
        background = false;
        // CLEAR_TASK destroys every activity on the stack first. top() is then null, so the new
        // activity gets no caller.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) c.destroy();
            stack.clear();
        }
        Activity caller = top();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        // A caller is recorded for every start, whether or not a result was asked for;
        // deliverResult sorts that out later.
        if (caller != null) callers.put(c.get(), caller);
        intents.put(c.get(), intent);
        stack.add(c);
        // setup drives the new activity through create, start, postCreate and resume, and makes it
        // visible.
        c.setup();
    }

    /** The activity on top, or null once every activity has finished. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The newest showing dialog if it stands over the activity on top (not one left showing by an activity below). */
    private Dialog dialogOnTop() {
        Dialog dialog = null;
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the newest; the first dialog still showing is taken.
        for (int i = shown.size() - 1; i >= 0 && dialog == null; i--) if (shown.get(i).isShowing()) dialog = shown.get(i);
        if (dialog == null) return null;
        // Context wrappers such as a ContextThemeWrapper are unwrapped down to the activity that
        // owns the dialog. A dialog with no activity underneath is still returned.
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity && context != top() ? null : dialog;
    }

    /** The window on top: the newest popup window over the top dialog or activity, else that dialog, else the activity. */
    private View screenRoot() {
        View below = windowBelowPopups();
        return below == null ? null : popupOver(below);
    }

    private View windowBelowPopups() {
        if (background) return null; // the launcher covers the app
        Dialog dialog = dialogOnTop();
        if (dialog != null && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The newest showing PopupWindow (a panel window) added over {@code below}'s window and anchored in it, or {@code below}. */
    private static View popupOver(View below) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Looks only at windows newer than below, newest first, and stops when it reaches below
        // itself.
        for (int i = windows.size() - 1; i >= 0 && windows.get(i) != below; i--) {
            View window = windows.get(i);
            // The layout params' token must equal below's window token, which ties the panel
            // window to below.
            if (window.getVisibility() == View.VISIBLE && window.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).token == below.getApplicationWindowToken()) return window;
        }
        return below;
    }

    /** Whether a window takes focus, so keys and every touch (a popup window's outside ones too) go to it. */
    private static boolean focusable(View window) {
        return (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    /** The screen's name and the texts it shows, one per line. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        // The first line names the top activity's class and notes when the launcher covers it.
        out.append("screen: ").append(top == null ? "(none)" : top.getClass().getName()).append(background ? " (in the background, stopped: the launcher is on top)" : "").append('\n');
        Dialog dialog = dialogOnTop();
        if (dialog != null) out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
        View root = screenRoot();
        // The popup line appears only when the root differs from the dialog or activity window.
        if (root != null && root != windowBelowPopups()) out.append("popup window\n");
        if (root != null) texts(root, out);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // toastsSeen only moves forward, so calling describe again does not report the same toasts
        // twice.
        for (; toastsSeen < toasts.size(); toastsSeen++) out.append("toast: ").append(toastText(toasts.get(toastsSeen))).append('\n');
        // An active notification already reported is skipped; a new Notification object, even for
        // the same id, is reported again.
        for (StatusBarNotification posted : notifications().getActiveNotifications())
            if (noticesSeen.add(posted.getNotification())) out.append("notification: ").append(title(posted)).append(' ')
                    .append(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        return out.toString();
    }

    /** A toast's text: its own, or the texts of its custom view. */
    private static String toastText(Toast toast) {
        // The shadow's private text field holds the text set through makeText or setText.
        String text = ReflectionHelpers.getField(shadowOf(toast), "text");
        if (toast.getView() == null) return text;
        StringBuilder out = new StringBuilder();
        collect(toast.getView(), out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // Unlike texts, this collects every TextView whatever its visibility.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private void texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty EditText is shown by its hint in parentheses.
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) shown = "(" + text.getHint() + ")";
            // Each line is two spaces, the id name, a colon and the text with its line breaks
            // turned into spaces, such as "  a96: Update now".
            if (!shown.isEmpty()) out.append("  ").append(idName(view)).append(": ").append(shown.replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private static String idName(View view) {
        // Resource ids carry a package in their top 8 bits, while ids from View.generateViewId
        // stay below 0x01000000, so the shift gives 0 for them.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) return "-"; // no resource: a generated id
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** The view shown on screen whose id name or shown text (or hint) is {@code key}, waiting for it (the clock runs) up to 5 seconds. */
    public View find(String key) {
        View found = findOnTop(key);
        // Each round is settle(0), which moves the clock 112 ms and is counted here as 100, so the
        // search gives up after 50 rounds.
        for (int waited = 0; found == null && waited < 5000; waited += 100) {
            settle(0);
            found = findOnTop(key);
        }
        if (found == null) throw new IllegalArgumentException("nothing named or showing \"" + key + "\" on " + describe());
        return found;
    }

    /** The view in the window on top; past a popup window that takes no focus (a text's handle), in the window below it too, as touches outside it reach that window. */
    private View findOnTop(String key) {
        View root = screenRoot(), below = windowBelowPopups();
        View found = root == null ? null : find(root, key);
        // Only past a popup that takes no focus: a focusable popup takes every touch itself.
        if (found == null && root != below && !focusable(root))
            found = find(below, key);
        return found;
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // A view matches by its id name, its text, its hint, or the exact text of one of its
        // links.
        boolean named = key.equals(idName(view));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            named |= key.contentEquals(text.getText()) || (text.getHint() != null && key.contentEquals(text.getHint())) || link(text, key) != null;
        }
        // A matching view with no part shown in its window is passed over, and its children are
        // searched instead.
        if (named && shown(view) != null) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The link (ClickableSpan) over the part {@code key} of a text, or null. */
    private static ClickableSpan link(TextView text, String key) {
        if (!(text.getText() instanceof Spanned)) return null;
        Spanned spanned = (Spanned) text.getText();
        // Only a link whose spanned text equals the whole key matches, not one that merely
        // contains it.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class))
            if (key.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) return span;
        return null;
    }

    /** The view's rectangle shown in its window (clipped by its parents and the window), or null where none of it is shown. */
    private static Rect shown(View view) {
        Rect shown = new Rect();
        View root = view.getRootView();
        // Clipped to the root's size so parts outside the window do not count; touch uses the
        // centre of what is left.
        return view.getGlobalVisibleRect(shown) && shown.intersect(0, 0, root.getWidth(), root.getHeight()) ? shown : null;
    }

    /** The home key: the launcher covers the app, whose activity on top is paused and stopped. */
    public void home() {
        // Home pressed twice, or before anything has started, changes nothing.
        if (background || stack.isEmpty()) return;
        stack.get(stack.size() - 1).pause().stop();
        background = true;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String title(StatusBarNotification posted) {
        return String.valueOf(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /**
     * Taps the view with a finger (a link inside a text by its text); with no such view on screen (or
     * the app in the background), the posted notification of that title: its intent is sent, and an
     * auto-cancel notification goes away, as on a device.
     */
    public void tap(String key) {
        View root = screenRoot();
        // A notification is used only when no view on screen matches the key, so a matching view
        // on screen always wins.
        for (StatusBarNotification posted : notifications().getActiveNotifications())
            if (key.equals(title(posted)) && (root == null || find(root, key) == null)) {
                // An auto-cancel notification is removed before its intent is sent.
                if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) notifications().cancel(posted.getTag(), posted.getId());
                try {
                    // The activity this intent starts is taken up by follow() on the next settle.
                    posted.getNotification().contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        View view = find(key);
        ClickableSpan link = view instanceof TextView ? link((TextView) view, key) : null;
        // A link's ClickableSpan is called directly, since a touch at the view's centre could miss
        // the linked text. Any other view is pressed for half the tap timeout, short enough to
        // count as a tap.
        if (link != null) link.onClick(view);
        else touch(view, ViewConfiguration.getTapTimeout() / 2);
    }

    /** Presses the view for longer than the long-press timeout. */
    public void longPress(String key) {
        // The press lasts the long-press timeout plus 100 ms of clock time.
        touch(find(key), ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * A finger's touch at the centre of the view's shown rectangle: down, held for {@code millis} while
     * the clock runs, up. The window hands it to whatever lies under the finger there (a cover, a
     * dialog, a child), as on a device.
     */
    private void touch(View view, long millis) {
        View root = view.getRootView();
        Rect shown = shown(view);
        // getGlobalVisibleRect gives coordinates in the root view's space, which is where
        // root.dispatchTouchEvent expects them.
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long down = SystemClock.uptimeMillis();
        dispatch(root, down, MotionEvent.ACTION_DOWN, x, y);
        advance(millis);
        dispatch(root, down, MotionEvent.ACTION_UP, x, y);
        // The click that the view posts when the finger lifts runs within this one extra slice.
        advance(SLICE); // the click that the lifted finger posts runs at once
    }

    /**
     * A finger's drag over the list that holds the view (or over the view itself), from 4/5 to 1/5
     * of its shown height: up scrolls it towards its end (past its end, a list loads more), down
     * pulls a list at its top to refresh. The window hands the touches to the views under the
     * finger, parents first.
     */
    public void swipe(String key, boolean up) {
        View view = find(key), root = screenRoot();
        // Climbs from the found view towards the root and stops at the first list or vertically
        // scrollable view; if there is none, the view itself is dragged.
        for (View v = view; v instanceof View && v != root; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v instanceof RecyclerView || v instanceof AbsListView || v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                view = v;
                break;
            }
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // For a list shown from y=100 to 600, an upward swipe goes from 500 to 200, and a downward
        // one from 200 to 500.
        float x = shown.exactCenterX(), from = shown.top + shown.height() * (up ? 0.8f : 0.2f), to = shown.top + shown.height() * (up ? 0.2f : 0.8f);
        long down = SystemClock.uptimeMillis();
        // Thirteen events 16 ms apart: down at step 0, moves at steps 1 to 11, up at step 12. The
        // position stops changing at step 10, so steps 10 to 12 sit on the end point.
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            dispatch(root, down, action, x, from + (to - from) * Math.min(i, 10) / 10);
            advance(SLICE);
        }
    }

    /** One event of the finger that went down at {@code down}, handed to the window at (x, y): it reaches what lies under the finger. */
    private static void dispatch(View root, long down, int action, float x, float y) {
        // Every event carries the same down time and the current clock, so velocity tracking sees
        // the 16 ms spacing.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Sets the text directly, with no key events; listeners on the text still hear the change.
     */
    public void type(String key, String text) {
        ((EditText) find(key)).setText(text);
    }

    /** The back key: a showing soft keyboard takes it first (it hides), then a showing focusable popup window (it closes), then a showing dialog. */
    public void back() {
        // The dialog is looked up first, but it is used only when neither the keyboard nor a
        // focusable popup takes the key.
        Dialog dialog = dialogOnTop();
        View root = screenRoot();
        if (keyboard) hideKeyboard();
        else if (root != null && root != windowBelowPopups() && focusable(root)) {
            // The key pair goes to the popup's own root, whose handling closes the popup.
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (dialog != null) dialog.onBackPressed();
        else if (top() != null) top().onBackPressed();
    }

    /** Draws the screen on top into a PNG (native graphics mode), a popup window over the window it stands on. */
    public void savePng(File file) throws IOException {
        View root = windowBelowPopups(), popup = screenRoot();
        // Does nothing before layout, while the window still has no width.
        if (root == null || root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (popup != root) {
            int[] at = new int[2], base = new int[2];
            popup.getLocationOnScreen(at);
            root.getLocationOnScreen(base);
            // The popup is drawn shifted by its screen offset from the window below it.
            canvas.translate(at[0] - base[0], at[1] - base[1]);
            popup.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

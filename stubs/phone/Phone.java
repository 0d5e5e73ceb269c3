/*
 * The phone stand-in: plays the phone's part for the app, with Robolectric as the host. It starts
 * the backend stand-in (server.StubServer) in this JVM and points the app at it, starts the app
 * from its manifest's MAIN/LAUNCHER activity, keeps the activity stack as the phone's activity
 * manager would (only the lowest activity is its task's root), and reads commands, one a line,
 * from the file named on the command line (or standard input):
 *
 *   show                          print the screen
 *   tap <visible text or id>      touch the centre of that view
 *   tap @x,y                      touch the top window at that point (as listed for views with no text or id)
 *   type <id> [text]              focus that field and type the text in place of its text
 *   enter <id>                    press the keyboard's action key on that field (the editor action of its imeOptions)
 *   swipe x1,y1 x2,y2             a finger moves on the top window from the first point to the second, rests and lifts
 *   back                          press the back key
 *   link <uri>                    open a link as a browser would (a VIEW intent)
 *   push <title> <alert> <json>   the user opens a JPush notification (title and alert may be quoted)
 *   shot <file.png>               save the screen as an image (native graphics)
 *   wait [seconds]                let time pass (1 second by default)
 *
 * After each command it lets the main looper and the network calls in flight finish, then prints
 * the top activity and the visible texts and ids on screen, with open dialogs, popups and toasts.
 * Lines starting with # are comments. When the app ends its process (System.exit), the phone drops
 * its activities, starts it again (the application's onCreate) and fires the alarm it set, if any.
 *
 * WeChat is not on this phone; its part in the app's WeChat sign-in is a plain stand-in (see
 * weChatSignIn). Other intents to apps that are not here are printed and go nowhere.
 */
package phone;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    /** Phone time that passes per round of settling; the host also sleeps this long. */
    private static final long STEP_MS = 20;
    /** Settled once nothing new happened for this long. */
    private static final long QUIET_MS = 400;
    /** A call running longer than this is a long-lived connection, not one to wait for. */
    private static final long LONGEST_CALL_MS = 15000;
    /** Gives up waiting after this long. */
    private static final long MOST_MS = 30000;

    /**
     * Starts the backend stand-in, points the app at it and runs the phone (the test below)
     * under Robolectric. args[0]: the command file, or "-" (or nothing) for standard input.
     */
    public static void main(String[] args) {
        System.setProperty("phone.commands", args.length > 0 ? args[0] : "-");
        StubServer server = StubServer.start(0);
        server.pointApp();
        Result result = new JUnitCore().run(Phone.class);
        System.out.flush();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** What ending the process (System.exit) throws while the app runs on the phone. */
    private static final class Exit extends SecurityException {
        Exit(int status) {
            super("exit " + status);
        }
    }

    /** One activity on the stack, with the intent that started it. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> startsForResult = new ArrayList<>();
    private final Map<Thread, String> calls = new HashMap<>();
    private final Map<Thread, Long> callsSince = new HashMap<>();
    private Application app;
    private Activity anyActivity;
    private int toastsSeen;
    private volatile Throwable backgroundCrash;
    private String lastPrinted = "";

    @Test
    public void run() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> backgroundCrash = e);
        String name = System.getProperty("phone.commands", "-");
        BufferedReader in = "-".equals(name)
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Paths.get(name), StandardCharsets.UTF_8);
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launcher == null) {
                throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
            }
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            System.out.println("> start " + launcher.getComponent().getClassName());
            start(launcher);
            print(true);
            settle(0);
            print(false);
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                settle(command(line));
                print(true);
            }
        } catch (Throwable e) {
            System.out.println("!! the app crashed: " + e);
            throw e;
        } finally {
            System.setSecurityManager(host);
        }
    }

    /** Does one command; returns how long (ms of phone time) to let pass at least afterwards. */
    private long command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        switch (words[0]) {
            case "show":
                return 0;
            case "wait":
                return rest.isEmpty() ? 1000 : (long) (Double.parseDouble(rest) * 1000);
            case "tap": {
                if (rest.matches("@\\d+,\\d+")) {
                    List<View> windows = windows();
                    String[] xy = rest.substring(1).split(",");
                    if (windows.isEmpty()) {
                        System.out.println("(no app screen)");
                    } else {
                        Screen.tap(windows.get(windows.size() - 1), Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                    }
                    return 0;
                }
                View view = Screen.find(windows(), rest, false);
                if (view == null) {
                    System.out.println("(nothing on screen matches \"" + rest + "\")");
                } else {
                    Screen.tap(view);
                }
                return 0;
            }
            case "type": {
                String[] parts = rest.split(" ", 2);
                View view = Screen.find(windows(), parts[0], true);
                if (view == null) {
                    System.out.println("(no field with id " + parts[0] + " on screen)");
                } else if (!Screen.type(view, parts.length > 1 ? parts[1] : "")) {
                    System.out.println("(" + parts[0] + " takes no typing)");
                }
                return 0;
            }
            case "enter": {
                View view = Screen.find(windows(), rest, true);
                if (view == null) {
                    System.out.println("(no field with id " + rest + " on screen)");
                } else if (!Screen.enter(view)) {
                    System.out.println("(" + rest + " takes no typing)");
                }
                return 0;
            }
            case "swipe": {
                List<View> windows = windows();
                if (!rest.matches("\\d+,\\d+\\s+\\d+,\\d+")) {
                    System.out.println("(swipe takes two points: swipe x1,y1 x2,y2)");
                } else if (windows.isEmpty()) {
                    System.out.println("(no app screen)");
                } else {
                    String[] xy = rest.split("[\\s,]+");
                    Screen.swipe(windows.get(windows.size() - 1), Integer.parseInt(xy[0]), Integer.parseInt(xy[1]),
                            Integer.parseInt(xy[2]), Integer.parseInt(xy[3]));
                }
                return 0;
            }
            case "back": {
                List<View> windows = windows();
                if (windows.isEmpty()) {
                    System.out.println("(no app screen)");
                } else {
                    Screen.back(windows.get(windows.size() - 1));
                }
                return 0;
            }
            case "link": {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rest));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                start(intent);
                return 0;
            }
            case "push": {
                List<String> args = Screen.words(rest, 2);
                Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
                intent.addCategory(app.getPackageName());
                intent.setPackage(app.getPackageName());
                intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, args.get(0));
                intent.putExtra(JPushInterface.EXTRA_ALERT, args.get(1));
                intent.putExtra(JPushInterface.EXTRA_EXTRA, args.get(2));
                app.sendBroadcast(intent);
                return 0;
            }
            case "shot": {
                List<View> windows = windows();
                if (windows.isEmpty()) {
                    System.out.println("(no app screen)");
                } else {
                    File file = new File(rest);
                    if (!file.isAbsolute()) {
                        file = new File(System.getProperty("phone.cwd", "."), rest);
                    }
                    Screen.shot(windows, file);
                    System.out.println("(saved " + file + ")");
                }
                return 0;
            }
            default:
                System.out.println("(unknown command; known: show, tap, type, enter, swipe, back, link, push, shot, wait)");
                return 0;
        }
    }

    /** The windows of the top activity, bottom first (none when the app has no activity). */
    private List<View> windows() {
        return stack.isEmpty() ? new ArrayList<View>() : Screen.windows(top().activity());
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    /**
     * Lets the phone run: the main looper's due work, with phone time passing in small steps and
     * the screen drawing a frame after each (scrolls and view animations move on), the activities the app starts or finishes, until no new work came in and no network call
     * was in flight for a while.
     */
    private void settle(long leastMs) throws Throwable {
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        long begin = SystemClock.uptimeMillis();
        long lastBusy = begin;
        while (true) {
            try {
                looper.idleFor(Duration.ofMillis(STEP_MS));
            } catch (Exit e) {
                restart();
            }
            Screen.frame(windows());
            if (backgroundCrash != null) {
                throw backgroundCrash;
            }
            boolean busy = updateStack();
            busy |= !looper.isIdle();
            busy |= callsInFlight();
            long now = SystemClock.uptimeMillis();
            if (busy) {
                lastBusy = now;
            }
            if (now - begin >= leastMs && now - lastBusy >= QUIET_MS) {
                return;
            }
            if (now - begin >= leastMs + MOST_MS) {
                System.out.println("(still busy after " + MOST_MS / 1000 + " s)");
                return;
            }
            Thread.sleep(STEP_MS);
        }
    }

    /**
     * Whether an OkHttp call runs (OkHttp names its thread after the call's URL while it runs),
     * counting only calls younger than LONGEST_CALL_MS of phone time.
     */
    private boolean callsInFlight() {
        boolean busy = false;
        long now = SystemClock.uptimeMillis();
        Map<Thread, String> seen = new HashMap<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (name.startsWith("OkHttp ") && !name.equals("OkHttp Dispatcher")
                    && !name.equals("OkHttp ConnectionPool") && thread.isAlive()) {
                seen.put(thread, name);
                if (!name.equals(calls.get(thread))) {
                    callsSince.put(thread, now);
                }
                busy |= now - callsSince.get(thread) < LONGEST_CALL_MS;
            }
        }
        calls.clear();
        calls.putAll(seen);
        callsSince.keySet().retainAll(seen.keySet());
        return busy;
    }

    /** Starts the activities the app asked for and closes those that finished. */
    private boolean updateStack() throws Exception {
        boolean changed = false;
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent); // the host hands them out last first
        }
        for (Intent intent : started) {
            start(intent);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                finish(stack.get(i));
                changed = true;
            }
        }
        return changed;
    }

    /**
     * The app ended its process: the phone drops its activities, starts a new process (the
     * application's onCreate) and fires the alarm the app set, if any (it starts a screen).
     */
    private void restart() throws Exception {
        while (!stack.isEmpty()) {
            close(top());
        }
        System.out.println("(app restarted)");
        app.onCreate();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(alarms).getNextScheduledAlarm();
        if (alarm != null) {
            start(Shadows.shadowOf(alarm.operation).getSavedIntent());
        }
    }

    /** The request code the intent was started with (-1: no result wanted). */
    private int requestCode(Intent intent) {
        if (anyActivity != null) {
            ShadowActivity shadow = Shadows.shadowOf(anyActivity);
            for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
                startsForResult.add(r);
            }
        }
        while (!startsForResult.isEmpty()) {
            ShadowActivity.IntentForResult r = startsForResult.remove(0);
            if (r.intent == intent) {
                return r.requestCode;
            }
        }
        return -1;
    }

    /** Starts an activity as the activity manager would, honouring launch mode and flags. */
    private void start(Intent intent) throws Exception {
        int requestCode = requestCode(intent);
        PackageManager pm = app.getPackageManager();
        ActivityInfo info;
        if (intent.getComponent() != null) {
            try {
                info = pm.getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                if ("com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                    weChatSignIn(intent);
                    return;
                } else if (!app.getPackageName().equals(intent.getComponent().getPackageName())) {
                    System.out.println("(no activity for " + intent.toUri(0) + ")");
                    return;
                }
                throw new ActivityNotFoundException("no activity " + intent.getComponent().getClassName() + " in the manifest");
            }
        } else {
            ResolveInfo resolved = pm.resolveActivity(intent, 0);
            if (resolved == null) {
                System.out.println("(no activity handles " + intent.toUri(0) + ")");
                return;
            }
            info = resolved.activityInfo;
        }
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        int flags = intent.getFlags();
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int found = -1;
            for (int i = stack.size() - 1; i >= 0 && found < 0; i--) {
                if (stack.get(i).activity().getClass() == type) {
                    found = i;
                }
            }
            if (found >= 0) {
                while (stack.size() > found + 1) {
                    close(top());
                }
                if (!singleTop) {
                    close(top());
                }
            }
        }
        if (!stack.isEmpty() && singleTop && top().activity().getClass() == type && !top().activity().isFinishing()) {
            Entry top = top();
            if (top.stopped) {
                top.controller.restart();
                top.stopped = false;
            } else {
                top.controller.pause();
            }
            top.controller.newIntent(intent).resume();
            return;
        }
        Entry below = stack.isEmpty() ? null : top();
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        Intent explicit = new Intent(intent).setComponent(new ComponentName(info.packageName, info.name));
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        Entry entry = new Entry(Robolectric.buildActivity(type, explicit).setup(), intent, requestCode);
        anyActivity = entry.activity();
        stack.add(entry);
        markTaskRoot();
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
        if (clearTask) {
            while (stack.size() > 1) {
                close(stack.get(0));
            }
        }
    }

    /**
     * Tells Robolectric which activity is its task's root (it answers true for every one): the
     * lowest one on the stack that is not finishing.
     */
    private void markTaskRoot() {
        boolean rootBelow = false;
        for (Entry entry : stack) {
            Shadows.shadowOf(entry.activity()).setIsTaskRoot(!rootBelow);
            rootBelow |= !entry.activity().isFinishing();
        }
    }

    /**
     * WeChat's part in its sign-in (a plain stand-in): the user agrees, and WeChat answers the
     * app's SendAuth request (errCode 0, a fresh code, the same state) at the app's
     * WXEntryActivity, as WeChat sends it through the SDK's MMessageActV2, with its token extra.
     */
    private void weChatSignIn(Intent request) throws Exception {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = UUID.randomUUID().toString().replace("-", "");
        resp.state = req.state;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        start(Shadows.shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
    }

    /** An activity finished: the one below gets its result and comes back to the top. */
    private void finish(Entry entry) {
        int index = stack.indexOf(entry);
        boolean wasTop = index == stack.size() - 1;
        if (wasTop && !entry.stopped) {
            entry.controller.pause();
        }
        if (index > 0 && entry.requestCode >= 0) {
            ShadowActivity finished = Shadows.shadowOf(entry.activity());
            Shadows.shadowOf(stack.get(index - 1).activity())
                    .receiveResult(entry.intent, finished.getResultCode(), finished.getResultIntent());
        }
        if (wasTop && index > 0) {
            Entry below = stack.get(index - 1);
            below.controller.restart().resume();
            below.stopped = false;
        }
        close(entry);
        if (stack.isEmpty()) {
            System.out.println("(the app closed its last screen)");
        }
    }

    /** Stops and destroys an activity and takes it off the stack. */
    private void close(Entry entry) {
        if (!entry.stopped) {
            entry.controller.pause().stop();
            entry.stopped = true;
        }
        entry.controller.destroy();
        stack.remove(entry);
        markTaskRoot();
    }

    /** Prints the top activity, its windows' visible texts and the toasts shown since last time. */
    private void print(boolean always) {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) {
            out.append("== (no app screen)\n");
        } else {
            String name = top().activity().getClass().getName();
            if (name.startsWith(app.getPackageName() + ".")) {
                name = name.substring(app.getPackageName().length());
            }
            out.append("== ").append(name).append('\n');
            Screen.describe(windows(), out);
        }
        List<Toast> toasts = Shadows.shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            out.append("-- toast ").append(Screen.toastText(toasts.get(i))).append('\n');
        }
        toastsSeen = toasts.size();
        if (always || !out.toString().equals(lastPrinted)) {
            System.out.print(out);
            System.out.flush();
        }
        lastPrinted = out.toString();
    }
}

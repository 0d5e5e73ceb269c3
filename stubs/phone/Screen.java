/*
 * Part of the phone stand-in (see Phone): the phone's screen. Finds the windows an activity shows
 * (its own, its dialogs and popups), lists their visible texts and ids, finds a view by text or id,
 * touches it, swipes on it, types into it, presses its keyboard's action key, presses back on it,
 * draws frames and draws the screen into a PNG.
 */
package phone;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class Screen {
    /** A tappable view with more texts than this (or a tappable view inside) is a screen part, not one item: its texts get lines of their own. */
    private static final int MOST_TEXTS_IN_ITEM = 6;
    private static final int LONGEST_TEXT = 80;
    /** A moving finger: the time between two touches and the farthest it goes between them. */
    private static final long MOVE_MS = 16;
    private static final int MOVE_PX = 20;
    /** A swipe's finger rests this long before it lifts: longer than the velocity tracker looks back, so nothing flings. */
    private static final long REST_MS = 300;

    private Screen() {
    }

    /** The shown windows of the activity (its own, then its dialogs and popups), bottom first. */
    static List<View> windows(Activity activity) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> views = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        List<WindowManager.LayoutParams> params =
                new ArrayList<>(ReflectionHelpers.<List<WindowManager.LayoutParams>>getField(global, "mParams"));
        View decor = activity.getWindow().getDecorView();
        Set<IBinder> tokens = new HashSet<>();
        tokens.add(activity.getActivityToken());
        List<View> windows = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            View root = views.get(i);
            if (root == decor || (params.get(i).token != null && tokens.contains(params.get(i).token))) {
                if (root.getWindowToken() != null) {
                    tokens.add(root.getWindowToken());
                }
                if (root.getVisibility() == View.VISIBLE) {
                    windows.add(root);
                }
            }
        }
        return windows;
    }

    /** Appends a line per visible text, field or tappable item of the windows, in reading order. */
    static void describe(List<View> windows, StringBuilder out) {
        for (int i = 0; i < windows.size(); i++) {
            View root = windows.get(i);
            if (i > 0) {
                out.append(kind(root)).append('\n');
            }
            List<Line> lines = new ArrayList<>();
            walk(root, lines);
            Collections.sort(lines, new Comparator<Line>() {
                @Override
                public int compare(Line a, Line b) {
                    return a.top != b.top ? Integer.compare(a.top, b.top) : Integer.compare(a.left, b.left);
                }
            });
            for (Line line : lines) {
                out.append("  ").append(line.text).append('\n');
            }
        }
    }

    /** A printed line and where its view is on screen. */
    private static final class Line {
        final int top;
        final int left;
        final String text;

        Line(View view, String text) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            this.top = rect.top;
            this.left = rect.left;
            this.text = text;
        }
    }

    /** Where a view with no text, id or description is: "@x,y", the centre of its shown part (and a switch's state). */
    private static String at(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " (on)" : " (off)") : "";
        return "@" + rect.centerX() + "," + rect.centerY() + state;
    }

    private static String kind(View root) {
        int type = root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                ? "-- popup" : "-- dialog";
    }

    private static boolean shown(View view) {
        // A web view has no height here (its page is not laid out); it shows where its parent does.
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f
                && (view.getGlobalVisibleRect(new Rect()) || view instanceof WebView);
    }

    /**
     * A tappable view (or a list's item) with few texts and no tappable view inside makes one line,
     * in brackets (with no text or id: its place, "@x,y"); other views a line each for their own text.
     */
    private static void walk(View view, List<Line> lines) {
        if (!shown(view)) {
            return;
        }
        String own = own(view);
        boolean item = (view.isClickable() && !(view instanceof AdapterView)) || view.getParent() instanceof AdapterView;
        if (item && view instanceof ViewGroup) {
            List<String> texts = new ArrayList<>();
            texts(view, texts, true);
            String id = id(view);
            if (texts.size() <= MOST_TEXTS_IN_ITEM && (!texts.isEmpty() || id != null) && !holdsTappable((ViewGroup) view)) {
                StringBuilder line = new StringBuilder("[");
                for (String text : texts) {
                    line.append(line.length() > 1 ? " " : "").append(text);
                }
                if (id != null) {
                    line.append(line.length() > 1 ? " " : "").append('#').append(id);
                }
                lines.add(new Line(view, line.append(']').toString()));
                return;
            }
        } else if (item && !(view instanceof EditText)) {
            lines.add(new Line(view, "[" + (own != null ? own : id(view) != null ? "#" + id(view) : at(view)) + "]"));
            return;
        }
        if (own != null) {
            lines.add(new Line(view, own));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int before = lines.size();
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), lines);
            }
            if (item && lines.size() == before) {
                lines.add(new Line(view, "[" + at(view) + "]"));
            }
        }
    }

    /** Whether a shown tappable view is inside the group. */
    private static boolean holdsTappable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (shown(child) && (child.isClickable() || child instanceof ViewGroup && holdsTappable((ViewGroup) child))) {
                return true;
            }
        }
        return false;
    }

    /** The texts (with ids) of a view and the shown views inside it (on screen, or in a toast). */
    private static void texts(View view, List<String> texts, boolean onScreen) {
        if (onScreen ? !shown(view) : view.getVisibility() != View.VISIBLE) {
            return;
        }
        int before = texts.size();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts, onScreen);
            }
        }
        // A description counts only where no text inside says it already.
        String own = own(view);
        if (own != null && (view instanceof TextView || texts.size() == before)) {
            texts.add(before, own);
        }
    }

    /** The view's own line: its text (quoted) and id, a field's text or hint, a web page's text; null for none. */
    private static String own(View view) {
        if (view instanceof WebView) {
            String page = page((WebView) view);
            return page == null || page.trim().isEmpty() ? null : quote(page) + idSuffix(view);
        }
        if (!(view instanceof TextView)) {
            CharSequence description = view.getContentDescription();
            return description != null && description.length() > 0 && view.isClickable()
                    ? "(" + quote(description) + ")" + idSuffix(view) : null;
        }
        TextView text = (TextView) view;
        String shown = text.getText().toString();
        if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
            shown = shown.replaceAll(".", "•");
        }
        if (view instanceof EditText) {
            String line = "<" + (shown.isEmpty() && text.getHint() != null ? "hint " + quote(text.getHint()) : quote(shown)) + ">";
            return line + idSuffix(view);
        }
        if (shown.trim().isEmpty()) {
            return null;
        }
        String line = quote(shown);
        if (view instanceof CompoundButton) {
            line += ((CompoundButton) view).isChecked() ? " (on)" : " (off)";
        }
        return line + idSuffix(view);
    }

    /** The text of the page the web view was given (its HTML without tags), else the address it loads. */
    private static String page(WebView view) {
        ShadowWebView web = Shadow.extract(view);
        String html = web.getLastLoadData() != null ? web.getLastLoadData().data
                : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : null;
        return html != null ? Html.fromHtml(html).toString() : web.getLastLoadedUrl();
    }

    private static String quote(CharSequence text) {
        String s = text.toString().trim().replaceAll("\\s*\n\\s*", " / ");
        if (s.length() > LONGEST_TEXT) {
            s = s.substring(0, LONGEST_TEXT - 1) + "…";
        }
        return "\"" + s + "\"";
    }

    private static String idSuffix(View view) {
        String id = id(view);
        return id == null ? "" : " #" + id;
    }

    /** The view's id name, or null. */
    static String id(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            Resources resources = view.getResources();
            String name = resources.getResourceEntryName(view.getId());
            return "android".equals(resources.getResourcePackageName(view.getId())) ? "android:" + name : name;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * The shown view the words name, top window first (a window that keeps touches to itself, as
     * a dialog does, hides those below): by id ("#id" or the bare id name), else by its exact
     * text, else by a text that contains the words (ignoring case).
     */
    static View find(List<View> windows, String words, boolean idOnly) {
        String id = words.startsWith("#") ? words.substring(1) : words;
        for (int pass = 0; pass < (idOnly || words.startsWith("#") ? 1 : 3); pass++) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View found = find(windows.get(i), id, words, pass);
                if (found != null) {
                    return found;
                }
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
                    break;
                }
            }
        }
        return null;
    }

    private static View find(View view, String id, String words, int pass) {
        if (!shown(view)) {
            return null;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        String s = text == null ? "" : text.toString().trim();
        String viewId = id(view);
        if (pass == 0 ? viewId != null && (id.equals(viewId) || ("android:" + id).equals(viewId))
                : pass == 1 ? s.equals(words)
                : s.toLowerCase().contains(words.toLowerCase())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, words, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger touches the middle of the view's shown part and lifts. */
    static void tap(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        tap(view.getRootView(), rect.exactCenterX(), rect.exactCenterY());
    }

    /** A finger touches the window at the point and lifts: the view under it gets the touch. */
    static void tap(View root, float x, float y) {
        long time = SystemClock.uptimeMillis();
        touch(root, time, MotionEvent.ACTION_DOWN, x, y);
        touch(root, time, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * A finger goes down on the window at the first point, moves to the second in small steps,
     * rests and lifts; the main looper runs as phone time passes between the touches.
     */
    static void swipe(View root, float x1, float y1, float x2, float y2) {
        long time = SystemClock.uptimeMillis();
        touch(root, time, MotionEvent.ACTION_DOWN, x1, y1);
        int steps = (int) Math.max(1, Math.ceil(Math.hypot(x2 - x1, y2 - y1) / MOVE_PX));
        for (int i = 1; i <= steps; i++) {
            ShadowLooper.idleMainLooper(MOVE_MS, TimeUnit.MILLISECONDS);
            touch(root, time, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
        }
        ShadowLooper.idleMainLooper(REST_MS, TimeUnit.MILLISECONDS);
        touch(root, time, MotionEvent.ACTION_UP, x2, y2);
    }

    private static void touch(View root, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Focuses the field, selects all its text and types the text in its place; false if it is no text field. */
    static boolean type(View view, String text) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Editable)) {
            return false;
        }
        TextView field = (TextView) view;
        field.requestFocus();
        Editable editable = (Editable) field.getText();
        editable.replace(0, editable.length(), text);
        Selection.setSelection(editable, editable.length());
        return true;
    }

    /**
     * The keyboard's action key on the field, as a soft keyboard sends it through the field's input
     * connection: the editor action that the field asks for, or a new line where it asks for none;
     * false if it is no text field.
     */
    static boolean enter(View view) {
        EditorInfo info = new EditorInfo();
        InputConnection connection = view.onCreateInputConnection(info);
        if (connection == null) {
            return false;
        }
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            connection.commitText("\n", 1);
        } else {
            connection.performEditorAction(info.actionLabel != null ? info.actionId : info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        return true;
    }

    /** The screen shows a frame: each window draws (unseen), so scrolls and view animations run on. */
    static void frame(List<View> windows) {
        for (View root : windows) {
            Picture picture = new Picture();
            root.draw(picture.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            picture.endRecording();
        }
    }

    /** The back key goes down and up on the top window. */
    static void back(View root) {
        long time = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(time, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** Draws the windows, bottom first, each at its place on screen, into a PNG file. */
    static void shot(List<View> windows, File file) throws Exception {
        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root != base && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            boolean sub = params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            if (root != base && !sub && params.gravity != 0) {
                // A dialog sits where its gravity puts it on the screen.
                Rect place = new Rect();
                Gravity.apply(params.gravity, root.getWidth(), root.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, place);
                at[0] = place.left;
                at[1] = place.top;
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A toast's text (or the texts of its own view). */
    static String toastText(Toast toast) {
        String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
        if (text != null) {
            return quote(text);
        }
        List<String> texts = new ArrayList<>();
        if (toast.getView() != null) {
            texts(toast.getView(), texts, false);
        }
        return String.join(" ", texts);
    }

    /**
     * Splits off the first n words (each a single word or "a quoted phrase"); the rest of the
     * line is the last element.
     */
    static List<String> words(String line, int n) {
        List<String> words = new ArrayList<>();
        String rest = line.trim();
        for (int i = 0; i < n; i++) {
            int end;
            if (rest.startsWith("\"")) {
                end = rest.indexOf('"', 1);
                end = end < 0 ? rest.length() : end;
                words.add(rest.substring(1, end));
                end = Math.min(end + 1, rest.length());
            } else {
                end = rest.indexOf(' ');
                end = end < 0 ? rest.length() : end;
                words.add(rest.substring(0, end));
            }
            rest = rest.substring(end).trim();
        }
        words.add(rest);
        return words;
    }
}

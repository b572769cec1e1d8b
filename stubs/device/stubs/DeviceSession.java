// Device stand-in: the session that Device runs under Robolectric (see Device). Commands:
// click <id>, type <id> <text>, key <KEYCODE_...>, wait <ms>, scan <id>,
// call <class> <static-method> [string-arg], screen, quit.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land-television")
public class DeviceSession {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        Class<? extends Activity> start = Class.forName(System.getProperty("device.activity")).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(start).setup());
        settle(300);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        print();
        System.out.print("> ");
        System.out.flush();
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("quit")) {
                return;
            }
            try {
                command(words);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle(300);
            print();
            System.out.print("> ");
            System.out.flush();
        }
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "click":
                find(words[1]).performClick();
                break;
            case "type":
                ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "key": {
                int code = KeyEvent.keyCodeFromString(words[1]);
                Dialog dialog = topDialog();
                View decor = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
                if (!decor.hasWindowFocus()) {
                    // A TV gives a window focus by itself once it is shown. Here the focus is
                    // granted by hand before the first key is sent.
                    decor.getViewRootImpl().windowFocusChanged(true);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    if (decor.getViewRootImpl() == null) {
                        break; // the window closed on key down: no key-up to send
                    }
                    // Each key is one down and one up with a repeat count of 0, sent straight
                    // after each other. Holding a key on a remote gives repeated downs, which this
                    // never produces.
                    KeyEvent event = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, code, 0);
                    // Through the window's input stages, as a remote's key: they leave touch mode
                    // and move the focus when nothing else takes the key.
                    decor.getViewRootImpl().dispatchInputEvent(event);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            }
            case "wait":
                settle(Long.parseLong(words[1]));
                break;
            case "scan":
                scan((ImageView) find(words[1]));
                break;
            case "call": {
                Class<?> cls = Class.forName(words[1]);
                String[] rest = words.length > 2 ? words[2].split("\\s+", 2) : new String[0];
                String method = rest.length > 0 ? rest[0] : "";
                Method target = rest.length > 1 ? cls.getMethod(method, String.class) : cls.getMethod(method);
                Object value = rest.length > 1
                        ? target.invoke(null, rest[1].equals("\"\"") ? "" : rest[1]) : target.invoke(null);
                if (target.getReturnType() != void.class) {
                    System.out.println("returned: " + value);
                }
                break;
            }
            case "screen":
                break;
            default:
                System.out.println("commands: click <id>, type <id> <text>, key <KEYCODE_...>, wait <ms>, "
                        + "scan <id>, call <class> <method> [arg], screen, quit");
        }
    }

    /**
     * Lets network replies arrive (real time) while the main looper's clock moves on by ms.
     */
    private void settle(long ms) throws InterruptedException {
        long step = 100;
        for (long done = 0; done < ms; done += step) {
            Thread.sleep(20);
            // Screen time runs ahead of real time, whereas a device's clock runs at real speed.
            // Each step moves the looper clock 100 ms after only 20 ms of sleep. A wait of 250
            // runs three steps, so 300 ms pass on screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /**
     * Follows the activities the app starts and finishes.
     */
    private void follow() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(cls, started).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("cannot start " + started);
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The top showing dialog that shows any text (a bare loading spinner is passed over).
     */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView())) {
                return dialog;
            }
        }
        return null;
    }

    private View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View view = dialogs.get(i).getWindow().getDecorView().findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        View view = top().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return view;
    }

    /**
     * What a phone reads from the QR code that the image view shows (a drawn code, not a photo).
     */
    public static String readQrCode(ImageView imageView) throws Exception {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            throw new IllegalStateException("no image to scan");
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private void scan(ImageView imageView) throws Exception {
        String url = readQrCode(imageView);
        System.out.println("scanned: " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream body = connection.getInputStream()) {
            System.out.println("phone: " + new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private void print() {
        Dialog dialog = topDialog();
        String name = dialog != null ? dialog.getClass().getSimpleName() : top().getClass().getSimpleName();
        System.out.println("== " + name + (dialog != null ? " (dialog over " + top().getClass().getSimpleName() + ")" : ""));
        printView(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), "  ");
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.toString().equals(lastToast)) {
            lastToast = toast.toString();
            System.out.println("  toast: " + lastToast);
        }
    }

    private boolean hasText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void printView(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x36
                ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        if (view.isFocused() || view.isSelected()) {
            id = "(focus) " + id;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + id + "edit: " + (edit.length() > 0 ? edit.getText() : "(" + edit.getHint() + ")"));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + id + ((TextView) view).getText().toString().replace("\n", "\n" + indent + "  "));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && !id.isEmpty()) {
            Drawable d = ((ImageView) view).getDrawable();
            System.out.println(indent + id + "image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

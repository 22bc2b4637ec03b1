/*
 * Starts the screen named by the "activity" system property under Robolectric and prints its view
 * tree to standard output. When a "token" property is given, it is saved first. The test then
 * pumps the main looper for a while so that API replies can update the views. Finally it walks the
 * views depth first, printing one line per view with its class, id name, text, image resource,
 * hidden flag and RecyclerView row.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellara.sspro.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one screen as Android starts it, under Robolectric, and prints its views:
 * mvn test -Dtest=Launch -Dactivity=ChooseCountry2Activity [-Dtoken=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        String token = System.getProperty("token");
        // The token is stored before the activity is built, so the screen finds it when it is
        // created.
        if (token != null) {
            SPUtil.saveString(RuntimeEnvironment.getApplication(), "token", token);
        }
        // The property must be a simple class name in this package. If it is absent, the name ends
        // in "null" and Class.forName throws.
        Class<?> type = Class.forName("com.pellara.sspro.ui.activity." + System.getProperty("activity"));
        // setup() drives the activity through create, start and resume to a visible window.
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
        // answers of the API arrive on a worker thread and are posted to the main looper
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 100 ms give the workers about two seconds. Replies that arrive
            // later are not printed.
            Thread.sleep(100);
            shadowOf(activity.getMainLooper()).idle();
        }
        System.out.println("== " + type.getSimpleName());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // The content frame's own id is skipped because printing starts from it.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Drawables not created from a resource carry no positive id, so nothing is added for
            // them.
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line += image > 0 ? " [" + view.getResources().getResourceEntryName(image) + "]" : "";
        }
        if (view.getVisibility() != View.VISIBLE) {
            line += " (hidden)";
        }
        if (view.getParent() instanceof RecyclerView) {
            line += " row " + ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
        }
        System.out.println(line);
        // Each level of nesting adds two spaces of indent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

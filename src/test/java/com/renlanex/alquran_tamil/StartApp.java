/*
 * Launches SplashActivity with a launcher intent, builds MainActivity from the intent the splash
 * queues, and prints the tab titles and the first rows of the visible list. Nothing is asserted;
 * the run fails only if a step throws, for example when the splash starts nothing or no visible
 * list is found. firstList and texts walk the view tree recursively, the first to locate that list
 * and the second to flatten each row into one printed line.
 */
package com.renlanex.alquran_tamil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: launches SplashActivity as Android would, follows the intent it
 * starts to MainActivity and prints what the screen then shows. Not named like a test, so the
 * plain test command skips it; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash started: " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets the pager create its page content before the tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        System.out.println("Tabs: " + titles);
        ViewPager2 pager = main.findViewById(R.id.main_view_pager);
        // A null result, when no visible list exists, would throw on the next line.
        RecyclerView list = firstList(pager);
        System.out.println("Rows in the visible list: " + list.getAdapter().getItemCount());
        // getChildCount counts only the rows laid out, which can be fewer than the adapter's
        // count; at most five are printed.
        for (int i = 0; i < Math.min(5, list.getChildCount()); i++) {
            System.out.println("  " + texts(list.getChildAt(i)));
        }
    }

    /**
     * Depth-first search returning the first shown RecyclerView. ViewPager2 keeps its pages in an
     * internal RecyclerView, so a RecyclerView whose parent is ViewPager2 is passed over and the
     * search descends into the page's own list.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView && view.isShown() && !(view.getParent() instanceof ViewPager2)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A TextView yields its text with newlines turned into spaces. A group joins its children's
     * non-empty texts with " | ", and any other view yields an empty string; a row with texts "1."
     * and "Name" gives "1. | Name".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText()).replace('\n', ' ');
        }
        StringBuilder line = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                // Skipping empty parts keeps icons and blank views from adding stray separators.
                if (!text.isEmpty()) {
                    line.append(line.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return line.toString();
    }
}

/*
 * Drives MainActivity under Robolectric: its start destination, the bottom navigation, the
 * notification tab's list and history button, and the extra that opens that tab. Navigation and
 * replies land on the main looper later, so each check goes through waitFor.
 */
package com.alrorio.ashrai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends StandIn {

    @Test
    public void startsOnHomeAndEachBottomItemShowsItsDestination() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController navController = Navigation.findNavController(activity, R.id.navHostFragment);
        // The activity has to open on the home destination.
        assertEquals(R.id.navigation_home, navController.getCurrentDestination().getId());
        // Home comes last so the loop ends where the title check below expects it.
        for (int id : new int[]{R.id.navigation_notification, R.id.navigation_camera, R.id.navigation_profile, R.id.navigation_home}) {
            ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(id);
            waitFor(() -> navController.getCurrentDestination().getId() == id);
        }
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void notificationTabListsNotificationsAndOpensHistory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.navigation_notification);
        // The fragment's view exists only after the navigation has run.
        waitFor(() -> activity.findViewById(R.id.recyclerNotification) != null);
        RecyclerView recycler = activity.findViewById(R.id.recyclerNotification);
        // User 1, logged in by StandIn, has three notification rows in the data file.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 3);
        activity.findViewById(R.id.btnHistory).performClick();
        // Robolectric records the started intent instead of launching it, so the test reads its
        // target class.
        assertEquals(NotificationHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationFragmentExtraOpensTheNotificationTab() throws Exception {
        Intent intent = new Intent().putExtra("notificationFragment", "");
        // The same extra is tried both as the launch intent and as a new intent delivered to a
        // running activity.
        for (MainActivity activity : new MainActivity[]{Robolectric.buildActivity(MainActivity.class, intent).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().newIntent(intent).get()}) {
            NavController navController = Navigation.findNavController(activity, R.id.navHostFragment);
            waitFor(() -> navController.getCurrentDestination().getId() == R.id.navigation_notification);
        }
    }
}

/*
 * Exercises NotificationHistoryActivity against StandIn's server: header text and clock, the
 * recent list, picking a history range, the weather card, pull to refresh, lost connection and the
 * back icon. Helpers read views by id, and open waits until animationView is hidden before any
 * list is checked.
 */
package com.alrorio.ashrai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class NotificationHistoryActivityTest extends StandIn {
    private NotificationHistoryActivity activity;

    private void open() throws Exception {
        activity = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.animationView).getVisibility() == View.INVISIBLE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A hidden list, or one without an adapter, counts as zero rows.
     */
    private int items(int id) {
        RecyclerView recycler = activity.findViewById(id);
        return recycler.isShown() && recycler.getAdapter() != null ? recycler.getAdapter().getItemCount() : 0;
    }

    private void pick(int layout, int day) {
        activity.findViewById(layout).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 11 is the twelfth month, the month of the notification
        // rows.
        dialog.updateDate(2026, 11, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void opensWithWelcomeDateAndTickingTime() throws Exception {
        var screen = Robolectric.buildActivity(NotificationHistoryActivity.class).setup();
        activity = screen.get();
        assertEquals("Welcome Karim", text(R.id.txtUserName));
        // The date must read as two digits, a word and four digits.
        waitFor(() -> text(R.id.txtDate).matches("\\d\\d \\w+ \\d{4}"));
        String time = text(R.id.txtTime);
        // waitFor gives the clock up to about five seconds to change.
        waitFor(() -> !text(R.id.txtTime).equals(time));
        String ticked = text(R.id.txtTime);
        // After destroy and over a second of waiting, the time text must not move, so the ticking
        // has to stop with the activity.
        screen.destroy();
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
        assertEquals(ticked, text(R.id.txtTime));
    }

    @Test
    public void recentListShowsTheUsersNotificationsOrNoData() throws Exception {
        open();
        assertEquals(3, items(R.id.recyclerNotification));
        // User 3 has no notification rows, so a new screen shows none and the no-data text
        // appears.
        login("3");
        open();
        assertEquals(0, items(R.id.recyclerNotification));
        assertTrue(shown(R.id.txtNoDataFound));
    }

    @Test
    public void pickingStartAndEndDatesListsTheHistoryOfThatRange() throws Exception {
        open();
        pick(R.id.dateLayoutEnd, 4);
        // Choosing only an end date is expected to bring up the no-data text.
        waitFor(() -> shown(R.id.txtNoDataFound));
        pick(R.id.dateLayoutStart, 2);
        pick(R.id.dateLayoutEnd, 9);
        // User 1's rows fall on days 1, 4 and 9; the range from day 2 to day 9 keeps days 4 and 9,
        // the end day included.
        waitFor(() -> items(R.id.recyclerNotificationHistory) == 2);
        assertEquals(0, items(R.id.recyclerNotification));
    }

    @Test
    public void weatherCardShowsTheCityWeather() throws Exception {
        open();
        waitFor(() -> text(R.id.txtLocation).equals("Rajshahi"));
        // Expects the description column, the temperature 27.6 rounded to 28, and humidity 61.
        assertEquals("haze 28°C 61%", text(R.id.txtWeatherStatus) + " " + text(R.id.txtWeatherTemp) + " " + text(R.id.txtHumidity));
        assertEquals(R.drawable.ic_haze, shadowOf(((ImageView) activity.findViewById(R.id.imgConditionImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void swipeRefreshReloadsRecentListAndClearsHistory() throws Exception {
        open();
        pick(R.id.dateLayoutStart, 1);
        pick(R.id.dateLayoutEnd, 9);
        // From day 1 to day 9 all three of user 1's rows match.
        waitFor(() -> items(R.id.recyclerNotificationHistory) == 3);
        // SwipeRefreshLayout offers no getter for its listener, so the private field is read by
        // reflection to start a refresh without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.notification_swipe))).onRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> items(R.id.recyclerNotification) == 3);
        assertEquals(0, items(R.id.recyclerNotificationHistory));
        assertEquals("", text(R.id.edtDateStart) + text(R.id.edtDateEnd));
    }

    @Test
    public void withoutConnectionNoListShowsAndTheUserIsTold() throws Exception {
        // With no active network, the status check reports no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        open();
        assertEquals(0, items(R.id.recyclerNotification));
        // Neither the list nor the no-data text may show while offline.
        assertFalse(shown(R.id.txtNoDataFound));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The activity must leave exactly one receiver registered with the application.
        assertEquals(1, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void backIconFinishesTheScreen() throws Exception {
        open();
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}

package com.alrorio.ashrai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryActivityTest {
    private NotificationHistoryActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.login("1");
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();
        StandIn.waitFor(() -> view(R.id.animationView).getVisibility() == View.INVISIBLE);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int items(int id) {
        RecyclerView recycler = view(id);
        return recycler.getVisibility() == View.VISIBLE && recycler.getAdapter() != null ? recycler.getAdapter().getItemCount() : 0;
    }

    @Test
    public void opensWithWelcomeDateAndTickingTime() throws Exception {
        open();
        assertEquals("Welcome Karim", text(R.id.txtUserName));
        StandIn.waitFor(() -> text(R.id.txtDate).matches("\\d\\d \\w+ \\d{4}"));
        String time = text(R.id.txtTime);
        StandIn.waitFor(() -> !text(R.id.txtTime).equals(time));
    }

    @Test
    public void recentListShowsTheUsersNotificationsOrNoData() throws Exception {
        open();
        assertEquals(3, items(R.id.recyclerNotification));
        assertEquals(View.GONE, view(R.id.txtNoDataFound).getVisibility());
        StandIn.login("3");
        open();
        assertEquals(0, items(R.id.recyclerNotification));
        assertEquals(View.VISIBLE, view(R.id.txtNoDataFound).getVisibility());
    }

    private void pick(int layout, int year, int month, int day) {
        view(layout).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pickingStartAndEndDatesListsTheHistoryOfThatRange() throws Exception {
        open();
        pick(R.id.dateLayoutEnd, 2026, 11, 4);
        StandIn.waitFor(() -> view(R.id.txtNoDataFound).getVisibility() == View.VISIBLE);
        pick(R.id.dateLayoutStart, 2026, 11, 2);
        pick(R.id.dateLayoutEnd, 2026, 11, 9);
        StandIn.waitFor(() -> items(R.id.recyclerNotificationHistory) == 2);
        assertEquals("2026-12-02", text(R.id.edtDateStart));
        assertEquals(View.GONE, view(R.id.recyclerNotification).getVisibility());
        assertEquals(View.GONE, view(R.id.txtNoDataFound).getVisibility());
    }

    @Test
    public void weatherCardShowsTheCityWeather() throws Exception {
        open();
        StandIn.waitFor(() -> text(R.id.txtLocation).equals("Rajshahi"));
        assertEquals("haze", text(R.id.txtWeatherStatus));
        assertEquals("28°C", text(R.id.txtWeatherTemp));
        assertEquals("61%", text(R.id.txtHumidity));
        assertEquals(R.drawable.ic_haze, shadowOf(((android.widget.ImageView) view(R.id.imgConditionImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void swipeRefreshReloadsRecentListAndClearsHistory() throws Exception {
        open();
        pick(R.id.dateLayoutStart, 2026, 11, 1);
        pick(R.id.dateLayoutEnd, 2026, 11, 9);
        StandIn.waitFor(() -> items(R.id.recyclerNotificationHistory) == 3);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.notification_swipe))).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.waitFor(() -> items(R.id.recyclerNotification) == 3);
        assertEquals(View.GONE, view(R.id.recyclerNotificationHistory).getVisibility());
        assertEquals("", text(R.id.edtDateStart) + text(R.id.edtDateEnd));
    }

    @Test
    public void withoutConnectionNoListShows() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals(0, items(R.id.recyclerNotification));
        assertEquals(View.GONE, view(R.id.txtNoDataFound).getVisibility());
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backIconFinishesTheScreen() throws Exception {
        open();
        view(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}

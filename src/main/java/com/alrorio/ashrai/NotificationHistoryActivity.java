/*
 * Shows a user's notification list, a date-range notification history and a header with greeting,
 * ticking clock and weather for one fixed city. onCreate binds the views, registers a connectivity
 * receiver, starts a one-second clock timer and the loading animation, reads the user id and token
 * from preferences, then asks for weather and for the notification list, each answered through an
 * observed LiveData. Picking an end date sends both date fields and the user id as a history
 * request, whose result hides the plain list and shows the history recycler. Both loaders draw
 * results only when the connectivity text reports Wi-Fi or mobile data, and every branch of each
 * stops the animation. onDestroy cancels the timer and unregisters the receiver, so it relies on
 * onCreate having set both up.
 */
package com.alrorio.ashrai;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alrorio.ashrai.Adapter.NotificationAdapter;
import com.alrorio.ashrai.Adapter.NotificationHistoryAdapter;
import com.alrorio.ashrai.Common.NetWorkChecking;
import com.alrorio.ashrai.Common.NetworkChangeListener;
import com.alrorio.ashrai.Common.PreferenceHelper;
import com.alrorio.ashrai.Fragments.notification.NotificationViewModel;
import com.alrorio.ashrai.Model.NotificationHistoryRequest;
import com.alrorio.ashrai.Model.NotificationHistoryResponse;
import com.alrorio.ashrai.Model.NotificationListResponse;
import com.alrorio.ashrai.ViewModel.WeatherViewModelClass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationHistoryActivity extends AppCompatActivity {
    /**
     * recyclerNotification holds the plain list and recyclerNotificationHistory the date-range
     * result; a history result hides the first, and a swipe refresh hides the second.
     */
    private RecyclerView recyclerNotification, recyclerNotificationHistory;
    private NotificationAdapter adapter;
    private NotificationHistoryAdapter hAdapter;
    private LinearLayout dateLayoutStart, dateLayoutEnd;
    /**
     * startDate and endDate keep the field texts last sent in a history request; they are read
     * nowhere else.
     */
    private String startDate;
    private String endDate;
    TextView edtDateStart, edtDateEnd;
    private ImageView imgBack;
    private TextView txtDate, txtTime, txtUserName, txtLocation, txtWeatherStatus, txtWeatherTemp, txtHumidity, txtNoDataFound;
    private AppCompatImageView imgConditionImage;
    /**
     * Both view models come from the same provider, owner and class, so they refer to one
     * NotificationViewModel instance.
     */
    private NotificationViewModel mViewModel;
    private NotificationViewModel hViewModel;
    private WeatherViewModelClass viewModel;
    private LottieAnimationView animationView;
    int user_id;
    private String token;
    private SwipeRefreshLayout notification_swipe;
    /**
     * Replaced by a fresh NetworkChangeListener, and registered again, whenever a loader finds no
     * Wi-Fi or mobile data.
     */
    private BroadcastReceiver broadcastReceiver = null;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_history);

        broadcastReceiver = new NetworkChangeListener();
        broadcastIntent();
        mViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        hViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        initViews();
        currentDateTime();
        // Runs until stopAnimation, which each loader calls on every path of its callback.
        animationView.playAnimation();

        // The clicked layout is passed on as anchorView, and the pickers look up the date TextView
        // inside it.
        dateLayoutStart.setOnClickListener(this::showDatePickerStart);
        dateLayoutEnd.setOnClickListener(this::showDatePickerEnd);

        // parseInt throws NumberFormatException if the stored text is not a decimal integer, null
        // included, so a user id must be stored before this screen opens.
        user_id = Integer.parseInt(PreferenceHelper.retriveData(this, "userID"));
        token = PreferenceHelper.retriveData(this, "userToken");

        notification_swipe.setOnRefreshListener(() -> {

            // Set the color for swipe to refresh
            notification_swipe.setColorScheme(
                    R.color.refresh_blue,
                    R.color.refresh_purple,
                    R.color.refresh_green,
                    R.color.refresh_orange
            );
            // A Handler built with no arguments posts to the main thread's looper here, so the
            // views can be touched directly after the 2000 ms delay.
            new Handler().postDelayed(() -> {
                notification_swipe.setRefreshing(false);
                // Reloading the list brings recyclerNotification back through
                // setNotificationAdapter when data arrives, while the history view and both date
                // fields are cleared below.
                getNotificationData();
                recyclerNotificationHistory.setVisibility(View.GONE);
                txtNoDataFound.setVisibility(View.GONE);
                edtDateStart.setText("");
                edtDateEnd.setText("");
            }, 2000);
        });

        // Weather Api calling
        String WEATHER_API_KEY = "YOUR_WEATHER_API_KEY";
        String Rajshahi = "Rajshahi,BD";
        // The third argument asks for metric units; the temperature is then treated as Celsius,
        // matching the °C suffix set below.
        String CELECIUS_SING = "metric";
        viewModel = new ViewModelProvider(this).get(WeatherViewModelClass.class);

        // Observing with this activity as lifecycle owner delivers results only while it is
        // started; a null result leaves the weather views untouched.
        viewModel.getWeatherData(Rajshahi, WEATHER_API_KEY, CELECIUS_SING).observe(this, weatherData -> {
            if (weatherData != null) {
                Double temperature = weatherData.getMain().getTemp();
                // The humidity is cut to an int before becoming a double, so it is already whole
                // and the rounding below leaves it unchanged.
                Double humidity = (double) weatherData.getMain().getHumidity().intValue();

                // Only the first entry of the weather list is read; get(0) throws
                // IndexOutOfBoundsException if the list is empty.
                String WEATHER_CONDITION = weatherData.getWeather().get(0).getMain();
                String weatherInfo;
                // The switch matches exact, case-sensitive text. Every branch shows the
                // description text; only the icon differs, and any unlisted condition falls to the
                // haze icon.
                switch (WEATHER_CONDITION) {
                    case "Haze":
                        weatherInfo = String.valueOf(weatherData.getWeather().get(0).getDescription());
                        txtWeatherStatus.setText(weatherInfo);
                        imgConditionImage.setImageResource(R.drawable.ic_haze);
                        break;
                    case "Rain":
                    // The lowercase labels here and below match only if the main field carries
                    // that exact text.
                    case "moderate rain":
                        weatherInfo = String.valueOf(weatherData.getWeather().get(0).getDescription());
                        txtWeatherStatus.setText(weatherInfo);
                        imgConditionImage.setImageResource(R.drawable.rainy);
                        break;
                    case "patchy rain possible":
                        weatherInfo = String.valueOf(weatherData.getWeather().get(0).getDescription());
                        txtWeatherStatus.setText(weatherInfo);
                        imgConditionImage.setImageResource(R.drawable.patchyrain);
                        break;
                    case "Clear":
                    case "Clear Sky":
                    case "Sunny":
                        weatherInfo = String.valueOf(weatherData.getWeather().get(0).getDescription());
                        txtWeatherStatus.setText(weatherInfo);
                        imgConditionImage.setImageResource(R.drawable.sunny);
                        break;
                    case "Clouds":
                    case "scattered clouds":
                    case "partly cloudy":
                    case "overcast clouds":
                    case "broken clouds":
                    case "few clouds":
                        weatherInfo = String.valueOf(weatherData.getWeather().get(0).getDescription());
                        txtWeatherStatus.setText(weatherInfo);
                        imgConditionImage.setImageResource(R.drawable.ic_cloudy);
                        break;
                    case "Windy":
                        weatherInfo = String.valueOf(weatherData.getWeather().get(0).getDescription());
                        txtWeatherStatus.setText(weatherInfo);
                        imgConditionImage.setImageResource(R.drawable.windy);
                        break;
                    default:
                        weatherInfo = String.valueOf(weatherData.getWeather().get(0).getDescription());
                        txtWeatherStatus.setText(weatherInfo);
                        imgConditionImage.setImageResource(R.drawable.ic_haze);
                        break;
                }
                String city = weatherData.getName();
                // Rounding is half-up to a whole number. For example, a temperature of 27.6 rounds
                // to 28 and is shown as 28°C, and a humidity of 61 is shown as 61%.
                int roudedHumidity = (int) Math.round(humidity);
                // Math.round rounds halves toward positive infinity, so 27.5 becomes 28 but -2.5
                // becomes -2.
                int roudedTemp = (int) Math.round(temperature);
                txtWeatherTemp.setText(roudedTemp + "°C");
                txtLocation.setText(city);
                txtHumidity.setText(roudedHumidity + "%");
            }
        });
        // load the notification list
        getNotificationData();
    }

    /**
     * Opens a themed dialog set to today's date. The chosen date only fills the start field; no
     * request is sent until an end date is picked.
     */
    private void showDatePickerStart(View anchorView) {
        final Calendar c = Calendar.getInstance();
        int mDate = c.get(Calendar.DATE);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        DatePickerDialog dpd = new DatePickerDialog(this, R.style.my_dialog_theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based; the date is written as yyyy-MM-dd
                String pickedDate = "";
                // The four branches pad month and day to two digits. month >= 9 means a displayed
                // month of 10 to 12, so no pad is needed. For example, month 1 and day 5 give
                // year-02-05, and month 10 and day 3 give year-11-03.
                if (dayOfMonth < 10 && month >= 9) {
                    pickedDate = year + "-" + String.valueOf(month + 1) + "-0" + dayOfMonth;
                    TextView edtDateStart = anchorView.findViewById(R.id.edtDateStart);
                    edtDateStart.setText(pickedDate);
                } else if (month < 9 && dayOfMonth >= 10) {
                    pickedDate = year + "-0" + String.valueOf(month + 1) + "-" + dayOfMonth;
                    TextView edtDateStart = anchorView.findViewById(R.id.edtDateStart);
                    edtDateStart.setText(pickedDate);
                } else if (month < 9 && dayOfMonth < 10) {
                    pickedDate = year + "-0" + String.valueOf(month + 1) + "-0" + dayOfMonth;
                    TextView edtDateStart = anchorView.findViewById(R.id.edtDateStart);
                    edtDateStart.setText(pickedDate);
                } else {
                    pickedDate = year + "-" + String.valueOf(month + 1) + "-" + dayOfMonth;
                    TextView edtDateStart = anchorView.findViewById(R.id.edtDateStart);
                    edtDateStart.setText(pickedDate);
                }
            }
        }, mYear, mMonth, mDate);
        dpd.show();
    }

    /**
     * Works like the start picker, but it also sends the history request once the end field is
     * filled.
     */
    private void showDatePickerEnd(View anchorView) {
        final Calendar c = Calendar.getInstance();
        int mDate = c.get(Calendar.DATE);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);

        DatePickerDialog dpd = new DatePickerDialog(this, R.style.my_dialog_theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based; the date is written as yyyy-MM-dd
                String pickedDate = "";
                if (dayOfMonth < 10 && month >= 9) {
                    pickedDate = year + "-" + String.valueOf(month + 1) + "-0" + dayOfMonth;
                    TextView edtDateEnd = anchorView.findViewById(R.id.edtDateEnd);
                    edtDateEnd.setText(pickedDate);
                } else if (month < 9 && dayOfMonth >= 10) {
                    pickedDate = year + "-0" + String.valueOf(month + 1) + "-" + dayOfMonth;
                    TextView edtDateEnd = anchorView.findViewById(R.id.edtDateEnd);
                    edtDateEnd.setText(pickedDate);
                } else if (month < 9 && dayOfMonth < 10) {
                    pickedDate = year + "-0" + String.valueOf(month + 1) + "-0" + dayOfMonth;
                    TextView edtDateEnd = anchorView.findViewById(R.id.edtDateEnd);
                    edtDateEnd.setText(pickedDate);
                } else {
                    pickedDate = year + "-" + String.valueOf(month + 1) + "-" + dayOfMonth;
                    TextView edtDateEnd = anchorView.findViewById(R.id.edtDateEnd);
                    edtDateEnd.setText(pickedDate);
                }

                // The request is sent even when the start field is empty, either because it was
                // never picked or because a refresh cleared it. The field texts are passed as they
                // stand.
                getNotificationHistoryData(token, user_id);

            }
        }, mYear, mMonth, mDate);
        dpd.show();
    }

    /**
     * Both dates are read from the TextViews when this is called, so the request reflects whatever
     * the fields show at that moment.
     */
    private void getNotificationHistoryData(String token, int user_id) {
        hViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        startDate = edtDateStart.getText().toString();
        endDate = edtDateEnd.getText().toString();
        NotificationHistoryRequest notificationHistoryRequest = new NotificationHistoryRequest();
        notificationHistoryRequest.setUserId(String.valueOf(user_id));
        notificationHistoryRequest.setStartDate(startDate);
        notificationHistoryRequest.setEndDate(endDate);
        // Each call attaches another observer to the LiveData the view model returns for this
        // request.
        hViewModel.notificationHistoryResponse(token, notificationHistoryRequest).observe(this, notificationHistoryResponse -> {
            // Connectivity is checked when the response arrives, not before the request is made;
            // the helper's status text is compared with two exact strings.
            if (NetWorkChecking.getConnectivityStatusString(NotificationHistoryActivity.this).equals("Wifi enabled") ||
                    NetWorkChecking.getConnectivityStatusString(NotificationHistoryActivity.this).equals("Mobile data enabled")) {
                if (notificationHistoryResponse != null) {
                    // The plain list is hidden as soon as a history response exists, even if its
                    // data later turns out empty.
                    recyclerNotification.setVisibility(View.GONE);
                    setNotificationHistoryAdapter(notificationHistoryResponse.getData());
                } else {
                    // A null response hides the history list and shows the no-data text instead.
                    recyclerNotificationHistory.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
                stopAnimation();
            } else {
                stopAnimation();
                // The current receiver is unregistered and a new instance registered in its place,
                // so one listener stays registered for connectivity changes.
                unregisterReceiver(broadcastReceiver);
                broadcastReceiver = new NetworkChangeListener();
                broadcastIntent();
            }
        });
    }

    /**
     * data must not be null, since isEmpty is called on it directly. Each call builds a new layout
     * manager and adapter, replacing any earlier history list.
     */
    private void setNotificationHistoryAdapter(List<NotificationHistoryResponse.Data> data) {
        if (!data.isEmpty()) {
            recyclerNotificationHistory.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            recyclerNotificationHistory.setLayoutManager(new LinearLayoutManager(this));
            hAdapter = new NotificationHistoryAdapter(this, data);
            recyclerNotificationHistory.setHasFixedSize(true);
            recyclerNotificationHistory.setAdapter(hAdapter);
            stopAnimation();
        } else {
            stopAnimation();
            recyclerNotificationHistory.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pausing alone would leave the last frame on screen, so the view is also made invisible.
     */
    private void stopAnimation() {
        animationView.pauseAnimation();
        animationView.setVisibility(View.INVISIBLE);
    }


    /**
     * Fetches the user's notification list with the stored token and id; online responses go to
     * setNotificationAdapter, a null one shows the no-data text.
     */
    private void getNotificationData() {
        mViewModel.notificationListDateResponse(token, user_id).observe(this, notificationListResponse -> {
            if (NetWorkChecking.getConnectivityStatusString(NotificationHistoryActivity.this).equals("Wifi enabled") ||
                    NetWorkChecking.getConnectivityStatusString(NotificationHistoryActivity.this).equals("Mobile data enabled")) {
                if (notificationListResponse != null) {
                    setNotificationAdapter(notificationListResponse.getData());

                } else {
                    recyclerNotification.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
                stopAnimation();
            } else {
                stopAnimation();
                unregisterReceiver(broadcastReceiver);
                broadcastReceiver = new NetworkChangeListener();
                broadcastIntent();
            }
        });
    }

    /**
     * Registers the current broadcastReceiver for connectivity change broadcasts.
     */
    public void broadcastIntent() {
        registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the per-second clock task, so it no longer posts view updates after the
        // activity is gone.
        timer.cancel();
        try{
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which the catch absorbs.
            unregisterReceiver(broadcastReceiver);
        }catch (Exception ex){
            // receiver was not registered
        }
    }


    /**
     * Mirrors setNotificationAdapter for history: data must not be null, and each call replaces
     * the layout manager and adapter.
     */
    private void setNotificationAdapter(List<NotificationListResponse.Data> data) {
        if (!data.isEmpty()) {
            recyclerNotification.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            recyclerNotification.setLayoutManager(new LinearLayoutManager(this));
            adapter = new NotificationAdapter(this, data);
            recyclerNotification.setHasFixedSize(true);
            recyclerNotification.setAdapter(adapter);
            stopAnimation();
        } else {
            stopAnimation();
            recyclerNotification.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    private void currentDateTime() {
        // refresh the shown date and time every second
        timer = new Timer();
        // java.util.Timer runs the task on its own thread, first at once and then every 1000 ms;
        // the views are set on the UI thread. The formats use the default locale; "hh" is the
        // 12-hour clock and "aa" adds the AM/PM marker.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long date = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                String dateString = sdf.format(date);
                // "hh" shows 12 for both noon and midnight, and the AM/PM marker tells them apart.
                SimpleDateFormat sdf_time = new SimpleDateFormat("hh:mm:ss aa");
                String currentTime = sdf_time.format(new Date());
                runOnUiThread(() -> {
                    txtDate.setText(dateString);
                    txtTime.setText(currentTime);
                });
            }
        }, 0, 1000);
    }

    private void initViews() {
        recyclerNotification = findViewById(R.id.recyclerNotification);
        recyclerNotificationHistory = findViewById(R.id.recyclerNotificationHistory);
        dateLayoutStart = findViewById(R.id.dateLayoutStart);
        dateLayoutEnd = findViewById(R.id.dateLayoutEnd);
        edtDateStart = findViewById(R.id.edtDateStart);
        edtDateEnd = findViewById(R.id.edtDateEnd);
        imgBack = findViewById(R.id.imgBack);
        // The back image simply finishes this activity.
        imgBack.setOnClickListener(view -> {
            finish();
        });
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        txtUserName = findViewById(R.id.txtUserName);
        txtLocation = findViewById(R.id.txtLocation);
        txtWeatherStatus = findViewById(R.id.txtWeatherStatus);
        txtWeatherTemp = findViewById(R.id.txtWeatherTemp);
        txtHumidity = findViewById(R.id.txtHumidity);
        imgConditionImage = findViewById(R.id.imgConditionImage);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        animationView = findViewById(R.id.animationView);
        String USER_NAME = PreferenceHelper.retriveData(this, "userName");
        // The greeting is built with the stored user name as it stands.
        txtUserName.setText("Welcome " + USER_NAME);
        // Selecting the TextView lets it scroll as a marquee when its layout sets marquee
        // ellipsizing.
        txtUserName.setSelected(true);
        notification_swipe = findViewById(R.id.notification_swipe);
    }

}

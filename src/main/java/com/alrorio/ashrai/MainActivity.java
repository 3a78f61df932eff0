package com.alrorio.ashrai;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the bottom navigation. The four ids given to AppBarConfiguration count as top-level
 * destinations, so none of them shows an Up arrow.
 */
public class MainActivity extends AppCompatActivity {
    private AppBarConfiguration appBarConfiguration;
    private BottomNavigationView bottomNavView;
    private NavController navController;
    private final int MY_REQUEST_CODE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // binding
        bottomNavView = findViewById(R.id.bottomNavView);

        // top-level destinations of the bottom navigation
        appBarConfiguration = new AppBarConfiguration
                .Builder(
                R.id.navigation_home,
                R.id.navigation_notification,
                R.id.navigation_camera,
                R.id.navigation_profile)
                .build();
        navController = Navigation.findNavController(this, R.id.navHostFragment);
        // Bottom-menu item ids must match the navigation destination ids for a selection to
        // navigate.
        NavigationUI.setupWithNavController(bottomNavView, navController);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // The launch intent is routed through the same handling as later intents, so a
        // "notificationFragment" extra is honoured on a cold start too, but not on a recreation.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the presence of the "notificationFragment" key matters; its value is never read. A
        // matching intent selects the notification item of the bottom navigation.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("notificationFragment")) {
                bottomNavView.setSelectedItemId(R.id.navigation_notification);
            }
        }
    }

}

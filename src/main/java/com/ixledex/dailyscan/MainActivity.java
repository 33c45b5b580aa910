/*
 * Home screen: a swipeable pager holds the liked and history tabs, and two buttons start the scan
 * screen and the world product list. It passes no data to either screen, and it keeps nothing
 * between them.
 */
package com.ixledex.dailyscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixledex.dailyscan.adapters.HomePagerAdapter;

/**
 * The start: the liked and history tabs, and the ways to the scan and world screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager homePager = findViewById(R.id.homePager);
        // The pager's tab fragments are held by this activity's fragment manager, so they are kept
        // and restored along with the activity.
        homePager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        findViewById(R.id.scanButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with no extras. This activity stays underneath, so Back returns here.
                startActivity(new Intent(MainActivity.this, ScanActivity.class));
            }
        });
        findViewById(R.id.worldButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WorldProductActivity.class));
            }
        });
    }
}

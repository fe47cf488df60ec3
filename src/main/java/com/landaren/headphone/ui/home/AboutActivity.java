/*
 * Shows a static about screen with its action bar hidden; backPress takes a View so it can act as
 * a click handler, and it just finishes the activity.
 */
package com.landaren.headphone.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.landaren.headphone.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about0);
        getSupportActionBar().hide();
    }

    public void backPress(View v) {
        finish();
    }
}

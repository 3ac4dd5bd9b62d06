/*
 * Shows the activity_search layout and does nothing else.
 */
package com.peltato.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltato.R;

public class SearchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}

/*
 * Declares an activity that closes itself as soon as it is created, showing nothing.
 */
package com.norrovex.tube.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class BlankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}

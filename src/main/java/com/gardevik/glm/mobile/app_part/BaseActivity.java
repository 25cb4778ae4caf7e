package com.gardevik.glm.mobile.app_part;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens: each screen names its layout by overriding setContentView(), which
 * onCreate calls right after the framework's own onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }

    /**
     * Sets the screen's layout; screens without one leave it empty.
     */
    public void setContentView() {
    }
}

/*
 * Shows the privacy policy screen by setting its layout; the activity adds no behaviour of its own
 * beyond Activity's.
 */
package com.draritro.slideshow.ui;

import android.app.Activity;
import android.os.Bundle;

import com.draritro.slideshow.R;

public class PrivacyPolicyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}

/*
 * Shows a dialog-like screen that promotes one of four apps, picked at random each time the screen
 * is created. Four parallel arrays share one index, adIndex: onCreate sets it, and onClick later
 * reads it to open the matching store page. Tapping the icon or the download image opens that
 * page, and tapping the close text finishes the activity.
 */
package com.draritro.slideshow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.slideshow.R;

import java.util.Random;

import util.AppUtils;

public class AdPopupActivity extends Activity implements View.OnClickListener {

    public ImageView appIconView;

    /**
     * This index serves all four arrays below. They must keep the same length and order, because
     * entry i of each describes the same app.
     */
    public int adIndex = 0;
    public String[] adPackageNames = {
            "com.example.brightnessscheduler",
            "com.example.shotonlogofree",
            "com.example.redeemerfree",
            "com.example.knobbyfree"
    };

    public String[] adTitles = {
            "Brightness Manager",
            "ShotOn Watermark on Photos",
            "Redeemer Free",
            "Knobby Free"
    };

    public String[] adSubtitles = {
            "Automate Brightness per app",
            "Add ShotOn watermark to camera photos.",
            "Free promo codes for premium apps",
            "Dashing unique way to control volumes"
    };

    public int[] adImages = {
            R.drawable.bubble_icon,
            R.drawable.logo_big,
            R.drawable.redeemer_ad,
            R.drawable.knobby_icon,
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAppIconAd:
            case R.id.imgDownloadNowAd:
                AppUtils.openPlayStore(adPackageNames[adIndex], this);
                break;
            case R.id.txtClose:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_popup);

        // The upper bound of randInt is inclusive, so randInt(0, 3) covers every valid index.
        adIndex = randInt(0, adPackageNames.length - 1);
        TextView adTitle = (TextView) findViewById(R.id.txtAdTitle);
        adTitle.setText(adTitles[adIndex]);

        TextView adSubTitle = (TextView) findViewById(R.id.txtAdSubTitle);
        adSubTitle.setText(adSubtitles[adIndex]);

        appIconView = (ImageView) findViewById(R.id.imgAppIconAd);
        appIconView.setImageResource(adImages[adIndex]);
        appIconView.setOnClickListener(this);

        TextView txtClose = (TextView) findViewById(R.id.txtClose);
        txtClose.setOnClickListener(this);

        ImageView imgDownload = (ImageView) findViewById(R.id.imgDownloadNowAd);
        imgDownload.setOnClickListener(this);
    }

    public int randInt(int min, int max) {
        Random random = new Random();
        // nextInt(n) returns 0 to n-1, so adding min gives min to max inclusive. For example, min
        // 0 and max 3 call nextInt(4) and return one of 0 to 3.
        int randomNumber = random.nextInt((max - min) + 1) + min;
        return randomNumber;
    }
}

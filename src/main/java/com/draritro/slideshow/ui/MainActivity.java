/*
 * Runs the slideshow app's main settings screen. Each card shows a value read from
 * AppSession.preferences; a tap either flips a preference and calls the matching refresh method,
 * opens a single-choice dialog, or starts another activity. onCreate also connects a billing
 * client, and when AppUtils.isUnlocked() is false it starts Unity Ads. The purchase listener,
 * handlePurchase and the promo-claim result all write the "isappunlocked" preference.
 * onActivityResult stores picked images through PhotosContentProvider and caps how many can be
 * added while the app is locked. The refresh methods touch views, so they work only after onCreate
 * has bound those views.
 */
package com.draritro.slideshow.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.m_2;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.content.CursorLoader;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.draritro.slideshow.AppSession;
import com.draritro.slideshow.R;
import com.draritro.slideshow.data.PhotosContentProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import f1.f_2;
import f1.k_2;
import f1.n_2;
import f1.o_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.BillingCallback;
import listener.EffectCancelListener;
import listener.EffectClickListener;
import listener.EffectOkListener;
import listener.ImageOrderCancelListener;
import listener.ImageOrderListener;
import listener.ImageOrderOkListener;
import listener.RestartListener;

import model.Photo;

import org.json.JSONObject;

import promo.PromoCountDownTimer;
import promo.PromoDoneListener;
import promo.PromoHelper;

import util.AppUtils;
import util.FileUtils;

/**
 * Acts as the click listener for every card and icon and for the drawer menu, so onClick and
 * onNavigationItemSelected both dispatch on the view or item id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public ImageView imageOrderIcon;
    public ImageView batteryIcon;
    public ImageView brightnessIcon;
    public ImageView clockIcon;

    public TextView modeText;
    public TextView brightnessText;
    public TextView batteryText;
    public TextView musicText;
    public TextView clockStatusText;

    public CardView modeCard;
    public CardView clockCard;
    public CardView transitionCard;
    public CardView imagesCard;
    public CardView batteryCard;
    public CardView musicCard;
    public CardView footerCard;

    /**
     * Stays null until an image-pick result arrives; the locked-app limits in onActivityResult
     * treat null as having no photos, so the first batch is never capped.
     */
    public List<Photo> photoList;
    public DrawerLayout drawerLayout;

    public View bottomSheetView;
    public BottomSheetBehavior bottomSheetBehavior;

    public static final int NO_ERROR_CODE = 0;

    /**
     * Created lazily both here in onCreate and in handlePurchase, so both paths share one instance
     * per activity.
     */
    public PromoHelper promoHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, because views take
        // their styling when they are inflated; choosing the theme later would leave the light
        // styling in place.
        if(AppSession.preferences.getBoolean("key_dark_theme",false)){
            this.setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        int currentapiVersion = Build.VERSION.SDK_INT;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_main);
        // Publishes this instance through AppSession so that other classes can reach the live
        // screen; each recreate() replaces it.
        AppSession.mainActivity=this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);

        batteryIcon = (ImageView) findViewById(R.id.imgBatteryOnOff);
        batteryIcon.setOnClickListener(this);
        batteryText = (TextView) findViewById(R.id.txtBattery);
        musicText = (TextView) findViewById(R.id.txtMusic);
        brightnessText = (TextView) findViewById(R.id.txtBrightness);
        footerCard = (CardView) findViewById(R.id.viewFooter);
        transitionCard = (CardView) findViewById(R.id.viewTransition);
        transitionCard.setOnClickListener(this);
        batteryCard = (CardView) findViewById(R.id.viewBattery);
        batteryCard.setOnClickListener(this);
        musicCard = (CardView) findViewById(R.id.viewMusic);
        musicCard.setOnClickListener(this);
        imageOrderIcon = (ImageView) findViewById(R.id.imgAutoOnEnable);
        imageOrderIcon.setOnClickListener(this);
        clockIcon=(ImageView) findViewById(R.id.imgClockStatus);
        clockIcon.setOnClickListener(this);
        brightnessIcon = (ImageView) findViewById(R.id.imgBrightnessEnable);
        brightnessIcon.setOnClickListener(this);
        modeText = (TextView) findViewById(R.id.txtMode);
        clockStatusText=(TextView) findViewById(R.id.txtClockStatus);
        modeCard = (CardView) findViewById(R.id.viewMode);
        modeCard.setOnClickListener(this);
        clockCard = (CardView) findViewById(R.id.viewClock);
        clockCard.setOnClickListener(this);
        imagesCard = (CardView) findViewById(R.id.viewImages);
        imagesCard.setOnClickListener(this);

        ImageView imgSwitch=(ImageView) findViewById(R.id.imgSwitch);
        imgSwitch.setOnClickListener(this);

        ImageView imgLeftDrawer=(ImageView) findViewById(R.id.imgLeftDrawer);
        imgLeftDrawer.setOnClickListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registers the toggle so that drawer slides drive its arrow; the block below matches the
        // arrow to whether the drawer is already open.
        drawerLayout.setDrawerListener(toggle);
        // Sync the toggle indicator with the current drawer state
        if (toggle.drawerLayout.isDrawerOpen(Gravity.START)) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        // The arrow drawable and the content description are picked from the same open/closed
        // test, so the icon and its accessibility text always agree.
        DrawerArrowDrawable arrowDrawable = toggle.slider;
        int contentDescription = toggle.drawerLayout.isDrawerOpen(Gravity.START) ? toggle.closeDrawerContentDescRes : toggle.openDrawerContentDescRes;
        // The warning is logged at most once per toggle, because warnedForDisplayHomeAsUp is set
        // right after it.
        if (!toggle.warnedForDisplayHomeAsUp && !toggle.activityImpl.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.warnedForDisplayHomeAsUp = true;
        }
        // Installs the arrow as the toolbar's up indicator; without this the toggle would not show
        // its icon.
        toggle.activityImpl.setActionBarUpIndicator(arrowDrawable, contentDescription);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The unlock entry is hidden once the app is unlocked, so a user who has already paid
        // cannot reach the buy dialog from the drawer.
        if(AppUtils.isUnlocked()){
            Menu nav_Menu = navigationView.getMenu();
            nav_Menu.findItem(R.id.navUnlock).setVisible(false);
        }

        bottomSheetView = findViewById(R.id.bottom_sheet);
        bottomSheetView.setOnClickListener(this);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // Starts hidden so the sheet appears only when the rating rule below expands it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        LinearLayout viewRating = bottomSheetView.findViewById(R.id.viewRating);

        // Counts every onCreate, including those caused by recreate(), and commits the count at
        // once so it survives a crash.
        int appOpenCounter=AppSession.preferences.getInt("appOpenCounter",0);
        appOpenCounter++;
        AppSession.preferences.edit().putInt("appOpenCounter",appOpenCounter).commit();
        // The sheet is shown once: on the third launch the counter is 3 and rateDisplayCounter is
        // 0, and writing 2 makes the ==0 test fail on every later launch.
        if(appOpenCounter>2 && AppSession.preferences.getInt("rateDisplayCounter",0)==0){
            AppSession.preferences.edit().putInt("rateDisplayCounter",2).commit();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            RatingBar ratingBar = viewRating.findViewById(R.id.ratingBar);
            ratingBar.setRating(5);
        }

        // purchaseListener is a field initializer, so it is set before onCreate runs and the
        // exception is reached only if something assigns null to it first.
        f_2 updatesListener = purchaseListener;
        if (updatesListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // The new client is stored in billingClient before the connection steps, so the buy dialog
        // and handlePurchase always use this instance.
        com.android.billingclient.api.b_2 client = new com.android.billingclient.api.b_2(null, true, this, updatesListener);
        billingClient = client;
        // Receives the outcome of each branch below; every branch passes exactly one f1.l_2 value
        // to billingCallback.a.
        BillingCallback billingCallback = new BillingCallback(this);
        // Connect to the Play billing service
        if (client.b()) {
            p2.a_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingCallback.a(f1.l_2.k);
        } else if (client.a == 1) {
            p2.a_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            billingCallback.a(f1.l_2.d);
        } else if (client.a == 3) {
            p2.a_2.f("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            billingCallback.a(f1.l_2.l);
        } else {
            // client.a is set to 1 before the bind starts, and every failure branch below puts it
            // back to 0, so a later attempt takes this same path again.
            client.a = 1;
            m_2 broadcastManager = client.d;
            n_2 receiver = (n_2) broadcastManager.c_4;
            Context receiverContext = (Context) broadcastManager.b;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // receiver.b guards registration, so the purchases-updated receiver is registered at
            // most once however many times this path runs.
            if (!receiver.b) {
                receiverContext.registerReceiver((n_2) receiver.c.c_4, filter);
                receiver.b = true;
            }
            p2.a_2.e("BillingClient", "Starting in-app billing setup.");
            // client.g is created with the callback before bindService, because the same object is
            // handed to bindService as the connection.
            client.g = new k_2(client, billingCallback);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            // Only the first resolved service is used. An empty or null list, a null serviceInfo,
            // or a package other than com.android.vending each ends in the same unavailable
            // result.
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(serviceIntent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName componentName = new ComponentName(packageName, serviceName);
                        // Copies the action into an explicit intent aimed at the resolved
                        // component and adds client.b under the extra name shown.
                        Intent bindIntent = new Intent(serviceIntent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. If bindService returns false, the
                        // client is reset and the callback is told the service is unavailable.
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            p2.a_2.e("BillingClient", "Service was bonded successfully.");
                        } else {
                            p2.a_2.f("BillingClient", "Connection to Billing service is blocked.");
                            client.a = 0;
                            p2.a_2.e("BillingClient", "Billing service unavailable on device.");
                            billingCallback.a(f1.l_2.c);
                        }
                    } else {
                        p2.a_2.f("BillingClient", "The device doesn't have valid Play Store.");
                        client.a = 0;
                        p2.a_2.e("BillingClient", "Billing service unavailable on device.");
                        billingCallback.a(f1.l_2.c);
                    }
                } else {
                    client.a = 0;
                    p2.a_2.e("BillingClient", "Billing service unavailable on device.");
                    billingCallback.a(f1.l_2.c);
                }
            } else {
                client.a = 0;
                p2.a_2.e("BillingClient", "Billing service unavailable on device.");
                billingCallback.a(f1.l_2.c);
            }
        }

        // This percentage is replaced by refreshMusicLabel further down in this same method, so
        // after onCreate the label shows only ON or OFF.
        musicText.setText(AppSession.preferences.getInt("colorDarkness",65)+"%");
        // Three outcomes: changeBrightness false shows OFF; true with autoBrightness (default
        // true) shows AUTO; otherwise it shows brightnessLevel, default 35, for example "35".
        if(AppSession.preferences.getBoolean("changeBrightness",false)){
            brightnessIcon.setImageResource(R.drawable.icn_auto_on_enable);
            if(AppSession.preferences.getBoolean("autoBrightness",true)){
                brightnessText.setText("AUTO");
            }else {
                String brightnessLevel=""+AppSession.preferences.getInt("brightnessLevel",35);
                brightnessText.setText(brightnessLevel);
            }
        }else {
            brightnessIcon.setImageResource(R.drawable.icn_auto_on_disable);
            brightnessText.setText("OFF");
        }
        Resources resources = getResources();

        // Cards are colored in code to match the theme chosen at the top of onCreate, so every
        // card has to be listed in both branches.
        if(AppSession.preferences.getBoolean("key_dark_theme",false)){
            int cardBackColor=resources.getColor(R.color.colorCardBack);
            imagesCard.setCardBackgroundColor(cardBackColor);
            clockCard.setCardBackgroundColor(cardBackColor);
            modeCard.setCardBackgroundColor(cardBackColor);
            transitionCard.setCardBackgroundColor(cardBackColor);
            batteryCard.setCardBackgroundColor(cardBackColor);
            musicCard.setCardBackgroundColor(cardBackColor);
            footerCard.setCardBackgroundColor(cardBackColor);
        }else {
            imagesCard.setCardBackgroundColor(Color.WHITE);
            clockCard.setCardBackgroundColor(Color.WHITE);
            modeCard.setCardBackgroundColor(Color.WHITE);
            transitionCard.setCardBackgroundColor(Color.WHITE);
            batteryCard.setCardBackgroundColor(Color.WHITE);
            musicCard.setCardBackgroundColor(Color.WHITE);
            footerCard.setCardBackgroundColor(Color.WHITE);
        }

        // Brings the cards in line with the stored preferences; these calls must come after the
        // findViewById calls above because they write to those views.
        refreshImageOrderOption();
        refreshBatteryOption();
        refreshClockOption();
        refreshMusicLabel();

        // Runtime permissions exist only from API 23; request code 101 is the one
        // onRequestPermissionsResult checks.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_DENIED){
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
        // Ad setup is skipped for unlocked users, so AdsListener and its welcome toast run only
        // while the app is locked.
        if(promoHelper==null){
            promoHelper = new PromoHelper(this);
        }
        promoHelper.initialize();

        if(!AppUtils.isUnlocked()){
            AdsListener listener=new AdsListener();
            UnityAds.initialize(this, unityGameId, listener, testMode);
        }
    }

    /**
     * Several ids share a case so that tapping a card and tapping its icon do the same thing; ids
     * not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        final String key;
        int selectedIndex;
        switch (v.getId()) {
            case R.id.viewClock:
            case R.id.imgClockStatus:
                // Clock modes are a paid feature: while locked, a tap only opens the buy dialog
                // and the stored index stays as it was.
                if (!AppUtils.isUnlocked()) {
                    showBuyDialog();
                    return;
                }
                int clockIndex=AppSession.preferences.getInt("clockIndex", 0);
                // Steps the index 0→1→2→3→0, for example 3 becomes 0. A stored value outside 0–3
                // matches no case and stays unchanged.
                switch (clockIndex){
                    case 0:
                        AppSession.preferences.edit().putInt("clockIndex", 1).commit();
                        break;
                    case 1:
                        AppSession.preferences.edit().putInt("clockIndex", 2).commit();
                        break;
                    case 2:
                        AppSession.preferences.edit().putInt("clockIndex", 3).commit();
                        break;
                    case 3:
                        AppSession.preferences.edit().putInt("clockIndex", 0).commit();
                        break;
                }
                refreshClockOption();
                break;
            case R.id.imgBatteryOnOff:
            case R.id.viewBattery:
                // Flips key_show_wave with the same default of true that refreshBatteryOption
                // reads, so a first tap turns it from ON to OFF.
                Boolean showbattery = AppSession.preferences.getBoolean("key_show_wave", true);
                AppSession.preferences.edit().putBoolean("key_show_wave", !showbattery).commit();
                refreshBatteryOption();
                break;
            case R.id.viewMode:
            case R.id.imgAutoOnEnable:
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

                // The index is read before the dialog opens so the cancel listener can be given
                // the value to restore.
                key = getString(R.string.key_image_order);
                selectedIndex=AppSession.preferences.getInt(key, 0);

                AlertController.AlertParams params = builder.P;
                params.mTitle = "Slideshow Image Order";

                // ImageOrderListener gets the preference key, which lets the selection be handled
                // while the dialog is still open; the ok and cancel listeners then finish or undo
                // it.
                builder.setSingleChoiceItems(getResources().getStringArray(R.array.arrayImageOrder), selectedIndex,new ImageOrderListener(this, key));

                ImageOrderOkListener okListener = new ImageOrderOkListener(this);
                params.mPositiveButtonText = "ok";
                params.mPositiveButtonListener = okListener;

                ImageOrderCancelListener cancelListener = new ImageOrderCancelListener(this, key, selectedIndex);
                params.mNegativeButtonText = "cancel";
                params.mNegativeButtonListener = cancelListener;

                builder.show();
                break;
            case R.id.viewTransition:
            // The brightness icon opens the transition-effect dialog, not a brightness setting.
            case R.id.imgBrightnessEnable:
                builder = new androidx.appcompat.app.AlertDialog.Builder(this);

                key = getString(R.string.key_slide_effect);
                selectedIndex=AppSession.preferences.getInt(key, 0);

                params = builder.P;
                params.mTitle = "Slideshow Transition Effect";
                final String[] arrayEffects=getResources().getStringArray(R.array.arrayEffects);

                // The effect names array is passed to both the click and cancel listeners, so they
                // work on the same list the dialog shows.
                builder.setSingleChoiceItems(arrayEffects, selectedIndex,new EffectClickListener(this, key, arrayEffects));

                EffectOkListener okEffectListener = new EffectOkListener(this);
                params.mPositiveButtonText = "ok";
                params.mPositiveButtonListener = okEffectListener;

                EffectCancelListener cancelEffectListener = new EffectCancelListener(this, key, selectedIndex, arrayEffects);
                params.mNegativeButtonText = "cancel";
                params.mNegativeButtonListener = cancelEffectListener;

                builder.show();
                break;
            case R.id.viewMusic:
                intent = new Intent(this, AudioSelectionActivity.class);
                startActivity(intent);
                break;
            case R.id.viewImages:
                intent = new Intent(this, PhotoListActivity.class);
                startActivity(intent);
                break;
            case R.id.imgSwitch:
                intent = new Intent(this, SlideShowActivity.class);
                startActivity(intent);
                break;
            case R.id.imgLeftDrawer:
                // Opens with Gravity.LEFT, while onBackPressed and onNavigationItemSelected check
                // and close with Gravity.START; the two match only in left-to-right layouts.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.bottom_sheet:
                // Tapping the rating sheet hides it first, then calls AppUtils.rateApp.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                AppUtils.rateApp(this);
                break;
        }
    }

    /**
     * Back closes an open drawer first. Otherwise, a locked app opens AdPopupActivity on the first
     * press and calls ExitHelper.exit() on the next one, because adPopupShown then stays true for
     * this instance.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if(adPopupShown||AppUtils.isUnlocked()){
                ExitHelper.exit();
            }else {
                Intent i=new Intent(this, AdPopupActivity.class);
                startActivity(i);
                adPopupShown=true;
            }
        }
    }

    /**
     * Actions that have no intent run on the spot; an intent is started only after the drawer has
     * been closed.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent = null;
        // navContinue does nothing itself, so choosing it only closes the drawer.
        if (id == R.id.navContinue) {
        } else if (id == R.id.navImages) {
            intent = new Intent(this, PhotoListActivity.class);
        } else if (id == R.id.navTransitionEffect) {
            // Reuses onClick with the card views, so the drawer and the cards open the same
            // dialogs.
            onClick(transitionCard);
        } else if (id == R.id.navMode) {
            onClick(modeCard);
        } else if (id == R.id.navMusic) {
            intent = new Intent(this, AudioSelectionActivity.class);
        } else if (id == R.id.navShare) {
            // The share text is built from string resources, with the store URL on its own line,
            // and sent through a chooser.
            String url = AppSession.context.getString(R.string.play_store_url);
            String sAux = "\nTry this amazing app "+ AppSession.context.getString(R.string.app_name) +", available on Google Play\n\n";
            sAux = sAux + url + "\n\n";
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "App");
            shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(shareIntent, "Share App"));
        } else if (id == R.id.navRate) {
            AppUtils.rateApp(this);
        } else if (id == R.id.navUnlock){
            showBuyDialog();
        } else if (id == R.id.navPrivacyPolicy){
            intent = new Intent(this, PrivacyPolicyActivity.class);
        } else if (id == R.id.navThemeMode){
            // Flips key_dark_theme and recreates the activity, because the theme can only be
            // applied when onCreate runs again.
            if(AppSession.preferences.getBoolean("key_dark_theme",false)){
                AppSession.preferences.edit().putBoolean("key_dark_theme",false).commit();
            }else {
                AppSession.preferences.edit().putBoolean("key_dark_theme",true).commit();
            }
            recreate();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        if(intent!=null){
            startActivity(intent);
        }
        return true;
    }

    /**
     * Only request code 101 is handled; a denial or an empty result, such as an interrupted
     * request, shows a toast, and a grant does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Three request codes are handled: 1138 for a promo claim, 10001 for a single image lookup,
     * and 102 for adding photos. The 1138 block does not return, so it then runs through the try
     * below, where nothing matches, before super is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Promo code claim result
        if (requestCode == 1138) {
            // Any non-empty claim code counts; an empty one leaves the unlock flag as it was.
            String claimCode = data.getStringExtra("claimcode");
            if (claimCode.length() > 0) {
                String savedClaimCode = AppSession.preferences.getString("claimcode", "");
                // Once a code is saved, later claims only compare against it: a different code
                // (ignoring case) locks the app and the same code unlocks it.
                if (savedClaimCode.length() > 0) {
                    if (!savedClaimCode.equalsIgnoreCase(claimCode)) {
                        AppSession.preferences.edit().putBoolean("isappunlocked", false).commit();
                    } else {
                        AppSession.preferences.edit().putBoolean("isappunlocked", true).commit();
                    }
                } else {
                    // On the first claim a progress dialog is built in code on
                    // promoHelper.context, and its Done button goes to PromoDoneListener.
                    AlertDialog.Builder claimBuilder = new AlertDialog.Builder(promoHelper.context);
                    LinearLayout claimLayout = new LinearLayout(promoHelper.context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    claimLayout.setOrientation(LinearLayout.VERTICAL);
                    claimLayout.setLayoutParams(layoutParams);
                    claimLayout.setGravity(128);
                    claimLayout.setPadding(30, 30, 30, 30);
                    TextView titleView = new TextView(promoHelper.context);
                    titleView.setText("Redeemer promo code claim");
                    titleView.setPadding(40, 40, 40, 40);
                    titleView.setGravity(3);
                    titleView.setTextSize(20.0F);
                    TextView messageView = new TextView(promoHelper.context);
                    messageView.setText("Unlocking Features..");
                    messageView.setAllCaps(true);
                    messageView.setTextSize(14.0F);
                    LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    messageParams.bottomMargin = 5;
                    claimLayout.addView(messageView, messageParams);
                    claimBuilder.setView(claimLayout);
                    claimBuilder.setCustomTitle(titleView);
                    claimBuilder.setCancelable(false);
                    claimBuilder.setPositiveButton("Done", new PromoDoneListener(promoHelper));
                    AlertDialog claimDialog = claimBuilder.create();
                    try {
                        claimDialog.show();
                        // The timer runs one second longer than the step count and ticks every
                        // second; with 3 steps it runs 4000 ms. stepIndex is reset first so the
                        // steps start from the first one.
                        int stepCount = PromoHelper.steps.length;
                        PromoHelper.stepIndex = 0;
                        new PromoCountDownTimer(promoHelper, (stepCount + 1) * 1000, 1000L, claimLayout).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The code is saved and the app unlocked even if showing the dialog threw,
                    // because these writes sit outside the try.
                    AppSession.preferences.edit().putString("claimcode", claimCode).commit();
                    AppSession.preferences.edit().putBoolean("isappunlocked", true).commit();
                }
            }
        }
        // Any exception in either branch is caught here and shown as a generic toast, so a bad
        // pick never crashes the screen.
        try{
            if(requestCode == 10001 && resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                Toast.makeText(this, selectedImage.getPath(), Toast.LENGTH_LONG).show();
                String selectedImagePath=selectedImage.toString();
                String filePath = new File(selectedImagePath).getAbsolutePath();

                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                CursorLoader cursorLoader = new CursorLoader(
                        getApplicationContext(),
                        selectedImage, filePathColumn, null, null, null);
                // loadInBackground is called directly, so the query runs on the calling thread and
                // returns the cursor at once.
                Cursor cursor =cursorLoader.loadInBackground();

                int column_index = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                cursor.moveToFirst();

                String selectedImagePath1 = cursor.getString(column_index);
                cursor.close();

                File file=new File(selectedImagePath1);
                Toast.makeText(this, selectedImagePath1, Toast.LENGTH_LONG).show();

            }else if (requestCode == 102 && resultCode == Activity.RESULT_OK && null != data) {
                // A single pick arrives in getData and a multiple pick in getClipData; the two
                // branches apply different limits.
                if(data.getData()!=null){
                    // While locked, a single pick is skipped when the list already holds more than
                    // 25 photos; with 26 nothing is added, with 25 the photo is added.
                    if(photoList!=null && photoList.size()>25 && !AppUtils.isUnlocked()){
                        //LIMIT REACHED
                    }else {
                        Uri photoUri = Uri.parse(String.valueOf(data.getData()));
                        String selectedImagePath = FileUtils.getPath(this, photoUri);
                        long time = System.currentTimeMillis();
                        try {
                            final String flag="new";
                            ContentValues values = new ContentValues();
                            values.put("createdon", time);
                            values.put("flag", flag);
                            values.put("photourl", selectedImagePath);
                            // Each row stores the creation time, the flag "new" and the resolved
                            // path. A failed insert is swallowed so it does not reach the outer
                            // toast.
                            Uri uri = AppSession.context.getContentResolver().insert(PhotosContentProvider.contentUri, values);
                            ContentUris.parseId(uri);
                        }catch (Exception e){
                        }
                    }
                }else if(data.getClipData()!=null){
                    ClipData clipData = data.getClipData();
                    ArrayList paraPaths = new ArrayList();
                    int limit=clipData.getItemCount();
                    // The path is added to paraPaths before the limit test, so the item that stops
                    // the loop is still in that list but is not inserted.
                    for (int i = 0; i < limit; i++) {
                        Uri photoUri = clipData.getItemAt(i).getUri();
                        String selectedImagePath = FileUtils.getPath(this, photoUri);
                        paraPaths.add(selectedImagePath);
                        // While locked, multi-pick stops once more than 7 photos exist. The list
                        // is reloaded after each insert, so with 6 photos and 5 picked: the first
                        // is inserted (7), the second too (8), and the third breaks.
                        if(photoList!=null && photoList.size()>7 && !AppUtils.isUnlocked()){
                            break;
                        }
                        long time = System.currentTimeMillis();
                        try {
                            final String flag="new";
                            ContentValues values = new ContentValues();
                            values.put("createdon", time);
                            values.put("flag", flag);
                            values.put("photourl", selectedImagePath);
                            Uri uri = AppSession.context.getContentResolver().insert(PhotosContentProvider.contentUri, values);
                            ContentUris.parseId(uri);
                        }catch (Exception e){
                        }
                        // Reloading inside the loop lets the limit test above see the rows just
                        // inserted.
                        photoList= Photo.getAll();
                    }
                }
                // Reloads once more after either branch so photoList matches the provider even
                // when nothing was inserted.
                photoList=Photo.getAll();
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"Something went wrong",Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The music label is refreshed on every return, so a backMusicName change made while another
     * screen was in front shows here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(musicText!=null){
            refreshMusicLabel();
        }
    }

    /**
     * Builds the buy dialog by hand. Every link dismisses it after acting, and the two billing
     * links do nothing but dismiss when skuDetailsList is null or empty.
     */
    public void showBuyDialog(){
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // The title bar is removed before show(), because a window feature cannot be requested
        // once the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_buy, null);

        TextView txtClose =(TextView)view.findViewById(R.id.txtClose);
        TextView txtBuyProApp=(TextView) view.findViewById(R.id.txtBuyProApp);
        // The links are marked by OR-ing the underline flag into their existing paint flags, which
        // keeps any flags already set.
        txtBuyProApp.setPaintFlags(txtBuyProApp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtBuyProApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPlayStore("com.example.darkscreenfilterpro",MainActivity.this);
                dialog.dismiss();
            }
        });
        TextView txtUnlockApp=(TextView) view.findViewById(R.id.txtUnlock);
        txtUnlockApp.setPaintFlags(txtUnlockApp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtUnlockApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlock uses the item at index 1 and tip uses index 0; each builds a one-item
                // list for the flow parameters and starts the flow on billingClient.
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    f1.d_2.a_2 flowParamsBuilder = new f1.d_2.a_2();
                    SkuDetails skuDetails = skuDetailsList.get(1);
                    ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                    selectedSkus.add(skuDetails);
                    flowParamsBuilder.a = selectedSkus;
                    f1.d_2 flowParams = flowParamsBuilder.a();
                    billingClient.a(MainActivity.this, flowParams);
                }
                dialog.dismiss();
            }
        });
        TextView txtTipApp=(TextView) view.findViewById(R.id.txtTip);
        txtTipApp.setPaintFlags(txtTipApp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtTipApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    f1.d_2.a_2 flowParamsBuilder = new f1.d_2.a_2();
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                    selectedSkus.add(skuDetails);
                    flowParamsBuilder.a = selectedSkus;
                    f1.d_2 flowParams = flowParamsBuilder.a();
                    billingClient.a(MainActivity.this, flowParams);
                }
                dialog.dismiss();
            }
        });
        txtClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The custom view is set through AlertController fields; mViewLayoutResId 0 makes it use
        // this view object, and mViewSpacingSpecified false leaves the default spacing.
        AlertController alert = dialog.mAlert;
        alert.mView = view;
        alert.mViewLayoutResId = 0;
        alert.mViewSpacingSpecified = false;
        dialog.show();
    }

    /**
     * Only index 0 counts as Sequence with the enabled icon; every other stored index shows
     * Shuffle.
     */
    public final void refreshImageOrderOption(){
        String key = getString(R.string.key_image_order);
        int imageOrderIndex = AppSession.preferences.getInt(key, 0);
        if (imageOrderIndex == 0) {
            imageOrderIcon.setImageResource(R.drawable.icn_auto_on_enable);
            modeText.setText("Sequence");
        } else {
            imageOrderIcon.setImageResource(R.drawable.icn_auto_on_disable);
            modeText.setText("Shuffle");
        }
    }

    /**
     * Uses the same default of true as the battery toggle in onClick, so the label and the toggle
     * agree before anything is saved.
     */
    public final void refreshBatteryOption(){
        Boolean showbattery = AppSession.preferences.getBoolean("key_show_wave", true);
        if (showbattery) {
            batteryIcon.setImageResource(R.drawable.icn_auto_on_enable);
            batteryText.setText("ON");
        } else {
            batteryIcon.setImageResource(R.drawable.icn_auto_on_disable);
            batteryText.setText("OFF");
        }
    }

    /**
     * Same 0–3 mapping as the cycle in onClick; only 3 uses the disabled icon. An index outside
     * 0–3 leaves the icon and text as they were.
     */
    public final void refreshClockOption(){
        int clockIndex=AppSession.preferences.getInt("clockIndex", 0);
        switch (clockIndex){
            case 0:
                clockIcon.setImageResource(R.drawable.icn_auto_on_enable);
                clockStatusText.setText("Analog");
                break;
            case 1:
                clockIcon.setImageResource(R.drawable.icn_auto_on_enable);
                clockStatusText.setText("Digital");
                break;
            case 2:
                clockIcon.setImageResource(R.drawable.icn_auto_on_enable);
                clockStatusText.setText("Both");
                break;
            case 3:
                clockIcon.setImageResource(R.drawable.icn_auto_on_disable);
                clockStatusText.setText("Off");
                break;
        }
    }

    /**
     * OFF is shown only when backMusicName equals the default "No Music (Off)", ignoring case; any
     * other stored name shows ON.
     */
    public final void refreshMusicLabel(){
        String backMusicName = AppSession.preferences.getString("backMusicName", "No Music (Off)");
        if (backMusicName.equalsIgnoreCase("No Music (Off)")) {
            musicText.setText("OFF");
        } else {
            musicText.setText("ON");
        }
    }

    /**
     * Listener for UnityAds.initialize in onCreate. Only the first ready callback is acted on, and
     * it reads and writes this activity's welcomeShown and adPlacement.
     */
    public class AdsListener implements IUnityAdsListener{

        @Override
        public void onUnityAdsReady(String placementId) {
            // welcomeShown is set on the first ready callback whatever its placement, so if that
            // first placement is not adPlacement, later ready callbacks show neither the toast nor
            // the ad.
            if(!welcomeShown){
                Toast.makeText(MainActivity.this,"Welcome to "+MainActivity.this.getString(R.string.app_name),Toast.LENGTH_SHORT).show();
                welcomeShown=true;
                if (placementId.equalsIgnoreCase(adPlacement) && UnityAds.isReady(adPlacement)){
                    final ProgressDialog b=ProgressDialog.show(MainActivity.this, "Please Wait", "Loading Advertisement, Please Wait....", true);
                    b.show();
                    // The ad is shown 3000 ms after the wait dialog appears, and the dialog is
                    // dismissed in the same runnable right after UnityAds.show is called.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            UnityAds.show(MainActivity.this,adPlacement);
                            b.dismiss();
                        }
                    },3000);
                }
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        /**
         * Finish results are only compared against adPlacement; no state changes here.
         */
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            if (placementId.equalsIgnoreCase(adPlacement)) {
                // Completed, skipped and failed ads need no further handling
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    /**
     * Receives purchase updates from the billing client built in onCreate. Code 0 with purchases
     * unlocks and then handles each one, 1 does nothing, 7 unlocks, and any other code is ignored.
     */
    public f_2 purchaseListener = new f_2() {
        public void a(f1.e_2 billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.a;
            // The thank-you dialog writes the unlock flag before handlePurchase runs, so for a
            // pending purchase the flag ends at false, the value handlePurchase writes last.
            if (responseCode == 0 && purchases != null) {
                showThankYouDialog(MainActivity.this, responseCode);
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (responseCode == 1) {
                // The user cancelled the purchase flow; nothing to do
            } else if (responseCode == 7) {
                // The item is already owned, so the app is unlocked as well
                showThankYouDialog(MainActivity.this, responseCode);
            }
        }
    };

    /**
     * Static, with the activity passed in, so the purchase listener can call it. The unlock is
     * saved before the dialog is built, so it holds whichever button is pressed.
     */
    public static void showThankYouDialog(MainActivity context, int responseCode){
        AppSession.preferences.edit().putBoolean("isappunlocked", true).commit();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        AlertController.AlertParams params = builder.P;
        params.mTitle = "Thank you for the purchase";
        params.mMessage = "App unlocked successfully, Please restart the app.";
        params.mIconId = R.mipmap.ic_launcher;

        RestartListener okListener = new RestartListener(context);
        params.mPositiveButtonText = "Restart";
        params.mPositiveButtonListener = okListener;

        // A null negative listener means Ok only closes the dialog; just Restart goes to
        // RestartListener.
        params.mNegativeButtonText = "Ok";
        params.mNegativeButtonListener = null;

        builder.show();
    }

    /**
     * Decides from the purchase JSON whether to unlock. A purchaseState of 4 gives 2, which makes
     * necessary false and locks the app; any other value, or a missing one (default 1), gives 1
     * and unlocks it.
     */
    public final void handlePurchase(Purchase purchase) {
        // A stored purchase state of 4 means the purchase is still pending
        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        // Maps 1 to 1 and anything else to 2, so necessary ends up true exactly when purchaseState
        // is 1.
        int mEnable = 1 == purchaseState ? 1 : 2;
        boolean necessary = mEnable == 1;
        if (necessary) {
            AppSession.preferences.edit().putBoolean("isappunlocked", true).commit();
            // A missing "acknowledged" counts as true, so acknowledgement is attempted only when
            // the JSON holds false explicitly.
            if(!purchase.c.optBoolean("acknowledged", true)){
                JSONObject purchaseJson = purchase.c;
                // Reads "token" and falls back to "purchaseToken"; an empty result is caught by
                // the TextUtils.isEmpty branch below, which logs the message.
                String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                f1.a_2 acknowledgePurchaseParams = new f1.a_2();
                acknowledgePurchaseParams.a = purchaseToken;
                f1.b_2 acknowledgePurchaseResponseListener = new f1.b_2(){
                };
                // The field is cast to the concrete client class so that its members can be
                // reached directly; the branches below only set local results, and client.e() is
                // called only when client.f returns null.
                com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
                if (!client.b()) {
                    f1.e_2 disconnectedResult = f1.l_2.l;
                } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                    p2.a_2.f("BillingClient", "Please provide a valid purchase token.");
                    f1.e_2 invalidTokenResult = f1.l_2.i;
                } else if (!client.k) {
                    f1.e_2 unsupportedResult = f1.l_2.b;
                } else if (client.f(new o_2(client, acknowledgePurchaseParams, acknowledgePurchaseResponseListener),
                        30000L, new f1.i_2(acknowledgePurchaseResponseListener), client.c()) == null) {
                    client.e();
                }
            }
        } else {
            // When necessary is false the app is locked and the promo helper is initialized again,
            // being created first if onCreate has not made one.
            AppSession.preferences.edit().putBoolean("isappunlocked", false).commit();
            if(promoHelper==null){
                promoHelper = new PromoHelper(this);
            }
            promoHelper.initialize();
        }
    }

    /**
     * Per-instance flags: welcomeShown limits the ad to the first ready callback and adPopupShown
     * makes the second back press exit, and both reset when the activity is recreated.
     */
    public boolean welcomeShown=false;
    public boolean adPopupShown=false;
    public String unityGameId="YOUR_UNITY_GAME_ID";
    public Boolean testMode=false;
    /**
     * Placement id that AdsListener compares ignoring case before showing an ad.
     */
    public String adPlacement="video";

    /**
     * Assigned in onCreate; showBuyDialog and handlePurchase both use this instance.
     */
    public com.android.billingclient.api.a_2 billingClient = null;
    /**
     * Read by the buy dialog's unlock link at index 1 and tip link at index 0; while null or empty
     * those links only dismiss.
     */
    public List<SkuDetails> skuDetailsList = null;
}

/*
 * Shows one saved image, read from the file path in the "Bitmap" intent extra, and lets the user
 * share it or open the app's store page. Every share and rate button goes through the same gate:
 * if the interstitial has finished loading, it is shown, and the action runs in onAdClosed after a
 * new interstitial is requested; otherwise the action runs at once. A banner is requested only
 * when a network is active, and it follows the activity's pause, resume and destroy calls. All
 * shares end in shareToPackage, which builds one ACTION_SEND intent with the file URI and a credit
 * text, and targets either a chooser or one named app.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import research.visulizations.mantshirtsuitphotoeditor.R;

public class ShareActivity extends Activity implements View.OnClickListener {

    /**
     * ImageViews used as buttons or display, all wired to this activity's onClick. frameView only
     * shows the decoded image.
     */
    private ImageView shareButton, frameView, backButton, facebookButton, twitterButton, whatsAppButton, instagramButton, rateButton;

    /**
     * Posted on handler in onCreate and removed from it in onPause, so it can only fire while the
     * activity has not been paused since.
     */
    private Runnable delayedTask;
    /**
     * Created while the activity is constructed on the main thread, so it runs posted work on the
     * main looper.
     */
    private Handler handler = new Handler();

    /* ============ Text Share Content ============ */
    String shareCredit;

    Bitmap bitmap;
    String imagePath;

    /**
     * Delay before delayedTask runs, in milliseconds: 3000L is 3 seconds.
     */
    private long delayMillis = 3000L;
    /**
     * Cleared in onPause and set again in onResume, so it reads true only between a resume and the
     * next pause.
     */
    boolean isResumed = true;
    TextView statusLabel;
    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        shareButton = findViewById(R.id.ivShare);
        frameView = findViewById(R.id.ivFrame);
        backButton = findViewById(R.id.ivBack);

        facebookButton = findViewById(R.id.facebook);
        twitterButton = findViewById(R.id.twitter);
        whatsAppButton = findViewById(R.id.ivWhats);
        instagramButton = findViewById(R.id.instagram);
        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(this);

        statusLabel = findViewById(R.id.text1);

        instagramButton.setOnClickListener(this);
        // The extra holds a file path string, not bitmap data. Both the display and every share
        // below read this same path.
        imagePath = getIntent().getStringExtra("Bitmap");

        // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) then
        // leaves the frame empty.
        bitmap = BitmapFactory.decodeFile(imagePath);

        frameView.setImageBitmap(bitmap);
        statusLabel.setText("Share Image");

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        facebookButton.setOnClickListener(this);
        whatsAppButton.setOnClickListener(this);

        twitterButton = findViewById(R.id.twitter);
        twitterButton.setOnClickListener(this);
        // Schedules delayedTask 3000 ms after creation. onPause cancels it if the user leaves
        // sooner.
        handler.postDelayed(delayedTask, delayMillis);
        adView = findViewById(R.id.adView);

        // Starts the first interstitial load now, so one may already be loaded when the user taps
        // a button.
        loadInterstitial();

        // With no active network the banner is set to GONE, so it takes no layout space instead of
        // showing an empty box.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }


        // Turns from 0 to 350 degrees around the absolute pivot (15, 15) in the view's pixels, 700
        // ms per cycle, forever. Each cycle ends at 350 degrees and starts again at 0. The linear
        // interpolator keeps the turning speed even.
        RotateAnimation rotate = new RotateAnimation(0, 350, 15, 15);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(700);
        rateButton.startAnimation(rotate);
    }



    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Removing the pending callback here stops delayedTask from running while the activity is
        // not in the foreground.
        isResumed = false;
        if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause: super first, then adView.resume(), then the flag is set back.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        isResumed = true;
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity is still a valid
        // context for it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Replaces the interstitialAd field with a new instance and starts its load, so the listener
     * set on the previous instance is dropped. Until this load completes, isLoaded() returns
     * false, and a tap in that window takes the no-ad branch.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Returns true when an active network exists and is connected or still connecting, so it can
     * be true before any data flows. It is false when there is no active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivShare:
                // The same gate is used in each case below. When an ad is ready, the action is
                // deferred into onAdClosed. The next ad is requested before the action runs, so a
                // later tap can find one loaded.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();
                            // A null package name makes shareToPackage open a system chooser
                            // instead of targeting one app.
                            shareToPackage(true, null);

                        }
                    });
                    interstitialAd.show();
                } else {
                    shareToPackage(true, null);
                }


                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.facebook:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();

                            try {
                                // The try also covers the startActivity inside shareToPackage. If
                                // the app is installed but startActivity throws, for example
                                // ActivityNotFoundException when no activity there accepts the
                                // share, the same toast appears.
                                if (isPackageInstalled("com.facebook.katana", getPackageManager())) {
                                    shareToPackage(true, "com.facebook.katana");
                                } else {
                                    // getApplicationContext is used because inside the anonymous
                                    // AdListener, "this" would be the listener and not a Context.
                                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception exe) {
                                Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    interstitialAd.show();
                } else {
                    try {
                        if (isPackageInstalled("com.facebook.katana", getPackageManager())) {
                            shareToPackage(true, "com.facebook.katana");
                        } else {
                            // Outside the listener, "this" is the activity, so it serves directly
                            // as the toast context.
                            Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.instagram:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();

                            try {
                                if (isPackageInstalled("com.instagram.android", getPackageManager())) {
                                    shareToPackage(true, "com.instagram.android");
                                } else {
                                    Toast.makeText(getApplicationContext(), "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception exe) {
                                Toast.makeText(getApplicationContext(), "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    interstitialAd.show();
                } else {
                    try {
                        if (isPackageInstalled("com.instagram.android", getPackageManager())) {
                            shareToPackage(true, "com.instagram.android");
                        } else {
                            Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.ivWhats:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();

                            try {
                                if (isPackageInstalled("com.whatsapp", getPackageManager())) {
                                    shareToPackage(true, "com.whatsapp");
                                } else {
                                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception exe) {
                                Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    interstitialAd.show();
                } else {
                    try {
                        if (isPackageInstalled("com.whatsapp", getPackageManager())) {
                            shareToPackage(true, "com.whatsapp");
                        } else {
                            Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.twitter:

                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();

                            try {
                                if (isPackageInstalled("com.twitter.android", getPackageManager())) {
                                    shareToPackage(true, "com.twitter.android");
                                } else {
                                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception exe) {
                                Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                    interstitialAd.show();
                } else {
                    try {
                        if (isPackageInstalled("com.twitter.android", getPackageManager())) {
                            shareToPackage(true, "com.twitter.android");
                        } else {
                            Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case R.id.rate:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();

                            // The network is checked only after the ad closes, at the moment the
                            // store link is opened.
                            if (isNetworkAvailable()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);

                                // The manifest meta-data flag picks which store URI scheme is
                                // used. Both schemes carry the app's own package name, lowercased.
                                if (isAmazonDevice(getApplicationContext())) {
                                    intent.setData(Uri.parse("amzn://apps/android?p=" + getPackageName().toLowerCase()));
                                } else {
                                    intent.setData(Uri.parse("market://details?id=" + getPackageName().toLowerCase()));
                                }
                                try {
                                    // ActivityNotFoundException means no installed app handles
                                    // that URI scheme, and a toast is shown instead.
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), "No app found to do this operation.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    interstitialAd.show();
                } else {
                    if (isNetworkAvailable()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (isAmazonDevice(getApplicationContext())) {
                            intent.setData(Uri.parse("amzn://apps/android?p=" + getPackageName().toLowerCase()));
                        } else {
                            intent.setData(Uri.parse("market://details?id=" + getPackageName().toLowerCase()));
                        }
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "No app found to do this operation.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the integer meta-data "amazon_market" from this app's own manifest and returns true
     * only when it equals 1. Any exception, including a null metaData bundle, leaves valid at 0.
     * Negative values are clamped to 0, which cannot change the result. Examples: 1 gives true, 2
     * gives false, and a missing key reads as 0, which gives false.
     */
    public static boolean isAmazonDevice(Context context) {
        int valid = 0;
        try {
            valid = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("amazon_market");
            if (valid < 0)
                valid = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid == 1;
    }

    /**
     * Returns true when getPackageInfo finds the package with flags 0. Only NameNotFoundException
     * is turned into false; other exceptions reach the caller's catch.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void shareToPackage(boolean isStoryShare, String packageName) {
        // Logs the shared path at error level under the tag "file".
        Log.e("file", imagePath);
        shareCredit = " Create By : " + getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, shareCredit);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));

        if (packageName == null || packageName.equals("")) {
            startActivity(Intent.createChooser(share, "Share Image using"));
        } else {
            share.setPackage(packageName);
            startActivity(share);
        }

    }

}

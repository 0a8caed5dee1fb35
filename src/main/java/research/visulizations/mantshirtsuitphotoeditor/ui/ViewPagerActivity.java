/*
 * Shows a swipeable full-screen view of image files, listed from the array
 * MyAlbumActivity.imagePaths, with a thumbnail strip, previous and next buttons, and share and
 * delete menu items. The starting page comes from the "pos" string, read from the launch extras or
 * from the saved state. The activity and the pager adapter share one List of paths, so deleting an
 * entry changes what the adapter reports. Share, delete and taps on even-indexed thumbnails first
 * show a loaded interstitial and run their action in onAdClosed, after requesting the next ad. A
 * banner is loaded only when a network is active.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import research.visulizations.mantshirtsuitphotoeditor.R;

public class ViewPagerActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private View nextButton, prevButton;
    /**
     * Rebuilt for each thumbnail in populateThumbnails.
     */
    private BitmapFactory.Options decodeOptions;
    /**
     * The same List instance is handed to ImagePagerAdapter, so confirmDelete's removal changes
     * getCount without building a new adapter.
     */
    List<String> imagePaths;
    private LinearLayout thumbContainer;
    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewpager);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        // Read from extras on first launch. After recreation it is read from the "pos" entry that
        // onSaveInstanceState writes as a String, which is why the cast below holds.
        String pos = null;
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                pos = null;
            } else {
                pos = extras.getString("pos");
            }
        } else {
            pos = (String) savedInstanceState.getSerializable("pos");
        }
        adView = findViewById(R.id.adView);

        loadInterstitial();

        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        viewPager = findViewById(R.id.view_pager);
        thumbContainer = findViewById(R.id.container);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        // Any direction value other than a positive one moves backward; 1 moves forward.
        prevButton.setOnClickListener(createNavListener(0));
        nextButton.setOnClickListener(createNavListener(1));
        //  Create a image path list for pager.
        imagePaths = new ArrayList<>(Arrays.asList(MyAlbumActivity.imagePaths));
        //  Create adapter for view pager using the created image path list.
        pagerAdapter = new ImagePagerAdapter(this.getSupportFragmentManager(), imagePaths);
        //  Set adapter to view pager.
        viewPager.setAdapter(pagerAdapter);
        // pos must be a decimal index string: parseInt throws NumberFormatException on null or
        // other text. ViewPager clamps the index to the adapter range, so "9" with 4 images opens
        // page 3.
        viewPager.setCurrentItem(Integer.parseInt(pos));
        populateThumbnails();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a String so that onCreate's cast and parseInt read it the same way as the
        // launch extra.
        outState.putSerializable("pos", String.valueOf(viewPager.getCurrentItem()));
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


    //  Image pager adapter.
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private List<String> imagePaths;

        public ImagePagerAdapter(FragmentManager fm, List<String> imagePaths) {
            super(fm);
            this.imagePaths = imagePaths;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new page from the path at that position. FragmentStatePagerAdapter may
            // destroy off-screen pages and call this again when they return.
            return PageFragment.newInstance(imagePaths.get(position));
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }
    }

    public static class PageFragment extends Fragment {

        private String imagePath;

        /**
         * The path is put in the arguments Bundle, so it is restored along with the fragment when
         * the system recreates it.
         */
        public static PageFragment newInstance(String imagePath) {
            PageFragment pagerFragment = new PageFragment();
            Bundle args = new Bundle();
            args.putString("image_source", imagePath);
            pagerFragment.setArguments(args);
            return pagerFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads back the path that newInstance stored under "image_source".
            imagePath = getArguments().getString("image_source");
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_page, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The signature changes on every call, so cache entries from an earlier view of the
            // same path never match. The file is loaded again each time this page's view is
            // created.
            ImageView imageView = view.findViewById(R.id.image);

            //  Load the image file into the view, keyed by the current time.
            Glide.with(this).load(new File(imagePath)).apply(new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))).into(imageView);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated items appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_share:
                // When an ad is ready, sharing waits until it closes, and the next interstitial is
                // requested first.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();
                            sharePhoto();
                        }
                    });
                    interstitialAd.show();
                } else {
                    sharePhoto();
                }

                return true;
            case R.id.menu_delete:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitial();

                            confirmDelete();
                        }
                    });
                    interstitialAd.show();
                } else {
                    confirmDelete();
                }

                return true;
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void sharePhoto() {
        try {

            // Shares whichever path is on the current page. Any exception in building or starting
            // the chooser ends in a toast and a stack trace.
            String photoPath = imagePaths.get(this.viewPager.getCurrentItem());
            Uri uri = Uri.fromFile(new File(photoPath));
            Intent share = new Intent(Intent.ACTION_SEND);
            // The MIME type is image/jpeg whatever the file's actual format.
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, getString(R.string.share_img)));
        } catch (Exception e) {
            Toast.makeText(this, "No app found to do this operation.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    private void confirmDelete() {
        new MaterialDialog.Builder(this)
                .title(R.string.title1)
                .positiveText(R.string.agree)
                .negativeText(R.string.negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // The index is captured before removal. After removal, setCurrentItem(pos)
                        // shows the image that followed the deleted one. If the last image was
                        // deleted, the clamp applies: deleting index 4 of 5 leaves 4 items, and 4
                        // becomes page 3.
                        final int pos = viewPager.getCurrentItem();
                        // The list entry below is removed whether or not delete() succeeds,
                        // because its boolean result is not checked.
                        new File(imagePaths.get(pos)).delete();
                        imagePaths.remove(viewPager.getCurrentItem());
                        // Setting the same adapter again makes the pager rebuild its pages from
                        // the shortened list.
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(pos);
                        // Old thumbnails are cleared first; otherwise populateThumbnails would add
                        // a second full set.
                        thumbContainer.removeAllViews();
                        populateThumbnails();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The listener moves one page per tap and does nothing at either end. For example, with 3
     * pages on page 2, forward does nothing; on page 0, back does nothing.
     */
    private View.OnClickListener createNavListener(final int direction) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (direction > 0) {
                    if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                } else {
                    if (viewPager.getCurrentItem() > 0) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                }
            }
        };
    }

    /**
     * Adds one inflated thumbnail per path, in list order, so a thumbnail's index matches its page
     * index. The inflate has no parent, so the item's root layout params are not applied.
     */
    private void populateThumbnails() {
        //  Create thumbnails for the added photos.
        for (int i = 0; i < imagePaths.size(); i++) {
            //  Inflate the thumbnail view.
            final View container = getLayoutInflater().inflate(R.layout.item_image, null);
            ImageView thumbImage = container.findViewById(R.id.img_thumb);
            // Each listener captures the loop index, so after a delete the strip must be rebuilt
            // to keep the indexes matching the pages.
            thumbImage.setOnClickListener(createThumbListener(i));

            decodeOptions = new BitmapFactory.Options();
            // BitmapFactory rounds inSampleSize down to a power of two, so 3 acts as 2: a
            // 3000x2000 photo decodes to 1500x1000. An undecodable file yields null and an empty
            // thumbnail.
            decodeOptions.inSampleSize = 3;
            decodeOptions.inDither = false;

            Bitmap thumbBitmap = BitmapFactory.decodeFile(imagePaths.get(i), decodeOptions);
            thumbImage.setImageBitmap(thumbBitmap);
            //  Add the inflated thumbnail view to the carousel.
            thumbContainer.addView(container);
        }
    }

    /**
     * Even indexes (0, 2, 4, ...) go through the interstitial gate; odd indexes jump to the page
     * at once.
     */
    private View.OnClickListener createThumbListener(final int pos) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos % 2 == 0) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitial();

                                viewPager.setCurrentItem(pos);
                            }
                        });
                        interstitialAd.show();
                    } else {
                        viewPager.setCurrentItem(pos);
                    }
                } else {
                    viewPager.setCurrentItem(pos);
                }

            }
        };
    }
}

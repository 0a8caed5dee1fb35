/*
 * Runs a photo editing screen. A GPUImageView previews one adjustment filter at a time, chosen by
 * tool tabs and tuned through a single shared seek bar, while a StickerView holds text and
 * drawable stickers and saveLayout holds bitmap stickers. onCreate calls bindViews,
 * setupStickerView, setupListeners and initIcons in that order, because initIcons gathers views
 * that setupListeners looks up. Text restyling rebuilds a TextSticker from the shared currentText,
 * textColor and textTypeface fields and swaps it in. Picked photos pass through a temp file into
 * StickerUtils.pendingPhoto, and saving merges the filtered image with the drawing layout into a
 * JPEG before opening ShareActivity.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import research.visulizations.mantshirtsuitphotoeditor.R;
import research.visulizations.mantshirtsuitphotoeditor.sticker.StickerView;
import research.visulizations.mantshirtsuitphotoeditor.util.Global;
import research.visulizations.mantshirtsuitphotoeditor.widget.HorizontalListView;

import unnamed.BitmapStickerEditor;
import unnamed.BitmapStickerView;
import unnamed.ColorPickerView;
import unnamed.DeleteIconEvent;
import unnamed.DrawableSticker;
import unnamed.EditPhotoActivity;
import unnamed.FlipIconEvent;
import unnamed.FontAdapter;
import unnamed.Sticker;
import unnamed.StickerGridAdapter;
import unnamed.StickerIcon;
import unnamed.StickerTextView;
import unnamed.StickerUtils;
import unnamed.TextSticker;
import unnamed.ZoomIconEvent;

/**
 * Activity that also receives font picks from FontAdapter through onFontSelected. Its fields fall
 * into three groups: view references found in bindViews and setupListeners, per-tool levels that
 * survive tab switches, and shared text-style state that the text-restyling paths read and update.
 */
public class ImageEditingActivity extends AppCompatActivity implements FontAdapter.OnFontSelectListener {

    /**
     * Initial value for pendingIndex, assigned in bindViews.
     */
    private static final int NONE = 0;
    /**
     * Request codes compared against requestCode in onActivityResult; each one selects a different
     * branch there.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final int REQUEST_PICK_PHOTO = 201;
    private static final int REQUEST_TAKE_PHOTO = 2;
    /**
     * Static so the static nested ColorPickerDialog can use it as the Context for its
     * cancel-button color lookup; assigned in onCreate.
     */
    static Activity currentActivity;
    /**
     * Static for the same reason: ColorPickerDialog resets this icon's tint when its cancel button
     * is pressed.
     */
    static ImageView colorIcon;
    /**
     * Application object cast to Global in onCreate. It keeps the chosen text color and font
     * position, and the static color dialog reads and writes it.
     */
    public static Global globalState;
    /**
     * The StickerTextView placed in frameTxt. It is created in onCreate before bindViews adds it
     * to the frame, and the reset button swaps in a fresh empty one. The color dialog's OK button
     * recolors whichever instance is current.
     */
    public static StickerTextView textSticker;
    ImageView hueIcon;
    ImageView saturationIcon;
    ImageView shadowIcon;
    ImageView sharpenIcon;
    ImageView styleIcon;
    ImageView textIcon;
    ImageView vignetteIcon;
    ImageView whiteBalanceIcon;
    ImageView updateIcon;
    ImageView doneIcon;
    FrameLayout frameTxt;
    LinearLayout brightnessLayout;
    LinearLayout contrastLayout;
    LinearLayout highlightLayout;
    LinearLayout hueLayout;
    LinearLayout saturationLayout;
    LinearLayout shadowLayout;
    LinearLayout sharpenLayout;
    LinearLayout textLayout;
    LinearLayout vignetteLayout;
    LinearLayout bottomLayout;
    ImageView emojiIcon;
    RelativeLayout photoSortLayout;
    ImageView saveIcon;
    ImageView shareIcon;
    StickerView stickerView;
    /**
     * Shared text style. onFontSelected, the color picker and the edit dialog read these to
     * rebuild a TextSticker, while showAddTextDialog and onStickerClicked overwrite them.
     */
    int textColor;
    Typeface textTypeface;
    /**
     * Asset file names from the font folder, filled in initIcons. FontAdapter shows them and
     * onFontSelected indexes into them by position, so both must use this same list.
     */
    List<String> fontNames;
    RecyclerView fontRecycler;
    private GPUImageView gpuImageView;
    private ImageView resetIcon;
    private RelativeLayout saveLayout;
    /**
     * The bitmap sticker in edit mode. It is null until the first addSticker call, and calls on it
     * in the reset button and saveImage sit in try blocks that catch the resulting exception.
     */
    private BitmapStickerView currentBitmapSticker;
    private File tempPhotoFile;
    /**
     * Bitmap stickers in the order kept by their onTop callbacks. The list is created in
     * setupListeners, before any sticker can arrive from onResume.
     */
    private ArrayList<View> stickerViews;
    private BitmapStickerEditor currentStickerEditor;
    /**
     * Bitmaps shown by the sticker grid. The grid's item click reads from this list by position,
     * so each tab reassigns it together with a new adapter built from it.
     */
    private List<Bitmap> emojiList;
    private StickerGridAdapter stickerGridAdapter;
    private FontAdapter fontAdapter;
    int pendingIndex;
    RelativeLayout drawLayout;
    ImageView textToolIcon;
    ProgressBar filterProgress;
    RelativeLayout seekBarLayout;
    AppCompatSeekBar adjustSeekBar;
    /**
     * Text read under the key shadow from the private preferences file of the same name, both on
     * resume and when the shadow tab is clicked. The sharpen, hue and highlight pairs below follow
     * the same pattern.
     */
    public String shadowValue;
    public SharedPreferences shadowPrefs;
    public String sharpenValue;
    public SharedPreferences sharpenPrefs;
    TextView brightnessLabel;
    TextView contrastLabel;
    TextView highlightLabel;
    TextView hueLabel;
    TextView saturationLabel;
    TextView shadowLabel;
    TextView sharpenLabel;
    TextView stickerLabel;
    TextView textLabel;
    TextView vignetteLabel;
    InterstitialAd interstitialAd;
    AdView adView;
    TextSticker currentTextSticker;
    String currentText;
    /**
     * Per-tool seek bar positions. mapProgress treats each as a share of 100, so the default 50
     * maps to the middle of each filter's range and the vignette starts at 30. Each level is kept
     * when another tab is chosen and is restored to the seek bar when its own tab is clicked
     * again.
     */
    public int brightnessLevel = 50;
    public int contrastLevel = 50;
    public int highlightLevel = 50;
    public int hueLevel = 50;
    public int vignetteLevel = 30;
    public int saturationLevel = 50;
    public int shadowLevel = 50;
    public int sharpenLevel = 50;
    /**
     * Set to StickerUtils.blankBitmap in initIcons, the same bitmap that bindViews gives to the
     * GPU view and the draw layout.
     */
    public Bitmap baseBitmap;
    public SharedPreferences huePrefs;

    public String hueValue;

    /**
     * Name of the tab last opened with the seek bar, such as brightness or sharpen.
     */
    public String currentAdjustment = "";

    public String highlightValue;

    public SharedPreferences highlightPrefs;
    /**
     * Asset file names under the folder named by R.string.fontfilepath. The fontList click uses
     * the tapped index into this array.
     */
    String[] fontFileNames;
    HorizontalListView fontList;
    int selectedIndex;
    ImageView applyIcon;
    ImageView brightnessIcon;
    ImageView contrastIcon;
    /**
     * initIcons gives iconViews and labelViews ten entries each and toolIcons four. highlightTool
     * compares entries by reference with the view fields, so the lists must hold the same view
     * objects.
     */
    List<ImageView> iconViews = new ArrayList<>();
    List<ImageView> toolIcons = new ArrayList<>();
    /**
     * Cleared by the reset button.
     */
    Bitmap previewBitmap = null;
    /**
     * Name used by saveImage. The first save stores its timestamp name here and later saves reuse
     * it, so they write over the same file.
     */
    private String savedFileName = "";
    String[] fontFiles = {"1.ttf", "2.ttf", "3.ttf", "4.ttf", "5.ttf",
            "6.ttf", "7.ttf", "8.ttf"};
    List<TextView> labelViews = new ArrayList<>();

    /**
     * Called by FontAdapter with the tapped row. The font at that position is loaded from the
     * assets' font folder, then a new TextSticker with the shared text and color replaces the
     * current one through stickerView.replace. currentTextSticker stays null until
     * showAddTextDialog succeeds, and instanceof is false for null, so before any text exists only
     * the toast is shown.
     */
    @Override
    public void onFontSelected(int position) {
        if (currentTextSticker instanceof TextSticker) {
            String fontFile = fontNames.get(position);
            // Assigning textTypeface here keeps later color changes and edits on the same font.
            Typeface selectedFont = textTypeface = Typeface.createFromAsset(getAssets(), "font/" + fontFile);
            TextSticker newFontSticker = new TextSticker(this);
            newFontSticker.setText(currentText);
            newFontSticker.setTypeface(selectedFont);
            newFontSticker.setTextColor(textColor);
            newFontSticker.resizeText();
            stickerView.replace(newFontSticker);
        } else {
            Toast.makeText(getApplicationContext(), "Please add text first", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Consumes a photo left in StickerUtils.pendingPhoto once pendingPhotoReady is true. It adds
     * the photo as a bitmap sticker and clears both fields, so the photo is not added again on the
     * next resume. A ready flag with a null photo only resets the flag. Any exception in this step
     * is swallowed, so the preference reads below still run.
     */
    @Override
    protected void onResume() {
        try {
            if (StickerUtils.pendingPhotoReady) {
                if (StickerUtils.pendingPhoto != null) {
                    addSticker(StickerUtils.pendingPhoto);
                    StickerUtils.pendingPhoto = null;
                }
                StickerUtils.pendingPhotoReady = false;
            }
        } catch (Exception e) {

        }
        // Reloads the four preference strings each time the screen returns, each defaulting to an
        // empty string when its key has not been written.
        shadowPrefs = getSharedPreferences("shadow", MODE_PRIVATE);
        highlightPrefs = getSharedPreferences("highlight", MODE_PRIVATE);
        sharpenPrefs = getSharedPreferences("sharpen", MODE_PRIVATE);
        huePrefs = getSharedPreferences("hue", MODE_PRIVATE);
        shadowValue = shadowPrefs.getString("shadow", "");
        highlightValue = highlightPrefs.getString("highlight", "");
        sharpenValue = sharpenPrefs.getString("sharpen", "");
        hueValue = huePrefs.getString("hue", "");


        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);

        adView = findViewById(R.id.adView);

        setupAds();

        // The banner requests an ad only when a network is active or connecting; otherwise it is
        // removed from the layout with GONE.
        if (isNetworkAvailable()) {
            AdRequest adrequest = new AdRequest.Builder().build();
            adView.loadAd(adrequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        // Static fields used by the nested ColorPickerDialog.
        currentActivity = this;
        globalState = (Global) getApplication();

        // Prepare temp file
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // The temp file goes on external storage when its state is the mounted value, and in
            // app-private files otherwise. onActivityResult copies picked photos into it before
            // decoding.
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // Created before bindViews, which adds it to frameTxt.
        textSticker = new StickerTextView(getApplicationContext());

        // bindViews must run first so the later steps find their views. initIcons runs last
        // because emojiIcon, textToolIcon, stickerLabel and textLabel are looked up inside
        // setupListeners; otherwise they would be added to the icon and label lists as null.
        bindViews();
        setupStickerView();
        setupListeners();
        initIcons();

    }

    @Override
    public void onPause() {
        // Passes the pause to the banner before the superclass call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Releases the banner before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates the interstitial with the unit id from resources and starts loading it right away,
     * without the network check used for the banner.
     */
    private void setupAds() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Returns true only when an active network exists and reports connected or connecting. With no
     * active network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Collects the tool views into the lists used by highlightTool and resetToolbar, fills
     * fontNames from assets, and tints the icons with icon_color as their unselected state.
     */
    private void initIcons() {
        baseBitmap = StickerUtils.blankBitmap;
        iconViews.add(brightnessIcon);
        iconViews.add(contrastIcon);
        iconViews.add(saturationIcon);
        iconViews.add(hueIcon);
        iconViews.add(shadowIcon);
        iconViews.add(sharpenIcon);
        iconViews.add(vignetteIcon);
        iconViews.add(whiteBalanceIcon);
        iconViews.add(emojiIcon);
        iconViews.add(textToolIcon);

        toolIcons.add(textIcon);
        toolIcons.add(styleIcon);
        toolIcons.add(colorIcon);
        toolIcons.add(updateIcon);

        labelViews.add(brightnessLabel);
        labelViews.add(contrastLabel);
        labelViews.add(highlightLabel);
        labelViews.add(hueLabel);
        labelViews.add(saturationLabel);
        labelViews.add(shadowLabel);
        labelViews.add(sharpenLabel);
        labelViews.add(vignetteLabel);
        labelViews.add(stickerLabel);
        labelViews.add(textLabel);

        fontNames = new ArrayList<>();
        AssetManager assetManager = getApplicationContext().getAssets();
        // Starting from an empty array means a failed asset listing leaves fontNames empty, and
        // the loop below simply does nothing.
        String[] files = new String[0];
        try {
            files = assetManager.list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String filename : files) {
            fontNames.add(filename);
        }

        // Initial tint: all main and text-panel icons start unselected.
        for (int x = 0; x < iconViews.size(); x++) {
            iconViews.get(x).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
        }

        for (int k = 0; k < toolIcons.size(); k++) {
            toolIcons.get(k).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
        }

    }

    /**
     * Wires the tool controls. Each adjustment tab follows the same steps: hide the text panels,
     * highlight itself, show the seek bar at its stored level and apply its filter at once. It
     * then installs a seek bar listener that stores the new level and applies a fresh filter.
     * Because gpuImageView holds a single filter, opening a tab shows only that adjustment while
     * the other levels remain in their fields. Also looks up resetIcon, saveLayout and the sticker
     * and text tool views that bindViews does not.
     */
    private void setupListeners() {

        // Apply bakes the current filtered preview into the background. After a one-second pause
        // on a worker thread, it saves the GPU image to the pictures folder, reads the saved file
        // back through MediaStore and sets it as drawLayout's background.
        applyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                if (gpuImageView != null) {
                    try {
                        final SpotsDialog loadingDialog = new SpotsDialog(ImageEditingActivity.this, R.style.Custom);

                        loadingDialog.show();
                        ((TextView) loadingDialog.findViewById(R.id.dmax_spots_title)).setTextColor(ContextCompat.getColor(ImageEditingActivity.this, android.R.color.white));

                        // The save runs from finally, so it still happens if the sleep is
                        // interrupted, and runOnUiThread moves the view work back to the main
                        // thread.
                        final Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();

                                } finally {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            gpuImageView.saveToPictures("GPUImage", "ImageWithFilter.jpg", new GPUImageView.OnPictureSavedListener() {
                                                @Override
                                                public void onPictureSaved(Uri uri) {
                                                    Bitmap bitmapRes = null;
                                                    // The loading dialog is dismissed after this block
                                                    // whether or not reading the saved image fails.
                                                    try {
                                                        bitmapRes = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                                                uri);
                                                        // setBackground exists from API level JELLY_BEAN on;
                                                        // older versions fall back to setBackgroundDrawable.
                                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                                            drawLayout.setBackground(new BitmapDrawable(bitmapRes));
                                                        } else {
                                                            drawLayout.setBackgroundDrawable(new BitmapDrawable(bitmapRes));
                                                        }

                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    loadingDialog.dismiss();
                                                }
                                            });
                                        }
                                    });


                                }
                            }
                        };

                        thread.start();
                        // Runs right after the thread starts, so the toolbar resets before the
                        // save finishes.
                        resetToolbar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        });

        // Brightness maps the level to -0.5..0.5: level 50 gives 0.0, level 0 gives -0.5 and level
        // 100 gives 0.5.
        brightnessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                highlightTool("brightness");
                seekBarLayout.setVisibility(View.VISIBLE);
                adjustSeekBar.setProgress(brightnessLevel);
                currentAdjustment = "brightness";

                GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
                float value = mapProgress(brightnessLevel, -0.5f, 0.5f);
                brightnessFilter.setBrightness(value);
                gpuImageView.setFilter(brightnessFilter);
                gpuImageView.requestRender();

                // Replaces whatever listener the previous tab installed, so the shared seek bar
                // now drives only brightness.
                adjustSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Stores the level so that reopening this tab restores the seek bar and
                        // the filter where the user left them.
                        brightnessLevel = progress;
                        GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
                        float value = mapProgress(progress, -0.5f, 0.5f);
                        brightnessFilter.setBrightness(value);
                        gpuImageView.setFilter(brightnessFilter);
                        gpuImageView.requestRender();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Contrast spans 0.8..2.0: level 50 gives 1.2 * 0.5 + 0.8 = 1.4, and level 0 gives 0.8.
        contrastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                highlightTool("contrast");
                seekBarLayout.setVisibility(View.VISIBLE);
                adjustSeekBar.setProgress(contrastLevel);
                currentAdjustment = "contrast";
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                float contrastValue = mapProgress(contrastLevel, 0.8f, 2.0f);
                contrastFilter.setContrast(contrastValue);
                gpuImageView.setFilter(contrastFilter);
                gpuImageView.requestRender();

                // Same pattern as brightness, writing contrastLevel.
                adjustSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        contrastLevel = progress;
                        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
                        float contrastValue = mapProgress(progress, 0.8f, 2.0f);
                        contrastFilter.setContrast(contrastValue);
                        gpuImageView.setFilter(contrastFilter);
                        gpuImageView.requestRender();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Hue spans 0..360: level 50 gives 180 and level 25 gives 90.
        hueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                // Reloads the hue preference text before opening the tool.
                huePrefs = getSharedPreferences("hue", MODE_PRIVATE);
                hueValue = huePrefs.getString("hue", "");
                highlightTool("hue");
                seekBarLayout.setVisibility(View.VISIBLE);
                adjustSeekBar.setProgress(hueLevel);
                currentAdjustment = "hue";
                GPUImageHueFilter hueFilter = new GPUImageHueFilter();
                // This local float hides the String field hueValue inside the method; the field
                // keeps the preference text.
                float hueValue = mapProgress(hueLevel, 0.0f, 360.0f);
                hueFilter.setHue(hueValue);
                gpuImageView.setFilter(hueFilter);
                gpuImageView.requestRender();

                adjustSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        hueLevel = progress;
                        GPUImageHueFilter hueFilter = new GPUImageHueFilter();
                        float hueValue = mapProgress(progress, 0.0f, 360.0f);
                        hueFilter.setHue(hueValue);
                        gpuImageView.setFilter(hueFilter);
                        gpuImageView.requestRender();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // The "highlight" tool drives a GPUImageWhiteBalanceFilter. Its tab and label are
        // "highlight", but its icon is whiteBalanceIcon.
        highlightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                highlightPrefs = getSharedPreferences("highlight", MODE_PRIVATE);
                highlightValue = highlightPrefs.getString("highlight", "");
                highlightTool("highlight");
                seekBarLayout.setVisibility(View.VISIBLE);
                adjustSeekBar.setProgress(highlightLevel);
                currentAdjustment = "highlight";
                GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
                // The seek bar maps to a temperature of 2000..8000: level 50 gives 5000 and level
                // 0 gives 2000.
                float tempValue = mapProgress(highlightLevel, 2000.0f, 8000.0f);
                whiteBalanceFilter.setTemperature(tempValue);
                gpuImageView.setFilter(whiteBalanceFilter);
                gpuImageView.requestRender();

                adjustSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        highlightLevel = progress;
                        GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
                        float tempValue = mapProgress(progress, 2000.0f, 8000.0f);
                        whiteBalanceFilter.setTemperature(tempValue);
                        gpuImageView.setFilter(whiteBalanceFilter);
                        gpuImageView.requestRender();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Shadows span 0..2 through the highlight-shadow filter: level 50 gives 1.0 and level 100
        // gives 2.0. Only the shadows value is set on each new filter.
        shadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                shadowPrefs = getSharedPreferences("shadow", MODE_PRIVATE);
                shadowValue = shadowPrefs.getString("shadow", "");
                highlightTool("shadow");
                seekBarLayout.setVisibility(View.VISIBLE);
                adjustSeekBar.setProgress(shadowLevel);
                currentAdjustment = "shadow";
                GPUImageHighlightShadowFilter shadowFilter = new GPUImageHighlightShadowFilter();
                // Local float shadowing the String field of the same name.
                float shadowValue = mapProgress(shadowLevel, 0.0f, 2.0f);
                shadowFilter.setShadows(shadowValue);
                gpuImageView.setFilter(shadowFilter);
                gpuImageView.requestRender();

                adjustSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        shadowLevel = progress;
                        GPUImageHighlightShadowFilter shadowFilter = new GPUImageHighlightShadowFilter();
                        float shadowValue = mapProgress(progress, 0.0f, 2.0f);
                        shadowFilter.setShadows(shadowValue);
                        gpuImageView.setFilter(shadowFilter);
                        gpuImageView.requestRender();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Vignette start spans 0..1 around the center point (0.5, 0.5), which GPUImage reads in
        // normalized image coordinates. The default level 30 gives a start of 0.3.
        vignetteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                highlightTool("vignette");
                seekBarLayout.setVisibility(View.VISIBLE);
                adjustSeekBar.setProgress(vignetteLevel);
                currentAdjustment = "vignette";
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter();
                vignetteFilter.setVignetteCenter(centerPoint);
                float vignetteValue = mapProgress(vignetteLevel, 0.0f, 1.0f);
                vignetteFilter.setVignetteStart(vignetteValue);
                gpuImageView.setFilter(vignetteFilter);
                gpuImageView.requestRender();

                adjustSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        vignetteLevel = progress;
                        // Above 60, the level is stored but the filter keeps its last value.
                        if (progress <= 60) {
                            // A new center point and filter are built on each change, as in the
                            // click handler; level 60 gives a start of 0.6.
                            PointF centerPoint = new PointF();
                            centerPoint.x = 0.5f;
                            centerPoint.y = 0.5f;
                            GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter();
                            vignetteFilter.setVignetteCenter(centerPoint);
                            float vignetteValue = mapProgress(progress, 0.0f, 1.0f);
                            vignetteFilter.setVignetteStart(vignetteValue);
                            gpuImageView.setFilter(vignetteFilter);
                            gpuImageView.requestRender();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Saturation spans 0..2: level 50 gives 1.0 and level 0 gives 0.0.
        saturationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTool("saturation");
                seekBarLayout.setVisibility(View.VISIBLE);
                hidePanels();
                adjustSeekBar.setProgress(saturationLevel);
                currentAdjustment = "saturation";
                GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
                float saturationValue = mapProgress(saturationLevel, 0.0f, 2.0f);
                saturationFilter.setSaturation(saturationValue);
                gpuImageView.setFilter(saturationFilter);
                gpuImageView.requestRender();

                adjustSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        saturationLevel = progress;
                        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
                        float saturationValue = mapProgress(progress, 0.0f, 2.0f);
                        saturationFilter.setSaturation(saturationValue);
                        gpuImageView.setFilter(saturationFilter);
                        gpuImageView.requestRender();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Sharpness spans -3..4: level 50 gives 7 * 0.5 - 3 = 0.5, and level 0 gives -3.
        sharpenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePanels();
                sharpenPrefs = getSharedPreferences("sharpen", MODE_PRIVATE);
                sharpenValue = sharpenPrefs.getString("sharpen", "");
                highlightTool("sharpen");
                seekBarLayout.setVisibility(View.VISIBLE);
                adjustSeekBar.setProgress(sharpenLevel);
                currentAdjustment = "sharpen";
                GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                // Local float shadowing the sharpenValue field.
                float sharpenValue = mapProgress(sharpenLevel, -3.0f, 4.0f);
                sharpenFilter.setSharpness(sharpenValue);
                gpuImageView.setFilter(sharpenFilter);
                gpuImageView.requestRender();

                adjustSeekBar.setOnSeekBarChangeListener(new AppCompatSeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        sharpenLevel = progress;
                        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                        float sharpenValue = mapProgress(progress, -3.0f, 4.0f);
                        sharpenFilter.setSharpness(sharpenValue);
                        gpuImageView.setFilter(sharpenFilter);
                        gpuImageView.requestRender();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Save starts the background save in saveImage and resets the toolbar. Exceptions thrown
        // while setting up the save are only printed.
        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    saveImage();
                    resetToolbar();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Opens MyAlbumActivity after clearing the tool highlights.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetToolbar();
                startActivity(new Intent(ImageEditingActivity.this, MyAlbumActivity.class));
            }
        });

        // Reset turns off edit mode on bitmap stickers and clears the text frame, putting a fresh
        // empty StickerTextView in it. It then sets a default GPUImageSharpenFilter and clears
        // saveLayout, keeping only frameTxt. Finally it restores the blank background.
        resetIcon = findViewById(R.id.ivreset);
        resetIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With no bitmap sticker yet, currentBitmapSticker is null and the exception
                    // is caught, so reset continues. A throw on the first line also skips the
                    // second.
                    currentBitmapSticker.setTouchEnabled(false);
                    currentStickerEditor.setTouchEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                resetToolbar();
                // Clearing frameTxt and adding a new StickerTextView discards the old text view
                // rather than editing it.
                frameTxt.removeAllViews();
                textSticker = new StickerTextView(getApplicationContext());
                textSticker.setText("");
                frameTxt.addView(textSticker);
                // A GPUImageSharpenFilter built with no value set replaces whatever adjustment was
                // active.
                gpuImageView.setFilter(new GPUImageSharpenFilter());
                gpuImageView.requestRender();
                // Removing all of saveLayout's children drops every bitmap sticker that addSticker
                // put there. frameTxt is added back so the text frame stays available.
                saveLayout.removeAllViews();
                saveLayout.addView(frameTxt);
                textLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                previewBitmap = null;
                // Restores the blank background that apply may have replaced with the filtered
                // image.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    drawLayout.setBackground(new BitmapDrawable(StickerUtils.blankBitmap));
                } else {
                    drawLayout.setBackgroundDrawable(new BitmapDrawable(StickerUtils.blankBitmap));
                }
            }
        });

        // Lists font assets for the fontList gallery. On IOException the array is left as it was.
        try {
            fontFileNames = getAssets().list(getString(R.string.fontfilepath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Found here rather than in bindViews. addSticker and the reset button depend on it, and
        // both run only after onCreate has finished.
        saveLayout = findViewById(R.id.relForSave);

        // These four are looked up here, before initIcons places them in iconViews and labelViews.
        emojiIcon = findViewById(R.id.ivemoji);
        stickerLabel = findViewById(R.id.tv_sticker);
        textLabel = findViewById(R.id.tv_text);
        textToolIcon = findViewById(R.id.ivtext);

        // Sticker tab: highlights itself and opens the picker dialog.
        emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTool("sticker");
                showStickerDialog();
            }
        });

        stickerViews = new ArrayList<>();

        // Text tool: opens the add-text dialog and toggles the text panel. When the panel is
        // shown, the seek bar is made INVISIBLE, so it keeps its space while hidden.
        textToolIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                highlightTool("text");
                showAddTextDialog();

                if (textLayout.getVisibility() == View.GONE) {
                    textLayout.setVisibility(View.VISIBLE);
                    fontList.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.INVISIBLE);
                } else {
                    textLayout.setVisibility(View.GONE);
                    fontList.setVisibility(View.GONE);
                }
            }
        });

        // Add-text button inside the text panel. It hides the bottom tool bar while the panel is
        // open; doneIcon and the back key bring the bar back.
        textIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTool("add_text");
                fontList.setVisibility(View.GONE);
                textLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                showAddTextDialog();
            }

        });

        // Text color button: hides the font list and opens the color picker through coloradd.
        colorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTool("text_color");
                fontList.setVisibility(View.GONE);
                coloradd(view);
            }
        });


        // Gallery font pick. It stores the index in Global and sets the typeface on the frame's
        // StickerTextView, not on stickers in stickerView. The index must match fontFileNames.
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                globalState.setFontPosition(i);
                textSticker.setTypeface(Typeface.createFromAsset(getAssets(), getResources().
                        getString(R.string.fontfilepath) + "/" + fontFileNames[i]));
            }
        });

        // Style button: builds a horizontal list of fontNames each time it is opened, with the
        // activity as listener, so taps arrive in onFontSelected.
        styleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                highlightTool("text_style");
                fontRecycler.setLayoutManager(new LinearLayoutManager(ImageEditingActivity.this, LinearLayout.HORIZONTAL, false));
                fontAdapter = new FontAdapter(ImageEditingActivity.this, fontNames);
                fontAdapter.setOnFontSelectListener(ImageEditingActivity.this);
                fontRecycler.setAdapter(fontAdapter);
                fontAdapter.notifyDataSetChanged();
                fontRecycler.setVisibility(View.VISIBLE);
            }
        });

        // Edit button: opens an input dialog prefilled with currentText. Empty input leaves the
        // sticker unchanged. Any other input becomes the new currentText, and a sticker with the
        // current color and typeface replaces the old one.
        updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTool("text_edit");
                if (currentTextSticker instanceof TextSticker) {
                    MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(ImageEditingActivity.this).

                            inputType(InputType.TYPE_CLASS_TEXT).

                            input("", currentText, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    if (input.length() == 0) {

                                    } else {
                                        TextSticker editedSticker = new TextSticker(ImageEditingActivity.this);
                                        if (!input.equals("")) {
                                            currentText = String.valueOf(input);
                                        }
                                        editedSticker.setText(currentText);
                                        editedSticker.resizeText();
                                        editedSticker.setTextColor(textColor);
                                        editedSticker.setTypeface(textTypeface);
                                        stickerView.replace(editedSticker);
                                    }
                                }
                            });

                    mBuilder.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please add text first", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Done closes the text panel and font list and brings the bottom tool bar back.
        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
                fontRecycler.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Asks for text and, on non-empty input, adds a new TextSticker with a transparent background
     * drawable, black color and a fixed font asset. It resets the shared style fields to these
     * defaults and points currentTextSticker at the new sticker, so later font, color and edit
     * actions start from them. It adds rather than replaces, so each confirmed entry creates
     * another sticker.
     */
    private void showAddTextDialog() {
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(this).

                inputType(InputType.TYPE_CLASS_TEXT).

                input("Add text",
                        "",
                        new MaterialDialog
                                .InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog,
                                                CharSequence input) {
                                // On dialog input
                                if (input.length() == 0) {
                                    // Nothing added
                                } else {
                                    currentTextSticker = new TextSticker(ImageEditingActivity.this);
                                    currentText = String.valueOf(input);
                                    textColor = Color.BLACK;
                                    textTypeface = Typeface.createFromAsset(getAssets(), "font/Arial.ttf");
                                    currentTextSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
                                    currentTextSticker.setText(String.valueOf(input));
                                    currentTextSticker.setTypeface(textTypeface);
                                    currentTextSticker.setTextColor(Color.BLACK);
                                    currentTextSticker.resizeText();
                                    stickerView.addSticker(currentTextSticker);


                                }
                            }
                        });
        mBuilder.show();
    }

    /**
     * Looks up most views and sets the initial image state: the blank bitmap becomes both the draw
     * layout background and the GPU view's image. It must run before setupStickerView,
     * setupListeners and initIcons, which use these references.
     */
    private void bindViews() {
        frameTxt = findViewById(R.id.frame_txt);
        // textSticker was created in onCreate just before this call.
        frameTxt.addView(textSticker);
        pendingIndex = NONE;
        drawLayout = findViewById(R.id.relAllDraw);
        drawLayout.setBackgroundDrawable(new BitmapDrawable(StickerUtils.blankBitmap));
        photoSortLayout = findViewById(R.id.photosortr);

        saveIcon = findViewById(R.id.imgChSave);
        shareIcon = findViewById(R.id.imgChShare);

        filterProgress = findViewById(R.id.pb_filter);
        brightnessIcon = findViewById(R.id.iv_brightness);
        contrastIcon = findViewById(R.id.iv_contarst);
        saturationIcon = findViewById(R.id.iv_saturation);
        sharpenIcon = findViewById(R.id.iv_sharpen);
        hueIcon = findViewById(R.id.iv_hue);
        whiteBalanceIcon = findViewById(R.id.iv_whitebalance);
        shadowIcon = findViewById(R.id.iv_shadows);
        vignetteIcon = findViewById(R.id.iv_vignette);

        shadowLayout = findViewById(R.id.ll_shadow);
        brightnessLayout = findViewById(R.id.ll_brightness);
        contrastLayout = findViewById(R.id.ll_contrast);
        highlightLayout = findViewById(R.id.ll_highlight);
        hueLayout = findViewById(R.id.ll_hue);
        sharpenLayout = findViewById(R.id.ll_sharpen);
        saturationLayout = findViewById(R.id.ll_saturation);
        vignetteLayout = findViewById(R.id.ll_vignette);
        bottomLayout = findViewById(R.id.linBottom);
        applyIcon = findViewById(R.id.iv_apply);

        textIcon = findViewById(R.id.iv_text);
        styleIcon = findViewById(R.id.iv_style);
        colorIcon = findViewById(R.id.iv_color);
        fontList = findViewById(R.id.hl_font);
        textLayout = findViewById(R.id.ll_text);

        contrastLabel = findViewById(R.id.tv_contrast);
        brightnessLabel = findViewById(R.id.tv_brightness);
        highlightLabel = findViewById(R.id.tv_highlight);
        hueLabel = findViewById(R.id.tv_hue);
        sharpenLabel = findViewById(R.id.tv_sharpen);
        saturationLabel = findViewById(R.id.tv_saturation);
        vignetteLabel = findViewById(R.id.tv_vignette);
        shadowLabel = findViewById(R.id.tv_shadow);

        gpuImageView = findViewById(R.id.gpuimage);

        adjustSeekBar = findViewById(R.id.seekBar_cursor);
        seekBarLayout = findViewById(R.id.relSeekBarcursor);
        stickerView = findViewById(R.id.sticker_view);

        // The GPU view starts on the same blank bitmap, and every filter set later applies to this
        // image.
        gpuImageView.setImage(StickerUtils.blankBitmap);
        updateIcon = findViewById(R.id.iv_update);
        doneIcon = findViewById(R.id.done);
        fontRecycler = findViewById(R.id.recyclerview_font);
        fontRecycler.setHasFixedSize(true);

    }

    /**
     * Gives stickerView three control icons, each paired with a delete, zoom or flip event. It
     * also sets a white background, unlocked movement and constrained bounds, and listens for
     * sticker clicks.
     */
    private void setupStickerView() {
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                1);
        flipIcon.setIconEvent(new FlipIconEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            // Tapping a text sticker copies its text, color and typeface into the shared fields,
            // so the next font, color or edit action rebuilds from the tapped sticker.
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    Log.e("text", "sticker");
                    stickerView.replace(sticker);
                    stickerView.invalidate();

                    currentText = ((TextSticker) sticker).getText();
                    textColor = ((TextSticker) sticker).getTextColor();
                    textTypeface = ((TextSticker) sticker).getTypeface();
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });

    }

    /**
     * Takes the clicked view and forwards to showTextColorPicker; the view itself is not read.
     */
    public void coloradd(View v) {
        showTextColorPicker();
    }

    /**
     * Opens ColorPickerDialog seeded with the color stored in Global. Its callback stores the
     * chosen color in textColor and rebuilds the text sticker with it and the shared text and
     * typeface. Without a text sticker yet, a centered toast with R.string.add_text is shown
     * instead.
     */
    public void showTextColorPicker() {
        if (currentTextSticker instanceof TextSticker) {
            ColorPickerDialog dialog = new ColorPickerDialog(this, globalState.getTextColor(), new ColorPickerDialog.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                    // Rechecked because the callback runs later, when the dialog's OK is pressed.
                    if (currentTextSticker instanceof TextSticker) {

                        textColor = color;
                        TextSticker newColorSticker = new TextSticker(ImageEditingActivity.this);
                        newColorSticker.setText(currentText);
                        newColorSticker.setTypeface(textTypeface);
                        newColorSticker.setTextColor(textColor);
                        newColorSticker.resizeText();
                        stickerView.replace(newColorSticker);
                    }
                }
            });
            dialog.show();
        } else {
            Toast errorToast = Toast.makeText(this, R.string.add_text, Toast.LENGTH_LONG);
            errorToast.setGravity(Gravity.CENTER, 0, 0);
            errorToast.show();
        }

    }

    public void topBtnOnclick(View v) {
    }

    /**
     * Wraps a bitmap in a BitmapStickerView that fills saveLayout, appends it to stickerViews and
     * makes it the sticker in edit mode. Its listener keeps stickerViews in step: onTop moves the
     * sticker to the end of the list, onDeleteClick removes it from both the list and the layout,
     * and onEdit moves edit mode to it.
     */
    private void addSticker(Bitmap bitmap) {
        final BitmapStickerView sticker = new BitmapStickerView(this);
        sticker.setBitmap(bitmap);
        if (null != currentStickerEditor) {
            currentStickerEditor.setInEdit(false);
        }
        sticker.setOperationListener(new BitmapStickerView.StickerOperationListener() {

            @Override
            public void onTop(BitmapStickerView view) {
                // Reorders only stickerViews. Example: with [A, B, C] and A brought on top, index
                // is 0, A is removed leaving [B, C], then added at index 2 to give [B, C, A]. A
                // sticker already last is left in place.
                int index = stickerViews.indexOf(sticker);
                if (index == stickerViews.size() - 1) {

                } else {
                    stickerViews.add(stickerViews.size(), stickerViews.remove(index));
                }
            }

            @Override
            public void onDeleteClick() {
                stickerViews.remove(sticker);
                saveLayout.removeView(sticker);
            }

            @Override
            public void onEdit(BitmapStickerView view) {
                if (null != currentStickerEditor) {
                    currentStickerEditor.setInEdit(false);
                }
                currentBitmapSticker.setInEdit(false);
                currentBitmapSticker = sticker;
                currentBitmapSticker.setInEdit(true);
            }
        });
        // MATCH_PARENT lets the sticker view cover the whole save layout.
        saveLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        setCurrentSticker(sticker);
    }


    /**
     * Clears edit mode on the previous bitmap sticker and on the editor, then sets it on the given
     * sticker.
     */
    private void setCurrentSticker(BitmapStickerView stickerView) {
        if (null != currentBitmapSticker) {
            currentBitmapSticker.setInEdit(false);
        }
        if (null != currentStickerEditor) {
            currentStickerEditor.setInEdit(false);
        }
        this.currentBitmapSticker = stickerView;
        this.currentBitmapSticker.setInEdit(true);
    }


    /**
     * The first tab gets the accent color and the other six the primary color. Each caller passes
     * the tapped tab first and swaps it into category1's slot.
     */
    private void setTabColors(LinearLayout category1, LinearLayout category2, LinearLayout category3,
                              LinearLayout category4, LinearLayout category5, LinearLayout category6,
                              LinearLayout category7) {
        category1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        category2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        category3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        category4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        category5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        category6.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        category7.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Shows a translucent, untitled dialog with seven category tabs over one grid. The grid starts
     * on the small_emoji set. Each tab recolors the tabs, loads its named set through
     * StickerUtils.loadStickerBitmaps and installs a new adapter. Tapping a grid item adds it to
     * stickerView as a DrawableSticker and closes the dialog.
     */
    private void showStickerDialog() {

        final Dialog stickerDialog = new Dialog(this, android.R.style.Theme_Translucent);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.dialog_sticker);

        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cancels the dialog, but a touch outside does not, so without the back key
        // the close icon or a pick is needed to leave.
        stickerDialog.setCancelable(true);
        stickerDialog.setCanceledOnTouchOutside(false);

        ImageView closeIcon = stickerDialog.findViewById(R.id.back_dialog);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerDialog.dismiss();
            }
        });


        final LinearLayout category1 = stickerDialog.findViewById(R.id.c1);
        final LinearLayout category2 = stickerDialog.findViewById(R.id.c2);
        final LinearLayout category3 = stickerDialog.findViewById(R.id.c3);
        final LinearLayout category4 = stickerDialog.findViewById(R.id.c4);
        final LinearLayout category5 = stickerDialog.findViewById(R.id.c5);
        final LinearLayout category6 = stickerDialog.findViewById(R.id.c6);
        final LinearLayout category7 = stickerDialog.findViewById(R.id.c7);
        emojiList = new ArrayList<>();

        final GridView stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);

        emojiList = StickerUtils.loadStickerBitmaps(this, "small_emoji");
        stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), emojiList);
        stickerGrid.setAdapter(stickerGridAdapter);

        category1.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             setTabColors(category1, category2, category3, category4,
                                                     category5, category6, category7);
                                             // Clears the list held by the previous adapter before
                                             // replacing it with the new set.
                                             emojiList.clear();
                                             emojiList = StickerUtils.loadStickerBitmaps(ImageEditingActivity.this, "small_emoji");
                                             stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), emojiList);
                                             stickerGrid.setAdapter(stickerGridAdapter);
                                         }
                                     }

        );
        category2.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 setTabColors(category2, category1, category3, category4,
                         category5, category6, category7);
                 emojiList.clear();
                 emojiList = StickerUtils.loadStickerBitmaps(ImageEditingActivity.this, "love");
                 stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), emojiList);
                 stickerGrid.setAdapter(stickerGridAdapter);
             }
         }

        );
        category3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabColors(category3, category2, category1, category4,
                        category5, category6, category7);
                emojiList.clear();
                emojiList = StickerUtils.loadStickerBitmaps(ImageEditingActivity.this, "animal");
                stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), emojiList);
                stickerGrid.setAdapter(stickerGridAdapter);
            }
        }

        );
        category4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabColors(category4, category2, category3, category1,
                        category5, category6, category7);
                emojiList.clear();
                emojiList = StickerUtils.loadStickerBitmaps(ImageEditingActivity.this, "emoji");
                stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), emojiList);
                stickerGrid.setAdapter(stickerGridAdapter);
            }
        }

        );
        category5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabColors(category5, category2, category3, category4,
                        category1, category6, category7);
                emojiList.clear();
                emojiList = StickerUtils.loadStickerBitmaps(ImageEditingActivity.this, "boom");
                stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), emojiList);
                stickerGrid.setAdapter(stickerGridAdapter);
            }
        }

        );
        category6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabColors(category6, category2, category3, category4,
                        category5, category1, category7);
                emojiList.clear();
                emojiList = StickerUtils.loadStickerBitmaps(ImageEditingActivity.this, "hat");
                stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), emojiList);
                stickerGrid.setAdapter(stickerGridAdapter);
            }
        }

        );
        category7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabColors(category7, category2, category3, category4,
                        category5, category6, category1);
                emojiList.clear();
                emojiList = StickerUtils.loadStickerBitmaps(ImageEditingActivity.this, "birthday");
                stickerGridAdapter = new StickerGridAdapter(getApplicationContext(), emojiList);
                stickerGrid.setAdapter(stickerGridAdapter);
            }
        }

        );

        // Reads emojiList by position. This matches the grid because every tab assigns emojiList
        // and the adapter together.
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BitmapDrawable stickerDrawable = new BitmapDrawable(getResources(), emojiList.get(position));
                DrawableSticker sticker = new DrawableSticker(stickerDrawable);
                stickerView.addSticker(sticker);
                stickerDialog.dismiss();
            }
        });

        stickerDialog.show();
    }

    /**
     * Back first closes an open text panel, restoring the bottom bar and hiding the font list.
     * When the panel is not visible, the activity handles back normally.
     */
    @Override
    public void onBackPressed() {
        if (textLayout.getVisibility() == View.VISIBLE) {
            textLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            fontRecycler.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles three request codes. A picked photo is copied to the temp file, decoded with EXIF
     * rotation, stored in StickerUtils.pendingPhoto and handed to EditPhotoActivity. A taken photo
     * is read the same way from a fixed path on external storage. For REQUEST_CODE_PICK_IMAGE, the
     * image's file path is looked up in MediaStore and decoded as saveLayout's background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
            try {
                // Copy the picked image to the temp file
                InputStream input = getContentResolver().openInputStream(data.getData());
                // Copying to a real file first gives ExifInterface a path to read, since the
                // picked image arrives as a content URI.
                FileOutputStream output = new FileOutputStream(tempPhotoFile);
                copyStream(input, output);
                output.close();
                input.close();

                // Passing the image
                StickerUtils.pendingPhoto = loadOrientedBitmap(tempPhotoFile.getPath());

                // If any step above throws, the exception is swallowed and EditPhotoActivity is
                // not started.
                startActivity(new Intent(this, EditPhotoActivity.class));
            } catch (Exception e) {
            }
        }
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            StickerUtils.pendingPhoto = loadOrientedBitmap("/sdcard/Android/data/demo.jpg");
            startActivity(new Intent(ImageEditingActivity.this, EditPhotoActivity.class));
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    try {
                        Uri selectedImageUri = data.getData();
                        String[] projection = {MediaStore.MediaColumns.DATA};
                        // Asks MediaStore for the DATA column, the picked image's file path. A
                        // failure anywhere in this block is caught and the background stays
                        // unchanged.
                        Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(projection[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        saveLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(picturePath)));
                    } catch (Exception e) {
                    }
                    break;
            }
        }

        if (resultCode != RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_PICK_IMAGE:
                    Uri selectedImageUri = data.getData();
                    String[] projection = {MediaStore.MediaColumns.DATA};
                    Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    saveLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(picturePath)));
            }
        }

    }

    // Copies image data from one stream to another.
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Reads up to 1024 bytes at a time until read returns -1 and writes only the bytes read,
        // so a 2500-byte input is written as 1024, 1024 and 452. Neither stream is closed here;
        // the caller closes both.
        byte[] buffer = new byte[1024];
        int bytesRead;

        while (true) {
            bytesRead = input.read(buffer);
            if (bytesRead == -1) {
                break;
            }
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Decodes the file, then rotates it by the EXIF orientation in the 90, 180 and 270 cases. Any
     * other orientation, including a missing tag read as 0, returns the bitmap as decoded.
     * Exceptions are swallowed: an unreadable EXIF block keeps the unrotated bitmap, and if
     * decoding returned null, null is returned.
     */
    public Bitmap loadOrientedBitmap(String path) {
        // Load bitmap
        Bitmap bm = BitmapFactory.decodeFile(path);

        // Modify orientation
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bm = rotateBitmap(bm, 90, path);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bm = rotateBitmap(bm, 180, path);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bm = rotateBitmap(bm, 270, path);
                    break;
            }
        } catch (Exception e) {
        }
        return bm;
    }

    /**
     * Rotates around the origin with a Matrix and filtering. For 90 or 270 degrees the result
     * swaps dimensions, so a 400x300 bitmap comes back as 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle, String path) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Linear map from a 0..100 level to [minValue, maxValue]: (max - min) * progress / 100 + min.
     * For -0.5..0.5 and progress 75 it gives 1.0 * 0.75 - 0.5 = 0.25. Levels outside 0..100 are
     * not clamped and extrapolate past the range.
     */
    protected float mapProgress(int progress, float minValue, float maxValue) {
        return ((maxValue - minValue) * progress / 100.0f) + minValue;
    }

    /**
     * Locks the stickers, leaves edit mode on bitmap stickers and picks the file name. On a worker
     * thread it then renders the filtered GPU image and the draw layout, merges them and writes a
     * full-quality JPEG to a folder named after the app on external storage. Back on the main
     * thread it scans the file into the media store, unlocks the stickers and opens ShareActivity
     * with the file path.
     */
    private void saveImage() {

        // Locked while saving so the stickers stay put during capture; the main-thread runnable at
        // the end unlocks them.
        stickerView.setLocked(true);

        try {
            // Throws when no bitmap sticker exists yet; the exception is printed and saving
            // continues.
            currentBitmapSticker.setInEdit(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            currentStickerEditor.setInEdit(false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String fileName;
        // Timestamp name in the yyyyMMdd_HHmmss pattern, used only on the first save of this
        // activity instance.
        fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        if (savedFileName.length() > 0) {
            fileName = savedFileName;
        } else {
            savedFileName = fileName;
        }
        seekBarLayout.setVisibility(View.GONE);

        // Folder named after the app under /sdcard. mkdirs creates it if it is missing and returns
        // false, without throwing, if it already exists.
        File outputDir = new File("/sdcard/" + getString(R.string.app_name));
        final File outputFile = new File(outputDir, fileName + ".jpg");


        outputDir.mkdirs();

        // The loading dialog stays up until the worker thread dismisses it.
        final SpotsDialog loadingDialog = new SpotsDialog(this, R.style.Custom);

        loadingDialog.show();
        ((TextView) loadingDialog.findViewById(R.id.dmax_spots_title)).setTextColor(ContextCompat.getColor(this, android.R.color.white));

        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    FileOutputStream fos;

                    try {
                        outputFile.createNewFile();
                        //write the bytes in file
                        fos = new FileOutputStream(outputFile);
                        fos.write(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadingDialog.dismiss();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    FileOutputStream fos;

                    try {
                        outputFile.createNewFile();
                        //write the bytes in file
                        fos = new FileOutputStream(outputFile);
                        fos.write(null);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }


                    loadingDialog.dismiss();
                } finally {


                    // The finally block does the real save whether or not the sleep was
                    // interrupted. The GPU bitmap supplies the base size for mergeBitmaps, and
                    // relAllDraw is drawn into a bitmap of its own size.
                    Bitmap gpubitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();

                    Bitmap mergedBitmap = Bitmap.createBitmap(findViewById(R.id.relAllDraw).getWidth(),
                            findViewById(R.id.relAllDraw).getHeight(), Bitmap.Config.ARGB_8888);
                    findViewById(R.id.relAllDraw).draw(new Canvas(mergedBitmap));
                    Bitmap finalmergedBitmap = mergeBitmaps(gpubitmap, mergedBitmap);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 is the highest JPEG setting. The bytes are buffered in memory
                    // and written in one call.
                    finalmergedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);


                    byte[] byteArray = stream.toByteArray();
                    FileOutputStream fos;

                    try {
                        outputFile.createNewFile();
                        //write the bytes in file
                        fos = new FileOutputStream(outputFile);
                        fos.write(byteArray);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loadingDialog.dismiss();
                    // Initiate media scan and put the new things into the path array to
                    // make the scanner aware of the location and the files you want to see
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MediaScannerConnection.scanFile(ImageEditingActivity.this, new String[]{outputFile.getAbsolutePath()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.i("ExternalStorage", "Scanned " + path + ":");
                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });

                            // Unlocks the stickers now that the capture is written.
                            stickerView.setLocked(false);

                            // ShareActivity receives the saved file's absolute path under the
                            // extra key Bitmap.
                            Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                            shareIntent.putExtra("Bitmap", outputFile.getAbsolutePath());
                            startActivity(shareIntent);
                        }
                    });

                }
            }
        };

        thread.start();

    }

    /**
     * Creates a canvas with bmp1's size and config, draws bmp1 at the origin and draws bmp2 on top
     * with its corner at (10, 10). Anything of bmp2 past the canvas is clipped: with a 1000x800
     * bmp1, only bmp2's first 990 columns and 790 rows show.
     */
    private Bitmap mergeBitmaps(Bitmap bmp1, Bitmap bmp2) {

        Bitmap bmOverlay = Bitmap.createBitmap(
                bmp1.getWidth(),
                bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, 10, 10, null);
        return bmOverlay;
    }

    /**
     * Marks one tool as selected by giving its label and icon the textLightIndigo color and every
     * other entry in the same lists icon_color. Keys match case-insensitively; null, empty or
     * unknown keys change nothing. The text-panel keys add_text, text_style, text_color and
     * text_edit recolor only toolIcons, while the other keys recolor labelViews and iconViews.
     */
    public void highlightTool(String current) {
        if (current != null && !current.equalsIgnoreCase("")) {
            if (current.equalsIgnoreCase("brightness")) {

                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == brightnessLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == brightnessIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("contrast")) {

                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == contrastLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == contrastIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

            } else if (current.equalsIgnoreCase("highlight")) {

                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == highlightLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                // The highlight key selects whiteBalanceIcon, matching the white balance filter
                // that tab applies.
                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == whiteBalanceIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("hue")) {

                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == hueLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == hueIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("saturation")) {

                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == saturationLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == saturationIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

            } else if (current.equalsIgnoreCase("shadow")) {

                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == shadowLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == shadowIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("sharpen")) {

                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == sharpenLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == sharpenIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

            } else if (current.equalsIgnoreCase("vignette")) {

                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == vignetteLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == vignetteIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("sticker")) {
                // The sticker and text tools have no level, so the seek bar is hidden.
                seekBarLayout.setVisibility(View.GONE);
                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == stickerLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == emojiIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("text")) {
                seekBarLayout.setVisibility(View.GONE);
                for (int i = 0; i < labelViews.size(); i++) {
                    if (labelViews.get(i) == textLabel) {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        labelViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }

                for (int i = 0; i < iconViews.size(); i++) {
                    if (iconViews.get(i) == textToolIcon) {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("add_text")) {
                seekBarLayout.setVisibility(View.GONE);

                // Only the four text-panel buttons are recolored; the main toolbar keeps its
                // state.
                for (int i = 0; i < toolIcons.size(); i++) {
                    if (toolIcons.get(i) == textIcon) {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("text_style")) {
                seekBarLayout.setVisibility(View.GONE);

                for (int i = 0; i < toolIcons.size(); i++) {
                    if (toolIcons.get(i) == styleIcon) {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("text_color")) {
                seekBarLayout.setVisibility(View.GONE);

                for (int i = 0; i < toolIcons.size(); i++) {
                    if (toolIcons.get(i) == colorIcon) {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            } else if (current.equalsIgnoreCase("text_edit")) {

                // Unlike the other text-panel keys, text_edit leaves the seek bar's visibility
                // unchanged.
                for (int i = 0; i < toolIcons.size(); i++) {
                    if (toolIcons.get(i) == updateIcon) {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.textLightIndigo));
                    } else {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }
                }
            }
        }

    }

    /**
     * Returns the labels and main icons to icon_color and hides the seek bar, text panel and font
     * list. toolIcons are not touched.
     */
    private void resetToolbar() {
        if (labelViews != null && labelViews.size() > 0) {
            for (int l = 0; l < labelViews.size(); l++) {
                labelViews.get(l).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
            }
        }

        if (iconViews != null && iconViews.size() > 0) {
            for (int i = 0; i < labelViews.size(); i++) {
                iconViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
            }
        }

        seekBarLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        fontList.setVisibility(View.GONE);

    }

    /**
     * Hides only the text panel and font list; the seek bar and highlights are left to the caller.
     */
    private void hidePanels() {
        textLayout.setVisibility(View.GONE);
        fontList.setVisibility(View.GONE);

    }

    /**
     * Static nested AlertDialog around a centered ColorPickerView. Being static, it has no
     * activity reference and reaches activity state through the static fields globalState,
     * textSticker, colorIcon and currentActivity, so those must be set before it is shown.
     */
    public static class ColorPickerDialog extends AlertDialog {

        public ColorPickerView colorPicker;
        public final OnColorSelectedListener colorCallback;
        /**
         * One listener serves both buttons, told apart by the which argument. The field
         * initializer runs before the constructor body, so the listener exists when setButton
         * receives it.
         */
        private DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    // OK passes the picker's color to the callback and stores it in Global, so
                    // textSticker and the next picker get it.
                    case AlertDialog.BUTTON_POSITIVE:
                        colorCallback.onColorSelected(colorPicker.getColor());
                        globalState.setTextColor(colorPicker.getColor());
                        textSticker.setTextColor(globalState.getTextColor());
                        break;

                    // Cancel resets the color button's tint to unselected and closes the dialog
                    // without calling the callback.
                    case AlertDialog.BUTTON_NEGATIVE:
                        colorIcon.setColorFilter(ContextCompat.getColor(currentActivity, R.color.icon_color));
                        dialog.dismiss();
                        break;
                }

            }
        };

        /**
         * Seeds the picker with color and fills the whole dialog with it through a MATCH_PARENT
         * layout centered in its parent.
         */
        public ColorPickerDialog(Context context, int color, OnColorSelectedListener callback) {
            super(context);

            colorCallback = callback;

            RelativeLayout mainView = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            colorPicker = new ColorPickerView(context);
            colorPicker.setColor(color);
            mainView.addView(colorPicker, params);

            setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
            setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);
            setView(mainView);
        }

        /**
         * Receives the picked color when OK is pressed.
         */
        public interface OnColorSelectedListener {
            void onColorSelected(int color);
        }

    }

}

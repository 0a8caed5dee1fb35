/*
 * Lets the user fit a photo inside a chosen suit overlay and background, move, scale and rotate it
 * with gestures, erase parts of it with an offset brush, and pass the result to the next screen.
 * The activity owns the undo and redo lists, and the inner DrawingView reads and changes them.
 * DrawingView copies StickerUtils.defaultBitmap into its own off-screen bitmap and records each
 * erase stroke as a DrawnPath so it can be replayed. The tool buttons switch the view between pan
 * mode (enablePan) and erase mode (enableEraser), and highlightTab recolours the bottom toolbar.
 * On done, the draw area is rendered into StickerUtils.blankBitmap before ImageEditingActivity
 * starts.
 */
package research.visulizations.mantshirtsuitphotoeditor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import research.visulizations.mantshirtsuitphotoeditor.R;

import unnamed.DrawnPath;
import unnamed.EditPhotoActivity;
import unnamed.StickerUtils;

/**
 * Holds every tool view and acts as the owner of the erase history that the inner DrawingView
 * edits.
 */
public class AdjustImageActivity extends AppCompatActivity {

    /**
     * Container of the magnifier; erase mode shows it and DrawingView hides it when the last
     * finger lifts or a second finger lands.
     */
    private RelativeLayout relMag;
    RelativeLayout drawArea;
    ImageView imgOverlay;
    HorizontalScrollView linBacks;
    HorizontalScrollView hsv_pimg;
    LinearLayout ll_erase;
    LinearLayout ll_zoom;
    /**
     * Erase strokes in the order they were drawn; redrawPaths replays them oldest first, and undo
     * takes from the end.
     */
    ArrayList<DrawnPath> undoStack = new ArrayList();
    /**
     * Strokes removed by undo; a new stroke, a reset or a new bitmap clears it, so redo only works
     * straight after undo.
     */
    ArrayList<DrawnPath> redoStack = new ArrayList();
    ImageView iv_background;
    ImageView iv_reset;
    ImageView iv_done;
    ImageView iv_opacity;
    ImageView iv_suit;
    ImageView iv_undo;
    ImageView iv_redo;
    ImageView iv_zoom;
    ImageView iv_erase;
    ImageView imgChSetBacks;
    CircleImageView imageMag;
    AppCompatSeekBar seekBar;
    AppCompatSeekBar sb_distance;
    AppCompatSeekBar sb_opacity;
    AppCompatSeekBar sb_contrast;
    LinearLayout rl_opacity_contrast;
    LinearLayout rl_erase;
    TextView tv_opacity;
    TextView tv_background;
    TextView tv_suit;
    TextView tv_zoom;
    TextView tv_erase;
    ViewGroup rootView;
    DrawingView drawingView;
    /**
     * Filled in setupDrawingView; highlightTab walks both lists with one index and compares each
     * element to the target view by reference, so their order need not match but their lengths
     * must.
     */
    List<ImageView> toolIcons = new ArrayList<>();
    List<TextView> toolLabels = new ArrayList<>();

    AdView adView;


    /**
     * Keys accepted by highlightTab, compared without regard to case.
     */
    public static String TAB_OPACITY = "opacity";
    public static String TAB_SUIT = "suit";
    public static String TAB_BACKGROUND = "background";
    public static String TAB_ZOOM = "zoom";
    public static String TAB_ERASE = "erase";
    /**
     * Set in setupDrawingView from createImageFile; it stays null if creating the file throws.
     */
    private File tempImageFile;
    InterstitialAd mInterstitialAd;

    /**
     * findViews must run first, because setupDrawingView adds the view to rootView and fills the
     * toolbar lists from the found views, and setupListeners dereferences drawingView. The
     * interstitial always starts loading, while the banner loads only when a network is up and is
     * removed from layout otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_image);

        findViews();
        setupDrawingView();
        setupListeners();
        adView = findViewById(R.id.adView);

        setupInterstitialAd();
        // searching internet connection is available or not
        if (isNetworkAvailable()) {
            // If internet connection is available, show banner ad.
            AdRequest adRequest = new AdRequest
                    .Builder().build();
            adView.loadAd(adRequest);

        } else {
            // Hide the Ad
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses the banner before the activity pauses; the null check covers a failure before adView
     * was assigned in onCreate.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Releases the banner's resources before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates the interstitial with the unit id from string resources and starts loading it in the
     * background.
     */
    private void setupInterstitialAd() {

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) and true
     * while that network is connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds the editing view from StickerUtils.defaultBitmap and adds it to rootView. The bitmap
     * is only scaled and copied later, in onSizeChanged, once the view has a size. The view starts
     * in pan mode with the first suit overlay, and the brush circle sits 120 pixels above the
     * finger instead of the constructor's 30. highlightTab must come after the lists are filled,
     * since it loops over them. The zoom tab does not call hideDrawingTools, so the pan mode set
     * here stays in force.
     */
    private void setupDrawingView() {
        drawingView = new DrawingView(AdjustImageActivity.this, getApplicationContext(), StickerUtils.defaultBitmap);
        rootView.addView(drawingView);
        drawingView.enablePan();
        imgOverlay.setImageResource(R.drawable.montage1);
        drawingView.circleOffset = 120;
        drawingView.invalidate();

        // A failure to create the file is only logged; tempImageFile then stays null.
        try {
            tempImageFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        toolLabels.add(tv_opacity);
        toolLabels.add(tv_suit);
        toolLabels.add(tv_background);
        toolLabels.add(tv_erase);
        toolLabels.add(tv_zoom);

        toolIcons.add(iv_opacity);
        toolIcons.add(iv_suit);
        toolIcons.add(iv_background);
        toolIcons.add(iv_zoom);
        toolIcons.add(iv_erase);

        highlightTab(TAB_ZOOM);
    }

    /**
     * Binds every view used by the listeners; each id must exist in activity_adjust_image or the
     * matching field is null.
     */
    private void findViews() {
        rootView = findViewById(R.id.rootview);

        imgOverlay = findViewById(R.id.img_overlay);
        linBacks = findViewById(R.id.linBacks);
        hsv_pimg = findViewById(R.id.hsv_pimg);
        iv_background = findViewById(R.id.iv_background);
        iv_reset = findViewById(R.id.iv_reset);
        iv_done = findViewById(R.id.iv_done);
        iv_opacity = findViewById(R.id.iv_opacity);
        iv_suit = findViewById(R.id.iv_suit);
        iv_undo = findViewById(R.id.iv_undo);
        iv_redo = findViewById(R.id.iv_redo);
        imgChSetBacks = findViewById(R.id.imgChSetBacks);

        ll_erase = findViewById(R.id.ll_erase);
        ll_zoom = findViewById(R.id.ll_zoom);

        seekBar = findViewById(R.id.seekBar_cursor);
        sb_distance = findViewById(R.id.sb_distance);
        sb_opacity = findViewById(R.id.sb_opacity);
        sb_contrast = findViewById(R.id.sb_contrast);

        drawArea = findViewById(R.id.relAllDraw);
        rl_opacity_contrast = findViewById(R.id.rl_opacity_contrast);
        rl_erase = findViewById(R.id.rl_erase);
        tv_opacity = findViewById(R.id.tv_opacity);
        tv_background = findViewById(R.id.tv_background);
        tv_suit = findViewById(R.id.tv_suit);
        iv_erase = findViewById(R.id.iv_erase);

        tv_zoom = findViewById(R.id.tv_zoom);
        tv_erase = findViewById(R.id.tv_erase);
        iv_zoom = findViewById(R.id.iv_zoom);

        imageMag = findViewById(R.id.imageMag);
        relMag = findViewById(R.id.relMag);
    }

    /**
     * Wires the toolbar buttons and sliders. Each tool hides the panels that belong to the other
     * tools, so at most one panel shows after a click.
     */
    private void setupListeners() {
        // Enters erase mode and shows the erase panel and the magnifier.
        ll_erase.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                relMag.setVisibility(View.VISIBLE);


                drawingView.eraseMode = true;
                highlightTab(TAB_ERASE);
                drawingView.enableEraser();
                // enableEraser has just turned drawing on. The drawnBitmap check skips the work
                // before the first size change, because setBitmap creates both drawnBitmap and
                // inverseMatrix. Recomputing inverseMatrix from the current drawMatrix makes
                // strokes map to the right bitmap pixels after the image was moved or zoomed.
                if (drawingView.isDrawingEnabled()) {
                    if (drawingView.drawnBitmap != null) {
                        drawingView.drawMatrix.invert(drawingView.inverseMatrix);
                    }
                }
                rl_erase.setVisibility(View.VISIBLE);
                linBacks.setVisibility(View.GONE);
                rl_opacity_contrast.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);


            }
        });

        // Returns to pan mode, where one finger drags the image and two fingers scale and rotate
        // it, and hides every tool panel.
        ll_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.eraseMode = false;

                highlightTab(TAB_ZOOM);
                drawingView.enablePan();
                if (drawingView.isDrawingEnabled()) {
                    if (drawingView.drawnBitmap != null) {
                        drawingView.drawMatrix.invert(drawingView.inverseMatrix);
                    }
                }
                linBacks.setVisibility(View.GONE);
                rl_opacity_contrast.setVisibility(View.GONE);
                rl_erase.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);
            }
        });

        // Sets the brush size: the stroke width equals the progress and the radius is half of it,
        // so progress 60 gives a 60 pixel wide stroke under a 30 pixel radius circle. At progress
        // 25 or below the previous size stays in force.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > 25) {
                    drawingView.drawPaint.setStrokeWidth(progress);
                    drawingView.brushRadius = progress * 1.0f / 2;
                }

                // Redraws so the cursor circle shows the new size at once.
                drawingView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Sets the vertical gap between the finger and the brush centre to twice the progress, so
        // progress 50 puts the brush 100 pixels above the touch point.
        sb_distance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.circleOffset = progress * 2;
                drawingView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Fades the whole container that holds the editing view: the view alpha is progress / 100,
        // so progress 40 gives 0.4 and lets the background show through the photo.
        sb_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rootView.setAlpha(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Passes the raw progress to set_contrast, which divides it by 100 to get the colour
        // scale.
        sb_contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.set_contrast(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // With a maximum of 200 and a start of 100, the slider covers scales 0.0 to 2.0 and starts
        // at 1.0, the unchanged image.
        sb_contrast.setMax(200);
        // If this differs from the layout's starting progress, the listener above fires at once
        // and calls set_contrast(100).
        sb_contrast.setProgress(100);

        // Toggles the strip of background thumbnails. highlightTab for this tab calls
        // hideDrawingTools, which turns off both erasing and moving, so the photo ignores touches
        // while this tab is active.
        iv_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.eraseMode = false;
                highlightTab(TAB_BACKGROUND);
                if (linBacks.getVisibility() == View.VISIBLE) {
                    linBacks.setVisibility(View.GONE);
                } else {
                    rl_opacity_contrast.setVisibility(View.GONE);
                    linBacks.setVisibility(View.VISIBLE);
                }
                rl_opacity_contrast.setVisibility(View.GONE);
                rl_erase.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);
            }
        });
        // Toggles the opacity and contrast panel; like the background tab, it freezes the photo
        // against erasing and moving.
        iv_opacity.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                drawingView.eraseMode = false;
                highlightTab(TAB_OPACITY);
                if (rl_opacity_contrast.getVisibility() == View.VISIBLE) {
                    rl_opacity_contrast.setVisibility(View.GONE);
                } else {
                    rl_opacity_contrast.setVisibility(View.VISIBLE);
                }
                linBacks.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);
                rl_erase.setVisibility(View.GONE);
            }
        });
        // Toggles the strip of suit thumbnails; the photo ignores touches while this tab is
        // active.
        iv_suit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                drawingView.eraseMode = false;
                highlightTab(TAB_SUIT);
                if (hsv_pimg.getVisibility() == View.VISIBLE) {
                    hsv_pimg.setVisibility(View.GONE);
                } else {
                    rl_opacity_contrast.setVisibility(View.GONE);
                    hsv_pimg.setVisibility(View.VISIBLE);
                }
                rl_opacity_contrast.setVisibility(View.GONE);
                linBacks.setVisibility(View.GONE);
                rl_erase.setVisibility(View.GONE);
            }
        });
        // Steps back one erase stroke and clears every tab highlight. DrawingView.undo turns
        // drawing on, so the inverse matrix is refreshed here for the strokes that follow.
        iv_undo.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                drawingView.undo();
                if (drawingView.isDrawingEnabled()) {
                    if (drawingView.drawnBitmap != null) {
                        drawingView.drawMatrix.invert(drawingView.inverseMatrix);
                    }
                }
                rl_opacity_contrast.setVisibility(View.GONE);
                linBacks.setVisibility(View.GONE);
                rl_erase.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);

                resetTools();
            }
        });
        // Steps forward one stroke. DrawingView.redo leaves the mode as it was, so the inverse
        // matrix is refreshed only when drawing is already on.
        iv_redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.redo();
                if (drawingView.isDrawingEnabled()) {
                    if (drawingView.drawnBitmap != null) {
                        drawingView.drawMatrix.invert(drawingView.inverseMatrix);
                    }
                }
                rl_opacity_contrast.setVisibility(View.GONE);
                linBacks.setVisibility(View.GONE);
                rl_erase.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);

                resetTools();
            }
        });
        // Opens the reset confirmation; the panels close and the highlights clear at once,
        // whatever the user answers.
        iv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.reset();
                rl_opacity_contrast.setVisibility(View.GONE);
                linBacks.setVisibility(View.GONE);
                rl_erase.setVisibility(View.GONE);
                hsv_pimg.setVisibility(View.GONE);
                resetTools();
            }
        });
        // Captures the composited draw area into StickerUtils.blankBitmap, then opens the next
        // screen. captureDrawArea hides the cursor first, and onResume sets the mode again when
        // the user comes back.
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.eraseMode = false;
                StickerUtils.blankBitmap = captureDrawArea();
                startActivity(new Intent(AdjustImageActivity.this, ImageEditingActivity.class));
                resetTools();
            }
        });
    }

    /**
     * Maps each suit thumbnail id to its overlay drawable; a view whose id is not listed leaves
     * the current overlay in place.
     */
    public void suitclick(View view) {

        switch (view.getId()) {
            case R.id.iv_suit1:

                imgOverlay.setImageResource(R.drawable.montage1);
                break;
            case R.id.iv_suit2:

                imgOverlay.setImageResource(R.drawable.montage2);
                break;
            case R.id.iv_suit3:

                imgOverlay.setImageResource(R.drawable.montage3);
                break;
            case R.id.iv_suit4:

                imgOverlay.setImageResource(R.drawable.montage4);
                break;

            case R.id.iv_suit5:

                imgOverlay.setImageResource(R.drawable.montage5);
                break;
            case R.id.iv_suit6:

                imgOverlay.setImageResource(R.drawable.montage6);
                break;

            case R.id.iv_suit7:

                imgOverlay.setImageResource(R.drawable.montage7);
                break;

            case R.id.iv_suit8:

                imgOverlay.setImageResource(R.drawable.montage8);
                break;
            case R.id.iv_suit9:

                imgOverlay.setImageResource(R.drawable.montage9);
                break;
            case R.id.iv_suit10:

                imgOverlay.setImageResource(R.drawable.montage10);
                break;

            case R.id.iv_suit11:

                imgOverlay.setImageResource(R.drawable.montage11);
                break;

            case R.id.iv_suit12:

                imgOverlay.setImageResource(R.drawable.montage12);
                break;
            case R.id.iv_suit13:

                imgOverlay.setImageResource(R.drawable.montage13);
                break;

            case R.id.iv_suit14:

                imgOverlay.setImageResource(R.drawable.montage14);
                break;
            case R.id.iv_suit15:

                imgOverlay.setImageResource(R.drawable.montage15);
                break;
            case R.id.iv_suit16:

                imgOverlay.setImageResource(R.drawable.montage16);
                break;

        }
    }

    /**
     * Any result other than RESULT_OK shows the invalid-image toast and returns, whatever the
     * request code. For a picker result, the chosen image is decoded from its Uri and becomes the
     * draw area background. A read failure is logged and the old background stays. Other request
     * codes are ignored.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK) {
            Toast.makeText(getApplicationContext(), R.string.image_invalid, Toast.LENGTH_LONG).show();
            return;
        }
        switch (requestCode) {

            case EditPhotoActivity.PICK_REQUEST_CODE:
                try {
                    drawArea.setBackgroundDrawable(new BitmapDrawable(
                            MediaStore.Images.Media.getBitmap(
                                    getContentResolver(),
                                    EditPhotoActivity.getPickResult(data).getUri())));
                    return;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return;
                }
            default:
        }
    }

    /**
     * Sets the draw area background from a bundled wallpaper, or opens the image picker for the
     * gallery button; an id that is not listed leaves the background as it is.
     */
    public void onBackChange(View view) {
        switch (view.getId()) {
            case R.id.btnBack0:
                drawArea.setBackgroundResource(R.drawable.motoback0);
                break;
            case R.id.btnBack1:
                drawArea.setBackgroundResource(R.drawable.wallpaper1);
                break;
            case R.id.btnBack2:
                drawArea.setBackgroundResource(R.drawable.wallpaper2);
                break;
            case R.id.btnBack3:
                drawArea.setBackgroundResource(R.drawable.wallpaper3);
                break;
            case R.id.btnBack4:
                drawArea.setBackgroundResource(R.drawable.wallpaper4);
                break;
            case R.id.btnBack5:
                drawArea.setBackgroundResource(R.drawable.wallpaper5);
                break;
            case R.id.btnBack6:
                drawArea.setBackgroundResource(R.drawable.wallpaper6);
                break;
            case R.id.btnBack7:
                drawArea.setBackgroundResource(R.drawable.wallpaper7);
                break;
            case R.id.btnBack8:
                drawArea.setBackgroundResource(R.drawable.wallpaper8);
                break;
            case R.id.btnBack9:
                drawArea.setBackgroundResource(R.drawable.wallpaper9);
                break;
            case R.id.btnBack10:
                drawArea.setBackgroundResource(R.drawable.wallpaper10);
                break;
            case R.id.btnBack11:
                drawArea.setBackgroundResource(R.drawable.wallpaper11);
                break;
            case R.id.btnBack12:
                drawArea.setBackgroundResource(R.drawable.wallpaper12);
                break;
            case R.id.btnBack13:
                drawArea.setBackgroundResource(R.drawable.wallpaper13);
                break;
            case R.id.btnBack14:
                drawArea.setBackgroundResource(R.drawable.wallpaper14);
                break;
            case R.id.btnBack15:
                drawArea.setBackgroundResource(R.drawable.wallpaper15);
                break;
            case R.id.btnBackGallery:
                // Asks the picker for a 5:8 crop; the chosen image arrives in onActivityResult
                // under EditPhotoActivity.PICK_REQUEST_CODE.
                EditPhotoActivity.pick().setAspectRatio(5, 8).start(this);
                break;
        }
    }

    // Capture image of the draw area view and return it
    private Bitmap captureDrawArea() {
        // Create Bitmap of the size of the view
        Bitmap tmpBitmap = Bitmap.createBitmap(drawArea.getWidth(), drawArea.getHeight(), Bitmap.Config.ARGB_8888);
        // Draw the view into the bitmap
        Canvas canvas = new Canvas(tmpBitmap);
        // Hide the brush cursor before capturing

        drawingView.circlePaint.setAlpha(0);
        // Both cursor paints stay at zero alpha after the capture, so the red circle and green dot
        // are left out of the bitmap. createBitmap above throws if the draw area has not been laid
        // out yet, because a width or height of 0 is rejected.
        drawingView.dotPaint.setAlpha(0);
        // Renders the draw area and all of its children into the new canvas, in the same order as
        // on screen.
        drawArea.draw(canvas);
        // Return the resulting bitmap
        return tmpBitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs on first start and on every return, including from ImageEditingActivity. It puts the
     * view back into pan mode with the zoom tab highlighted, whatever tool was active before.
     */
    @Override
    protected void onResume() {
        drawingView.circlePaint.setAlpha(255);
        drawingView.dotPaint.setAlpha(255);
        drawingView.enablePan();
        highlightTab(TAB_ZOOM);
        super.onResume();
    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp. createTempFile adds its own unique
     * digits before ".jpg", so two calls in the same second still give different files. The folder
     * is "pics" under the public Pictures directory. The result of mkdirs is not checked, so a
     * folder that cannot be created shows up as an IOException from createTempFile.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "pics");
        storageDir.mkdirs();
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Turns every toolbar label and icon back to the neutral colour, so no tab looks selected, and
     * closes the suit and background strips. It does not change the drawing mode.
     */
    private void resetTools() {
        if (toolLabels != null) {
            if (toolLabels.size() > 0) {
                for (int i = 0; i < toolLabels.size(); i++) {
                    toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                }
            }
        }

        if (toolIcons != null) {
            // Reset all icons' color
            if (toolIcons.size() > 0) {
                for (int i = 0; i < toolLabels.size(); i++) {
                    toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                }
            }
        }

        hsv_pimg.setVisibility(View.GONE);
        linBacks.setVisibility(View.GONE);
    }

    /**
     * Colours the named tab yellow and all the others neutral; a null, empty or unknown name
     * changes nothing. The background, opacity and suit tabs also call hideDrawingTools, which
     * freezes the photo. The erase and zoom tabs skip that call, so the mode set just before by
     * enableEraser or enablePan stays.
     */
    private void highlightTab(final String name) {
        if ((name != null) && (!name.equalsIgnoreCase(""))) {

            if (name.equalsIgnoreCase(TAB_BACKGROUND)) {
                hideDrawingTools();
                for (int i = 0; i < toolLabels.size(); i++) {
                    if (toolLabels.get(i) == tv_background) {
                        toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.yellow));
                    } else {
                        toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                    }

                    if (toolIcons.get(i) == iv_background) {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.yellow));
                    } else {
                        toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                    }

                }
            } else {
                if (name.equalsIgnoreCase(TAB_OPACITY)) {
                    hideDrawingTools();
                    for (int i = 0; i < toolLabels.size(); i++) {
                        if (toolLabels.get(i) == tv_opacity) {
                            toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.yellow));
                        } else {
                            toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                        }

                        if (toolIcons.get(i) == iv_opacity) {
                            toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.yellow));
                        } else {
                            toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                        }
                    }
                } else if (name.equalsIgnoreCase(TAB_SUIT)) {
                    hideDrawingTools();
                    for (int i = 0; i < toolLabels.size(); i++) {
                        if (toolLabels.get(i) == tv_suit) {
                            toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.yellow));
                        } else {
                            toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                        }

                        if (toolIcons.get(i) == iv_suit) {
                            toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.yellow));
                        } else {
                            toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                        }
                    }
                } else if (name.equalsIgnoreCase(TAB_ERASE)) {
                    for (int i = 0; i < toolLabels.size(); i++) {

                        if (toolLabels.get(i) == tv_erase) {
                            toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.yellow));
                        } else {
                            toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                        }

                        if (toolIcons.get(i) == iv_erase) {
                            toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.yellow));
                        } else {
                            toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                        }
                    }
                } else if (name.equalsIgnoreCase(TAB_ZOOM)) {

                    for (int i = 0; i < toolLabels.size(); i++) {
                        if (toolLabels.get(i) == tv_zoom) {
                            toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.yellow));
                        } else {
                            toolLabels.get(i).setTextColor(ContextCompat.getColor(this, R.color.icon_color));
                        }

                        if (toolIcons.get(i) == iv_zoom) {
                            toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.yellow));
                        } else {
                            toolIcons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.icon_color));
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner, non-static view that reads relMag and imageMag of the enclosing activity directly,
     * and reaches the stacks through its activity field. It draws drawnBitmap through drawMatrix
     * with a contrast filter. Touches either change drawMatrix (pan mode) or cut strokes into
     * drawnBitmap in bitmap coordinates through inverseMatrix (erase mode).
     */
    public class DrawingView extends View {

        public Context context;
        /**
         * Maps bitmap pixels to view pixels; every pan, pinch and rotate changes it.
         */
        public Matrix drawMatrix;
        /**
         * Inverse of drawMatrix, used to turn on-screen strokes into bitmap coordinates. It must
         * be recomputed after drawMatrix changes, which the activity's tool listeners do when they
         * switch modes.
         */
        Matrix inverseMatrix;
        final AdjustImageActivity activity;
        /**
         * Copy of drawMatrix taken when a gesture starts; each move rebuilds drawMatrix from this
         * copy, so the changes never pile up from one event to the next.
         */
        public Matrix startMatrix;

        private Bitmap sourceBitmap;
        public Bitmap drawnBitmap;
        Canvas drawCanvas;
        /**
         * Added to each colour channel by the colour matrix in onDraw; that column uses 0 to 255
         * units, so 1.0 lifts each channel by one level.
         */
        private float contrastOffset = 1.0f;
        /**
         * Multiplies the red, green and blue channels in onDraw; set_contrast sets it from the
         * slider.
         */
        private float contrastScale = 1.0f;
        /**
         * When true, touches move the brush cursor and completed strokes are recorded in the undo
         * stack.
         */
        public boolean eraseMode = true;
        /**
         * Allows the drag, pinch and rotate gestures; it is checked only while drawing is off.
         */
        public boolean transformEnabled = true; // Image transformations are only allowed when not erasing
        int activeState;
        /**
         * True means touches draw strokes; false means touches transform the image.
         */
        boolean drawingEnabled;
        PointF startPoint;
        PointF midPoint;
        float startDistance;
        float cursorX;
        float cursorY;
        /**
         * Holds the two start pointer positions of a pinch. It is non-null only after a second
         * finger lands in pan mode, and it gates rotation on two-finger moves.
         */
        float[] pointerCoords;
        float startAngle;
        float currentAngle;
        /**
         * Vertical distance, in view pixels, from the finger to the brush centre, so the finger
         * does not cover the area being erased.
         */
        int circleOffset;
        float brushRadius;
        private float lastX;
        private float lastY;
        float iconScale;
        /**
         * Last finger position seen in erase mode; (0, 0) counts as "never touched", and onDraw
         * then puts the cursor at a fixed default spot.
         */
        float circleX;
        float circleY;
        Paint drawPaint;
        Paint circlePaint;
        Paint dotPaint;
        Path strokePath;
        private Bitmap handleBitmap;
        private Bitmap baseImage;
        private Matrix handleMatrix;
        private Shader shader;
        /**
         * 0 means no gesture, 1 means one-finger drag, 2 means two-finger pinch.
         */
        private int touchMode = 0;
        /**
         * Half of the view size, set in onSizeChanged and used by setBitmap's fit scale and by the
         * size of the centre dot.
         */
        private int halfWidth;
        private int halfHeight;

        /**
         * Keeps the bitmap in baseImage until onSizeChanged, because the fit scale needs the
         * view's size. The brush starts with a 35 pixel radius and a 70 pixel stroke. The stroke
         * paint uses round joins and caps so erased edges come out smooth.
         */
        public DrawingView(final AdjustImageActivity activity, final Context context, final Bitmap bitmap) {
            super(context);
            this.activity = activity;
            drawingEnabled = true;
            this.context = context;
            drawMatrix = new Matrix();
            startMatrix = new Matrix();
            activeState = 0;
            startPoint = new PointF();
            midPoint = new PointF();
            startDistance = 1f;
            pointerCoords = null;
            startAngle = 0f;
            currentAngle = 0f;
            circleOffset = 30;
            brushRadius = 35f;
            baseImage = bitmap;

            iconScale = 0.0f;
            circleX = 0;
            circleY = 0;
            contrastScale = 1.0f;
            contrastOffset = 1.0f;

            drawPaint = new Paint();
            drawPaint.setStyle(Paint.Style.STROKE);
            drawPaint.setStrokeJoin(Paint.Join.ROUND);
            drawPaint.setStrokeCap(Paint.Cap.ROUND);
            drawPaint.setStrokeWidth(brushRadius * 2);
            drawPaint.setAntiAlias(true);

            circlePaint = new Paint();  // brush outline
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(3f);
            circlePaint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.md_red_700));

            dotPaint = new Paint();  // center dot
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setStrokeWidth(3f);
            dotPaint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.green));

            strokePath = new Path();

            // Icon drawn inside the brush circle, scaled in onDraw to the brush diameter.
            handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_blank);
            handleMatrix = new Matrix();
        }

        public boolean isDrawingEnabled() {
            return drawingEnabled;
        }

        /**
         * Pan mode: touches move, scale and rotate the image and never erase. All three paints are
         * set to zero alpha, so the cursor disappears.
         */
        public void enablePan() {
            setDrawingEnabled(false);
            transformEnabled = true;
            eraseMode = false;
            circlePaint.setAlpha(0);
            dotPaint.setAlpha(0);
            drawPaint.setAlpha(0);
        }

        /**
         * Turns drawing on and sets the stroke paint's blend mode: CLEAR in erase mode, SCREEN
         * otherwise. That mode also applies to the strokes drawn next. If the undo stack is not
         * empty, its last stroke moves to the redo stack and the bitmap is rebuilt from the rest.
         * With an empty stack, only the mode changes.
         */
        public void undo() {
            setDrawingEnabled(true);
            transformEnabled = true;
            circlePaint.setAlpha(0);
            dotPaint.setAlpha(0);
            drawPaint.setXfermode(new PorterDuffXfermode(eraseMode ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SCREEN));

            if (!activity.undoStack.isEmpty()) {
                DrawnPath lastPath = activity.undoStack.remove(activity.undoStack.size() - 1);
                activity.redoStack.add(lastPath);
                redrawPaths();
                invalidate();
            }
        }

        /**
         * Moves the most recently undone stroke back onto the undo stack and rebuilds the bitmap;
         * with an empty redo stack it does nothing, and it never changes the mode.
         */
        public void redo() {
            if (!activity.redoStack.isEmpty()) {
                DrawnPath lastPath = activity.redoStack.remove(activity.redoStack.size() - 1);
                activity.undoStack.add(lastPath);
                redrawPaths();
                invalidate();
            }
        }

        /**
         * Invalidates so the cursor appears or disappears on the next frame.
         */
        public void setDrawingEnabled(boolean enabled) {
            drawingEnabled = enabled;
            invalidate();
        }

        /**
         * CLEAR blending makes each stroke set the pixels it covers in drawnBitmap to fully
         * transparent, so whatever lies behind the view shows through. The shader is removed so
         * only the blend mode decides the result.
         */
        public void enableEraser() {
            setDrawingEnabled(true);
            transformEnabled = false;
            eraseMode = true;

            circlePaint.setAlpha(255);
            dotPaint.setAlpha(255);
            drawPaint.setColor(Color.TRANSPARENT);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            drawPaint.setShader(null);
        }

        /**
         * Only asks for confirmation; the history is wiped if the user confirms.
         */
        public void reset() {
            showResetDialog();
        }

        /**
         * On yes, both stacks are cleared and redrawPaths restores drawnBitmap from the untouched
         * source image. The view is left with drawing on and eraseMode true, but with a hidden
         * cursor and SCREEN blending. On no, nothing changes.
         */
        private void showResetDialog() {
            // show an alert dialog to ask the user to confirm the drawing erasure
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle(R.string.reset);
            alertDialogBuilder.setMessage(R.string.alert_dialog_reset);
            alertDialogBuilder.setPositiveButton(R.string.yes_button,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int id) {
                            setDrawingEnabled(true);
                            transformEnabled = false;
                            eraseMode = true;

                            activity.redoStack.clear();
                            activity.undoStack.clear();

                            circlePaint.setAlpha(0);
                            dotPaint.setAlpha(0);
                            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

                            redrawPaths();
                            invalidate();
                            dialogInterface.dismiss();
                        }
                    });

            alertDialogBuilder.setNegativeButton(R.string.no_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        /**
         * Rebuilds drawnBitmap from scratch. The identity matrix keeps the clear and the source
         * copy untransformed, and then each recorded path is drawn with its own saved matrix and
         * paint, oldest first. Before the first size change, drawCanvas is null and the exception
         * is only logged.
         */
        public void redrawPaths() {
            try {
                drawCanvas.setMatrix(new Matrix());
                drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawCanvas.drawBitmap(sourceBitmap, 0, 0, null);

                for (DrawnPath path : activity.undoStack) {
                    drawCanvas.setMatrix(path.getMatrix());
                    drawCanvas.drawPath(path.getPath(), path.getPaint());
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each size change calls setBitmap, which recomputes the fit scale and empties both
         * stacks, so any erasing done before the change is lost.
         */
        @Override
        protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            halfWidth = w / 2;
            halfHeight = h / 2;

            setBitmap(baseImage);
        }

        /**
         * Copies the bitmap into a new mutable ARGB bitmap and picks the larger of the two
         * half-size ratios as scale. For example, a 1080x1920 view gives halves of 540 and 960; a
         * 1000x1000 bitmap then gets max(0.54, 0.96) = 0.96, so it is 960 pixels square at the top
         * left. A null bitmap throws inside the try, the exception is swallowed, and drawnBitmap
         * stays as it was.
         */
        private void setBitmap(final Bitmap bitmap) {
            try {
                sourceBitmap = bitmap;
                drawnBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                final float scale1 = ((1.0f * halfWidth) / (1.0f * bitmap.getWidth()));
                final float scale2 = ((1.0f * halfHeight) / (1.0f * bitmap.getHeight()));
                final float scale = scale1 > scale2 ? scale1 : scale2;

                drawMatrix.setScale(scale, scale);

                drawCanvas = new Canvas(drawnBitmap);
                inverseMatrix = new Matrix();

                drawMatrix.invert(inverseMatrix);

                drawCanvas.drawBitmap(bitmap, 0f, 0f, null);
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

                shader.setLocalMatrix(new Matrix(drawMatrix));

            } catch (final Exception e) {
            }

            // Clears the history even when copying failed, so no old stroke is replayed onto a
            // different image.
            activity.undoStack.clear();
            activity.redoStack.clear();
            invalidate();
        }


        /**
         * Draws the photo through the contrast filter. In erase mode it then draws the cursor and
         * commits the stroke in progress into drawnBitmap, so the erased pixels appear on the next
         * frame. With no bitmap it shows a "No image" text instead.
         */
        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            try {
                // Each of red, green and blue becomes scale × value + offset, and alpha is
                // unchanged. With scale 1.5, a red value of 100 becomes 151.
                ColorMatrix cm = new ColorMatrix(new float[]
                        {
                                contrastScale, 0, 0, 0, contrastOffset,
                                0, contrastScale, 0, 0, contrastOffset,
                                0, 0, contrastScale, 0, contrastOffset,
                                0, 0, 0, 1, 0
                        });

                try {
                    final Paint drawImagePaint = new Paint();
                    drawImagePaint.setColorFilter(new ColorMatrixColorFilter(cm));

                    if (drawnBitmap != null) {

                        canvas.drawBitmap(drawnBitmap, drawMatrix, drawImagePaint);

                        // The cursor and the live stroke are handled only while erasing, not in
                        // pan mode or while a tab has frozen the view.
                        if (drawingEnabled && eraseMode) {
                            // The default cursor spot is used until the first touch in erase mode.
                            if (circleX == 0 && circleY == 0) {
                                circleX = 90;
                                circleY = 750;
                            }

                            cursorX = circleX;
                            cursorY = circleY - circleOffset;

                            // Scales the icon to the brush diameter: a radius of 35 and a 100
                            // pixel wide icon give 0.7. The translate puts the icon's top-left
                            // corner at the top-left of the circle's bounding box.
                            iconScale = (2f * brushRadius) / (1f * handleBitmap.getWidth());
                            handleMatrix.setScale(iconScale, iconScale);
                            handleMatrix.postTranslate(cursorX - brushRadius, cursorY - brushRadius);

                            canvas.drawCircle(cursorX, cursorY, brushRadius, circlePaint);
                            canvas.drawBitmap(handleBitmap, handleMatrix, null);
                            // The dot marks the finger itself; its radius is halfWidth / 20 in
                            // integer division, so a half width of 540 gives 27.
                            canvas.drawCircle(circleX, circleY, halfWidth / 20, dotPaint);

                            // Draw the current path
                            drawCanvas.setMatrix(inverseMatrix);
                            // strokePath is in view coordinates, so inverseMatrix maps it onto
                            // bitmap pixels. The whole path is drawn again each frame, which CLEAR
                            // blending makes harmless.
                            drawCanvas.drawPath(strokePath, drawPaint);
                        }
                    } else {
                        final Paint textPaint = new Paint();
                        textPaint.setTextSize(50f);
                        canvas.drawText("No image", halfWidth / 4, halfHeight / 2, textPaint);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Always consumes the event and invalidates. In erase mode the finger position moves the
         * cursor, and the brush point sits circleOffset pixels above it.
         */
        @Override
        public boolean onTouchEvent(final MotionEvent event) {
            if (eraseMode) {
                circleX = event.getX();
                circleY = event.getY();
            }
            float brushX = circleX;
            float brushY = circleY - circleOffset;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                // In pan mode this snapshots the matrix and starts a drag. While drawing, it
                // starts a new stroke and drops the redo history, because a new stroke makes the
                // undone strokes unreachable.
                case MotionEvent.ACTION_DOWN: {
                    if (eraseMode) {
                        relMag.setVisibility(View.VISIBLE);
                    }
                    if (!drawingEnabled) {
                        startMatrix.set(drawMatrix);
                        startPoint.set(event.getX(), event.getY());

                        touchMode = 1;
                        pointerCoords = null;
                    } else {
                        if (!activity.redoStack.isEmpty()) {
                            activity.redoStack.clear();
                        }

                        startPath(brushX, brushY);
                    }
                    break;
                }

                // A pinch starts only when the two fingers are more than 10 pixels apart, which
                // avoids dividing by a tiny start distance later. The pointer coordinates and
                // start angle are stored either way, so rotation can follow.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (!drawingEnabled && transformEnabled) {
                        startDistance = distance(event);
                        if (startDistance > 10f) {
                            startMatrix.set(drawMatrix);
                            midpoint(midPoint, event);
                            touchMode = 2;
                        }
                        pointerCoords = new float[4];
                        pointerCoords[0] = event.getX(0);
                        pointerCoords[1] = event.getX(1);
                        pointerCoords[2] = event.getY(0);
                        pointerCoords[3] = event.getY(1);
                        startAngle = angle(event);
                    } else {
                        // Without transforming, a second finger hides the magnifier like a release
                        relMag.setVisibility(View.GONE);
                    }
                    break;
                }

                // Lifting any finger but the last ends the gesture; the remaining finger does not
                // resume dragging until a new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP: {
                    touchMode = 0;
                    pointerCoords = null;
                    break;
                }

                // Drag translates from the snapshot by the finger's total travel. Pinch scales
                // from the snapshot about the start midpoint by newDist / startDistance, so 200
                // growing to 300 pixels gives 1.5. In drawing mode the stroke is extended and the
                // magnifier updated.
                case MotionEvent.ACTION_MOVE: {
                    if (!drawingEnabled && transformEnabled) {
                        if (touchMode == 1) {
                            drawMatrix.set(startMatrix);
                            final float dx = event.getX() - startPoint.x;
                            final float dy = event.getY() - startPoint.y;
                            drawMatrix.postTranslate(dx, dy);
                        } else if (touchMode == 2) {
                            final float newDist = distance(event);
                            if (newDist > 10f) {
                                drawMatrix.set(startMatrix);
                                final float scale = (newDist / startDistance);
                                drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }


                        /* if either two or three fingers are pressed then rotate*/
                            if ((pointerCoords != null && event.getPointerCount() == 2) || event.getPointerCount() == 3) {
                                // The rotation is the change in the angle of the line through the
                                // first two fingers since the gesture began. The pivot is half the
                                // measured size times the matrix's x scale entry, plus the matrix
                                // translation.
                                currentAngle = angle(event);
                                final float deltaAngle = currentAngle - startAngle;

                                float[] floatArray = new float[9];
                                drawMatrix.getValues(floatArray);
                                float transX = floatArray[2];
                                float transY = floatArray[5];
                                drawMatrix.postRotate(deltaAngle, (getMeasuredWidth() / 2) * floatArray[0] + transX, (getMeasuredHeight() / 2) * floatArray[0] + transY);
                            }
                        }
                    } else {
                        // Adds the brush point to the stroke and then refreshes the magnifier from
                        // a render of this view.
                        continuePath(brushX, brushY);

                        //For magnifying glass

                        //Setting cache
                        try {

                            setDrawingCacheEnabled(true);
                            buildDrawingCache();
                            Bitmap bm = getDrawingCache();

                            //setting the parameters for glass
                            int xCord = Math.round(brushX - 50);
                            // Crops a 100x100 square centred on the brush point. Near an edge the
                            // square leaves the cached bitmap; with the brush at x = 30, for
                            // example, xCord is -20. createBitmap then throws, the exception is
                            // logged, and the magnifier keeps its last image.
                            int yCord = Math.round(brushY - 50);
                            int width = 100;
                            int height = 100;

                            //cropping bitmap according to parameters
                            Matrix matrix = new Matrix();
                            matrix.postScale(1, 1);

                            Bitmap croppedBmp = Bitmap.createBitmap(bm, xCord, yCord, width, height, matrix, true);

                            //Setting the bitmap for glass
                            imageMag.setImageBitmap(croppedBmp);
                            imageMag.invalidate();
                            // Drops the cache right away so each move renders a fresh one that
                            // includes the newest erasing.
                            destroyDrawingCache();
                            setDrawingCacheEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Lifting the last finger hides the magnifier and adds the stroke to the undo
                    // stack.
                    relMag.setVisibility(View.GONE);
                    // Only a finished erase stroke is recorded; lifting a finger in pan mode adds
                    // nothing to the history.
                    if (drawingEnabled && eraseMode) {
                        finishPath();
                    }
                    break;
                }
            }
            invalidate();
            return true;
        }

        /**
         * Euclidean distance between pointers 0 and 1; the caller must make sure at least two
         * pointers are down.
         */
        private float distance(final MotionEvent event) {
            final float x = event.getX(0) - event.getX(1);
            final float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Writes the centre of pointers 0 and 1 into the given point, so no new object is
         * allocated per event.
         */
        private void midpoint(final PointF point, final MotionEvent event) {
            final float x = event.getX(0) + event.getX(1);
            final float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180; a difference
         * of (10, 10) gives 45.
         */
        private float angle(MotionEvent event) {
            double deltaX = (event.getX(0) - event.getX(1));
            double deltaY = (event.getY(0) - event.getY(1));
            double radians = Math.atan2(deltaY, deltaX);
            return (float) Math.toDegrees(radians);
        }

        /**
         * Starts a fresh stroke at the brush point and remembers it as the last sample for
         * continuePath.
         */
        private void startPath(final float x, final float y) {
            strokePath.reset();
            strokePath.moveTo(x, y);
            lastX = x;
            lastY = y;
        }

        /**
         * Ignores moves of less than 4 pixels on both axes to avoid jitter. Otherwise it adds a
         * quadratic segment with the last sample as control point and the midpoint as end. From
         * (100, 100) to (110, 100), for example, the curve ends at (105, 100).
         */
        private void continuePath(final float x, final float y) {
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);

            if (dx >= 4 || dy >= 4) {
                strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
            }

        }

        /**
         * Only the scale changes; the offset stays at its initial 1.0.
         */
        public void set_contrast(int contrast) {
            contrastScale = contrast / 100f;  // contrastScale will be 1 for progress 100, min 0 for contrast 0, max 2 for contrast 200

            invalidate();
        }

        /**
         * Draws the stroke out to the last accepted sample, records it with the current inverse
         * matrix and paint for later replay, and empties strokePath for the next touch.
         */
        private void finishPath() {
            strokePath.lineTo(lastX, lastY);
            activity.undoStack.add(new DrawnPath(strokePath, inverseMatrix, drawPaint));
            strokePath.reset();
        }


    }

    /**
     * Freezes the photo: with drawing and transforms both off, touches neither erase nor move it,
     * and all three paints go to zero alpha so no cursor shows. Any exception is logged and the
     * remaining steps are skipped.
     */
    private void hideDrawingTools() {
        try {
            drawingView.setDrawingEnabled(false);
            drawingView.transformEnabled = false;
            drawingView.circlePaint.setAlpha(0);
            drawingView.dotPaint.setAlpha(0);
            drawingView.drawPaint.setAlpha(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

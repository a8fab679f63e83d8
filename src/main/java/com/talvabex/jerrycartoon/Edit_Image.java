/*
 * Runs the photo editor screen. It loads a picture either from camera bytes in CapturedImage or
 * from a file path passed in the intent, then stacks a sticker MotionView, a WTDrawingView for
 * strokes and a draggable caption over it. onClick switches between these layers and moves
 * saveState from null (nothing saved) to "1" (just saved) to "2" (saved, then edited). saveImage,
 * showCloseDialog, onBackPressed and the share button read that state to decide whether to save,
 * replace, share or leave. Many views and flags are static so the static helpers here reach the
 * screen that onCreate built most recently.
 */
package com.talvabex.jerrycartoon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sdsmdg.tastytoast.ErrorToastView;
import com.sdsmdg.tastytoast.SuccessToastView;
import com.talvabex.jerrycartoon.camera.CapturedImage;
import com.talvabex.jerrycartoon.motionview.adapter.model.EntityLayer;
import com.talvabex.jerrycartoon.motionview.adapter.widget.MotionView;
import com.talvabex.jerrycartoon.motionview.adapter.widget.entity.ImageEntity;
import com.talvabex.jerrycartoon.motionview.adapter.widget.entity.MotionEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to tab changes, clicks and touches itself. onCreate registers this one object on every
 * button and layout, so onClick and onTouch tell the callers apart by comparing the view against
 * the fields below.
 */
public class Edit_Image extends FragmentActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, View.OnTouchListener  {

    private TabLayout tabLayout;
    static ViewPager viewPager;
    String checkActivity;
    LinearLayout progressLayout;
    LinearLayout animationLayout;
    /**
     * Set to this activity in onCreate. HideKeyBoard, hideBottomPanel and saveImage depend on it,
     * so the static helpers need onCreate to have run first.
     */
    static Context context;
    static RelativeLayout frameScreen;
    static RelativeLayout textLayout;
    static TextView captionText;
    static EditText captionEdit;
    /**
     * Save state: null means nothing has been saved yet, "1" means the picture on screen has just
     * been saved, and "2" means it was saved and then rotated, stickered, captioned or drawn on.
     * Because it is static it outlives finish(), so each exit path in this class sets it back to
     * null.
     */
    static String saveState = null;
    /**
     * File URI of the last JPEG that saveImage wrote. shareImage sends it, and the replace action
     * deletes that file before writing a new one.
     */
    static Uri savedImageUri;
    /**
     * True from the moment the sticker panel slides up until hideBottomPanel's slide-down
     * animation ends.
     */
    static boolean bottomPanelShown = false;
    ImageView saveButton;
    ImageView undoButton;
    ImageView resetButton;
    static ImageView closeButton;
    /**
     * Toggled by the rotate button. It is true while the 90-degree copy of originalBitmap is on
     * screen.
     */
    static boolean rotated;
    ImageView rotateButton;
    ImageView stickerButton;
    ImageView textButton;
    ImageView editButton;
    ImageView colorPickerButton;
    static LinearLayout gvRootLayout;
    static RelativeLayout topLayout;
    ImageView imageView;
    ImageButton stickerCloseButton;
    TextView stickerTypeText;
    /**
     * Last colour sampled from the colour strip. The same value is passed to drawingView so new
     * strokes use it.
     */
    public static int strokeColor = Color.BLACK;
    Bitmap colorPickerBitmap, colorPickerPreview;
    static String cameraId = "";
    public static boolean stickerPanelOpen = false;
    /**
     * Set by the save button just before showCloseDialog. It makes the dialog hide its discard
     * button, and the dialog clears the flag again.
     */
    boolean discardPending = false;
    int[] tabIcons;
    Bitmap originalBitmap = null;
    Bitmap rotatedBitmap = null;
    ArrayList<String> tabTitles;
    /**
     * True while the drawing view sits in front of the sticker layer, so that touches go to the
     * drawing and not to the stickers.
     */
    boolean overlayVisible ;
    ImageView shareButton;
    public static MotionView motionView;
    RelativeLayout mainImageLayout;
    LinearLayout colorPickerLayout;
    LinearLayout selectColorLayout;
    RelativeLayout editImageLayout;
    LinearLayout rootLayout;
    /**
     * Gap between the finger's raw Y and the caption's top margin. It is recorded on ACTION_DOWN
     * so the caption keeps its place under the finger when a drag starts.
     */
    private int touchOffsetY;
    WTDrawingView drawingView;
    public static ImageButton deleteButton;
    public static float deleteButtonX = 0;
    public static float deleteButtonY = 0;
    public static boolean colorPickerVisible = false;
    String packageName = "";
    AdView adView;
    AdRequest adRequest;

    /**
     * Measured size of imageView, filled in by the one-shot pre-draw listeners after layout.
     * saveImage writes nothing while either value is 0, and uses the pair as the crop size.
     */
    int imageHeight = 0;
    int imageWidth = 0;
    String imagePath = "";
    /**
     * When true, a successful save or replace from the close dialog also finishes the activity.
     * The close button and back key set it.
     */
    boolean exitPending = false;

    /**
     * Hides the soft keyboard through the window token of v, so any attached view of this screen
     * will do. It relies on the static context that onCreate sets.
     */
    public static void HideKeyBoard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Builds the colour button's image. The canvas is four times the strip's width and 100 px
     * taller. The strip is drawn one quarter across and 60 px down, with a filled marker of radius
     * 40 near it. Example: a 50x400 strip gives a 200x500 canvas with the strip at x 50; the
     * marker sits at x 200/3+6 = 72 and y top+20, so the startup call with top 50 puts it at y 70.
     */
    static private Bitmap drawColorCircle(Bitmap toDraw, float top, int color) {
        int pickerHeight = 100;
        Bitmap cs = Bitmap.createBitmap(toDraw.getWidth() * 4, toDraw.getHeight() + pickerHeight, toDraw.getConfig());
        Canvas canvas = new Canvas(cs);
        canvas.drawBitmap(toDraw, cs.getWidth() / 4, 60, null);
        Paint circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(color);
        canvas.drawCircle((cs.getWidth() / 3) + 6, top + 20, 40, circlePaint);
        return cs;
    }

    /**
     * Adds a sticker bitmap as a new selectable entity on the shared motionView.
     */
    public static void addStickerBitmap(final Bitmap mSticker) {

        motionView.post(new Runnable() {
            public void run() {

                // Runs inside post so that motionView has been laid out before the entity is
                // sized. Without it, getWidth and getHeight could still be 0.
                final MotionEntity entity = new ImageEntity(new EntityLayer(), mSticker, motionView.getWidth(), motionView.getHeight());

                int strokeSize = motionView.getResources().getDimensionPixelSize(R.dimen.stroke_size);
                Paint mEntityBorderPaint;
                mEntityBorderPaint = new Paint();
                mEntityBorderPaint.setStrokeWidth(strokeSize);
                mEntityBorderPaint.setAntiAlias(true);
                mEntityBorderPaint.setColor(android.support.v4.b.a_2.a(motionView.getContext()));
                entity.handlingPaint = mEntityBorderPaint;
                // The entity goes through initEntity and into the list before it is selected, so
                // the new sticker is the one that is active.
                MotionView.initEntity(entity);
                motionView.entities.add(entity);

                motionView.selectEntity(entity);
            }
        });
    }


    /**
     * Deletes a file or a whole folder tree depth first and reports whether the top entry was
     * removed. Example: for a folder holding a.jpg and an empty sub folder, both children are
     * deleted first, then the folder itself. A path that is neither a file nor a folder, such as a
     * missing one, returns false.
     */
    static public boolean deleteRecursive(File fileOrDirectory) {
        boolean isFinish = false;
        if (fileOrDirectory.isDirectory()) {
            // The directory can only be deleted once all of its children are gone
            boolean res = true;
            // listFiles can return null, for example on an I/O error. The null check then skips
            // straight to deleting the folder itself.
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    res &= deleteRecursive(child);
                }
            }
            // If any child failed to delete, res is false, the folder is left in place and the
            // method returns false.
            if (res)
                isFinish = fileOrDirectory.delete();
        } else if (fileOrDirectory.isFile()) {
            isFinish = fileOrDirectory.delete();
        }

        return isFinish;
    }

    /**
     * Ends caption editing. Text still in the editor is copied to the read-only caption, and the
     * editor is swapped out. Save, rotate, sticker, share and back all call this first so
     * unfinished typing is not lost.
     */
    public static void commitTextInput() {
        if (captionEdit.getVisibility() == View.VISIBLE) {
            captionText.setText(captionEdit.getText().toString());
            captionEdit.setVisibility(View.GONE);
            captionText.setVisibility(View.VISIBLE);
            HideKeyBoard(captionEdit);
        }
        // Checked after the copy, so a caption that was cleared in the editor also hides the whole
        // text layer.
        if(captionEdit.getText().toString().equals(""))
            textLayout.setVisibility(View.GONE);
    }

    /**
     * Slides the sticker panel down. It reads the static context and views, so it needs onCreate
     * to have run first.
     */
    public static void hideBottomPanel() {

        Animation bottomDown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
        bottomDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              // The state resets only when the slide-down finishes. Until then the panel stays
              // visible and bottomPanelShown stays true, so a second tap during the animation
              // starts the slide again.
              gvRootLayout.setVisibility(View.GONE);
                bottomPanelShown = false;
                closeButton.setImageResource(R.drawable.ic_cancel);
                stickerPanelOpen = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        gvRootLayout.startAnimation(bottomDown);
    }

    /**
     * Hides the colour strip and the undo and reset buttons. It does not change the layer order or
     * overlayVisible; callers leaving drawing mode bring motionView forward themselves.
     */
    public void hideEditControls() {
        colorPickerLayout.setVisibility(View.GONE);
        editButton.setBackgroundColor(Color.TRANSPARENT);
        colorPickerVisible = false;
        undoButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
    }

    /**
     * Clears the sticker selection by passing null to selectEntity, and only when a sticker is
     * selected. It does nothing before onCreate has assigned motionView.
     */
    public static void clearStickerSelection(){
        if(motionView!=null) {
            if (motionView.selectedEntity != null) {
                motionView.selectEntity(null);
            }
        }
    }

    /**
     * Removes the selected sticker, but only after MotionView.deleteRequested has been raised. The
     * sticker is released only if it was really in the entity list. Either way the delete button
     * icon and the request flag are reset, so one request deletes at most one sticker.
     */
    public static void deleteSelectedSticker() {
        if(MotionView.deleteRequested) {
            if (motionView.selectedEntity != null && motionView.entities.remove(motionView.selectedEntity)) {
                motionView.selectedEntity.release();
                motionView.selectedEntity = null;
                motionView.invalidate();
            }
            deleteButton.setImageResource(R.drawable.ic_delete);
            MotionView.deleteRequested = false;
            frameScreen.invalidate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.edit_image);
        packageName = getPackageName();
        // The ad view is made visible only from onAdLoaded, so a failed load leaves its layout
        // setting unchanged.
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }
        });
        context = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The CheckActivity extra picks the picture source: "Main" means camera bytes, anything
        // else means a file path in the "path" extra. Both this extra and the extras bundle must
        // be present, or onCreate throws here.
        checkActivity = bundle.getString("CheckActivity");

        progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
        selectColorLayout = (LinearLayout) findViewById(R.id.llSelectColor);
        frameScreen = (RelativeLayout) findViewById(R.id.frameScreen);
        textLayout = (RelativeLayout) findViewById(R.id.layoutText);
        captionEdit = (EditText) findViewById(R.id.moveEdit);
        captionText = (TextView) findViewById(R.id.txtCaption);
        imageView = (ImageView) findViewById(R.id.imgBitmap);
        saveButton = (ImageView) findViewById(R.id.imgSave);
        undoButton = (ImageView) findViewById(R.id.imgUndo);
        resetButton = (ImageView) findViewById(R.id.imgReset);
        closeButton = (ImageView) findViewById(R.id.imgClose);
        rotateButton = (ImageView) findViewById(R.id.imgRotate);
        stickerButton = (ImageView) findViewById(R.id.imgSticker);
        textButton = (ImageView) findViewById(R.id.imgText);
        editButton = (ImageView) findViewById(R.id.imgEdit);
        shareButton = (ImageView) findViewById(R.id.imgShare);
        colorPickerButton = (ImageView) findViewById(R.id.imgColorPicker);
        motionView = (MotionView) findViewById(R.id.llSticker_root);

        colorPickerLayout = (LinearLayout) findViewById(R.id.ColorPicker_layout);
        animationLayout = (LinearLayout) findViewById(R.id.Animation_Layout);
        stickerCloseButton = (ImageButton) findViewById(R.id.imgbtnStickerClose);
        mainImageLayout = (RelativeLayout) findViewById(R.id.rltMainEditImgView);
        topLayout = (RelativeLayout) findViewById(R.id.llTop);
        stickerTypeText = (TextView) findViewById(R.id.txtStickerType);
        deleteButton = (ImageButton) findViewById(R.id.deleteEntity);
        deleteButtonX = deleteButton.getX();
        deleteButtonY = deleteButton.getY();
        cameraId = "";
        // Camera path: the ImageView fills its parent and LoadBitmapTask decodes the bytes off the
        // main thread. The ImageView and the measured size are set later, in onPostExecute.
        if (checkActivity.equals("Main")) {
            cameraId = bundle.getString("CameraId");
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setLayoutParams(lp); // causes layout update
            new LoadBitmapTask().execute();
        } else  {
            // File path: the height is WRAP_CONTENT, so the view height follows the scaled
            // picture. saveImage later crops frameScreen to exactly that measured size.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setLayoutParams(lp); // causes layout update
            if (getIntent().getStringExtra("path") != null) {
                imagePath = getIntent().getStringExtra("path");
                try {
                    int targetWidth = getWindowManager().getDefaultDisplay().getWidth();
                    int targetHeight = getWindowManager().getDefaultDisplay().getHeight();

                    BitmapFactory.Options bmpFac = new BitmapFactory.Options();
                    // The first decode reads only the bounds into outWidth and outHeight, without
                    // allocating pixels, so the sample size can be chosen before the real decode.
                    bmpFac.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, bmpFac);

                    int currentWidth = bmpFac.outWidth;
                    int currentHeight = bmpFac.outHeight;

                    // Integer ratio of picture to screen on each axis, taking the smaller one.
                    // Example: a 4320x7680 file on a 1080x1920 screen gives min(4, 4) = 4, a
                    // quarter-size decode. A 4000x3000 photo gives min(3, 1) = 1. A picture
                    // smaller than the screen gives 0, which BitmapFactory treats as 1.
                    int sampleSize = Math.min(currentWidth / targetWidth,
                            currentHeight / targetHeight);
                    bmpFac.inJustDecodeBounds = false;
                    bmpFac.inSampleSize = sampleSize;
                    bmpFac.inPurgeable = true;

                    originalBitmap = BitmapFactory.decodeFile(imagePath, bmpFac);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageView.setImageBitmap(originalBitmap);

                // The rotate button is offered only for landscape pictures, meaning height below
                // width, and only when decoding succeeded.
                if(originalBitmap != null && originalBitmap.getHeight() < originalBitmap.getWidth())
                    rotateButton.setVisibility(View.VISIBLE);


                // Reads the ImageView's measured size once, just before the first draw after
                // layout, then removes itself so the size is not read again. The rotate branch and
                // onPostExecute install the same listener after the picture changes.
                imageView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            public boolean onPreDraw() {
                                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                imageHeight = imageView.getMeasuredHeight();
                                imageWidth = imageView.getMeasuredWidth();
                                return true;
                            }
                        });

            }

        }

        editImageLayout = (RelativeLayout) findViewById(R.id.edit_image);
        gvRootLayout = (LinearLayout) findViewById(R.id.gv_root);
        drawingView = (WTDrawingView) findViewById(R.id.wtDrawingView);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));


        // The order here must match tabIcons and tabTitles index for index, because tab position i
        // takes icon i and title i. All three lists hold 19 entries.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new TomAndJerryFragment(), "");
        adapter.addFragment(new TomAndJerry2Fragment(), "");
        adapter.addFragment(new TomAndJerry3Fragment(), "");
        adapter.addFragment(new TomAndJerry4Fragment(), "");
        adapter.addFragment(new TomAndJerry5Fragment(), "");
        adapter.addFragment(new TomAndJerry6Fragment(), "");
        adapter.addFragment(new TomAndJerry7Fragment(), "");
        adapter.addFragment(new Pandas1600Fragment(), "");
        adapter.addFragment(new DogsWorldFragment(), "");
        adapter.addFragment(new AnimatedMonstersFragment(), "");
        adapter.addFragment(new BaachFragment(), "");
        adapter.addFragment(new BananaFragment(), "");
        adapter.addFragment(new BeastFragment(), "");
        adapter.addFragment(new BigHero6StickersFragment(), "");
        adapter.addFragment(new BigliMigliFragment(), "");
        adapter.addFragment(new UltramanFragment(), "");
        adapter.addFragment(new BeautyEmoticonsFragment(), "");
        adapter.addFragment(new TextStickersFragment(), "");
        adapter.addFragment(new SmileysAndPeopleFragment(), "");

        viewPager.setAdapter(adapter);


        // setupWithViewPager creates one tab per adapter page, so setupTabIcons can only run after
        // this call.
        tabLayout.setupWithViewPager(viewPager);

        tabIcons = new int[]{R.drawable.ic_tab_01, R.drawable.ic_tab_02, R.drawable.ic_tab_03, R.drawable.ic_tab_04, R.drawable.ic_tab_05, R.drawable.ic_tab_06, R.drawable.ic_tab_07, R.drawable.ic_tab_08, R.drawable.ic_tab_09, R.drawable.ic_tab_10, R.drawable.ic_tab_11, R.drawable.ic_tab_12, R.drawable.ic_tab_13, R.drawable.ic_tab_14, R.drawable.ic_tab_15, R.drawable.ic_tab_16, R.drawable.ic_tab_17, R.drawable.ic_tab_18, R.drawable.ic_tab_19};
        tabTitles = new ArrayList<String>();
        tabTitles.add("Jerry");
        tabTitles.add("Jerry 1");
        tabTitles.add("Jerry 2");
        tabTitles.add("Jerry 3");
        tabTitles.add("Jerry 4");
        tabTitles.add("Jerry 5");
        tabTitles.add("Jerry 6");
        tabTitles.add("1600 Pandas");
        tabTitles.add("A Dog\u2019s World");
        tabTitles.add("Animated Monsters,Inc");
        tabTitles.add("Baach");
        tabTitles.add("Banana");
        tabTitles.add("Beast");
        tabTitles.add("Big Hero 6 Animated Stickers");
        tabTitles.add("Bigli Migli");
        tabTitles.add("ULTRAMAN");
        tabTitles.add("Beauty Emoticons");
        tabTitles.add("Text stickers");
        tabTitles.add("Smileys & People");

        // Start on the first tab. The listener is attached after this initial selection, and the
        // header title is set by hand for position 0.
        int count = 0;
        setupTabIcons();
        stickerTypeText.setText(tabTitles.get(count));
        viewPager.setCurrentItem(count);
        tabLayout.setOnTabSelectedListener(this);
        colorPickerLayout.setVisibility(View.GONE);

        rootLayout = (LinearLayout) findViewById(R.id.root);

        // When the editor's trimmed text becomes empty, the editor is hidden and the keyboard is
        // closed. Deleting every character therefore ends editing right away.
        captionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (captionEdit.getText().toString().trim().length() == 0) {
                    captionEdit.setVisibility(View.GONE);
                    HideKeyBoard(captionEdit);
                }
            }
        });
        captionText.setOnTouchListener(this);
        saveButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        stickerCloseButton.setOnClickListener(this);
        mainImageLayout.setOnTouchListener(this);
        // The original strip is kept in colorPickerBitmap so that each later pick redraws the
        // marker on a clean copy, not on the last preview.
        colorPickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_picker2);
        colorPickerPreview = drawColorCircle(colorPickerBitmap, 50, Color.BLACK);
        colorPickerButton.setImageBitmap(colorPickerPreview);
        textLayout.setOnTouchListener(this);
        frameScreen.setOnTouchListener(this);

        // The keyboard's action key commits the caption. Empty text leaves the earlier caption
        // unchanged, but the editor is hidden in both cases.
        captionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (captionEdit.getText().toString().length() > 0) {
                    captionText.setText(captionEdit.getText().toString());
                    captionText.setVisibility(View.VISIBLE);
                }
                captionEdit.setVisibility(View.GONE);
                HideKeyBoard(v);

                return true;
            }

        });

    }

    /**
     * Puts an icon on each tab. The loop bound of 19 must equal the adapter's page count, because
     * getTabAt returns null for a position past the last tab.
     */
    private void setupTabIcons() {
        for (int i = 0; i < 19; i++) {
            tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }
    }


    /**
     * Keeps the header title and the pager page in step with the chosen tab. Both are looked up by
     * the tab's position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        stickerTypeText.setText(tabTitles.get(tab.getPosition()));
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Handles three kinds of touch: dragging the caption, picking a colour from the strip, and
     * tapping the picture to commit typed text. The colour strip returns early. The other two fall
     * through to clear the sticker selection. The method always returns true, so these views
     * consume every touch event they receive.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v == textLayout) {

            colorPickerLayout.setVisibility(View.GONE);

            int Y = (int) event.getRawY();
            // Touching the caption while drawing is active ends drawing mode and puts the sticker
            // layer back in front.
            if (overlayVisible) {
                motionView.bringToFront();
                drawingView.invalidate();
                overlayVisible = false;
                hideEditControls();
                colorPickerVisible = false;
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // Take a note of where we are
                    // Remember that when we're moving using absolute margins
                    // the coordinate system is relative to top left of our parent
                    commitTextInput();
                    LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                    // Example: the finger comes down at raw Y 900 while the top margin is 300, so
                    // the offset is 600. A move to raw Y 950 then sets the top margin to 950-600 =
                    // 350, moving the caption by the same 50 px as the finger.
                    touchOffsetY = Y - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_MOVE:

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.topMargin = Y - touchOffsetY;
                        layoutParams.bottomMargin = -250;
                        v.setLayoutParams(layoutParams);
                    break;
            }
            rootLayout.invalidate();

        } else if (v == colorPickerButton) {
            float[] eventXY = new float[]{event.getX(), event.getY()};

            // Inverting the ImageView's image matrix turns the touch point from view pixels back
            // into pixels of the shown bitmap. Example: if the image is drawn at scale 2, a touch
            // at y 300 maps to y 150.
            Matrix invertMatrix = new Matrix();
            ((ImageView) v).getImageMatrix().invert(invertMatrix);

            invertMatrix.mapPoints(eventXY);
            int x = (int) eventXY[0];
            int y = (int) eventXY[1];

            Drawable imgDrawable = getResources().getDrawable(R.drawable.color_picker2);
            Bitmap bitmap = ((BitmapDrawable) imgDrawable).getBitmap();

            // Limit x, y range within bitmap
            if (x < 0) {
                x = 0;
            } else if (x > bitmap.getWidth() - 1) {
                x = bitmap.getWidth();
            }

            if (y < 0) {
                y = 0;
            } else if (y > bitmap.getHeight() - 1) {
                y = bitmap.getHeight() - 1;
            }

            // The colour is read from the strip's middle column, 15 px above the touch. A touch
            // within the top 15 px is ignored, which keeps the y coordinate from going negative.
            if ((y - 15) > 0) {
                strokeColor = bitmap.getPixel((bitmap.getWidth() / 2), (y - 15));
                drawingView.setStrokeColor(strokeColor);
                colorPickerButton.setImageBitmap(drawColorCircle(colorPickerBitmap, y, strokeColor));
                // The round preview follows the finger, 80 px below the picked row.
                selectColorLayout.setY(y + 80);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            selectColorLayout.setLayoutParams(lp);

            // The preview bubble is an 80x80 oval filled with the colour just chosen.
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.setIntrinsicHeight(80);
            oval.setIntrinsicWidth(80);
            oval.setBounds(new Rect(30, 30, 30, 30));
            oval.getPaint().setColor(strokeColor);
            selectColorLayout.setBackgroundDrawable(oval);

            // The bubble appears on finger down. On finger up it is hidden, with a 100 ms slide to
            // the right.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    selectColorLayout.setVisibility(View.VISIBLE);

                    break;
                case MotionEvent.ACTION_UP:
                    TranslateAnimation animate = new TranslateAnimation(0, 200, 0, 0);
                    animate.setDuration(100);
                    selectColorLayout.setAnimation(animate);
                    selectColorLayout.setVisibility(View.GONE);

                    break;
            }
            // Returns before clearStickerSelection, so picking a colour keeps the current sticker
            // selected.
            return true;
        } else if (v == mainImageLayout || v==frameScreen) {
            if (captionEdit.getText().length() > 0 && captionEdit.getVisibility() == View.VISIBLE) {
                captionText.setText(captionEdit.getText().toString());
                captionEdit.setVisibility(View.GONE);
                captionText.setVisibility(View.VISIBLE);
                HideKeyBoard(v);
            }
        }
        clearStickerSelection();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Save: with saveState null the picture is saved at once, and with "2" the dialog asks
        // whether to replace or save as. With "1" nothing is written, because the screen matches
        // the last save.
        if (view == saveButton) {
            ToolEvents.onSave(context);
            commitTextInput();
            HideKeyBoard(view);
            if (bottomPanelShown) {
                hideBottomPanel();
            }

            hideEditControls();
            clearStickerSelection();
            if (saveState == null) {
                hideEditControls();
                saveImage();
            }
            else if (saveState == "2") {
                hideEditControls();
                discardPending = true;
                // discardPending makes the dialog hide its discard button and clear exitPending,
                // so saving from here keeps the editor open.
                showCloseDialog();
            }
        } else if (view == undoButton) {
            drawingView.undo();
            HideKeyBoard(view);
        } else if (view == resetButton) {
            // Reset asks first. Only the yes button clears the drawing, and no or cancel simply
            // close the dialog.
            final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog);
            dialog.setContentView(R.layout.reset_custom_dialog);

            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
            ImageView btnCancel = (ImageView) dialog.findViewById(R.id.btnCancel);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    stickerButton.setImageResource(R.drawable.ic_sticker);
                    rotateButton.setImageResource(R.drawable.ic_rotate);
                    textButton.setImageResource(R.drawable.ic_text);
                    editButton.setImageResource(R.drawable.ic_edit);

                    hideEditControls();

                    overlayVisible = false;
                    undoButton.setVisibility(View.GONE);
                    resetButton.setVisibility(View.GONE);
                    // Wipe everything drawn so far
                    Paint clearPaint = new Paint();
                    // CLEAR mode wipes every pixel of the drawing canvas to transparent. The
                    // stored paths are then emptied and the current path reset, so the strokes are
                    // not redrawn.
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    drawingView.drawCanvas.drawPaint(clearPaint);
                    drawingView.paths.clear();
                    if (drawingView.drawPath != null) {
                        drawingView.drawPath.reset();
                    }
                    drawingView.invalidate();
                    // Reset also leaves drawing mode, so the sticker layer comes back to the
                    // front.
                    motionView.bringToFront();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            HideKeyBoard(view);
        } else if (view == closeButton) {
            didTapButton(closeButton);
            hideEditControls();
            // While the sticker panel is open, the first close press only slides the panel down; a
            // second press opens the close dialog.
            if (bottomPanelShown) {
                hideBottomPanel();
            } else {
                showCloseDialog();
            }
            HideKeyBoard(view);
            hideEmptyTextInput();
            // exitPending is set after the dialog has been shown. That still works, because the
            // dialog's buttons run only when tapped later.
            exitPending = true;
            textButton.setImageResource(R.drawable.ic_text);
            rotateButton.setImageResource(R.drawable.ic_rotate);
            stickerButton.setImageResource(R.drawable.ic_sticker);
            editButton.setImageResource(R.drawable.ic_edit);
        } else if (view == rotateButton) {
            commitTextInput();
            didTapButton(rotateButton);
            // Each press builds a fresh copy from originalBitmap, so the rotation never adds up.
            // It alternates between upright (a 0-degree copy) and 90 degrees.
            if (rotated) {
                Matrix matrix = new Matrix();
                matrix.postRotate(0);
                rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, false);
                imageView.setImageBitmap(rotatedBitmap);
                if (checkActivity.equals("Main")) {
                    // Centre crop is put back only for camera pictures, where onPostExecute first
                    // set it.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                rotated = false;
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, false);
                imageView.setImageBitmap(rotatedBitmap);
                rotated = true;
            }


            // The picture's size changes with rotation, so the measured size that saveImage crops
            // to is read again after the next layout.
            imageView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        public boolean onPreDraw() {
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            imageHeight = imageView.getMeasuredHeight();
                            imageWidth = imageView.getMeasuredWidth();
                            return true;
                        }
                    });


            // Any edit made after a save moves "1" to "2", so save and close will offer to replace
            // the earlier file.
            if (saveState == "1") {
                saveState = "2";
            }
            if (bottomPanelShown) {
                hideBottomPanel();
            }
            HideKeyBoard(view);
            hideEmptyTextInput();
            hideEditControls();
            textButton.setImageResource(R.drawable.ic_text);
            rotateButton.setImageResource(R.drawable.ic_rotate);
            stickerButton.setImageResource(R.drawable.ic_sticker);
            editButton.setImageResource(R.drawable.ic_edit);

        } else if (view == stickerButton) {
            ToolEvents.onSticker(context);
            commitTextInput();
            // The panel is made visible before the slide-up starts, and stickerPanelOpen is set
            // even when the slide does not run.
            stickerPanelOpen = true;
            gvRootLayout.setVisibility(View.VISIBLE);
            didTapButton(stickerButton);
            hideEditControls();
            clearStickerSelection();
            // The slide-up runs only when TomAndJerryFragment.gridView exists. Otherwise
            // bottomPanelShown stays false, and later taps do not try to slide the panel down.
            if (TomAndJerryFragment.gridView != null) {
                gvRootLayout.setVisibility(View.VISIBLE);
                Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
                bottomUp.setDuration(500);
                gvRootLayout.setAnimation(bottomUp);
                gvRootLayout.animate();
                bottomUp.start();
                bottomPanelShown = true;
            }
            HideKeyBoard(view);
            hideEmptyTextInput();
            // Choosing stickers also leaves drawing mode by putting the sticker layer on top.
            motionView.bringToFront();
            drawingView.invalidate();
            if (saveState == "1") {
                saveState = "2";
            }
            overlayVisible = false;
        } else if (view == textButton) {
            ToolEvents.onText(context);
            // Each tap resets the caption to the left edge, 300 px from the top, before showing
            // it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textLayout.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 300;
            textLayout.setLayoutParams(layoutParams);
            textLayout.setVisibility(View.VISIBLE);
            didTapButton(textButton);
            hideEditControls();
            // The text button toggles. A hidden editor is shown and focused. A visible editor is
            // committed and hidden, but only non-empty text replaces the caption.
            if (captionEdit.getVisibility() == View.GONE) {
                captionEdit.setVisibility(View.VISIBLE);
                captionText.setVisibility(View.GONE);
                captionEdit.requestFocus();
            } else if (captionEdit.getVisibility() == View.VISIBLE) {

                if (captionEdit.getText().toString().length() > 0) {
                    captionText.setText(captionEdit.getText().toString());
                    captionText.setVisibility(View.VISIBLE);
                }
                captionEdit.setVisibility(View.GONE);
            }

            if (bottomPanelShown) {
                hideBottomPanel();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard, with SHOW_FORCED. The same call runs on both branches of
            // the toggle above.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            textButton.setImageResource(R.drawable.ic_text);
            rotateButton.setImageResource(R.drawable.ic_rotate);
            stickerButton.setImageResource(R.drawable.ic_sticker);
            editButton.setImageResource(R.drawable.ic_edit);

            if (saveState == "1") {
                saveState = "2";
            }
            // Leaving drawing mode puts the sticker layer back in front, as the caption touch does.
            if (overlayVisible) {
                motionView.bringToFront();
            }
            overlayVisible = false;
        } else if (view == editButton) {
            ToolEvents.onDraw(context);
            didTapButton(editButton);
            colorPickerLayout.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            // The colour strip only starts reacting to touches once the draw tool has been opened
            // here at least once.
            colorPickerButton.setOnTouchListener(this);
            hideEmptyTextInput();
            HideKeyBoard(view);
            if (bottomPanelShown) {
                hideBottomPanel();
            }
            editButton.setImageResource(R.drawable.ic_edit);
            rotateButton.setImageResource(R.drawable.ic_rotate);
            stickerButton.setImageResource(R.drawable.ic_sticker);
            textButton.setImageResource(R.drawable.ic_text);

            // The drawing view is brought forward before the toggle. If overlayVisible was already
            // true, the branch below moves the stickers back on top, so the button switches
            // drawing mode on and off.
            drawingView.bringToFront();
            motionView.invalidate();

            if (overlayVisible) {
                motionView.bringToFront();
                drawingView.invalidate();
                overlayVisible = false;
                colorPickerButton.setVisibility(View.GONE);
                undoButton.setVisibility(View.GONE);
                resetButton.setVisibility(View.GONE);
                colorPickerVisible = false;
            } else {
                drawingView.bringToFront();
                motionView.invalidate();
                overlayVisible = true;
                colorPickerButton.setVisibility(View.VISIBLE);
                undoButton.setVisibility(View.VISIBLE);
                resetButton.setVisibility(View.VISIBLE);
                colorPickerVisible = true;
            }

            if (saveState == "1") {
                saveState = "2";
            }

        } else if (view == shareButton) {
            try {
                commitTextInput();
                // A picture in state "1" is shared as already saved. Otherwise it is saved first,
                // so the shared URI points to the current edit.
                if (saveState == "1") {
                    shareImage();
                } else {
                    ToolEvents.onSave(context);
                    saveImage();
                    shareImage();
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        } else if (view == stickerCloseButton) {
            // The panel's own close button slides the panel down and never opens the close dialog.
            commitTextInput();
            hideBottomPanel();
        }
    }

    /**
     * Builds the save-or-leave dialog from saveState. With null the save-as button reads "Save".
     * The replace button shows only in state "2". The discard button is hidden when the save
     * button asked for the dialog.
     */
    private void showCloseDialog() {

        final Dialog dialog = new Dialog(context, R.style.Theme_Close_CustomDialog);
        dialog.setContentView(R.layout.close_custom_dialog);

        Button replaceButton = (Button) dialog.findViewById(R.id.btnReplace);
        Button saveAsButton = (Button) dialog.findViewById(R.id.btnSaveAs);
        Button discardButton = (Button) dialog.findViewById(R.id.btnDiscard);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnCancel);

        if (saveState == null) {
            saveAsButton.setText("Save");
        }
        if (saveState == "2") {
            replaceButton.setVisibility(View.VISIBLE);
        } else {
            replaceButton.setVisibility(View.GONE);
        }
        if (discardPending) {
            discardButton.setVisibility(View.GONE);
            exitPending = false;
            discardPending = false;
        }

        replaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Replace deletes the previous JPEG and sends a media scan for its URI so the
                // gallery drops it. It then writes a new file with a new name.
                deleteRecursive(new File(savedImageUri.getPath()));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedImageUri));
                saveImage();
                // When leaving, saveState goes back to null for the next editor. When staying, it
                // becomes "1" for this screen.
                if (exitPending) {
                    finish();
                    finishWithFadeTransition();
                    saveState = null;
                } else
                    saveState = "1";
            }
        });

        // Save as keeps the old file and writes another one. The panel is closed and the sticker
        // selection cleared first, so neither appears in the snapshot.
        saveAsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                HideKeyBoard(captionEdit);
                if (bottomPanelShown) {
                    hideBottomPanel();
                }
                hideEditControls();
                clearStickerSelection();
                hideEditControls();
                saveImage();
                if (exitPending) {
                    finish();
                    finishWithFadeTransition();
                    saveState = null;
                } else
                    saveState = "1";
            }
        });

        // Discard leaves without saving and resets saveState so the next editor starts unsaved.
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                finishWithFadeTransition();
                saveState = null;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Hides the caption editor when its trimmed text is empty, whatever its current visibility.
     */
    private static void hideEmptyTextInput() {
        if (captionEdit.getText().toString().trim().length() == 0) {
            captionEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Sends savedImageUri through the system chooser as an image stream. The text, subject and
     * title extras come from the package name and the app name.
     */
    private void shareImage() {

        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, savedImageUri);
        String sharedSubject = "https://play.google.com/store/apps/details?id="+packageName;
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharedSubject);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TITLE, sharedSubject);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
    }

    /**
     * Writes the visible composite to external storage as a JPEG. It needs the measured picture
     * size first, so it writes nothing before the ImageView has been laid out.
     */
    public void saveImage() {
        boolean dirCreated;
        clearStickerSelection();

        FileOutputStream out = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/" +
                    context.getResources().getString(R.string.app_name));

            // mkdirs runs only when the folder is missing. If it returns false, or no picture has
            // been measured yet, the error toast is shown and nothing is written.
            dirCreated = dir.exists() ? true : dir.mkdirs();

            if (dirCreated && imageWidth > 0 && imageHeight > 0) {


                // frameScreen is redrawn into its drawing cache, so the picture, stickers, drawing
                // and caption are captured together as one bitmap.
                frameScreen.invalidate();
                frameScreen.setDrawingCacheEnabled(true);
                frameScreen.buildDrawingCache(true);
                Bitmap b = frameScreen.getDrawingCache();

                // The file is named after the current time in milliseconds, so successive saves
                // never overwrite each other, and it goes in a folder named after the app.
                File pictureFile = new File(Environment.getExternalStorageDirectory() + "/" +
                        context.getResources().getString(R.string.app_name) + "/" + System.currentTimeMillis() + "image.jpg");

                out = new FileOutputStream(pictureFile);

                // Crops from x 0, vertically centred on the ImageView. Example: a 1600 px frame
                // and a 1000 px ImageView give a start y of (1600-1000)/2 = 300. The crop then
                // takes imageWidth by imageHeight pixels.
                Bitmap bitmap = Bitmap.createBitmap(b, 0, (frameScreen.getHeight() - imageView.getHeight()) / 2, imageWidth, imageHeight);
                // Quality 100 is the highest JPEG setting, so the least detail is lost to
                // compression.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                Toast toast = new Toast(getApplicationContext());
                View parentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.success_toast_layout,null,false);
                TextView textView = (TextView)parentView.findViewById(R.id.toastMessage);
                textView.setText("Save Successfully");
                SuccessToastView successToastView = (SuccessToastView)parentView.findViewById(R.id.successView);
                // Restart the success view's tick animation
                successToastView.startAnim();
                textView.setBackgroundResource(R.drawable.success_toast);
                textView.setTextColor(Color.parseColor("#FFFFFF"));

                toast.setView(parentView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();

                // The state and URI are set only after the file is written, so a failed save
                // leaves both as they were.
                saveState = "1";

                savedImageUri = Uri.fromFile(pictureFile);

                // The media scan broadcast makes the new file show up in gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedImageUri));

            } else {

                Toast toast = new Toast(getApplicationContext());
                View parentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.error_toast_layout,null,false);
                TextView textView = (TextView)parentView.findViewById(R.id.toastMessage);
                textView.setText("Image not Save");
                ErrorToastView errorToastView = (ErrorToastView)parentView.findViewById(R.id.errorView);
                errorToastView.startAnim();
                textView.setBackgroundResource(R.drawable.error_toast);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                toast.setView(parentView);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed after both the success and the failure path. It stays null when
        // nothing was opened.
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the bounce animation on a button, with DampedOscillationInterpolator controlling its
     * timing.
     */
    public void didTapButton(View button) {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.button_bounce);
        DampedOscillationInterpolator interpolator = new DampedOscillationInterpolator();
        myAnim.setInterpolator(interpolator);
        button.startAnimation(myAnim);
    }

    @Override
    public void onBackPressed() {
        commitTextInput();
        // Asks before leaving only with unsaved changes; in state "1" it leaves at once, and
        // resets the static state so that the next editor starts unsaved.
        if (saveState == null || saveState == "2") {
            showCloseDialog();
            // Set after the dialog has been shown, which is early enough because its buttons run
            // later.
            exitPending = true;
        } else {
            finish();
            finishWithFadeTransition();
            saveState = null;
        }
    }

    /**
     * Sets the fade animations for leaving the screen. It is called right after finish().
     */
    public void finishWithFadeTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Pager adapter holding fragments and titles in two parallel lists. addFragment appends to
     * both, so index i refers to the same page in each.
     */
    final class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();


        private final List<String> titleList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

    }

    /**
     * Decodes the camera bytes on a background thread into originalBitmap, and shows a progress
     * view while it works.
     */
    final class LoadBitmapTask extends AsyncTask<Void, Void, Void> {

        private Void loadBitmap() {

            try {
                // A null byte array or a decode failure raises an exception. It is printed by the
                // catch below and leaves originalBitmap unchanged.
                byte[] bitmapBytes = CapturedImage.bytes;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);

                // On Android 6.0 and later, pictures from the camera marked "FontCamera" are only
                // mirrored horizontally. Others are used as decoded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (cameraId.equals("FontCamera")) {
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        originalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                        bitmap.recycle();
                    } else
                        originalBitmap = bitmap;
                } else {
                    // Below Android 6.0 every picture is rotated 90 degrees with filtering, and
                    // the "FontCamera" one is mirrored as well. The decoded original is recycled
                    // once its copy exists.
                    Matrix matrix = new Matrix();
                    if (cameraId.equals("FontCamera")) {
                        matrix.postRotate(90);
                        matrix.preScale(-1.0f, 1.0f);
                        originalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                    } else {
                        matrix.postRotate(90);
                        originalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        bitmap.recycle();
                    }

                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }

            return null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return loadBitmap();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the main thread. It shows the picture with centre crop for the camera source and
         * installs the one-shot size reader that saveImage depends on.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
                    try {
                        if (checkActivity.equals("Main")) {
                            imageView.setImageBitmap(originalBitmap);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else
                            imageView.setImageBitmap(originalBitmap);

                        imageView.getViewTreeObserver().addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    public boolean onPreDraw() {
                                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                        imageHeight = imageView.getMeasuredHeight();
                                        imageWidth = imageView.getMeasuredWidth();
                                        return true;
                                    }
                                });
                    } catch (Exception e) {
                        System.out.println(e.toString());
                    }
                    // The progress view is hidden even when loading or showing the picture failed.
                    progressLayout.setVisibility(View.GONE);
        }
    }
}

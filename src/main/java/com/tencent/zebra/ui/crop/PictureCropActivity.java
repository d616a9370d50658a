/*
 * Hosts the crop screen. It reads the source path from the launching intent and waits for the
 * image container's first layout; then CropHandler adds a CropView sized to that container. The
 * buttons cancel, confirm, turn the image a quarter turn or switch the frame between 4:3 and 3:4.
 * Confirm acts only when no touch gesture is in progress: it reports the loaded image size, saves
 * the crop and returns the file path as the result.
 */
package com.tencent.zebra.ui.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;

import com.tencent.gezebra.R;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;

public class PictureCropActivity extends Activity implements View.OnClickListener {

    private int mImageLastX;
    private int mImageLastY;
    private int mImageLastWidth;
    private int mImageLastHeight;
    private int mImageSavedX;
    private int mImageSavedY;
    private float mImageLastRatio;
    private float mZoomPointRatio;
    private int mRatio;
    private int mRatio43View;
    private int mRatio34View;
    private int mLastX;
    private int mLastY;
    /**
     * Source image path from the intent; CropHandler reads it when it builds the crop view.
     */
    String imagePath;
    AbsoluteLayout imageParent;
    /**
     * Set by CropHandler after the first layout.
     */
    CropView cropView;
    /**
     * Receives message 0 from FirstLayoutListener and creates the crop view on the main thread.
     */
    Handler layoutHandler;
    private Button cropCancelButton = null;
    private Button cropConfirmButton = null;
    private ImageButton rotateButton = null;
    private ImageButton ratioButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_main);

        this.initViews();
        this.initClickListenerInfo();
        // The handler must exist before the layout listener is added, because the listener only
        // sends if layoutHandler is not null.
        this.initLayoutHandler();

        imagePath = getIntent().getStringExtra("image_path");
        this.addLayoutListener();
    }

    private void initViews() {
        cropCancelButton = (Button) findViewById(R.id.crop_cancel);
        cropConfirmButton = (Button) findViewById(R.id.crop_confirm);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        ratioButton = (ImageButton) findViewById(R.id.ratio);
        imageParent = (AbsoluteLayout) findViewById(R.id.image_parent);
    }

    private void initClickListenerInfo() {
        cropCancelButton.setOnClickListener(this);
        cropConfirmButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
    }

    private void initLayoutHandler() {
        layoutHandler = new CropHandler(this);
    }

    private void addLayoutListener() {
        FirstLayoutListener listener = new FirstLayoutListener(this);
        imageParent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * The container's size in pixels becomes the crop view's drawing area. It is 0 before layout,
     * which is why the view is created only after the first layout.
     */
    public int getImageWidth() {
        return imageParent != null ? imageParent.getWidth() : 0;
    }

    public int getImageHeight() {
        return imageParent != null ? imageParent.getHeight() : 0;
    }

    @Override
    protected void onDestroy() {
        // Releases the crop view's bitmaps.
        cropView.recycleBitmaps();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_cancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.crop_confirm:
                // isReady is false while a finger is down, so a confirm during a drag or pinch is
                // ignored.
                if (cropView.isReady()) {
                    ReportInfo reportInfo = ReportInfo.create(2, 3);
                    // Reports the size of the loaded source bitmap, not the size of the crop.
                    reportInfo.setInitialsize(cropView.getImageWidth()
                            + "x" + cropView.getImageHeight());
                    DataReport.getInstance().report(reportInfo);

                    // Renders and saves the crop; the path is null if saving threw.
                    String absPath = getOutputPath();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("key_output_crop_photo_path", absPath);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
                break;
            case R.id.rotate:
                cropView.rotate90();
                break;
            case R.id.ratio:
                // The icon is refreshed after the toggle, so it shows the new mode.
                cropView.toggleRatio();
                updateRatioButton();
                break;
            default:
                break;
        }
    }

    /**
     * Also called by CropView when it first builds its matrix, so cropView must already be set.
     */
    public void updateRatioButton() {
        if (cropView.isFourThreeRatio())
            ratioButton.setImageResource(R.drawable.four_three);
        else
            ratioButton.setImageResource(R.drawable.three_four);
    }

    private String getOutputPath() {
        return cropView.saveCroppedImage();
    }
}

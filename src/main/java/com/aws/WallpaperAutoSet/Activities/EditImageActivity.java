/*
 * Loads the image whose path arrives in the intent extra and shows it in an EditImageView with a
 * crop rectangle. onCreate shows a progress dialog and starts a BitmapLoader thread. It also wires
 * the OK, cancel and ratio buttons to listener classes that each receive this activity. Those
 * helpers reach the package-private fields and the two handlers, and initCropRect places the
 * starting crop once a bitmap exists. onDestroy dismisses a dialog that is still showing.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.aws.WallpaperAutoSet.Objects.WPCApplication;
import com.aws.WallpaperAutoSet.R;
import com.solrodor.android.Components.util.ScreenUtils;

public class EditImageActivity extends Activity 
{	
	String filePath = null;
	ProgressDialog progressDialog = null;
    EditImageView imageView = null;
    /**
     * Stays null until loading completes, and initCropRect does nothing while it is null.
     */
    Bitmap bitmap = null;
    private Button okButton = null;
    private Button cancelButton = null;
    Button ratioButton = null;

    /**
     * Request code that onActivityResult matches against to decide whether to finish.
     */
    public static int requestCode = 115;

    BitmapFactory.Options decodeOptions = null;

    // Sample size that keeps the decoded image near 4194304 pixels
    static int computeSampleSize(BitmapFactory.Options options)
    {
        // Example: a 4000x3000 image gives sqrt(12000000 / 4194304), about 1.69, which rounds up
        // to 2, so the loop yields 2. A zero size gives scale 0, and the loop leaves sampleSize at
        // 1.
        int scale = (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / 4.194304E06));
        int sampleSize;
        if (scale <= 8) {
            // next power of two
            for (sampleSize = 1; sampleSize < scale; sampleSize <<= 1) {}
        } else {
            // Scales above 8 round up to a multiple of 8; for example, 10 gives (10 + 7) / 8 * 8 =
            // 16.
            sampleSize = (scale + 7) / 8 * 8;
        }
        return sampleSize;
    }

    // Place a crop rectangle of the screen's proportions in the middle of the image
    static void initCropRect(EditImageActivity activity)
    {
        if (activity.bitmap != null) {
            int cropWidth = ScreenUtils.getShorterScreenSide(activity.getApplicationContext());
            // The orientation state is read from the ratio button's label, so the landscape label
            // doubles the width.
            if (activity.ratioButton.getText().toString().equals(activity.ratioButton.getResources().getString(R.string.landscope))) {
                cropWidth *= 2;
            }
            int cropHeight = ScreenUtils.getWallpaperMinHeight(activity.getApplicationContext());
            int width = activity.bitmap.getWidth();
            int height = activity.bitmap.getHeight();
            if (width < cropWidth || height < cropHeight) {
                // shrink to fit the image while keeping the proportions
                float ratio = (float) cropWidth / cropHeight;
                // The side that fits the image worse limits the crop. Example: a 1000x800 image
                // with a 1440x1280 crop gives ratio 1.125; 0.694 is not less than 0.625, so the
                // crop becomes 900x800.
                if ((float) width / cropWidth < (float) height / cropHeight) {
                    cropHeight = Math.round(width / ratio);
                    cropWidth = width;
                } else {
                    cropWidth = Math.round(ratio * height);
                    cropHeight = height;
                }
            }
            // Integer division, so odd image sizes put the centre half a pixel toward the origin.
            PointF center = new PointF(width / 2, height / 2);
            RectF rect = new RectF(center.x - cropWidth / 2, center.y - cropHeight / 2,
                                   center.x + cropWidth / 2, center.y + cropHeight / 2);
            // setRect must run first, because setCropSize finds its centre from the crop origin
            // and size that setRect stores. setCropSize also reads the bitmap, which is why it
            // sits inside the null check.
            activity.imageView.setRect(rect);
            activity.imageView.setCropSize(new PointF(cropWidth, cropHeight));
        }
    }
    
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) 
	{
		// Finishes only when the child activity started with this request code returns OK; any
		// other result goes to the superclass.
		if (resultCode == RESULT_OK && requestCode == EditImageActivity.requestCode)
		{
			finish();
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_image);
        imageView = (EditImageView) findViewById(R.id.editImageView);
        
        filePath = getIntent().getStringExtra(FullScreenActivity.FILE_PATH_EXTRA);
        progressDialog = ProgressDialog.show(this, this.getResources().getString(R.string.empty), 
        									 this.getResources().getString(R.string.loading), true);
        
        // put loading code in separate thread
        new Thread(new BitmapLoader(this)).start();

        okButton = (Button) findViewById(R.id.okButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        ratioButton = (Button) findViewById(R.id.ratioButton);

        CropClickListener cropListener = new CropClickListener(this);
        // set up the listeners
        okButton.setOnClickListener(cropListener);
        FinishClickListener finishClickListener = new FinishClickListener(this);
        cancelButton.setOnClickListener(finishClickListener);
        WPCApplication wpc = (WPCApplication) this.getApplicationContext();
        // The toggle is wired only when portrait is enabled. Otherwise the button is hidden but
        // still occupies its space, and its layout label still decides the width in initCropRect.
        if (wpc.getPreferences().isPortraitEnabled()) {
            OrientationToggleListener toggleListener = new OrientationToggleListener(this);
            ratioButton.setOnClickListener(toggleListener);
        } else {
            ratioButton.setVisibility(View.INVISIBLE);
        }
	}
	
	@Override 
	protected void onDestroy() 
	{
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
                progressDialog.dismiss();
			}
			
			progressDialog = null;
		}
		
		super.onDestroy();
	}
	
	/**
	 * Created along with the activity, so they exist before the loader thread started in onCreate
	 * can use them.
	 */
	Handler cropResultHandler = new ResultHandler(this);
    Handler loadHandler = new BitmapLoadHandler(this);

}

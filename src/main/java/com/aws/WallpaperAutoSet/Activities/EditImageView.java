package com.aws.WallpaperAutoSet.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.solrodor.android.Components.UI.MotionEventWrapper;
import com.solrodor.android.Components.util.ScreenUtils;

/**
 * Image view that shows a crop rectangle over the image.
 * 
 * The display matrix maps image coordinates to view coordinates, its inverse
 * maps view coordinates back to the image.
 *
 */
public class EditImageView extends ImageView 
{

	// Maps image to view coordinates
	Matrix displayMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	/**
	 * Maps view coordinates back to bitmap coordinates. It starts as identity, and setImage
	 * replaces it only when the display matrix can be inverted.
	 */
	private Matrix inverseMatrix = new Matrix();
	// Current touch mode
	int touchMode = 0;

	// Keep track of which handle is active
	CropRegion activeHandle = CropRegion.None;
	// The original touched point
	PointF downPoint = new PointF();
	// The last point being touched
	PointF lastTouch = new PointF();
    // The near corner X & Y coordinates of the crop rectangle
	PointF cropOrigin = new PointF(0, 0);
    // The dimensions of the crop rectangle (x2 - x1, y2 - y1)
    PointF cropSize = new PointF(0, 0);
	
	float pointerSpacing = 1;
	// The image being edited
	private Bitmap bitmap = null;

	// Crop rectangle visible or not visible
	private boolean cropVisible = false;
	// width / height of the crop rectangle
	private float aspectRatio = 0;

	/**
	 * Field initializers run before the constructor body, so the listener exists when initView
	 * attaches it.
	 */
	private View.OnTouchListener touchListener = new CropTouchListener(this);
	
	// Rectangle of the given width and height centered on a point
    static RectF centeredRect(PointF center, float width, float height)
	{
		return new RectF(center.x - width / 2, center.y - height / 2,
                            center.x + width / 2, center.y + height / 2);
	}
	
	// Size to use for the crop border regions.
	static float handleSize = 40;

	// Distance between the first two pointers
	static float pointerDistance(MotionEventWrapper event) {
		// Needs at least two pointers in the event.
		float x = event.getXAt(0) - event.getXAt(1);
		float y = event.getYAt(0) - event.getYAt(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// Find which part of the crop rectangle a touch hits
	static CropRegion findRegion(EditImageView view, MotionEventWrapper event) {
		float x = event.getX();
		float y = event.getY();
		// Order matters here. Corner squares overlap the edge bands, so corners are tested first
		// and win. Each handle is centered on the border, so a touch up to handleSize / 2 outside
		// the rectangle still counts.
		return centeredRect(view.cropOrigin, handleSize, handleSize).contains(x, y) ? CropRegion.TopLeft
				: centeredRect(new PointF(view.cropOrigin.x + view.cropSize.x, view.cropOrigin.y + view.cropSize.y), handleSize, handleSize).contains(x, y) ? CropRegion.BottomRight
				: centeredRect(new PointF(view.cropOrigin.x, view.cropOrigin.y + view.cropSize.y), handleSize, handleSize).contains(x, y) ? CropRegion.BottomLeft
				: centeredRect(new PointF(view.cropOrigin.x + view.cropSize.x, view.cropOrigin.y), handleSize, handleSize).contains(x, y) ? CropRegion.TopRight
				: centeredRect(new PointF(view.cropOrigin.x + view.cropSize.x / 2, view.cropOrigin.y), view.cropSize.x, handleSize).contains(x, y) ? CropRegion.Top
				: centeredRect(new PointF(view.cropOrigin.x, view.cropOrigin.y + view.cropSize.y / 2), handleSize, view.cropSize.y).contains(x, y) ? CropRegion.Left
				: centeredRect(new PointF(view.cropOrigin.x + view.cropSize.x, view.cropOrigin.y + view.cropSize.y / 2), handleSize, view.cropSize.y).contains(x, y) ? CropRegion.Right
				: centeredRect(new PointF(view.cropOrigin.x + view.cropSize.x / 2, view.cropOrigin.y + view.cropSize.y), view.cropSize.x, handleSize).contains(x, y) ? CropRegion.Bottom
				: new RectF(view.cropOrigin.x, view.cropOrigin.y, view.cropOrigin.x + view.cropSize.x, view.cropOrigin.y + view.cropSize.y).contains(x, y) ? CropRegion.Inside
				: CropRegion.Outside;
	}

	// Resize the crop rectangle around its center, keeping it inside the image
	// and not smaller than the minimum size
	private void resizeCrop(float xChange, float yChange) {
		// Each side moves by the change, so the size grows by twice the change and the origin
		// shifts back by it. For example, width 200 with xChange 10 becomes 220, with the origin
		// 10 further left.
		PointF newSize = new PointF(cropSize.x + xChange *2, cropSize.y + yChange*2);
		PointF newOrigin = new PointF(cropOrigin.x - xChange, cropOrigin.y - yChange);
		RectF imageBounds = getImageBounds();
		// 80 is the minimum side length. The 0.1 slack absorbs float rounding against the image
		// bounds.
		if ((newSize.x <= imageBounds.width() + 0.1F) && (newSize.y <= imageBounds.height() + 0.1F) &&
			(newSize.x >= 80.0F) && (newSize.y >= 80.0F)) {
			// resize works
			cropSize = newSize;
			cropOrigin = newOrigin;
			updateBounds();
		} else { // go through process
			float actualXChange = xChange, actualYChange = yChange;
			// Only the height overflows, so the y change is reduced and x is derived from the
			// aspect ratio. Example: height 400, bounds 420 and yChange 20 give an overflow of 20
			// and an actual yChange of (20 - 10) / 2 = 5, so the height becomes 410.
			if ((newSize.x <= imageBounds.width()) &&
				(newSize.y > imageBounds.height())) {
				// reduce y size to match
				actualYChange = (yChange - ((newSize.y - imageBounds.height())/2) )/ 2;
				actualXChange = actualYChange * aspectRatio;
			}
			if ((newSize.y <= imageBounds.height()) &&
				(newSize.x > imageBounds.width())) {
				actualXChange = (xChange - ((newSize.x - imageBounds.width()) /2)) / 2;
				actualYChange = actualXChange / aspectRatio;
			}
			// Both sides overflow, so each axis takes whichever candidate change has the smaller
			// magnitude.
			if ((newSize.y > imageBounds.height()) && 
				(newSize.x > imageBounds.width())) {
				float tempYChange = (yChange - ((newSize.y - imageBounds.height()) /2))/2;
				float tempXChange = tempYChange * aspectRatio;
				float attemptXChange = (xChange - ((newSize.x - imageBounds.width())/2)) /2;
				float attemptYChange = attemptXChange / aspectRatio;
				actualXChange = (Math.abs(tempXChange) < Math.abs(attemptXChange)) ? tempXChange : attemptXChange;
				actualYChange = (Math.abs(tempYChange) < Math.abs(attemptYChange)) ? tempYChange : attemptYChange;
			}
			
			PointF tmpActualSize = new PointF(this.cropSize.x + actualXChange *2, 
											  this.cropSize.y + actualYChange *2);

			// The crop is too small, so the smaller side is pinned at 80 and the other is derived
			// from the aspect ratio. With aspect 1.5 and the height pinned, this gives 120 x 80.
			// On a tie, landscape ratios pin the height.
			if ((tmpActualSize.x < 80.0F) ||
				(tmpActualSize.y < 80.0F)) {
				// should work down to the appropriate minimum size
				float xLimit = Math.abs(tmpActualSize.x) / 80.0F; 
				float yLimit = Math.abs(tmpActualSize.y) / 80.0F;
				boolean limitByHeight;

				if (Math.abs(xLimit - yLimit) < 0.001) {
					limitByHeight = (aspectRatio > 1);
				} else if (xLimit > yLimit) {
					limitByHeight = true;
				} else {
					limitByHeight = false;
				}
				
				if (limitByHeight) {
					tmpActualSize.y = 80.0F;
					tmpActualSize.x = tmpActualSize.y * aspectRatio;
				} else {
					tmpActualSize.x = 80.0F;
					tmpActualSize.y = tmpActualSize.x / aspectRatio;
				}
				
				// Recompute the changes so the origin shift matches the pinned size.
				actualXChange = (tmpActualSize.x - this.cropSize.x) / 2;
				actualYChange = (tmpActualSize.y - this.cropSize.y) / 2;
			} 

			cropSize = tmpActualSize;
			cropOrigin = new PointF(cropOrigin.x - actualXChange, cropOrigin.y - actualYChange);
			updateBounds();
		}
	}
	
	/**
	 * Moves the crop without resizing it. The right and bottom tests run last, so a crop larger
	 * than the range ends up aligned right and bottom and can start before left or top.
	 */
	private void clampOrigin(float left, float top, float right, float bottom) {
		if (cropOrigin.x < left) cropOrigin.x = left;
		if (cropOrigin.y < top) cropOrigin.y = top;
		
		if (cropOrigin.y + cropSize.y > bottom) cropOrigin.y = bottom - cropSize.y;
		if (cropOrigin.x + cropSize.x > right) cropOrigin.x = right - cropSize.x;
	}

	/**
	 * Changes are in view pixels. Landscape ratios let the y amount drive both axes, and portrait
	 * ratios let the x amount drive them. direction flips the sign, and xSign and ySign orient the
	 * change for a corner.
	 */
	final void resizeByDirection(int direction, float changeX, float changeY, int xSign, int ySign) {
        float xChange, yChange;
        if (aspectRatio > 1) {
			if (direction > 0) {
				xChange = changeY * aspectRatio * xSign;
			} else {
				xChange = -changeY * aspectRatio * xSign;
			}
			if (direction > 0) {
				yChange = changeY * ySign;
			} else {
				yChange = -changeY * ySign;
			}	
		} else {
			if (direction > 0) {
				yChange = (changeX / aspectRatio) * ySign;
			} else {
				yChange = (-changeX / aspectRatio) * ySign;
			}
			if (direction > 0) {
				xChange = changeX * xSign;
			} else {
				xChange = -changeX * xSign;
			}
		}
		
		resizeCrop(xChange, yChange);
	}
	
	public EditImageView(Context context, AttributeSet attrs, int defstyle) 
	{
		super(context, attrs, defstyle);
		initView(context);
	}
	
	public EditImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initView(context);
	}
	
	public EditImageView(Context context) 
	{
		super(context);
		initView(context);
	}
	
	// Set up the component
	private void initView(Context context) {
		super.setClickable(true);
		// Placeholder until setImage rebuilds the matrix.
		displayMatrix.setTranslate(1, 1);
		setImageMatrix(displayMatrix);
		// scale the image through the display matrix
		setScaleType(ScaleType.MATRIX);
		
		this.setOnTouchListener(touchListener);
		
		// 1 / 6 of an inch
		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(context);
		
		// handleSize is static, so each new view sets it for all views. At 240 dpi it is 40 px.
		handleSize = 1.f / 6 * metrics.xdpi;
	}
	
	// Keep crop rectangle within image bounds while it's being resized by dragging
	// the left edge of the crop rectangle.
	final void dragLeftEdge(PointF point, RectF imageBounds) {
		// Measured from lastTouch, the last handled position.
		float xChange = point.x - lastTouch.x;
		if (Math.abs(xChange) < 0.001) return;
		
		if (!hasAspectRatio()) {
			// Cut the change so the left edge stops at the image's left bound.
			if (cropOrigin.x + xChange < imageBounds.left) 
				xChange += (imageBounds.left - cropOrigin.x) - xChange;
			
			if (cropSize.x - xChange < 80.0F) {
				xChange = cropSize.x - 80.0F;
			}
			
			cropOrigin.x += xChange;
			cropSize.x -= xChange;
		} else {
			// keep the aspect ratio
			int direction = (xChange > 0) ? -1 : 1;
			resizeByDirection(direction, Math.abs(xChange), Math.abs(xChange), 1, 1);
		}
	}

	// Resize by dragging the top left corner
	static void dragTopLeft(EditImageView view, PointF point, RectF imageBounds) {
		if (!view.hasAspectRatio()) {
			view.dragTopEdge(point, imageBounds);
			view.dragLeftEdge(point, imageBounds);
		} else {
			Point direction = view.getDragDirection(point);
			float xMove = Math.abs(point.x - view.lastTouch.x);
			float yMove = Math.abs(point.y - view.lastTouch.y);
			// The axis that moved further decides the resize and gives its amount.
			if (xMove > yMove) {
				view.resizeByDirection(direction.x, xMove, xMove, -1, -1);
			} else {
				view.resizeByDirectionAlt(direction.y, yMove, yMove, -1, -1);
			}
		}
	}
	
	final Point getDragDirection(PointF point) {
		Point direction = new Point();
		// Zero movement counts as -1.
		direction.x = (point.x - lastTouch.x > 0) ? 1 : -1;
		direction.y = (point.y - lastTouch.y > 0) ? 1 : -1;
		return direction;
	}
	/**
	 * Same computation as resizeByDirection.
	 */
	final void resizeByDirectionAlt(int direction, float changeX, float changeY, int xSign, int ySign) {
        float xChange, yChange;
        if (aspectRatio > 1) {
			if (direction > 0) {
				xChange = changeY * aspectRatio * xSign;
			} else {
				xChange = -changeY * aspectRatio * xSign;
			}
			
			if (direction > 0) {
				yChange = changeY * ySign;
			} else {
				yChange = -changeY * ySign;
			}	
		} else {
			if (direction > 0) {
				yChange = (changeX / aspectRatio) * ySign;
			} else {
				yChange = (-changeX / aspectRatio) * ySign;
			}
			if (direction > 0) {
				xChange = changeX * xSign;
			} else {
				xChange = -changeX * xSign;
			}
		}
		resizeCrop(xChange, yChange);
	}
	
	// Keep crop rectangle within image bounds while it's being resized by dragging
	// the top edge of the crop rectangle.
	final void dragTopEdge(PointF point, RectF imageBounds) {
		float yChange = point.y - lastTouch.y;
		if (Math.abs(yChange) < 0.001) return;
		
		if (!hasAspectRatio()) {
			if (cropOrigin.y + yChange < imageBounds.top) 
				yChange += imageBounds.top - cropOrigin.y - yChange;
			
			if (cropSize.y - yChange < 80.0F) {
				yChange = cropSize.y - 80.0F;
			}
			
			cropOrigin.y += yChange;
			cropSize.y -= yChange;
		} else {
			// keep the aspect ratio
			int direction = (yChange > 0) ? -1 : 1;
			resizeByDirectionAlt(direction, Math.abs(yChange), Math.abs(yChange), 1, 1);
		}
	}

	// Resize by dragging the top right corner
	static void dragTopRight(EditImageView view, PointF point, RectF imageBounds) {
		if (!view.hasAspectRatio()) {
			view.dragTopEdge(point, imageBounds);
			view.dragRightEdge(point, imageBounds);
		} else {
			Point direction = view.getDragDirection(point);
			float xMove = Math.abs(point.x - view.lastTouch.x);
			float yMove = Math.abs(point.y - view.lastTouch.y);
			if (xMove > yMove) {
				view.resizeByDirection(direction.x, xMove, xMove, 1, 1);
			} else {
				view.resizeByDirectionAlt(direction.y, yMove, yMove, -1, -1);
			}
		}
	}

	// Move the crop rectangle by the distance from the touch start
	static void moveCrop(EditImageView view, MotionEventWrapper event) {
		float xMove = event.getX() - view.lastTouch.x;
		float yMove = event.getY() - view.lastTouch.y;
		view.cropOrigin.x = xMove + view.cropOrigin.x;
		view.cropOrigin.y = yMove + view.cropOrigin.y;
	}
	
	final boolean hasAspectRatio() {
		// An aspect of 0 (not yet set), or one beyond 1:20 either way, means free per-axis
		// resizing. NaN fails both tests and also means free resizing.
		return ((aspectRatio > 0.05F) && (aspectRatio < 20));
		
	}
	
	final void updateBounds() {
		// Clamp to the view first, then to the image's on-screen bounds. The image clamp runs last
		// and wins.
		clampOrigin(0, 0, getWidth(), getHeight());

		float[] srcPoints = {0, 0};
		float[] srcPoints2 = {0, 0};
		float[] destPoints = new float[2];
		float[] destPoints2 = new float[2];
		// Without a bitmap, both image corners map to the same point and the image range collapses
		// to it.
		if (this.bitmap != null) {
			srcPoints2[0] = bitmap.getWidth(); srcPoints2[1] = bitmap.getHeight();	
		}
		
		displayMatrix.mapPoints(destPoints, srcPoints);
		displayMatrix.mapPoints(destPoints2, srcPoints2);
		clampOrigin(destPoints[0], destPoints[1], destPoints2[0], destPoints2[1]);
	}

	// Keep crop rectangle within image bounds while it's being resized by dragging
	// the bottom edge of the crop rectangle.
	final void dragBottomEdge(PointF point, RectF imageBounds) {
		float yChange = point.y - lastTouch.y;
		if (Math.abs(yChange) < 0.001) return;
		
		if (!hasAspectRatio()) {
			if (cropOrigin.y + cropSize.y + yChange > imageBounds.bottom) 
				yChange += imageBounds.bottom - cropSize.y - cropOrigin.y - yChange;
			// Keep the height at least 80.
			if (cropSize.y + yChange < 80.0F) 
				yChange = 80.0F - cropSize.y;
			cropSize.y += yChange;
		} else {
			// keep the aspect ratio
			int direction = (yChange > 0) ? 1 : -1;
			resizeByDirectionAlt(direction, Math.abs(yChange), Math.abs(yChange), 1, 1);
		}
	}

	// Resize by dragging the bottom left corner
	static void dragBottomLeft(EditImageView view, PointF point, RectF imageBounds) {
		if (!view.hasAspectRatio()) {
			view.dragBottomEdge(point, imageBounds);
			view.dragLeftEdge(point, imageBounds);
		} else {
			Point direction = view.getDragDirection(point);
			float xMove = Math.abs(point.x - view.lastTouch.x);
			float yMove = Math.abs(point.y - view.lastTouch.y);
			if (xMove > yMove) {
				view.resizeByDirection(direction.x, xMove, xMove, -1, -1);
			} else {
				view.resizeByDirectionAlt(direction.y, yMove, yMove, 1, 1);
			}
		}
	}
	
	/**
	 * Needs a bitmap. Before layout the view size is 0, giving scale 0. Example: a 960 x 1200
	 * bitmap in a 480 x 800 view gives min(0.5, 0.667) = 0.5.
	 */
	private float fitScale() {
		double bmwidth = bitmap.getWidth();
		double bmheight = bitmap.getHeight();
		double cpwidth = getWidth();
		double cpheight = getHeight();
		double factorwidth = cpwidth / bmwidth;
		double factorheight = cpheight / bmheight;
		return (float) Math.min(factorwidth, factorheight);
	}

	// Keep crop rectangle within image bounds while it's being resized by dragging
	// the right edge of the crop rectangle.
	final void dragRightEdge(PointF point, RectF imageBounds) {
		float xChange = point.x - lastTouch.x;
		if (Math.abs(xChange) < 0.001) return;

		if (!hasAspectRatio()) {
			// default if not using aspectRatio
			if (cropOrigin.x + cropSize.x + xChange > imageBounds.right) 
				xChange += (imageBounds.right - cropSize.x) - cropOrigin.x - xChange;
			
			if (cropSize.x + xChange < 80.0F) {
				xChange = 80.0F - cropSize.x;
			}
			
			cropSize.x += xChange;
		} else {
			// keep the aspect ratio
			int direction = (xChange > 0) ? 1 : -1;
			resizeByDirection(direction, Math.abs(xChange), Math.abs(xChange), 1, 1);
		}
		
	}

	// Resize by dragging the bottom right corner
	static void dragBottomRight(EditImageView view, PointF point, RectF imageBounds) {
		if (!view.hasAspectRatio()) {
			view.dragBottomEdge(point, imageBounds);
			view.dragRightEdge(point, imageBounds);
		} else {
			Point direction = view.getDragDirection(point);
			float xMove = Math.abs(point.x - view.lastTouch.x);
			float yMove = Math.abs(point.y - view.lastTouch.y);
			if (xMove > yMove) {
				view.resizeByDirection(direction.x, xMove, xMove, 1, 1);
			} else {
				view.resizeByDirectionAlt(direction.y, yMove, yMove, 1, 1);
			}
		}
	}
	
	// Bounds of the bitmap in view coordinates
	final RectF getImageBounds() {
		float[] srcPoints = {0, 0};
		float[] srcPoints2 = {0, 0};
		
		// Without a bitmap, the bounds are an empty rect at the mapped origin.
		if (this.bitmap != null) {
			srcPoints2[0] = bitmap.getWidth(); srcPoints2[1] = bitmap.getHeight();	
		}
		float[] destPoints = new float[2]; 
		float[] destPoints2 = new float[2];
		displayMatrix.mapPoints(destPoints, srcPoints);
		displayMatrix.mapPoints(destPoints2, srcPoints2);
		return new RectF(destPoints[0], destPoints[1], destPoints2[0], destPoints2[1]);
	}
	
	// The crop rectangle in image coordinates
	public final RectF getCropRect() {
		// Maps the view-space crop through inverseMatrix into bitmap pixels.
		float[] srcPoints = {cropOrigin.x, cropOrigin.y};
		float[] srcPoints2 = {cropOrigin.x + cropSize.x, cropOrigin.y + cropSize.y};

		float[] destPoints = new float[2];
		float[] destPoints2 = new float[2];
		Matrix imageMatrix = new Matrix();
		imageMatrix.set(inverseMatrix);
		imageMatrix.postScale(1, 1);
		imageMatrix.mapPoints(destPoints, srcPoints);
		imageMatrix.mapPoints(destPoints2, srcPoints2);
		return new RectF(destPoints[0],
		        destPoints[1],
		        destPoints2[0],
		        destPoints2[1]
		);
	}
	public final void setCropSize(PointF size) {
		// size is a crop size in bitmap pixels, and each side is clipped to the bitmap
		// separately. Needs a bitmap.
		this.aspectRatio = size.x / size.y;
		float width = size.x, height = size.y;
		if (bitmap.getWidth() < size.x) {
			width = bitmap.getWidth(); 
		}
		if (bitmap.getHeight() < size.y) {
			height = bitmap.getHeight();
		}

        float currentFitScale = fitScale();

		// Keep the current crop center: map it into the bitmap, center the new rect there, then
		// clamp the rect inside the bitmap.
		float[] center = {cropOrigin.x + cropSize.x/2, cropOrigin.y + cropSize.y/2};
		float[] newPoints = new float[2];
		
		inverseMatrix.mapPoints(newPoints, center);
		
		float[] newPoints2 = {newPoints[0] - width / 2, newPoints[1] - height/2};
		// keep the crop section inside the image
		if (newPoints2[0] < 0 ) newPoints2[0] = 0;
		if (newPoints2[1] < 0 ) newPoints2[1] = 0;
		if (newPoints2[0] + width > bitmap.getWidth()) {
			newPoints2[0] = bitmap.getWidth() - width;
		}
		if (newPoints2[1] + height > bitmap.getHeight()) {
			newPoints2[1] = bitmap.getHeight() - height;
		}
		
		float[] newPointsZoom = new float[2];
		
		displayMatrix.mapPoints(newPointsZoom, newPoints2);

		cropOrigin.x = newPointsZoom[0]; 
		cropOrigin.y = newPointsZoom[1];
		
		// fitScale turns bitmap pixels into view pixels. It matches the display matrix scale as
		// long as the view size has not changed since setImage.
		cropSize.x = width * currentFitScale;
		cropSize.y = height * currentFitScale;

		
		cropVisible = true;

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cropVisible) {
			// Alpha 64 of 255 shades the outside at about a quarter opacity.
			int color = Color.argb(64, 0, 0, 0);

			Paint p = new Paint();
			p.setColor(color);

			p.setStyle(Paint.Style.FILL);
			int width = this.getWidth(), 
				height = this.getHeight();
			// The top and bottom bands span the full width, and the side bands fill only between
			// them, so no area is shaded twice.
			float[] cornervalue = {cropOrigin.x + cropSize.x, cropOrigin.y + cropSize.y};
			// shade all areas not in the crop rectangle
			
			// top area not in crop rectangle
			canvas.drawRect(0, 0, width, cropOrigin.y, p); 
			// bottom area not in crop rectangle
			canvas.drawRect(0, cornervalue[1], width, height, p);
			// left side of crop rectangle
			canvas.drawRect(0, cropOrigin.y, cropOrigin.x, cornervalue[1], p);
			// right side of crop rectangle
			canvas.drawRect(cornervalue[0], cropOrigin.y, width, cornervalue[1], p);
			
			Paint borderPaint = new Paint();
			
			borderPaint.setColor(Color.argb(255, 255, 255, 0));
			
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(2);
			// A 2 px stroke straddles its path, so the 1 px inset keeps the border inside the
			// crop.
			RectF borderRect = new RectF(cropOrigin.x + 1, cropOrigin.y +1, 
					cropOrigin.x + cropSize.x - 1, 
					cropOrigin.y + cropSize.y - 1);
			
			// region border
			canvas.drawRect(borderRect, borderPaint);	
			
		} // if crop rectangle is visible

	}

	// Show the bitmap scaled to fit and centered in the view
	public void setImage(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			displayMatrix.reset();
			// Translating to the center, the identity concat, rotating by 0 and translating back
			// cancel out, so only the scale and centering below change the mapping. Example: 960 x
			// 1200 in 480 x 800 scales by 0.5 to 480 x 600 and shifts down by 100.
			displayMatrix.postTranslate(-this.bitmap.getWidth() / 2.0F, -this.bitmap.getHeight() / 2.0F);
			Matrix identity = new Matrix();
			identity.setValues(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
			displayMatrix.postConcat(identity);
			displayMatrix.postRotate(0);
			double bmwidth = this.bitmap.getWidth();
			double bmheight = this.bitmap.getHeight();
			displayMatrix.postTranslate((float) bmwidth / 2, (float) bmheight / 2);
			float scale = fitScale();
			displayMatrix.postScale(scale, scale);
			float yOffset = (float) getHeight() - (float) (bmheight * scale);
			float xOffset = (float) getWidth() - (float) (bmwidth * scale);
			displayMatrix.postTranslate(xOffset / 2, yOffset / 2);
			Matrix inverse = new Matrix();
			// Before layout the scale is 0 and the matrix cannot be inverted, so inverseMatrix
			// keeps its previous value.
			if (displayMatrix.invert(inverse)) {
				inverseMatrix.set(inverse);
			}
			setImageMatrix(displayMatrix);
		}
	}

	// Set the crop rectangle from image coordinates
	public void setRect(RectF rect) {
		// rect is in bitmap pixels. Both corners go through the display matrix into view
		// coordinates.
		float[] srcPoints = {rect.left, rect.top};
		float[] srcPoints2 = {rect.right, rect.bottom};
		float[] destPoints = new float[2];
		float[] destPoints2 = new float[2];
		displayMatrix.mapPoints(destPoints, srcPoints);
		displayMatrix.mapPoints(destPoints2, srcPoints2);
		cropOrigin = new PointF(destPoints[0], destPoints[1]);
		cropSize = new PointF(destPoints2[0] - destPoints[0], destPoints2[1] - destPoints[1]);
		cropVisible = true;
		invalidate();
	}
}

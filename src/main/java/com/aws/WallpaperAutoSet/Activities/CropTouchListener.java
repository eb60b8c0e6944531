/*
 * Turns touches on EditImageView into crop edits. A first finger picks the handle under it and
 * enters drag mode 5, unless it landed outside the crop. A second finger more than 10 pixels away
 * enters mode 3. In mode 5, each move passes the finger position and image bounds to the matching
 * drag method, then refreshes the view's bounds. Lifting a finger returns to mode 0 with no active
 * handle.
 */
package com.aws.WallpaperAutoSet.Activities;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.solrodor.android.Components.UI.MotionEventWrapper;

final class CropTouchListener implements View.OnTouchListener {
	final EditImageView view;
	CropTouchListener(EditImageView view) { this.view = view; }
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final MotionEventWrapper eventWrapper = MotionEventWrapper.obtain(event);
		switch (eventWrapper.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// savedMatrix keeps the matrix as it was at touch start; downPoint is kept for the tap
			// test on release.
			view.savedMatrix.set(view.displayMatrix);
			view.downPoint.set(eventWrapper.getX(), eventWrapper.getY());
			view.lastTouch.set(eventWrapper.getX(), eventWrapper.getY());
			view.activeHandle = EditImageView.findRegion(view, eventWrapper);
			if (view.activeHandle != CropRegion.Outside) view.touchMode = 5;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			view.pointerSpacing = EditImageView.pointerDistance(eventWrapper);
			if (view.pointerSpacing > 10) {
				view.savedMatrix.set(view.displayMatrix);
				view.touchMode = 3;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (view.touchMode == 3) { // ZOOM
			} else if (view.touchMode == 5) { // DRAG
				final PointF newTouch = new PointF(eventWrapper.getX(), eventWrapper.getY());
				final RectF bounds = view.getImageBounds();					
				if (view.activeHandle == CropRegion.Inside) {
					EditImageView.moveCrop(view, eventWrapper);
				} else if (view.activeHandle == CropRegion.TopLeft) {
					EditImageView.dragTopLeft(view, newTouch, bounds);
				} else if (view.activeHandle == CropRegion.TopRight) {
					EditImageView.dragTopRight(view, newTouch, bounds);
				} else if (view.activeHandle == CropRegion.BottomLeft) {
					EditImageView.dragBottomLeft(view, newTouch, bounds);
				} else if (view.activeHandle == CropRegion.BottomRight) {
					EditImageView.dragBottomRight(view, newTouch, bounds);
				} else if (view.activeHandle == CropRegion.Left) {
					view.dragLeftEdge(newTouch, bounds);
				} else if (view.activeHandle == CropRegion.Top) {
					view.dragTopEdge(newTouch, bounds);
				} else if (view.activeHandle == CropRegion.Bottom) {
					view.dragBottomEdge(newTouch, bounds);
				} else if (view.activeHandle == CropRegion.Right) {
					view.dragRightEdge(newTouch, bounds);
				}
				view.updateBounds();
				// Reset after each step, so lastTouch holds the last handled position.
				view.lastTouch.set(eventWrapper.getX(), eventWrapper.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release within 8 pixels of the down point on both axes counts as a tap; for
			// example, down at (100,100) and up at (105,103) gives differences of 5 and 3.
			int xDiff = (int) Math.abs(eventWrapper.getX() - view.downPoint.x);
			int yDiff = (int) Math.abs(eventWrapper.getY() - view.downPoint.y);
			if (xDiff < 8 && yDiff < 8) {
				view.performClick();
			}
		// ACTION_UP falls through to here, so both kinds of release reset the mode and the handle.
		case MotionEvent.ACTION_POINTER_UP:
			view.touchMode = 0;
			view.activeHandle = CropRegion.None;
			break;
		}
		// The matrix is reapplied and the view redrawn after every event, and the touch is always
		// consumed.
		view.setImageMatrix(view.displayMatrix);
		view.invalidate();
		return true;
	}
}

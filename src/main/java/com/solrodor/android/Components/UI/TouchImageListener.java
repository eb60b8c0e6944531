/*
 * Drives a TouchImageView's panning, pinch zoom and double-tap zoom from raw touch events. Each
 * event first updates the view's translation and then branches on the masked action. touchMode is
 * set to 0 when idle, 1 for a one-finger drag and 2 for a pinch. Apart from early returns while
 * loading, every event ends by applying imageMatrix and invalidating the view. onTouch always
 * returns false.
 */
package com.solrodor.android.Components.UI;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class TouchImageListener implements View.OnTouchListener {
	
	final TouchImageView view;
	
	TouchImageListener(TouchImageView imageView) {
		
		this.view = imageView;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
	    // The wrapper keeps the pointer calls below working even where the multi-touch API is
	    // missing.
	    MotionEventWrapper wrapper = MotionEventWrapper.obtain(event);
	    int action = wrapper.getAction();
	    
	    view.updateTranslation();
	    PointF touchPoint = new PointF(wrapper.getX(), wrapper.getY());
	    
	    // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
	    // pointer.
	    switch (action & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN:
	        view.flinging = false;
	        // downPoint keeps the down position so ACTION_UP can measure how far the finger
	        // travelled.
	        view.savedMatrix.set(view.imageMatrix);
	        view.lastPoint.set(wrapper.getX(), wrapper.getY());
	        view.downPoint.set(view.lastPoint);
	        // Mode 1 means MOVE events pan the image.
	        view.touchMode = 1;
	        
	        if (view.activity != null) {
	        	view.activity.refreshView();
	        }
	        break;
	    case MotionEvent.ACTION_UP:
	    	// flinging is set on release, and velocity still holds the last MOVE offset.
	    	view.flinging = true;
	        view.touchMode = 0;
	        int xDiff = (int) Math.abs(wrapper.getX() - view.downPoint.x);
	        int yDiff = (int) Math.abs(wrapper.getY() - view.downPoint.y);
	        
	        // A release within 10 px of the down point on both axes counts as a tap. For example,
	        // moving 6 and 8 px is a tap, while moving 12 and 0 px is not.
	        if (xDiff < 10 && yDiff < 10) {
	        	view.performClick();
	            
	            long currTime = System.currentTimeMillis();
	            // A tap within 600 ms of the previous one is a double tap. lastTapTime is then
	            // reset to 0 so a third tap starts a new pair.
	            if (currTime - view.lastTapTime <= 600) {
	            
	            	if (view.loading) {
	            		Toast.makeText(view.context, view.loadingMessage, Toast.LENGTH_SHORT).show();
	            		if (view.activity != null) {
	            			view.activity.updateTitle();
	            		}
	            		return false;
	            	}
	            
	            	// At zoom 1.0 the image scales to maxZoom around the tap point, for example by
	            	// a factor of 3 when maxZoom is 3. Otherwise it returns to fitZoom about the
	            	// view centre, for example by 1/3 when going from 3 back to 1.
	            	if (view.currentZoom == 1.0F) {
	            		view.imageMatrix.postScale(view.maxZoom / view.currentZoom, 
	                                     view.maxZoom / view.currentZoom, view.downPoint.x, 
	                                     view.downPoint.y);
	            		
	            		// scaleTranslation applies the same scale to the stored translation,
	            		// keeping it in step with the matrix.
	            		TouchImageView.scaleTranslation(view, (view.maxZoom / view.currentZoom), 
	            				(view.maxZoom / view.currentZoom), view.downPoint.x, 
	            				view.downPoint.y);
	            		
	            		view.currentZoom = view.maxZoom;
	                } else {
	                  view.imageMatrix.postScale(view.fitZoom / view.currentZoom, 
	                                     view.fitZoom / view.currentZoom, view.viewWidth / 2.0F, 
	                                     view.viewHeight / 2.0F);
	                  
	                  TouchImageView.scaleTranslation(view, (view.fitZoom / view.currentZoom), 
	                		  (view.fitZoom / view.currentZoom), (view.viewWidth / 2.0F), 
	                		  (view.viewHeight / 2.0F));
	                
	                  view.currentZoom = view.fitZoom;
	                }
	            
	            	// The scroll range depends on the new zoom, so it is recomputed before the
	            	// translation is constrained.
	            	view.updateScrollRange();
	                view.constrainTranslate(0.0F, 0.0F);
	                view.lastTapTime = 0L;
	            } else {
	            	view.lastTapTime = currTime;
	            }
	            
	            // Returning here skips the matrix update and redraw at the end, but the touch still
	            // ends for the activity.
	            if (view.loading) {
	            	if (view.activity != null) {
	            		view.activity.updateTitle();
	            	}
	            	return false;
	            }
	            
	            // Only a tap at fit zoom re-centres the image.
	            if (view.currentZoom == view.fitZoom) {
	            	TouchImageView.centerImage(view);
	            }
	        }
	        
	        if (view.activity != null) {
	        	view.activity.updateTitle();
	        }
	        break;
	    case MotionEvent.ACTION_POINTER_UP:
	        view.touchMode = 0;
	        // Lifting one pinch finger ends the pinch. The saved matrix and spacing are reset from
	        // this event so a new pinch starts fresh.
	        view.friction = 0.0F;
	        
	        if (view.loading) {
	            return false;
	        }
	        
	        view.savedMatrix.set(view.imageMatrix);
	        // pinchSpacing holds the pointer spacing in pixels, the baseline for the next pinch step.
	        view.pinchSpacing = TouchImageView.spacing(wrapper);
	        
	        if (view.activity != null) {
	        	view.activity.updateTitle();
	        }
	        break;
	    case MotionEvent.ACTION_POINTER_DOWN:
	    	view.pinchSpacing = TouchImageView.spacing(wrapper);
	        // A pinch starts only when the pointers are more than 10 px apart. Otherwise touchMode
	        // is left as it was.
	        if (view.pinchSpacing > 10F) {
	            view.savedMatrix.set(view.imageMatrix);
	            TouchImageView.setMidPoint(view.pinchMidPoint, wrapper);
	            view.touchMode = 2;
	        }
	        
	        if (view.activity != null) {
	        	view.activity.refreshView();
	        }
	        break;
	    case MotionEvent.ACTION_MOVE:
	    	view.flinging = false;
	        if (view.loading) {
	        	return false;
	        }
	        
	        if (view.touchMode == 1) {
	          float xOffset = touchPoint.x - view.lastPoint.x;
	          float yOffset = touchPoint.y - view.lastPoint.y;
	          long currentTime = System.currentTimeMillis();
	          
	          // The value is distance over elapsed milliseconds times 0.9. For example, 20 px in
	          // 10 ms gives 1.8.
	          view.friction = (float) TouchImageView.distance(touchPoint, view.lastPoint) / 
	        		  (currentTime - view.lastEventTime) * 0.9F;
	          
	          view.lastEventTime = currentTime;
	          view.constrainTranslate(xOffset, yOffset);
	          
	          view.velocity.set(xOffset, yOffset);
	          view.lastPoint.set(touchPoint.x, touchPoint.y);
	          
	        } else if (view.touchMode == 2) {
	          float spacing = TouchImageView.spacing(wrapper);
	          
	          // only zoom for moderate spacing changes between two pointers
	          if (event.getPointerCount() >= 2 && !(10F > Math.abs(view.pinchSpacing - spacing)) 
	        		&& !(Math.abs(view.pinchSpacing - spacing) > 50F)) {
	            float previousZoom = view.currentZoom;
	            
	            // For example, spacing going from 200 to 240 gives a zoom of 1.2, taking a zoom of
	            // 2 to 2.4.
	            float zoom = spacing / view.pinchSpacing;
	            view.pinchSpacing = spacing;
	            view.currentZoom = view.currentZoom * zoom;
	            
	            // The step is clamped to the zoom limits. For example, with maxZoom 3, going from
	            // 2.8 by 1.2 gives 3.36, which is clamped to 3, and zoom becomes 3/2.8 so the
	            // matrix lands exactly at the limit.
	            if (view.currentZoom > view.maxZoom) {
	              view.currentZoom = view.maxZoom;
	              zoom = view.maxZoom / previousZoom;
	            } else if (view.currentZoom < view.fitZoom) {
	              view.currentZoom = view.fitZoom;
	              zoom = view.fitZoom / previousZoom;
	            }
	            
	            view.updateScrollRange();
	            // If the scaled image fits the view on either axis, it scales about the view
	            // centre and is re-centred when shrinking. Otherwise it scales about the pinch
	            // midpoint.
	            if (view.contentWidth * view.currentZoom <= view.viewWidth 
	            		|| view.contentHeight * view.currentZoom <= view.viewHeight) {
	              view.imageMatrix.postScale(zoom, zoom, view.viewWidth / 2.0F, 
	                                 view.viewHeight / 2.0F);
	              TouchImageView.scaleTranslation(view, zoom, zoom, (view.viewWidth / 2.0F), 
	            		  (view.viewHeight / 2.0F));

	              if (zoom < 1.0F) {
	                view.updateTranslation();
	                if (zoom < 1.0F) {
	                	TouchImageView.centerImage(view);
	                }
	              }
	            } else {
	              PointF midPoint = TouchImageView.getMidPoint(wrapper);
	              view.imageMatrix.postScale(zoom, zoom, midPoint.x, midPoint.y);
	              TouchImageView.scaleTranslation(view, zoom, zoom, midPoint.x, midPoint.y);
	              
	              view.updateTranslation();
	              // When shrinking, each axis's translation is pulled back into the range
	              // -scrollRange to 0. For example, a translation.x of -500 with scrollRangeX 400
	              // moves the image 100 px and sets translation.x to -400.
	              if (zoom < 1.0F) {
	                if (view.translation.x < -view.scrollRangeX) {
	                  view.imageMatrix.postTranslate(-(view.translation.x + 
	                		  view.scrollRangeX), 0.0F);
	                  
	                  view.translation.x -= (view.translation.x + view.scrollRangeX);
	                } else if (view.translation.x > 0.0F) {
	                  view.imageMatrix.postTranslate(-view.translation.x, 0.0F);
	                  view.translation.x -= view.translation.x;
	                }
	                
	                if (view.translation.y < -view.scrollRangeY) {
	                  view.imageMatrix.postTranslate(0.0F, -(view.translation.y + 
	                		  view.scrollRangeY));
	                  view.translation.y -= (view.translation.y + view.scrollRangeY);
	                } else if (view.translation.y > 0.0F) {
	                  view.imageMatrix.postTranslate(0.0F, -view.translation.y);
	                  view.translation.y -= view.translation.y;
	                }
	              }
	            }
	            view.updateEdgeFlags();
	          }
	        }
	    }
	    
	    // This is reached by every event that did not return early, so the matrix changes above
	    // take effect here.
	    view.setImageMatrix(view.imageMatrix);
	    view.invalidate();
	    
	    return false;
	  }
}

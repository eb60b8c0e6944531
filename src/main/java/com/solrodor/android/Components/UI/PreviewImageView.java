/*
 * Image view for a preview tile that draws overlays supplied by a PreviewSource and turns touches
 * on two top-corner buttons into handler messages. onDraw paints an optional border and a
 * translucent selection fill. When quick actions are on, it also recomputes the left and right
 * button rectangles, draws a yellow highlight behind a pressed one and draws both button bitmaps.
 * onTouchEvent tests touches against the rectangles from the last draw, and a release inside one
 * sends a message to the source's handler. Touches it does not consume go to ImageView's own
 * handling.
 */
package com.solrodor.android.Components.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solrodor.android.Components.model.PreviewSource;

/**
 * 左右にボタン画像を重ねて表示するプレビュー用の画像ビュー。
 *
 */
public class PreviewImageView extends ImageView {

	// 左側ボタンのタッチ領域。
	private Rect			leftRect	= new Rect();
	// 右側ボタンのタッチ領域。
	private Rect			rightRect	= new Rect();
	// プッシュ中エリア。
	private Rect			pressedRect	= new Rect();
	
	// プレビュー元のインスタンスへの参照。
	private PreviewSource	callback	= null;
	
	// プッシュ中のサイド・インデックス（左:0, 右:1）。デフォルトは-1。
	private int				pressedSide	=-1;

	// 選択されているか。
	private boolean			selected	= false;

	/**
	 * コンストラクタ。
	 * @param context			コンテキストオブジェクト。
	 * @param previewSource		プレビュー元のオブジェクト。
	 */
	public PreviewImageView(Context context, PreviewSource previewSource) {
		super(context);
		this.callback = previewSource;
	}

	/* (非 Javadoc)
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// プレビュー元がある場合に、ボタン等を描画する。
		if (null != this.callback) {
			Rect clip = new Rect(0, 0, this.getWidth(), this.getHeight());
			// Overlays are drawn only when both the canvas clip and the view are taller than 1
			// pixel.
			if (canvas.getClipBounds().height() > 1 && clip.height() > 1) {
				clip.bottom = clip.top + this.getHeight();
				// 実行中の場合、全体の境界線を表示する。
				if (this.callback.isBorderDrawn()) {
					Paint paint = new Paint();
					paint.setColor(Color.argb(224, 224, 224, 192));
					paint.setStrokeWidth(4.0f);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawRect(clip, paint);
				}
				// 選択中の場合、半透明の選択色で全体を覆う。
				if (this.selected) {
					Paint paint = new Paint();
					paint.setColor(Color.argb(96, 0, 128, 255));
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(clip, paint);
				}
				// The button rectangles are rebuilt on each draw from the source's button sizes.
				// For example, a 48x48 left button gives leftRect (0,0)-(48,48), and on a 200-wide
				// view a 48x48 right button gives rightRect (152,0)-(200,48).
				if (this.callback.isQuickActionOn() && 0 == clip.top) {
					this.leftRect.top	= clip.top;
					this.leftRect.left	= clip.left;
					this.leftRect.bottom= this.callback.getLeftButtonSize().y;
					this.leftRect.right	= this.callback.getLeftButtonSize().x;
					
					this.rightRect.top	= clip.top;
					this.rightRect.left	= clip.right - this.callback.getRightButtonSize().x;
					this.rightRect.bottom = this.callback.getRightButtonSize().y;
					this.rightRect.right = clip.right;
					
					// 背景色を描画する。
					Rect highlightRect	= null;
					// The highlight is a copy of pressedRect, so an empty pressedRect draws no
					// yellow rounded background.
					if (!this.pressedRect.isEmpty()) {
						highlightRect = new Rect(this.pressedRect);
					}
					
					Paint paint = new Paint();
					// 選択色を描画する。
					if (null != highlightRect && !highlightRect.isEmpty()) {
						paint.setColor(Color.YELLOW);
						paint.setStyle(Paint.Style.FILL);
						canvas.drawRoundRect(new RectF(highlightRect), 6.0f, 6.0f, paint);
					}

					// 左右のボタン画像を描画する。
					Bitmap bitmap = this.callback.getLeftButtonBitmap();
					canvas.drawBitmap(bitmap, clip.left, clip.top, paint);
					
					bitmap = this.callback.getRightButtonBitmap();
					canvas.drawBitmap(bitmap, clip.right - bitmap.getWidth(), this.rightRect.top, paint);
				}
			}
		}
	}

	/* (非 Javadoc)
	 * @see android.widget.ImageView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// With no source, or with quick actions off, every touch goes to ImageView. The button
		// rectangles are empty until the first quick-action draw, so nothing matches them before
		// that.
		if (null != this.callback && this.callback.isQuickActionOn()) {
			boolean drawDirty = false;
			boolean down = MotionEvent.ACTION_DOWN == event.getAction();
			boolean up = MotionEvent.ACTION_UP == event.getAction();
			boolean cancelled = MotionEvent.ACTION_CANCEL == event.getAction();
			
			if (cancelled) {
				// キャンセルされた場合、押下状態を解除する。
				this.pressedSide = -1;
				this.pressedRect.setEmpty();
				drawDirty = true;
				result = false;
			} else if (this.leftRect.contains((int)event.getX(), (int)event.getY())) {
				// 左矩形の中。
				this.pressedRect = new Rect(this.leftRect);
				// Any event inside a button, including moves, sets pressedRect to that button so
				// it is highlighted on the next draw, and the event is consumed.
				if (down) {
					this.pressedSide = 0;
					result = true;
					drawDirty = true;
				} else if (up) {
					// 押下されていたサイドをハンドラに通知する。
					Message message = this.callback.getHandler().obtainMessage(this.pressedSide, this.getTag());
					this.callback.getHandler().sendMessage(message);
					
					this.pressedSide = -1;
					this.pressedRect.setEmpty();
					result = true;
					drawDirty = true;
				} else {
					// UP・DOWN以外のイベント。
					result = true;
					drawDirty = true;
				}
			} else if (this.rightRect.contains((int)event.getX(), (int)event.getY())) {
				// 右矩形の中。
				this.pressedRect = new Rect(this.rightRect);
				if (down) {
					this.pressedSide = 1;
					result = true;
					drawDirty = true;
				} else if (up) {
					// 押下されていたサイドをハンドラに通知する。
					Message message = this.callback.getHandler().obtainMessage(this.pressedSide, this.getTag());
					this.callback.getHandler().sendMessage(message);
					
					this.pressedSide = -1;
					this.pressedRect.setEmpty();
					result = true;
					drawDirty = true;
				} else {
					// UP・DOWN以外のイベント。
					result = true;
					drawDirty = true;
				}
			} else {
				// 左・右矩形の外。
				// 押下中の状態があれば取り消す。
				if (!this.pressedRect.isEmpty()) {
					// Moving outside both buttons clears a press still in progress, so a later
					// release there sends no message.
					this.pressedRect.setEmpty();
					this.pressedSide = -1;
					drawDirty = true;
				}
				result = false;
			}
			if (drawDirty) {
				this.invalidate();
			}
			// Events the buttons did not consume are passed on to ImageView.onTouchEvent, and its
			// result is returned.
			if (!result) {
				result = super.onTouchEvent(event);
			}
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	/**
	 * 選択状態を設定します。
	 */
	@Override
	public void setSelected(boolean selected) {
		// The flag is kept only in this class because super.setSelected is not called.
		// postInvalidate lets this be called from a thread other than the UI thread.
		this.selected = selected;
		this.postInvalidate();
	}
}

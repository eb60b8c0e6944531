/*
 * Image view that draws its bitmap through its own Matrix, fitted and centred for an optional
 * rotation, and lets the user pan and zoom. onMeasure rebuilds the matrix from the view size, the
 * bitmap size and rotationAngle, resets the zoom to 1 and derives the padding, content size and
 * scroll range. constrainTranslate clamps each pan against that range, and updateEdgeFlags records
 * which edges have been reached. Touches go to a TouchImageListener created in init, and onDraw
 * continues a fling with decaying friction. The bitmap size stays 0 until setImageBitmap, and
 * onMeasure uses whatever size is stored at that time.
 */
package com.solrodor.android.Components.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @brief 画像をズームし、ドラッグスクロールする画像ビュー。
 */
public class TouchImageView extends ImageView {

	Context			context;					// @< コンテキストオブジェクトへの参照。
	
	int 			touchMode			= 0;					// @< タッチ操作モード(NONE)。
    
    // 描画処理に使うオブジェクト。
    Matrix 			imageMatrix 		= new Matrix();
    Matrix 			savedMatrix 		= new Matrix();
    PointF 			lastPoint 			= new PointF();
    PointF 			pinchMidPoint 		= new PointF();
    PointF 			downPoint 			= new PointF();
    PointF 			translation 		= new PointF();
    /**
     * currentZoom is relative to the fitted size: onMeasure resets it to 1, and isAtFitZoom
     * compares it with fitZoom.
     */
    float 			currentZoom 		= 1f;
    float 			fitZoom 			= 1f;
    PointF 			velocity 			= new PointF(0, 0);
    // 滑りの減衰力。
    float 			friction 			= 0;
    long			lastTapTime 		= 0;
    long 			lastEventTime 		= 0;
    boolean 		flinging 			= false;
    // 読み込み中に表示するテキスト。
    String 			loadingMessage 		= "";
    boolean 		loading 			= true;
    // 高解像度ビットマップを読み込んだ時点でのフラグ。
    boolean 		bigImage 			= false;
    
    // 画像表示位置の上下・左右の余白。
    float 			paddingY;
    float 			paddingX;
    // スクロール範囲。
    float 			scrollRangeY;
    // スクロール範囲。
    float 			scrollRangeX;
    // 余白を除いた表示画像の横幅。
    float 			contentWidth;
    // 余白を除いた表示画像の高さ。
    float 			contentHeight;
    // 画像の横幅。
    float 			bitmapWidth;
    // 画像の高さ。
    float 			bitmapHeight;
    // ビューの横幅。
    float 			viewWidth;
    // ビューの高さ。
    float 			viewHeight;
    
    // マトリックスの値。
    float[] 		matrixValues;
    float 			maxZoom=3f;
    // マトリックスのＸ・Ｙ移動量。
    float 			transX;
    float 			transY;
    
    // ピンチ操作の指の間隔。
    float 			pinchSpacing = 1f;
    // 画像の回転角度。
    float 			rotationAngle = 0f;
    
    // アクティビティへの参照。
    ImageActivityBase		activity = null;
    
    // スクロール時のエッジを保持する。
    public boolean atLeftEdge	= false;
    /**
     * All four edge flags are cleared and recomputed by updateEdgeFlags after each constrained
     * pan, with a 10 pixel tolerance.
     */
    public boolean atTopEdge	= false;
    public boolean atRightEdge	= false;
    public boolean atBottomEdge = false;
    
    /**
     * レイアウトXMLから生成される場合のコンストラクタ。
     **/
    public TouchImageView(Context context, AttributeSet attrs) {
       super(context, attrs);
       super.setClickable(true);
       this.context = context;
       init();
    }
    
    // コードから生成する場合のコンストラクタ。
    public TouchImageView(Context context){
        super(context);
        super.setClickable(true);
        this.context = context;
       init();
    }
    
    /**
     * ２点間の距離を求める。
     */
    static double distance(PointF first, PointF second) {
        // Plain Euclidean distance; for example, (0,0) and (3,4) give 5.
        return Math.sqrt(Math.pow(first.x - second.x, 2.0) + Math.pow(first.y - second.y, 2.0));
    }
    
    /**
     * ２本の指の間隔を求める。
     */
    static float spacing(MotionEventWrapper event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers; fingers at (0,0)
        // and (30,40) give 50.
        float x = event.getXAt(0) - event.getXAt(1);
        float y = event.getYAt(0) - event.getYAt(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    
    /**
     * Clamps a pan delta so that translation stays between 0 and the negative scroll range on each
     * axis, then adds the delta to translation and to imageMatrix. If the zoomed width is below
     * the view width, only vertical movement is kept. If only the height is below the view height,
     * only horizontal movement is kept.
     */
    final void constrainTranslate(float delX, float delY) {
        float width = Math.round(this.contentWidth * this.currentZoom);
        float height = Math.round(this.contentHeight * this.currentZoom);
        // This refreshes transX and transY from the matrix; the clamps below use the hand-tracked
        // translation field instead.
        this.updateTranslation();
        // スクロールに関する境界線処理。
        // 横幅がビューより小さい場合、縦方向にのみスクロールできる。
        if (width < this.viewWidth) {
            // 縦軸にスクロールできる。
            if (this.translation.y + delY > 0) {
                delY = -this.translation.y;
                delX = 0;
            } else if (this.translation.y + delY < -this.scrollRangeY) {
                // Example: translation.y -80, scrollRangeY 100 and delY -50 would reach -130, so
                // delY becomes -(-80+100) = -20 and translation.y ends at -100.
                delY = -(this.translation.y + this.scrollRangeY);
                delX = 0;
            } else {
                delX = 0;
            }
        } else if (height < this.viewHeight) {
            // 横方向にスクロールできる。
            if (this.translation.x + delX > 0) {
                delX = -this.translation.x;
                delY = 0;
            } else if (this.translation.x + delX < -this.scrollRangeX) {
                // スクロール範囲のマイナス値に補正。
                delX = -(this.translation.x + this.scrollRangeX);
                delY = 0;
            } else {
                delY = 0;
            }
        } else {
            // 両方向にスクロールできる。
            if (this.translation.x + delX > 0) {
                // スクロール範囲を境界線まで戻す。
                delX = -this.translation.x;
            } else if (this.translation.x + delX < -this.scrollRangeX) {
                // スクロール範囲のマイナス値に補正。
                delX = -(this.translation.x + this.scrollRangeX);
            }
            if (this.translation.y + delY > 0) {
                // スクロール範囲を境界線まで戻す。
                delY = -this.translation.y;
            } else if (this.translation.y + delY < -this.scrollRangeY) {
                // スクロール範囲のマイナス値に補正。
                delY = -(this.translation.y + this.scrollRangeY);
            }
        }
        this.translation.x += delX;
        this.translation.y += delY;
        // マトリックスを移動する。
        this.imageMatrix.postTranslate(delX, delY);
        // The edge flags are refreshed after every constrained move, so they reflect the position
        // just applied.
        this.updateEdgeFlags();
    }
    
    /**
     * ２本の指の中点を point に設定する。
     */
    static void setMidPoint(PointF point, MotionEventWrapper event) {
        // Writes into the given point instead of allocating one as getMidPoint does; (0,0) and
        // (100,50) give (50,25).
        point.set((event.getXAt(0) + event.getXAt(1)) / 2f, (event.getYAt(0) + event.getYAt(1)) / 2f);
    }
    
    /**
     * 拡大縮小に合わせて移動量を変換する。
     */
    static void scaleTranslation(TouchImageView view, float scaleX, float scaleY, float pivotX, float pivotY) {
        // Maps the stored translation through a scale about the pivot, keeping it in step with a
        // matrix scaled the same way. For example, a scale of 2 about (100,100) moves a
        // translation of (50,50) to (0,0).
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY, pivotX, pivotY);
        float[] points = new float[] {view.translation.x, view.translation.y};
        matrix.mapPoints(points);
        view.translation.x = points[0];
        view.translation.y = points[1];
    }
    
    /**
     * ２本の指の中点を求める。
     */
    static PointF getMidPoint(MotionEventWrapper event) {
        float x = event.getXAt(0) + event.getXAt(1);
        float y = event.getYAt(0) + event.getYAt(1);
        return new PointF(x / 2f, y / 2f);
    }
    
    /**
     * コンストラクタから処理される。
     */
    private void init() {
    	// マトリックスを初期化する。
        this.imageMatrix.setTranslate(1f, 1f);
        // Holds the nine matrix entries that updateTranslation reads the translation from.
        this.matrixValues = new float[9];
        this.loading = true;
        this.setImageMatrix(this.imageMatrix);
        // このビューの場合、イメージは「マトリックス」に設定されている必要がある。
        this.setScaleType(ScaleType.MATRIX);
        // リスナを設定する。
        this.setOnTouchListener(new TouchImageListener(this));
    }
    
    /**
     * Sets at most one horizontal and one vertical edge flag, each within 10 pixels. Left applies
     * when -translation.x is under 10; otherwise right applies when the visible right edge is
     * within 10 of the zoomed width. For example, viewWidth 400, zoomed width 600 and
     * translation.x -195 give 195+400-600 = -5, so atRightEdge is set.
     */
    final void updateEdgeFlags() {
        this.updateTranslation();
        float currentWidth = Math.round(this.contentWidth * this.currentZoom);
        float currentHeight = Math.round(this.contentHeight * this.currentZoom);
        
        this.atLeftEdge = this.atRightEdge 
        = this.atTopEdge = this.atBottomEdge = false;
        if(-this.translation.x < 10f) {
        	this.atLeftEdge = true;
        } else if (Math.abs(-this.translation.x + this.viewWidth - currentWidth) < 10f) {
        	this.atRightEdge = true;
        }
        if(-this.translation.y < 10f) {
        	this.atTopEdge = true;
        } else if(Math.abs(-this.translation.y + this.viewHeight - currentHeight) < 10f) {
        	this.atBottomEdge = true;
        }
    }
    
    /**
     * 画像がスクロール範囲の中央に来るように移動する。
     */
    static void centerImage(TouchImageView view) {
        // Moves translation to minus half the scroll range on each axis, the middle of the allowed
        // range, and applies the same delta to the matrix; offsets within 0.5 pixel are left
        // alone. For example, scrollRangeX 200 and translation.x -40 are 60 off, so the matrix
        // moves by -60 and translation.x becomes -100.
        if (Math.abs(view.translation.x + view.scrollRangeX / 2f) > 0.5f) {
            view.imageMatrix.postTranslate(-(view.translation.x + view.scrollRangeX / 2f), 0f);
            view.translation.x -= view.translation.x + view.scrollRangeX / 2f;
        }
        if (Math.abs(view.translation.y + view.scrollRangeY / 2f) > 0.5f) {
            view.imageMatrix.postTranslate(0f, -(view.translation.y + view.scrollRangeY / 2f));
            view.translation.y -= view.translation.y + view.scrollRangeY / 2f;
        }
    }
    
    final void updateScrollRange() {
    	// For example, view width 400, paddingX 50 and zoom 2 give 800-400-200 = 200; at zoom 1
    	// the value is -2*padding, here -100.
    	this.scrollRangeX = this.viewWidth * this.currentZoom - this.viewWidth - 2 * this.paddingX * this.currentZoom;
    	this.scrollRangeY = this.viewHeight * this.currentZoom - this.viewHeight - 2 * this.paddingY * this.currentZoom;
    }
    
    final void updateTranslation() {
        // transX and transY are read straight from the matrix, while the translation field is
        // updated by hand in the other methods.
        this.imageMatrix.getValues(this.matrixValues);
        this.transX = this.matrixValues[Matrix.MTRANS_X];
        this.transY = this.matrixValues[Matrix.MTRANS_Y];
    }
    
    /**
    * 高解像度の画像を読み込み済みか調べる。
    * @return	true : 読み込み済み, false : 未読み込み。
    */
    public final boolean hasBigImage() {
       return this.bigImage;
    }
    
    /**
    * 現在のズーム率が初期値か調べる。
    * @return	true : 初期値からズームしていない, false : 初期値からズームしている。
    */
    public final boolean isAtFitZoom() {
       // Uses exact float equality, so a zoom that does not land exactly on fitZoom counts as
       // zoomed.
       return this.currentZoom == this.fitZoom;
    }
    
    /**
    * 描画処理。滑り中の場合は移動を続ける。
    */
    @Override
    protected void onDraw(Canvas canvas) {
       super.onDraw(canvas);
       
       // Each draw while flinging multiplies the velocity by friction, reduces friction by a
       // factor of 0.9 and applies the clamped step. For example, velocity.x 50 with friction 1
       // moves by 50, then 45, then 40.5.
       if (this.flinging) {
          // 現在の速度を計算。
          float vx = this.velocity.x * this.friction;
          float vy = this.velocity.y * this.friction;
          // 画面からそれる場合に滑りを終了。
          if (vx > this.viewWidth || vy > this.viewHeight) {
             return;
          }
          this.friction *= 0.9f;
          // Once both components fall below 0.1 the step is skipped; flinging also stays set on
          // this path.
          if (Math.abs(vx) < 0.1 && Math.abs(vy) < 0.1) {
             return;
          }
          this.constrainTranslate(vx, vy);
          this.setImageMatrix(this.imageMatrix);
       }
    }
    
    /**
    * このビュー要素に対して、サイズ処理をする。
    * @param widthSpec		幅指定。
    * @param heightSpec		高さ指定。
    */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Rebuilds the matrix from scratch on every measure, discarding zoom and pan. It centres
        // the bitmap on the origin, rotates it, shifts it by half the rotated bounds to the
        // top-left, scales it to fit, then centres it using half the leftover space.
        super.onMeasure(widthSpec, heightSpec);
        
        this.imageMatrix.reset();
        
        this.viewWidth = MeasureSpec.getSize(widthSpec);
        this.viewHeight = MeasureSpec.getSize(heightSpec);
        // 回転後の画像の幅と高さを求める。
        float angleWidth = (float)(this.bitmapWidth * Math.abs(Math.cos(this.rotationAngle / 180.0 * Math.PI))
        		+ this.bitmapHeight * Math.abs(Math.sin(this.rotationAngle / 180.0 * Math.PI)));
        // Rotated bounds: for example, a 400x300 bitmap at 90 degrees has cos 0 and sin 1, so it
        // becomes 300 wide and 400 high.
        float angleHeight = (float)(this.bitmapWidth * Math.abs(Math.sin(this.rotationAngle / 180.0 * Math.PI))
        		+ this.bitmapHeight * Math.abs(Math.cos(this.rotationAngle / 180.0 * Math.PI)));
        // ビューに収まる倍率。
        float scale = Math.min(this.viewWidth / angleWidth, this.viewHeight / angleHeight);
        // 画像の中心を原点に移動してから回転する。
        this.imageMatrix.postTranslate(-this.bitmapWidth / 2, -this.bitmapHeight / 2);
        this.imageMatrix.postRotate(this.rotationAngle);
        // 回転後の画像を左上に合わせる。
        this.imageMatrix.postTranslate(angleWidth / 2, angleHeight / 2);
        this.imageMatrix.postScale(scale, scale);
        
        this.currentZoom = 1f;
        // Example: a 600x600 view with 300x400 rotated bounds gives scale min(2, 1.5) = 1.5 and a
        // drawn width of 450. paddingX is then (600-450)/2 = 75 and paddingY 0, so the content is
        // 450x600.
        this.paddingY = this.viewHeight - (angleHeight * scale);
        this.paddingX = this.viewWidth - (angleWidth * scale);
        // 余白の半分を初期スクロールのオフセット位置に設定する。
        this.paddingY /= 2;
        this.paddingX /= 2;
        this.translation.x = this.paddingX;
        this.translation.y = this.paddingY;
        this.imageMatrix.postTranslate(this.paddingX, this.paddingY);
        
        this.contentWidth = this.viewWidth - 2 * this.paddingX;
        this.contentHeight = this.viewHeight - 2 * this.paddingY;
        this.updateScrollRange();
        
        this.setImageMatrix(this.imageMatrix);
    }
    
    /**
     * アクティビティのインスタンスをセットする。
     * @param activity		このビューを表示しているアクティビティのインスタンス
     */
    public void setActivity(ImageActivityBase activity) {
    	this.activity = activity;
    }
    
    /**
     * 画像の回転角度を設定する。
     * @param angle		画像にセットする角度
     */
    public void setAngle(float angle) {
    	// Only stores the angle; it takes effect at the next onMeasure, which reads rotationAngle.
    	this.rotationAngle = angle;
    }
    
    /**
     * 高解像度ビットマップ状態フラグを設定する。
     * @param flag	フラグ値。
     */
    public void setHasBigImage(boolean flag) {
       // ImagePagerAdapter.showImage stops requesting a full-size load once this flag is true.
       this.bigImage = flag;
    }
    
    /**
    * ビットマップをセットし、その幅と高さを保持します。
    * @param bitmap		セットするビットマップのインスタンス。
    */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap must be non-null because its size is read here for onMeasure's fit.
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
    }
    
    /**
    * 読み込み中フラグを設定する。
    * @param isLoading
    */
    public void setIsLoading(boolean isLoading) {
       this.loading = isLoading;
    }
    
    /**
    * 読み込み中に表示する文字列を設定する。
    * @param message	読み込み中に表示する文字列。
    */
    public void setLoadingMessage(String message) {
       this.loadingMessage = message;
    }
}

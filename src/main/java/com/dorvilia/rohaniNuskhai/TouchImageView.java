/*
 * Shows its picture fitted to the view until the first pinch, then draws it through one Matrix
 * that the pinch and drag listeners both edit in place. The first scale gesture copies the matrix
 * that the fitted scale type produced and switches to MATRIX, so every later scale and drag builds
 * on that state. resetZoom only switches back to FIT_CENTER; the matrix keeps its old value, but
 * the next first pinch overwrites it again.
 */
package com.dorvilia.rohaniNuskhai;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows the whole page until it is pinched: pinching zooms about the fingers,
 * and dragging moves the zoomed page. resetZoom() brings back the whole page.
 */
public class TouchImageView extends ImageView {

	/**
	 * Shared by both gesture listeners and built up over the gestures; it is only replaced in
	 * onScaleBegin while the scale type is not MATRIX.
	 */
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector dragDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetZoom();

		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// The first pinch starts from the whole page as the fitted scale type draws it.
				if (getScaleType() != ScaleType.MATRIX) {
					matrix.set(getImageMatrix());
					setImageMatrix(matrix);
					setScaleType(ScaleType.MATRIX);
				}
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Scaling about the focus point keeps the spot between the fingers still: with
				// factor 2 and focus (100, 100), that point maps to itself while the rest of the
				// page spreads away from it.
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});

		dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Until a pinch sets the MATRIX scale type, the fitted page ignores this matrix.
				matrix.postTranslate(-distanceX, -distanceY);
				// distanceX is the last position minus the new one, so a finger moving 10 px right
				// gives -10 here, and the negation moves the page 10 px right with it.
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void resetZoom() {
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to both detectors, so a two-finger move can scale and scroll at once;
		// returning true keeps this view receiving the rest of each gesture.
		scaleDetector.onTouchEvent(event);
		dragDetector.onTouchEvent(event);
		return true;
	}
}

/*
 * An ImageView that can size itself to its drawable's aspect ratio, chosen by the fit attribute.
 * The constructor reads the fit flags, an optional reference ancestor id and two ratios once.
 * onMeasure first takes the content box from the incoming specs minus padding. It may then shrink
 * that box to a fraction of the reference ancestor's size. Last, it scales the drawable's
 * intrinsic size into the box and hands EXACTLY specs, with padding added back, to ImageView's own
 * measuring.
 */
package com.mivorio.dev678369.app871883;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
	
	private final boolean fitWidth;
	
	private final boolean fitHeight;

	/**
	 * Resource id of an ancestor whose size caps the content box, or -1 when no reference is set.
	 */
	private final int referenceId;
	
	/**
	 * Fraction of the reference's width and height used as the cap; when both are 1.0 the
	 * reference is ignored entirely.
	 */
	private final double widthRatio;
	
	private final double heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
		// The fit attribute is a bit set: 0x01 fits the width and 0x02 fits the height. Both may be set.
		fitWidth = (a.getInt(R.styleable.AspectRatioImageView_fit, 0) & 0x01) == 1;
		fitHeight = (a.getInt(R.styleable.AspectRatioImageView_fit, 0) & 0x02) == 2;
		// The -1 default is the sentinel onMeasure checks before searching ancestors.
		referenceId = a.getResourceId(R.styleable.AspectRatioImageView_reference, -1);
		widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
		heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
		// Recycling releases the TypedArray, so every attribute must be read before this call.
		a.recycle();
	}


	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get specs
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Padding is taken off so the fit math works on the content area; the fit branches add it
		// back into the specs they build.
		int xpadding = getPaddingLeft() + getPaddingRight();
		int ypadding = getPaddingTop() + getPaddingBottom();


		double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - xpadding;
		double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - ypadding;

		// With both ratios at 1.0 no ancestor walk happens, even if a reference id was given.
		if ( referenceId != -1 && (widthRatio != 1.0 || heightRatio != 1.0) ) {
			View v = (View) getParent();
			// Walks up the parent chain and stops at the first ancestor whose id matches; if none
			// matches, the bounds stay as measured.
			while( v != null ) {
				if (v.getId() == referenceId) {
					ViewGroup.LayoutParams params = v.getLayoutParams();
					if ( params != null ) {
						double refWidth = 0.0;
						double refHeight = 0.0;
						// A fixed layout width wins; match_parent and wrap_content are negative,
						// so those fall back to a measured width from an earlier pass. Example:
						// width 400, ratio 0.5, padding 20 gives 180.
						if (params.width > 0) refWidth = (params.width * widthRatio) - xpadding;
						else if (v.getMeasuredWidth() > 0) refWidth = (v.getMeasuredWidth() * widthRatio) - xpadding;
						if (params.height > 0) refHeight = (params.height * heightRatio) - ypadding;
						else if (v.getMeasuredHeight() > 0) refHeight = (v.getMeasuredHeight() * heightRatio) - ypadding;
						// The cap only ever shrinks a bound, and a reference size of zero leaves
						// the bound alone.
						if (refWidth > 0 && maxWidth > refWidth) maxWidth = refWidth;
						if (refHeight > 0 && maxHeight > refHeight) maxHeight = refHeight;
					}
					break;
				}

				v = (View)v.getParent();
			}
		}

		Drawable d = getDrawable();

		if (d != null) {
			if (fitWidth && fitHeight) {
				double imageWidth = d.getIntrinsicWidth();
				double imageHeight = d.getIntrinsicHeight();
				// Drawables without an intrinsic size, such as plain colors, fall back to ordinary
				// ImageView measuring.
				if (imageWidth <= 0 || imageHeight <= 0) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					return;
				}

				// The smaller factor makes the image fit both bounds. A 200x100 image in 300x300
				// gives min(1.5, 3.0) = 1.5, so 300x150. Padding is added back after rounding. An
				// UNSPECIFIED bound (a scrolling parent) does not limit; with neither bound the
				// intrinsic size is kept.
				double multiplier = Math.min(widthMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(maxWidth / imageWidth),
						heightMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : Math.abs(maxHeight / imageHeight));
				// Infinity means both specs were UNSPECIFIED, so the image keeps its intrinsic
				// size.
				if (Double.isInfinite(multiplier)) multiplier = 1.0;
				imageWidth *= multiplier;
				imageHeight *= multiplier;
				// Adding 0.5 before the int cast rounds to the nearest pixel.
				super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (imageWidth + 0.5)) + xpadding, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(((int) (imageHeight + 0.5)) + ypadding, MeasureSpec.EXACTLY));
			} else if (fitWidth) {
				double imageWidth = d.getIntrinsicWidth();
				if (imageWidth <= 0) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					return;
				}

				// Height follows width: a 200x100 image with a 300-pixel content width gets height
				// 150 plus vertical padding. The width spec passes through unchanged.
				double imageHeight = d.getIntrinsicHeight();
				super.onMeasure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(((int) (maxWidth * imageHeight / imageWidth + 0.5)) + ypadding, MeasureSpec.EXACTLY));
			} else if (fitHeight) {
				double imageHeight = d.getIntrinsicHeight();
				if (imageHeight <= 0) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					return;
				}

				double imageWidth = d.getIntrinsicWidth();
				// Mirror of the width case: width is derived from the content height, and the
				// height spec is kept.
				super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (maxHeight * imageWidth / imageHeight + 0.5)) + xpadding, MeasureSpec.EXACTLY),
						heightMeasureSpec);
			} else {
				// Without fit flags the view measures as a normal ImageView.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
    }
	
}

/*
 * Image view drawn as a square: onMeasure passes the width spec as the height spec too, so the
 * height follows the width.
 */
package com.jalrarex.carfinder.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

 public SquareImageView (Context context, AttributeSet attrs){
	super(context, attrs);
 }

 @Override
 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	super.onMeasure(widthMeasureSpec, widthMeasureSpec);
 }
}

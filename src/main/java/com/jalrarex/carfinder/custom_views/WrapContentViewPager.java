/*
 * ViewPager whose height wraps one child: it measures the child at index currentPage with
 * unbounded height, then fixes its own height to exactly that child's measured height.
 */
package com.jalrarex.carfinder.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

  /**
   * Only set here and never changed, so the child at index 0 always decides the height.
   */
  private int currentPage = 0;

  public WrapContentViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measureSpec = heightMeasureSpec;

    try {
      View child = getChildAt(currentPage);
      if (child != null) {
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = child.getMeasuredHeight();

        measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.onMeasure(widthMeasureSpec, measureSpec);
  }
}

package com.welbelia.svr;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * The home screen's slide menu. Its one child is a horizontal row of two views: the menu, then
 * the content. The menu is as wide as this view less rightPadding and slides in from the left
 * over the content, which stays in place.
 */
public class SlidingMenu extends HorizontalScrollView {
	private View mMenu;
	private View mContent;
	private int mMenuWidth;
	// 菜单打开时右侧露出的宽度
	private int mMenuRightPadding;
	private boolean isOpen = false;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
		mMenuRightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
						getResources().getDisplayMetrics()));
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup row = (ViewGroup) getChildAt(0);
		mMenu = row.getChildAt(0);
		mContent = row.getChildAt(1);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		mMenuWidth = width - mMenuRightPadding;
		mMenu.getLayoutParams().width = mMenuWidth;
		mContent.getLayoutParams().width = width;
		// Drawn above the content, which it slides over.
		mMenu.setTranslationZ(1);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		scrollTo(isOpen ? 0 : mMenuWidth, 0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Keeps the content still while the row scrolls.
		mContent.setTranslationX(l - mMenuWidth);
	}

	/**
	 * A drag that ends opens the menu when more than half of it shows, else closes it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (getScrollX() < mMenuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void openMenu() {
		isOpen = true;
		ObjectAnimator.ofInt(this, "scrollX", 0).start();
	}

	public void closeMenu() {
		isOpen = false;
		ObjectAnimator.ofInt(this, "scrollX", mMenuWidth).start();
	}

	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	public boolean getIsOpen() {
		return isOpen;
	}
}

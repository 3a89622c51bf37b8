/*
 * A TextView styled as a rounded red badge. It starts hidden until show is called, and it moves
 * itself into whichever view group it is given.
 */
package com.belvodex.hmp_tools.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A red count badge placed in the corner of a target view group. */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		// A large radius rounds the short ends into a pill.
		background.setCornerRadius(100);
		setBackground(background);
		setTextColor(Color.WHITE);
		setTextSize(12);
		setGravity(Gravity.CENTER);
		setPadding(12, 2, 12, 2);
		hide();
	}

	public void setTargetView(android.view.View target) {
		// A view can have only one parent, so the badge leaves its old one before it moves.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		// A target that is not a view group leaves the badge detached.
		if (target instanceof ViewGroup) {
			((ViewGroup) target).addView(this, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.END));
		}
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}

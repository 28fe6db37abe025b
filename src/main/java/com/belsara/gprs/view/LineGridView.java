package com.belsara.gprs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The package grid: it takes its full height inside a ScrollView and marks one chosen cell as
 * activated.
 */
public class LineGridView extends GridView {

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
	}

	/**
	 * Marks the cell at position as chosen; -1 marks none.
	 */
	public void setIndex(int position) {
		if (position < 0) {
			clearChoices();
			requestLayout();
		} else {
			setItemChecked(position, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

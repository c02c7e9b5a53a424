/*
 * Draws grid dividers after the cells are drawn. For each child currently attached, it paints a
 * line down the child's right edge and one along its bottom edge in the widget_line colour.
 */
package com.telmevio.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.telmevio.R;

/** GridView that draws a line along the right and bottom edge of each cell. */
public class LineGridView extends GridView {

	private final Paint paint = new Paint();

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.widget_line));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the lines land on top of them, and each frame's lines follow
		// the scrolled cells.
		super.dispatchDraw(canvas);
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), paint);
			canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), paint);
		}
	}
}

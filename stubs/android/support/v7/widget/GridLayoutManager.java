// Stand-in for support-v7 GridLayoutManager: places a RecyclerView's items in a grid of spanCount columns (or rows).
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends RecyclerView.LayoutManager {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final int spanCount;
	private int orientation = VERTICAL;
	private int[] lineSizes = new int[0];

	public GridLayoutManager(Context context, int spanCount) {
		// A span count below 1 becomes 1 here; the library's GridLayoutManager throws
		// IllegalArgumentException.
		this.spanCount = Math.max(1, spanCount);
	}

	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL && orientation != VERTICAL) {
			throw new IllegalArgumentException("invalid orientation:" + orientation);
		}
		this.orientation = orientation;
	}

	@Override
	int[] measureChildren(RecyclerView parent, int widthMeasureSpec, int heightMeasureSpec) {
		boolean vertical = orientation == VERTICAL;
		int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
		int crossSize = View.MeasureSpec.getSize(crossSpec);
		boolean crossBounded = View.MeasureSpec.getMode(crossSpec) != View.MeasureSpec.UNSPECIFIED;
		int cellSpec = crossBounded ? View.MeasureSpec.makeMeasureSpec(crossSize / spanCount, View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int freeSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int count = parent.getChildCount();
		lineSizes = new int[(count + spanCount - 1) / spanCount];
		int maxCross = 0;
		for (int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			parent.measureItem(child, vertical ? cellSpec : freeSpec, vertical ? freeSpec : cellSpec);
			int main = vertical ? outerHeight(child) : outerWidth(child);
			int cross = vertical ? outerWidth(child) : outerHeight(child);
			lineSizes[i / spanCount] = Math.max(lineSizes[i / spanCount], main);
			maxCross = Math.max(maxCross, cross);
		}
		int mainTotal = 0;
		for (int size : lineSizes) {
			mainTotal += size;
		}
		int crossTotal = crossBounded ? crossSize : maxCross * spanCount;
		return vertical ? new int[]{crossTotal, mainTotal} : new int[]{mainTotal, crossTotal};
	}

	@Override
	void layoutChildren(RecyclerView parent, int width, int height) {
		boolean vertical = orientation == VERTICAL;
		int cellCross = (vertical ? width : height) / spanCount;
		int lineStart = 0;
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (i > 0 && i % spanCount == 0) {
				lineStart += lineSizes[i / spanCount - 1];
			}
			View child = parent.getChildAt(i);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			int crossStart = (i % spanCount) * cellCross;
			int left, top;
			if (vertical) {
				// Each child is centred across its cell and the parent's padding is ignored,
				// whereas the library places a child at the start of its span, inside the padding.
				left = crossStart + (cellCross - outerWidth(child)) / 2 + params.leftMargin;
				top = lineStart + params.topMargin;
			} else {
				left = lineStart + params.leftMargin;
				top = crossStart + (cellCross - outerHeight(child)) / 2 + params.topMargin;
			}
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	private static int outerWidth(View child) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
		return child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
	}

	private static int outerHeight(View child) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
		return child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
	}
}

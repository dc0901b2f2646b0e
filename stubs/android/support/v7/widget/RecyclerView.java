// Stand-in for support-v7 RecyclerView: creates and binds one view per adapter item and lets its LayoutManager place them.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

	private LayoutManager layoutManager;
	private Adapter adapter;

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLayoutManager(LayoutManager layout) {
		layoutManager = layout;
		requestLayout();
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		if (adapter != null) {
			// Every item gets its own view, created and bound at once and never recycled, whereas
			// the library's RecyclerView creates only the views its layout needs and reuses
			// holders.
			for (int position = 0; position < adapter.getItemCount(); position++) {
				// The view type is always 0 here, where the library passes
				// getItemViewType(position).
				ViewHolder holder = adapter.onCreateViewHolder(this, 0);
				holder.position = position;
				adapter.onBindViewHolder(holder, position);
				addView(holder.itemView);
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (layoutManager == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int[] size = layoutManager.measureChildren(this, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (layoutManager != null) {
			layoutManager.layoutChildren(this, r - l, b - t);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	void measureItem(View child, int widthMeasureSpec, int heightMeasureSpec) {
		measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
	}

	public abstract static class LayoutManager {

		abstract int[] measureChildren(RecyclerView parent, int widthMeasureSpec, int heightMeasureSpec);

		abstract void layoutChildren(RecyclerView parent, int width, int height);
	}

	public abstract static class Adapter<VH extends ViewHolder> {

		public abstract int getItemCount();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);
	}

	public abstract static class ViewHolder {

		public final View itemView;
		int position = -1;

		public ViewHolder(View itemView) {
			if (itemView == null) {
				throw new IllegalArgumentException("itemView may not be null");
			}
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return position;
		}
	}
}

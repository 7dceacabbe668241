/*
 * Adds a top gap above the single adapter position given at construction, leaving every other
 * item's offsets as passed in.
 */
package com.dorronex.xblerge.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Use to add one of the special position between itemLayout
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration
{

	private int first_item_margintop = 0;
	private int first_index = -1;

	public SpacesItemDecoration(int first_item_margin, int first_index)
	{
		first_item_margintop = first_item_margin;
		this.first_index = first_index;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		// Compares the adapter position, not the child's index on screen, so the gap follows that
		// item as the list scrolls.
		int position = parent.getChildPosition(view);
		if(position == first_index)
			outRect.top = first_item_margintop;

	}
}

package com.norrovex.tube.helper

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener : RecyclerView.OnScrollListener {
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	private var visibleThreshold = 5
	// The current offset index of data you have loaded
	private var currentPage = 0
	// The total number of items in the dataset after the last load
	private var previousTotalItemCount = 0
	// True if we are still waiting for the last set of data to load.
	private var loading = true
	// Sets the starting page index
	private var startingPageIndex = 0

	private var layoutManager: RecyclerView.LayoutManager

	constructor(layoutManager: GridLayoutManager) {
		this.layoutManager = layoutManager
		// The threshold scales with the column count. With 3 spans, loading starts 15 items before
		// the end.
		visibleThreshold *= layoutManager.spanCount
	}

	constructor(layoutManager: LinearLayoutManager) {
		this.layoutManager = layoutManager
	}

	// This happens many times a second during a scroll, so be wary of the code you place here.
	// We are given a few useful parameters to help us work out if we need to load some more data,
	// but first we check if we are waiting for the previous load to finish.
	open override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
		val totalItemCount = layoutManager.getItemCount()
		var lastVisibleItemPosition = 0
		// GridLayoutManager is a LinearLayoutManager, so the grid case must stay before the linear
		// one.
		when (layoutManager) {
			is StaggeredGridLayoutManager -> {
				val lastVisibleItemPositions =
					((layoutManager) as StaggeredGridLayoutManager).findLastVisibleItemPositions(
						null
					)
				// get maximum element within the list
				lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
			}
			is GridLayoutManager -> {
				lastVisibleItemPosition = ((layoutManager) as GridLayoutManager).findLastVisibleItemPosition()
			}
			is LinearLayoutManager -> {
				lastVisibleItemPosition = ((layoutManager) as LinearLayoutManager).findLastVisibleItemPosition()
			}
		}

		// If the total item count dropped below the previous one, assume the
		// list is invalidated and should be reset back to initial state
		if (totalItemCount < previousTotalItemCount) {
			currentPage = startingPageIndex
			previousTotalItemCount = totalItemCount
			// Only an emptied list re-arms loading. A list that shrinks but is not empty keeps its
			// current flag.
			if (totalItemCount == 0) {
				loading = true
			}
		}
		// If it's still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if (loading && (totalItemCount > previousTotalItemCount)) {
			loading = false
			previousTotalItemCount = totalItemCount
		}

		// If it isn't currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to fetch the data.
		// threshold should reflect how many total columns there are too
		if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
			// With 40 items, the last visible item at 36 and a threshold of 5, 41 > 40, so
			// onLoadMore gets the next page and a count of 40.
			currentPage++
			onLoadMore(currentPage, totalItemCount, view)
			// Stays true until the item count grows, so each crossing of the threshold requests
			// only one page.
			loading = true
		}
	}

	/**
	 * Returns the largest position across spans, or 0 for an empty array.
	 */
	fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
		var maxSize = 0
		for (i in lastVisibleItemPositions.indices) {
			if (i == 0) {
				maxSize = lastVisibleItemPositions[i]
			} else if (lastVisibleItemPositions[i] > maxSize) {
				maxSize = lastVisibleItemPositions[i]
			}
		}
		return maxSize
	}

	// Resets the paging state to its initial values
	fun resetState() {
		// Loading stays true until the first nonzero item count is seen.
		currentPage = startingPageIndex
		previousTotalItemCount = 0
		loading = true
	}

	// Defines the process for actually loading more data based on page
	abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}

/*
 * Adds even spacing between the cells of a StaggeredGridLayoutManager. Edge cells get the full
 * leftRight or topBottom gap, and inner gaps are shared so that every gap matches. getItemOffsets
 * reads the item's span index and full-span flag. It asks getSpanGroupIndex whether the item sits
 * in the first row (the first column when horizontal), so the leading gap is added only there.
 * onDraw draws nothing.
 */
package com.example.tipapp.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 流布局交织网格边距
 */

public class StaggeredGridEntrust extends SpacesItemDecorationEntrust {

    public StaggeredGridEntrust(int mLeftRight, int mTopBottom, int color) {
        super(mLeftRight, mTopBottom, color);
    }

    @Override
    void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();
        int spanSize = layoutParams.isFullSpan() ? layoutManager.getSpanCount() : 1;
        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL){
            // Only the first row gets a top gap while every item gets a bottom gap, so
            // neighbouring rows are separated once rather than twice.
            if (getSpanGroupIndex(position, spanCount, spanSize) == 0){
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;
            if (layoutParams.isFullSpan()) {
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                // With spanCount 2 and leftRight 10, span 0 gets left 10 and right 15-10=5, and
                // span 1 gets left 5 and right 10. Both outer edges are then 10 and the middle gap
                // is 5+5=10.
                outRect.left = (int) (((float) (spanCount - layoutParams.getSpanIndex()) / spanCount) * leftRight);
                outRect.right = (int) (((float) leftRight  * (spanCount + 1) / spanCount) - outRect.left);
            }

        } else {
            if (getSpanGroupIndex(position, spanCount, spanSize) == 0){
                outRect.left = leftRight;
            }
            outRect.right = leftRight;
            if (layoutParams.isFullSpan()) {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                outRect.top = (int) (((float) (spanCount - layoutParams.getSpanIndex()) / spanCount) * topBottom);
                outRect.bottom = (int) (((float) topBottom  * (spanCount + 1) / spanCount) - outRect.top);
            }
        }
    }

    /**
     * 计算 item 所在的行编号
     * @param adapterPosition 当前item位置
     * @param spanCount 总列
     * @param spanSize 占用列 开启 fullSpan, 等于spanCount
     * @return 行编号
     */
    public int getSpanGroupIndex(int adapterPosition, int spanCount, int spanSize) {
        // 横行 编号
        int spanGroupIndex = 0;
        // 纵列占用
        int currentSpan = 0;
        // Rows are counted by adding spanSize for each earlier position. For example, spanCount 2,
        // spanSize 1, position 3 fills a row at i=1, ends with currentSpan 1 and returns 1, while
        // position 0 returns 0.
        for (int i = 0; i < adapterPosition; i++) {
            // 求 一共占了多少列
            currentSpan += spanSize;
            if (currentSpan == spanCount) {
                spanGroupIndex++;
                currentSpan = 0;
            } else if (currentSpan > spanCount) {
                spanGroupIndex++;
                currentSpan = spanSize;
            }
        }
        // if 占用 + 当前位 > 总列 证明到了新行 就多+1编号
        if (currentSpan + spanSize > spanCount) {
            spanGroupIndex++;
        }
        return spanGroupIndex;
    }

    @Override
    void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }


}

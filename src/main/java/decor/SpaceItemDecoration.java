/*
 * Gives every RecyclerView item the same offsets: space on the top and right, and zero on the left
 * and bottom.
 */
package decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;
    public int secondarySpace;

    public SpaceItemDecoration(int mainSpace, int spaceOtherDirection) {
        space = mainSpace;
        secondarySpace = spaceOtherDirection;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        // The chained assignment sets both top and right to space, and the same offset applies to
        // every position, including the first and the last.
        outRect.top = outRect.right = space;
        outRect.bottom = 0;
    }
}

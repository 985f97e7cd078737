/*
 * Adds the pixel size of one dimension resource as bottom space under every item, the last one
 * included.
 */
package com.melnetro.zenvevel.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a space (a dimension resource) below every item of a list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpaceRes;

    public SpaceItemDecoration(@DimenRes int spaceRes) {
        mSpaceRes = spaceRes;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The resource is resolved on each call from the item's resources; the other sides of the
        // rect are left untouched.
        outRect.bottom = view.getResources().getDimensionPixelSize(mSpaceRes);
    }
}

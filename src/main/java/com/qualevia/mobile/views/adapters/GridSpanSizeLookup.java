/*
 * Sets each position's span width in a GridLayoutManager by asking a BaseTaskAdapter whether it is
 * a header or footer; the span count is read on every call, so later changes to it are followed.
 */
package com.qualevia.mobile.views.adapters;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    protected BaseTaskAdapter<?,?,?> adapter = null;
    protected GridLayoutManager layoutManager = null;


    public GridSpanSizeLookup(BaseTaskAdapter<?,?,?> adapter, GridLayoutManager layoutManager){
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }


    // Header and footer rows take the whole row; other items one span.
    @Override
    public int getSpanSize(int position) {
        if(adapter.isHeaderPosition(position) || adapter.isFooterPosition(position)){
            return layoutManager.getSpanCount();
        } else{
            return 1;
        }
    }
}

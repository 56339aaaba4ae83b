package com.qualevia.mobile.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.io.File;
import java.util.List;

/**
 * Square tiles for the feedback image grid. An item of type 0 is the add tile, whose data is a
 * drawable resource id; any other item is a picked image, whose data is its file path.
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int TYPE_ADD = 0;
    private static final int TYPE_IMAGE = 1;

    private Context context;
    private List<ItemData> items;

    public ImageGridAdapter(Context context, List<ItemData> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The live list the adapter shows, not a copy.
     */
    public List<ItemData> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 0 for the add tile, 1 for an image tile.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type == 0 ? TYPE_ADD : TYPE_IMAGE;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SquareImageView imageView;
        if (view == null) {
            imageView = new SquareImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (SquareImageView) view;
        }
        ItemData item = items.get(position);
        if (getItemViewType(position) == TYPE_ADD) {
            Glide.with(context).clear(imageView);
            imageView.setImageResource((Integer) item.data);
        } else {
            Glide.with(context).load(new File(item.data.toString())).centerCrop().into(imageView);
        }
        return imageView;
    }

    /**
     * An ImageView as tall as the grid column is wide.
     */
    static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}

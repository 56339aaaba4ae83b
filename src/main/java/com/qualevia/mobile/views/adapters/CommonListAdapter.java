/*
 * Base for ListView-style adapters over a List<T>: subclasses name a layout and fill a row, and
 * this class handles inflation and row reuse. getView obtains a CommonViewHolder and hands it to
 * convert with the item at that position. The holder reuses the recycled row's holder when the
 * layout matches, and inflates a new row otherwise. The holder is stored as the row's tag, and it
 * caches child views by id so repeated binds skip the view-tree search.
 */
package com.qualevia.mobile.views.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 通用列表适配器
 * <p>
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

    public Context context;
    protected List<T> items;
    protected LayoutInflater inflater;

    public CommonListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * The argument is the view type from getItemViewType, not the row position. BaseAdapter
     * reports type 0 for every row unless a subclass overrides getItemViewType.
     */
    public abstract int getItemLayout(int position);

    public abstract void convert(CommonViewHolder holder, T item, int position);

    private CommonViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.obtain(context, convertView, parent,
                getItemLayout(getItemViewType(position)), position);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // items must be non-null, and the list is read live, so a caller that changes it must then
        // call notifyDataSetChanged.
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever items are inserted or removed.
        return i;
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommonViewHolder holder = createHolder(i, view, viewGroup);
        convert(holder, getItem(i), i);
        return holder.getConvertView();
    }


    public static class CommonViewHolder {
        private final SparseArray<View> views;
        private View convertView;
        private int position;
        protected int layoutId;

        private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
                                 int position) {
            this.position = position;
            this.views = new SparseArray<View>();
            convertView = LayoutInflater.from(context).inflate(layoutId, parent,
                    false);

            this.layoutId = layoutId;
            // obtain later reads this tag to recover the holder from a recycled row.
            convertView.setTag(this);
        }

        /**
         * 拿到一个ViewHolder对象
         */
        public static CommonViewHolder obtain(Context context, View convertView,
                                              ViewGroup parent, int layoutId, int position) {
            if (convertView == null) {
                return new CommonViewHolder(context, parent, layoutId, position);
            }
            // A recycled row inflated for another layout cannot be reused, so a new row is built.
            // The cast expects every convertView to carry a CommonViewHolder tag, which holds for
            // rows this class inflated.
            if (((CommonViewHolder) convertView.getTag()).layoutId != layoutId)
                return new CommonViewHolder(context, parent, layoutId, position);
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            // Only the position is refreshed; the cached views stay valid because the row's view
            // tree is the same one.
            holder.position = position;
            return holder;
        }

        public View getConvertView() {
            return convertView;
        }

        public int getPosition() {
            return position;
        }

        /**
         * 通过id拿到view
         */
        public <T extends View> T findViewById(int viewId) {
            // Views are cached per holder, so each id found in the row is searched for only once.
            // The cast to T is unchecked and fails at the caller if the id names a different view
            // class.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * 设置Text
         */
        public CommonViewHolder setText(int viewId, String text) {
            TextView view = findViewById(viewId);
            view.setText(text);
            return this;
        }

        /**
         * 设置bitmap图片
         */
        public CommonViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView view = findViewById(viewId);
            view.setImageBitmap(bitmap);
            return this;
        }

        /**
         * 设置Url图片
         */
        public CommonViewHolder setImageUrl(int viewId, String imageUrl) {
            ImageView view = findViewById(viewId);
            Glide.with(convertView.getContext())
                    .load(imageUrl)
                    .into(view);
            return this;
        }

        /**
         * 设置监听
         */
        public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {

            View view = findViewById(viewId);
            view.setOnClickListener(listener);
            return this;
        }

        /**
         * 图片加载
         */
        public CommonViewHolder setImageResource(int viewId, int imgViewId) {
            ImageView view = findViewById(viewId);
            view.setImageResource(imgViewId);
            return this;
        }

        /**
         * 设置显示隐藏
         */
        public CommonViewHolder setVisibility(int viewId, int visibility) {
            View view = findViewById(viewId);
            view.setVisibility(visibility);
            return this;
        }


    }
}

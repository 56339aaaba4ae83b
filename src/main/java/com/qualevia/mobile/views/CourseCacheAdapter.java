package com.qualevia.mobile.views;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.mobile.ccplay.cache.DownloadCache;
import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.model.CourseCacheItem;
import com.qualevia.mobile.model.DownloadItem;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.a.a_2.a_3;
import com.mivibex.extendedrecyclerview.a.b_2;
import com.mivibex.extendedrecyclerview.c.a_2;

import java.util.ArrayList;
import java.util.List;

public class CourseCacheAdapter extends b_2 {
    SparseArray<CourseCacheItem> selected = new SparseArray<>();
    SelectionListener listener;

    public CourseCacheAdapter(List<a_2> data) {
        super(0, data, R.layout.item_load_more);
    }


    @Override
    public int b_(int i) {
        switch (i) {
            case 6:
                return R.layout.item_chapter;
            case 7:
                return R.layout.item_cache_section;
        }
        return 0;

    }


    @Override
    public void a(a_3 viewHolder, final int i) {
        final a_2 item = f.get(i);

        if (item.b == 7) {
            final CourseCacheItem cacheItem = (CourseCacheItem) item.a;

            ImageView checkView = (ImageView) viewHolder.c(R.id.img_check);
            TextView nameView = (TextView) viewHolder.c(R.id.tv_name);
            TextView infoView = (TextView) viewHolder.c(R.id.tv_info);
            nameView.setText(cacheItem.name);

            nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.grey_66));

            if (selected.get(i) != null) {
                checkView.setImageResource(R.drawable.icon_checked);
            } else {
                checkView.setImageResource(R.drawable.icon_unchecked);

            }


            viewHolder.a(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelection(i);

                }
            });

            DownloadInfo downloadInfo = DownloadCache.findByVideo(cacheItem);


            if (downloadInfo != null) {
                int status = downloadInfo.getStatus();
                switch (status) {

                    case 100:
                    case 200:
                    case 300:
                    case 600:
                        infoView.setVisibility(View.VISIBLE);
                        infoView.setBackgroundResource(R.drawable.ico_wenzi_huancunzhong);
                        checkView.setImageResource(R.drawable.icon_checked_disabled);
                        nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.grey_99));
                        viewHolder.a.setClickable(false);

                        break;
                    case 400:
                        infoView.setVisibility(View.VISIBLE);
                        infoView.setBackgroundResource(R.drawable.ico_wenzi_yihuancun);
                        checkView.setImageResource(R.drawable.icon_checked_disabled);
                        nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.grey_99));
                        viewHolder.a.setClickable(false);
                        break;


                }

            } else {
                infoView.setVisibility(View.GONE);
            }

        } else if (item.b == 6) {
            DownloadItem downloadItem = (DownloadItem) item.a;
            viewHolder.a(R.id.tv_chapter_name, downloadItem.title);
        }


    }

    public List<CourseCacheItem> getSelectedChapters() {
        List<CourseCacheItem> selected = new ArrayList<>();
        for (a_2 section : f) {
            if (section.b == 7) {
                selected.add((CourseCacheItem) section.a);
            }
        }

        return selected;
    }

    public void toggleSelection(int position) {
        a_2 item = f.get(position);
        if (item.b == 7) {

            final CourseCacheItem cacheItem = (CourseCacheItem) item.a;
            if (selected.get(position) != null) {
                selected.delete(position);
            } else {
                selected.put(position, cacheItem);

            }
            c(position);

            if (listener != null) {
                listener.onSelectionChanged(selected.size());
            }
        }


    }

    public void selectAll() {
        int size = f.size();

        for (int i = 0; i < size; i++) {
            a_2 item = f.get(i);
            if (item.b == 7) {

                final CourseCacheItem cacheItem = (CourseCacheItem) item.a;
                selected.put(i, cacheItem);
            }
        }

        f();

        if (listener != null) {
            listener.onSelectionChanged(selected.size());
        }
    }

    public SparseArray<CourseCacheItem> getSelected() {
        return selected;
    }

    @Override
    public void a(List<a_2> data) {
        super.a(data);
        if (listener != null) {
            listener.onSelectionChanged(selected.size());
        }
    }

    public void clearSelection() {
        selected.clear();
        f();

        if (listener != null) {
            listener.onSelectionChanged(selected.size());
        }

    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }
}

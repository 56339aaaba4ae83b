/*
 * Shows a list of mixed rows, where each ItemData's type picks a row layout and holder and its
 * data object is handed to that holder's bind. Types 4, 5, 6 and 8 map to the teacher, web
 * content, chapter and divider holders. The items live in one list: setItems replaces it and
 * appendItems extends it, and each sends the matching RecyclerView notification so the view calls
 * getItemCount, getItemViewType and onBindViewHolder again.
 */
package com.qualevia.mobile.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.Teacher;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row comes from one ItemData item. Its type is returned as the view type, and its data is
 * handed to the holder's bind.
 */
public class MixedContentAdapter extends RecyclerView.Adapter<MixedContentAdapter.BaseItemHolder> {

    /**
     * The adapter keeps its own list and copies callers' lists into it with addAll. Changes made
     * later to a list that was passed in don't show until setItems or appendItems runs again.
     */
    private ArrayList<ItemData> items = new ArrayList<>();

    public void appendItems(List<ItemData> listToAppend){
        // start is the old size, for example 5 when 5 items were held and 0 when the list was
        // empty.
        int start = items.size();
        items.addAll(listToAppend);
        // Example: appending 3 items to 5 held items announces positions 5 to 7 as inserted.
        notifyItemRangeInserted(start,listToAppend.size());
    }

    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position) {
        ItemData item = items.get(position);
        // For a null entry, the holder keeps the content it had before.
        if(item != null){
            holder.bind(item.data);
        }
    }

    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 4){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher,parent,false);
            return new TeacherHolder(v);
        }else if(viewType == 5){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_webview,parent,false);
            return new WebContentHolder(v);
        }else if(viewType == 6){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter,parent,false);
            return new ChapterHolder(v);
        }else if(viewType == 8){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider,parent,false);
            return new DividerHolder(v);
        }else {
            return null;
        }
    }

    public void setItems(List<ItemData> itemList){
        // Clearing first makes this a full replacement, and notifyDataSetChanged then rebinds
        // every visible row.
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value goes to onCreateViewHolder unchanged, so it must be one of the types handled
        // there.
        return items.get(position).type;
    }

    /**
     * Base class for all row holders. The default bind does nothing, so a holder that doesn't
     * override it, such as the divider, shows only its layout.
     */
    public static class BaseItemHolder extends RecyclerView.ViewHolder {

        public BaseItemHolder(View itemView) {
            super(itemView);
        }

        public void bind(Object data){
            //子类实现
        }
    }

    private class DividerHolder extends BaseItemHolder {

        public DividerHolder(View itemView) {
            super(itemView);
        }
    }

    private class ChapterHolder extends BaseItemHolder {

        private TextView titleView;

        private String chapterTitle;

        public ChapterHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_chapter_name);
        }

        @Override
        public void bind(Object data) {
            // For the chapter type, item.data must be a String, or this cast throws
            // ClassCastException.
            chapterTitle = (String) data;
            titleView.setText(chapterTitle);
        }
    }

    private class WebContentHolder extends BaseItemHolder {
        private WebView webView;
        private String content;

        public WebContentHolder(View itemView) {
            super(itemView);
            // The root of item_webview is cast directly, so that layout's root view must be a
            // WebView or construction throws ClassCastException.
            webView = (WebView) itemView;
        }

        @Override
        public void bind(Object data) {
            content = (String) data;
            // The content is loaded as HTML decoded as UTF-8, with a null base URL and a null
            // history URL. item.data must be a String for the cast above.
            webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
        }
    }

    private class TeacherHolder extends BaseItemHolder{

        private ImageView headView;
        private TextView nameView;
        private TextView introView;

        private Teacher teacher;

        public TeacherHolder(View v) {
            super(v);
            // Replacing the layout params makes the row fill the RecyclerView's width and wrap its
            // height.
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            headView = v.findViewById(R.id.tv_teacher_head);
            nameView = v.findViewById(R.id.tv_teacher_name);
            introView = v.findViewById(R.id.tv_teacher_intro);
        }

        @Override
        public void bind(Object data) {
            // For the teacher type, item.data must be a Teacher. A null Teacher leaves the previous
            // row content in place.
            teacher = (Teacher) data;
            if(teacher != null){
                // The head image loads from teacher.img, with default_new passed as the
                // placeholder.
                GlideImageLoader.loadPlaceholder(headView.getContext(),
                        R.drawable.default_new, teacher.img,headView);
                nameView.setText(teacher.name);
                introView.setText(teacher.intro);
            }
        }
    }

}

/*
 * Shows search results as course rows, highlighting the first place the search keyword appears in
 * each result's name and knowledge text. The adapter keeps the result list and the keyword
 * together, and setData swaps both and redraws. onBindViewHolder reads them for each row to fill
 * the cover image and texts, and sets a click that opens the course's detail screen through
 * ActivityLauncher. getItemViewType always returns ITEM_TYPE, so onCreateViewHolder always takes
 * its inflating branch.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.Search_model;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {


    Activity activity;
    String keyword;
    /**
     * The list is held by reference. Changes made to the caller's list show after the next notify.
     */
    List<Search_model.DataEntity> dataList;
    Drawable placeholder;
    private static final int ITEM_TYPE = 2;

    public SearchResultAdapter(Activity activity, List<Search_model.DataEntity> dataList, String keyword) {
        this.activity = activity;
        this.dataList = dataList;
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding is skipped when the list is null or empty, which matches getItemCount.
        if (dataList != null && dataList.size() > 0) {
            Activity act = activity;
            String cover = dataList.get(position).getCoursePicPath();
            SearchResultHolder search = (SearchResultHolder) holder;
            // icon_default is passed as the placeholder for the cover path.
            GlideImageLoader.loadPlaceholder(act,R.drawable.icon_default,cover,search.coverView);

            String name = dataList.get(position).getNAME();
            // Only the first match is wrapped in a font tag and parsed by Html.fromHtml. Example:
            // for the name "Algebra intro" and the keyword "intro", keyStart is 8 and keyLength is
            // 5, so the text becomes "Algebra " followed by a coloured "intro". A null name, or a
            // name without the keyword, is set as plain text.
            if (name != null && name.contains(keyword)) {
                int keyStart = name.indexOf(keyword);
                int keyLength = keyword.length();
                Spanned spanned = Html.fromHtml(name.substring(0, keyStart)
                        + "<font color=#0058B8>" + name.substring(keyStart, keyStart + keyLength) + "</font>"
                        + name.substring(keyStart + keyLength, name.length()));
                search.titleView.setText(spanned);

            } else {
                search.titleView.setText(name);
            }

            search.courseNameView.setText(dataList.get(position).getCourseName());
            search.lectureNameView.setText(dataList.get(position).getLectureName());

            String knowledge = dataList.get(position).getKNOWLEDGE();
            // The knowledge text gets the same first-match highlighting as the name.
            if (knowledge != null && knowledge.contains(keyword)) {
                int keyStart = knowledge.indexOf(keyword);
                int keyLength = keyword.length();
                Spanned spanned = Html.fromHtml(knowledge.substring(0, keyStart)
                        + "<font color=#0058B8>" + knowledge.substring(keyStart, keyStart + keyLength) + "</font>"
                        + knowledge.substring(keyStart + keyLength, knowledge.length()));
                search.knowledgeView.setText(spanned);
            } else {
                search.knowledgeView.setText(knowledge);
            }

            search.subjectView.setText(dataList.get(position).getSubjectName());
            search.gradeView.setText(dataList.get(position).getGradeName());
            search.termView.setText(dataList.get(position).getTermName());
            search.versionView.setText(dataList.get(position).getVersionName());

            search.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is fixed when the row is bound, and the click reads dataList at
                    // that index at the moment of the tap.
                    ActivityLauncher.getInstance().openNewCourseDetail(activity, dataList.get(position).getCourseId());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE) {
            // The layout is inflated without a parent, so the layout params on its root in XML are
            // not applied during inflation.
            View view = View.inflate(activity, R.layout.search_item, null);
            return new SearchResultHolder(view);
        } else {
            return null;
        }

    }


    public void setData(List<Search_model.DataEntity> dataList, String keyword) {
        // The list and keyword change together, so the next bind highlights with the new keyword.
        this.dataList = dataList;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    class SearchResultHolder extends RecyclerView.ViewHolder {
        RoundedImageView coverView;
        TextView titleView;
        TextView courseNameView;
        TextView lectureNameView;
        TextView knowledgeView;
        TextView subjectView;
        TextView gradeView;
        TextView termView;
        TextView versionView;

        /**
         * Each view is looked up by ID in the row, and findViewById leaves a field null if its ID
         * is not in the layout.
         */
        SearchResultHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.course_title);
            courseNameView = v.findViewById(R.id.course_jiang);
            lectureNameView = v.findViewById(R.id.course_ke);
            knowledgeView = v.findViewById(R.id.course_search);
            subjectView = v.findViewById(R.id.tv_subjectname);
            gradeView = v.findViewById(R.id.tv_classname);
            termView = v.findViewById(R.id.tv_up);
            versionView = v.findViewById(R.id.tv_versions);
            coverView = v.findViewById(R.id.course_img);
        }
    }
}

/*
 * Shows question groups as numbered headers, each followed by its answer entries, using
 * BaseTaskAdapter's group, child and footer callbacks. Groups never expand and no footer holder is
 * created. Each child string renders as inline text or as an image, depending on the group's type,
 * and an empty string shows an add slot instead. Taps on an entry and on its delete icon are
 * passed out, with the group and child indexes, to two listeners that the caller sets.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.QuestionListModels;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.widgets.ProgressDialog;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题适配器
 * <p>
 */
public class QuestionSectionAdapter
        extends BaseTaskAdapter<QuestionViewHolder2, QuestionViewHolder, RecyclerView.ViewHolder> {


    public ArrayList<String> selectedIds = new ArrayList<>();
    public List<QuestionListModels> questionGroups;
    protected ProgressDialog progressDialog;
    private Activity activity;
    private LayoutInflater inflater;
    private OnChildLongClickListener childLongClickListener;
    private OnChildClickListener childClickListener;
    private long lastRefreshTime;

    private String cachedKeyA;
    private String cachedKeyB;


    public QuestionSectionAdapter(Activity activity, List<QuestionListModels> questionGroups) {
        this.activity = activity;
        this.questionGroups = questionGroups;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    protected boolean isExpandable(int groupPosition) {
        return false;
    }

    @Override
    protected int getGroupCount() {

        // A null list and an empty list both give zero groups.
        if (questionGroups != null && questionGroups.size() > 0) {

            return questionGroups.size();
        } else {
            return 0;
        }
    }


    @Override
    protected int getChildCount(int i) {

        // Unlike getGroupCount, this expects the group's data list to be non-null.
        if (questionGroups.get(i).getData().size() > 0) {


            return questionGroups.get(i).getData().size();
        } else {

            return 0;


        }
    }

    @Override
    protected QuestionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.questiondesc_item, parent, false);


        return new QuestionViewHolder(v);


    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected QuestionViewHolder2 onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(R.layout.question_head_item, parent, false);

        return new QuestionViewHolder2(v);

    }

    @Override
    protected void onBindChildViewHolder(final QuestionViewHolder holder, final int groupPosition, final int childPosition) {


        // Type 0 shows the child string as text wrapped in $, e.g. "x+1" becomes "$x+1$". Any
        // other type treats the string as an image path under ApiUrls.baseImgUrl.
        if (questionGroups.get(groupPosition).getType() == 0) {

            holder.imageContainer.setVisibility(View.GONE);

            // An empty string marks an unanswered slot: the add layout is shown and the text is
            // cleared.
            if (("").equals(questionGroups.get(groupPosition).getData().get(childPosition))) {
                holder.answerView.setText("");
                holder.answerAddLayout.setVisibility(View.VISIBLE);

            } else {

                holder.answerAddLayout.setVisibility(View.GONE);
                holder.answerView.setVisibility(View.VISIBLE);
                holder.answerView.setText("$" + questionGroups.get(groupPosition).getData().get(childPosition) + "$");

            }

        } else {

            if (("").equals(questionGroups.get(groupPosition).getData().get(childPosition))) {
                holder.imageContainer.setVisibility(View.GONE);
                holder.answerView.setText("");
                holder.answerAddLayout.setVisibility(View.VISIBLE);

            } else {

                holder.imageContainer.setVisibility(View.VISIBLE);

                holder.answerAddLayout.setVisibility(View.GONE);

                holder.answerView.setVisibility(View.GONE);

                // The stored path is appended to ApiUrls.baseImgUrl, so "a/b.png" loads baseImgUrl
                // + "a/b.png". The image is fetched without the disk cache.
                GlideImageLoader.loadNoDiskCache(activity, ApiUrls.baseImgUrl + questionGroups.get(groupPosition).getData().get(childPosition), holder.questionImage);
            }

        }

        // The listeners capture the bind-time indexes. childClickListener must be set before a
        // tap, because it is called without a null check.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QuestionSectionAdapter.this.childClickListener.onChildClick(groupPosition, childPosition);


            }
        });

        // A plain click on the delete icon calls onChildLongClick, so the long-click listener
        // receives these taps. That listener must also be set beforehand.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QuestionSectionAdapter.this.childLongClickListener.onChildLongClick(groupPosition, childPosition);

            }
        });


    }

    @Override
    protected void onBindGroupViewHolder(QuestionViewHolder2 holder, int groupPosition) {

        // Headers are numbered from one, so group 0 shows "1、".
        holder.questionNum.setText((groupPosition + 1) + "、");

    }


    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

    }


    /**
     * Stores the given list reference itself, then rebinds every row.
     */
    public void setQuestionGroups(List<QuestionListModels> data) {

        this.questionGroups = data;
        notifyDataSetChanged();


    }


    public void setChildLongClickListener(OnChildLongClickListener childLongClickListener) {

        this.childLongClickListener = childLongClickListener;

    }


    public void setChildClickListener(OnChildClickListener childClickListener) {


        this.childClickListener = childClickListener;


    }


    /**
     * In this adapter it is invoked from a click on the delete icon, not from a long press.
     */
    public interface OnChildLongClickListener {
        void onChildLongClick(int groupPosition, int childPosition);
    }

    public interface OnChildClickListener {

        void onChildClick(int groupPosition, int childPosition);
    }

}

package com.qualevia.mobile.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.models.RootIdModels;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The knowledge tree under one root of the daily practice: each chapter of the root is a header
 * row, followed by a row for each knowledge point of that chapter. The grade, subject and ids the
 * page was opened with are kept with the list.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.KnowledgeHolder> {

    private static final int TYPE_CHAPTER = 1;
    private static final int TYPE_POINT = 2;

    private Context context;
    private String gradeId;
    private String subjectId;
    private String rootId;
    private String chapterId;
    private String id;

    /**
     * The rows in order: a chapter, then its knowledge points, then the next chapter.
     */
    private final List<Object> rows = new ArrayList<>();

    public SectionAdapter(Context context, String gradeId, String subjectId, String rootId, String chapterId, String id) {
        this.context = context;
        this.gradeId = gradeId;
        this.subjectId = subjectId;
        this.rootId = rootId;
        this.chapterId = chapterId;
        this.id = id;
    }

    /**
     * Shows the chapters and knowledge points under root; null shows nothing.
     */
    public void setRoot(RootIdModels.DataEntity root) {
        rows.clear();
        if (root != null && root.getChildKnowledges() != null) {
            for (RootIdModels.DataEntity.ChildKnowledgesEntityX chapter : root.getChildKnowledges()) {
                rows.add(chapter);
                if (chapter.getChildKnowledges() != null) {
                    rows.addAll(chapter.getChildKnowledges());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof RootIdModels.DataEntity.ChildKnowledgesEntityX ? TYPE_CHAPTER : TYPE_POINT;
    }

    @Override
    public KnowledgeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CHAPTER ? R.layout.item_practice_chapter : R.layout.item_prictice_section;
        return new KnowledgeHolder(LayoutInflater.from(context).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(KnowledgeHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof RootIdModels.DataEntity.ChildKnowledgesEntityX) {
            holder.nameView.setText(((RootIdModels.DataEntity.ChildKnowledgesEntityX) row).getKlName());
        } else {
            holder.nameView.setText(((RootIdModels.DataEntity.ChildKnowledgesEntityX.ChildKnowledgesEntity) row).getKlName());
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class KnowledgeHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        KnowledgeHolder(View itemView, int viewType) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(viewType == TYPE_CHAPTER ? R.id.tv_chapter_name : R.id.tv_section_name);
        }
    }
}

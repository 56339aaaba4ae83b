/*
 * Holds the views of one question row so an adapter can fill them without repeated lookups. The
 * constructor keeps the inflated row as rootView and then resolves each child view by id. All
 * fields are public and assigned once. A field is null when the inflated layout has no view with
 * that id, because findViewById returns null in that case.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.online.R;
import com.daquexian.flexiblerichtextview.FlexibleRichTextView;

public class QuestionViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView detailImage;
    public TextView nameView;
    public TextView bodyView;
    public FlexibleRichTextView answerView;
    public TextView clickView;
    public LinearLayout answerAddLayout;
    public EditText answerInput;
    public RelativeLayout imageContainer;
    public ImageView questionImage;
    public ImageView deleteImage;
    public ImageView typeImage;
    public ImageView typeIconView;
    public ImageView previousImage;



    public QuestionViewHolder(View itemView) {
        super(itemView);
        // rootView is the same object as the inherited itemView.
        rootView = itemView;
        bindViews();
    }

    /**
     * Each cast assumes the layout declares that id with the matching widget type. A different
     * type throws ClassCastException while the holder is being constructed.
     */
    private void bindViews() {
        detailImage = (ImageView)itemView.findViewById(R.id.detail_img);
        nameView = (TextView)itemView.findViewById(R.id.detail_name);
        bodyView =(TextView)itemView.findViewById(R.id.detail_boby);
        answerView=(FlexibleRichTextView) itemView.findViewById(R.id.question_item_answer);
        clickView=(TextView)itemView.findViewById(R.id.click_tv);
        answerAddLayout=(LinearLayout)itemView.findViewById(R.id.answerAdd);
        imageContainer=(RelativeLayout) itemView.findViewById(R.id.question_isImg);
        questionImage=(ImageView)itemView.findViewById(R.id.question_img);
        deleteImage=(ImageView)itemView.findViewById(R.id.question_delete);
        typeImage=(ImageView)itemView.findViewById(R.id.type_img);
        typeIconView = (ImageView)itemView.findViewById(R.id.type_imgs);
        previousImage = (ImageView)itemView.findViewById(R.id.shangci);
    }
}

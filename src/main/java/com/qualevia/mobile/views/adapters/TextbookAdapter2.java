/*
 * Backs a list of subjects. Each row shows the subject name and, if the logged-in user teaches
 * that subject, the matching textbook's cover and name. The teaching list reference is taken once,
 * from the session user at construction. Rows are matched to teaching entries by subject id, and a
 * tap opens the textbook screen for that subject with request code 10003.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;

import java.util.ArrayList;

public class TextbookAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<Item> items;
    private ArrayList<Item> teachingItems;

    public TextbookAdapter2( Context context, ArrayList<Item> items ) {
        this.context = context;
        this.items = items;
        // The session must already hold a user when the adapter is built, since the teaching list
        // is read only here.
        teachingItems = SessionManager.getInstance().getUser().teaching;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem( int position ) {
        return items.get(position);
    }

    @Override
    public long getItemId( int position ) {
        // Returns the item's own id, so row ids are the subject ids.
        return items.get(position).id;
    }

    @Override
    public View getView( int position, View view, ViewGroup viewGroup ) {
        ViewHolder holder;
        // A new view has its child views looked up once and stored in its tag; a recycled view
        // takes them back from the tag.
        if( view == null ) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_set_textbook, null);

            holder.subjectView = (TextView) view.findViewById(R.id.tv_subject);
            holder.setView = (TextView) view.findViewById(R.id.tv_set);
            holder.coverView = (ImageView) view.findViewById(R.id.img_textbook);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        Item subject = items.get(position);
        holder.subjectView.setText(subject.label);
        // Cover and textbook name are cleared first because a recycled row would otherwise keep
        // the previous subject's values when this subject has no match.
        holder.coverView.setImageDrawable(null);
        holder.setView.setText("");
        // Stays 0 when the user teaches nothing for this subject, and that 0 is what the click
        // passes on.
        int textbookId = 0;

        if( teachingItems != null && teachingItems.size() > 0 ) {
            int count = teachingItems.size();
            for( int i = 0; i < count; i++ ) {
                // The first teaching entry with this subject id wins; for example, if entries with
                // ids 12 and 14 both match subject 5, the row uses textbook 12.
                if( teachingItems.get(i).subject_id == subject.id ) {
                     GlideImageLoader.loadPlaceholder(context, R.drawable.icon_default, teachingItems.get(i).icon, holder.coverView);
                    textbookId = teachingItems.get(i).id;
                    holder.setView.setText(teachingItems.get(i).label);
                    break;
                }
            }
        }

        view.setOnClickListener(new ItemClickListener(subject.id, textbookId));

        return view;
    }

    private static class ViewHolder {
        TextView subjectView;
        TextView setView;
        ImageView coverView;
    }

    private class ItemClickListener implements View.OnClickListener {

        int subjectId;
        int textbookId;

        ItemClickListener( int subjectId, int textbookId ) {
            this.textbookId = textbookId;
            this.subjectId = subjectId;
        }

        @Override
        public void onClick( View view ) {
            // The context given at construction must be an Activity, since it is cast here to
            // start the screen for a result.
            ActivityLauncher.getInstance().openTextbook((Activity) context, subjectId, textbookId, 10003);

        }
    }
}

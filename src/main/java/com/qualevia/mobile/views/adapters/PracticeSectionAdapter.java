/*
 * Lists practice chapters and sections from typed ItemData rows. Type 6 rows show a chapter name.
 * Type 7 rows show a section name, plus an icon when showIcons is set. When showIcons is set,
 * tapping a section posts a PRACTICE_LIST_CLICK ViewEvent on the app's event bus, carrying the row
 * view and the section. getItemLayoutId maps view type 6 to the chapter layout and every other
 * view type to the section layout.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.Chapter;
import com.qualevia.mobile.models.Section;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.adapters.BaseRecyclerAdapter.ViewHolder;
import com.mivibex.extendedrecyclerview.adapters.LoadMoreAdapter;
import com.mivibex.extendedrecyclerview.models.ItemData;

import java.util.List;

public class PracticeSectionAdapter extends LoadMoreAdapter {
    /**
     * Fixed at construction. When it is false, no section row ever shows an icon or gets a click
     * listener from onBindItem.
     */
    boolean showIcons;

    public PracticeSectionAdapter(List<ItemData> dataBodySet,boolean showIcons) {
        super(0, dataBodySet, R.layout.item_load_more);
        this.showIcons=showIcons;
    }

    @Override
    public void onBindItem(ViewHolder holder, final int position) {
        ItemData item = items.get(position);
        int type = item.type;
        if(type == 6){
            Chapter chapter = (Chapter)item.data;
            holder.setText(R.id.tv_chapter_name,chapter.name);
        }else if(type == 7){
            final Section section = (Section)item.data;
            final ImageView iconView = (ImageView) holder.getView(R.id.img_right);
            TextView sectionNameView = (TextView) holder.getView(R.id.tv_section_name);
            sectionNameView.setText(section.name);

            if(showIcons) {
                int icon_tag = section.icon_tag;
                // Icon choice by icon_tag: 0 shows a lock, 1 shows a star image based on
                // star_count, and any other value shows a note icon when is_question is 1 and no
                // icon otherwise.
                if (icon_tag == 0) {
                    iconView.setImageResource(R.drawable.icon_lock);
                } else if (icon_tag == 1) {
                    int star_count = section.star_count;
                    // Star counts outside 0 to 3 fall back to the zero-star image, so a count of 5
                    // shows icon_stars0.
                    switch (star_count) {
                        case 0:
                            iconView.setImageResource(R.drawable.icon_stars0);
                            break;
                        case 1:
                            iconView.setImageResource(R.drawable.icon_stars1);
                            break;
                        case 2:
                            iconView.setImageResource(R.drawable.icon_stars2);
                            break;
                        case 3:
                            iconView.setImageResource(R.drawable.icon_stars3);
                            break;
                        default:
                            iconView.setImageResource(R.drawable.icon_stars0);
                            break;
                    }
                } else {
                    if (section.is_question == 1) {
                        iconView.setImageResource(R.drawable.icon_note);
                    } else {
                        // The drawable is cleared explicitly so that a recycled row does not keep
                        // the icon of the section it showed before.
                        iconView.setImageDrawable(null);
                    }
                }
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the holder's row view and the section captured when
                        // this row was bound.
                        com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.PRACTICE_LIST_CLICK, holder.itemView,section));
                    }
                });
            }else {
                // The icon is cleared for the same recycling reason when icons are turned off.
                iconView.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 6:
                return R.layout.item_practice_chapter;
            default:
                return R.layout.item_prictice_section;
        }
    }
}

/*
 * Lists limited-free courses, each with a title, an enrolled count and a cover image, and opens
 * the course detail on tap after sending an analytics event. Every row reports the same view type,
 * so the default branch of onCreateViewHolder is not reached by this adapter's own types. setItems
 * replaces the data as a whole.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.New_TimeFree;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeFreeAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE = 2;
    /**
     * One map is reused for every click event; it is cleared before each send, so only the current
     * position goes out.
     */
    HashMap<String, String> map = new HashMap<>();
    Activity activity;
    List<New_TimeFree.DataEntity> data = new ArrayList<>();

    public TimeFreeAdapter(Activity activity, List<New_TimeFree.DataEntity> data) {

        this.activity = activity;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {

            case VIEW_TYPE:
                view = View.inflate(activity, R.layout.time_frees, null);
                holder = new TimeFreeViewHolder(view);

                break;

            default:
                holder = null;
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        TimeFreeViewHolder timeFreeViewHolder = (TimeFreeViewHolder) holder;
        timeFreeViewHolder.title.setText(data.get(position).getNAME());
        // The enrolled count is wrapped in a fixed prefix and suffix, so 30 becomes "已报名30人".
        timeFreeViewHolder.renshu.setText("已报名" + data.get(position).getDU_NUM() + "人");
        // Unlike the other image loads in these adapters, this path is passed as is, with no base
        // URL prefix. icon_default shows while it loads.
        GlideImageLoader.loadPlaceholder(activity, R.drawable.icon_default, data.get(position).getBIMG_PATH(), timeFreeViewHolder.imageView);
        timeFreeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                map.clear();
                // Positions are sent as zero-based strings, so the first row sends "0".
                map.put("limitedPosition", position + "");
                MobclickAgent.onEvent(activity, "study_limitedFree_onclick",map);
                // The tap uses the bind-time position against the list that is current at tap
                // time.
                ActivityLauncher.getInstance().openNewCourseDetail(activity, data.get(position).getID());

            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        if (data != null && data.size() > 0) {

            return data.size();

        }

        return 0;

    }

    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE;

    }

    public void setItems(List<New_TimeFree.DataEntity> items) {

        this.data = items;
        notifyDataSetChanged();

    }

    class TimeFreeViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView renshu;
        RoundedImageView imageView;

        TimeFreeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.time_title);
            renshu = (TextView) itemView.findViewById(R.id.time_renshu);
            imageView = (RoundedImageView) itemView.findViewById(R.id.time_img);
        }
    }


}

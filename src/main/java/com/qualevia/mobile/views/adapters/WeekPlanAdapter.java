/*
 * Shows weekly plans as cards with the plan name, the week number in Chinese numerals, and a date
 * range without the year. Each card's background comes from a per-position list of random colour
 * indices, regenerated whenever the plans are set, so that neighbouring cards never share a
 * colour. The card for the current week, found in setWeekPlans by comparing today's date with each
 * plan's range, gets the framed version of its colour. Clicks are routed from each holder to
 * whatever listener the adapter holds at the moment of the click.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.fragments.home.MessagePresenter;
import com.qualevia.mobile.models.WeekPlanModels;
import com.qualevia.mobile.utils.ChineseNumberUtils;
import com.qualevia.online.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * @description：周计划适配器
 */
public class WeekPlanAdapter extends RecyclerView.Adapter {
    protected final common.core.base.log.Logger logger = new common.core.base.log.Logger(getClass().getName());
    MessagePresenter owner;
    private OnItemClickListener itemClickListener = null;
    //多种布局类型定义
    private static final int VIEW_TYPE_ITEM = 0;

    //周计划集合
    private List<WeekPlanModels.DataEntity> weekPlans = new ArrayList<>();

    /**
     * colorBackgrounds and frameBackgrounds each hold three images added in matching order, so one
     * index from randomOrder picks the same colour in plain or framed form.
     */
    private List<Integer> colorBackgrounds = new ArrayList<>();
    private List<Integer> frameBackgrounds = new ArrayList<>();
    //随机的顺序
    private List<Integer> randomOrder = new ArrayList<>();
    /**
     * The number of the plan whose range contains the current time. 0 means no match, and then no
     * card is framed. setWeekPlans writes it only when a plan matches, so if new plans do not
     * cover today it keeps the value from the earlier data set.
     */
    int currentWeek = 0;

    //上下文
    private Activity activity;

    //随机数颜色
    public static int randomColorIndex() {
        // nextInt(3) returns 0, 1 or 2, one index for each of the three backgrounds.
        Random random = new Random();

        return random.nextInt(3);
    }


    /**
     * Draws indices and discards any equal to the last accepted one, until there is one per plan.
     * todayIndex starts at 0, so the first card is never colour 0. Example for days 3 with draws
     * 0, 2, 2, 1, 0: the 0 is skipped, 2 is added, the second 2 is skipped, then 1 and 0 are
     * added, giving [2, 1, 0].
     */
    private void generateRandomOrder(int days) {
        if (days != 0) {
            randomOrder.clear();
            int todayIndex = 0;

            do {
                int index = randomColorIndex();

                if (index != todayIndex) {
                    randomOrder.add(index);
                    todayIndex = index;
                }

            } while (randomOrder.size() != days);
        }
        // The list is redrawn even when days is 0, in which case randomOrder keeps its previous
        // contents.
        notifyDataSetChanged();
    }

    /**
     * Item点击 interface
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Produces year, month and day separated by Chinese unit characters, using the device's
     * default time zone.
     */
    public static String formatDate(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time);
        return sdf.format(date);
    }

    //构造函数
    public WeekPlanAdapter(Activity activity, List<WeekPlanModels.DataEntity> weekPlan) {
        this.activity = activity;
        this.weekPlans = weekPlan;

        this.colorBackgrounds.add(R.mipmap.wukuanghongse);
        this.colorBackgrounds.add(R.mipmap.wukuanglanse);
        this.colorBackgrounds.add(R.mipmap.wukuanghuangse);
        this.frameBackgrounds.add(R.mipmap.hongkuang);
        this.frameBackgrounds.add(R.mipmap.lansekuang);
        this.frameBackgrounds.add(R.mipmap.huangsekuang);
        // The initial list must be non-null because its size is read here to build the colour
        // order.
        generateRandomOrder(this.weekPlans.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (weekPlans.size() > 0) {
            WeekPlanViewHolder weekPlanViewHolder = (WeekPlanViewHolder) viewHolder;
            //给item中每个组件赋值
            weekPlanViewHolder.nameView.setText(weekPlans.get(position).getName());

            String ch = ChineseNumberUtils.toChinese(weekPlans.get(position).getNumber());
            weekPlanViewHolder.weekView.setText("第" + ch + "周");

            String startTime = formatDate(weekPlans.get(position).getStart_time().getTime());
            String endTime = formatDate(weekPlans.get(position).getEnd_time().getTime());
            // Everything up to and including the year character is cut off, leaving month and day,
            // so the range reads as MM月dd日-MM月dd日.
            int yStart = startTime.indexOf("年");
            int yEnd = endTime.indexOf("年");
            if (yStart >= 0 && yEnd >= 0) {
                String tstart = startTime.substring(yStart + 1);
                String tend = endTime.substring(yEnd + 1);
                weekPlanViewHolder.timeView.setText(tstart + "-" + tend);
            }

            // The current week is matched by position + 1, which treats the plan at position 0 as
            // week 1. For example, currentWeek 3 frames the third card.
            if (currentWeek != 0) {
                if (position + 1 == currentWeek) {
                    // randomOrder.get(position) is valid because randomOrder is rebuilt from the
                    // same list in the constructor and in setWeekPlans.
                    weekPlanViewHolder.imageLayout.setBackgroundResource(frameBackgrounds.get(randomOrder.get(position)));
                } else {
                    weekPlanViewHolder.imageLayout.setBackgroundResource(colorBackgrounds.get(randomOrder.get(position)));
                }
            } else {
                weekPlanViewHolder.imageLayout.setBackgroundResource(colorBackgrounds.get(randomOrder.get(position)));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weekplan_item, parent, false);
            return new WeekPlanViewHolder(view, itemClickListener);
        }
        // Only VIEW_TYPE_ITEM is ever returned by getItemViewType, so this path is reached only
        // for other view types.
        return null;
    }


    /**
     * 设置周计划数据，并找出当前所在的周
     *
     * @param morePacks 新的数据集
     */
    public void setWeekPlans(List<WeekPlanModels.DataEntity> morePacks) {
        weekPlans = morePacks;
        Date date = new Date();
        for (WeekPlanModels.DataEntity entity : weekPlans) {
            // The range bounds are inclusive. If several ranges contain now, the last matching
            // plan in the list wins.
            if (entity.getStart_time().getTime() <= date.getTime() && entity.getEnd_time().getTime() >= date.getTime()) {
                currentWeek = entity.getNumber();
            }
        }
        // Regenerating the colour order keeps its size equal to the new list and also triggers the
        // redraw.
        generateRandomOrder(weekPlans.size());
    }


    /**
     * 设置Item点击监听
     *
     * @param listener 监听
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null or empty plan list both give zero cards.
        if (weekPlans != null && weekPlans.size() > 0) {
            return weekPlans.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * ViewHolder
     */
    class WeekPlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView weekView;
        TextView timeView;
        RelativeLayout imageLayout;


        /**
         * The holder registers itself as the row's click handler. Its onClick reads the adapter's
         * current itemClickListener and passes the holder's position.
         */
        WeekPlanViewHolder(View itemView, final OnItemClickListener itemClickListener) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.week_plan_name);
            weekView = (TextView) itemView.findViewById(R.id.weekplan_week);
            timeView = (TextView) itemView.findViewById(R.id.week_plan_time);
            imageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            itemView.setOnClickListener(this);
        }


        /**
         * Item点击事件回调
         *
         * @param view Item 点击的view
         */
        @Override
        public void onClick(View view) {
            //点击周计划回调
            itemClickListener.onItemClick(view, getPosition());
        }
    }
}

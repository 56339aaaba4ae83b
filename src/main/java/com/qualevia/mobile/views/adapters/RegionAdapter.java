/*
 * Shows region names from an internal list that setRegions refills by copying. Taps go out through
 * the app's EventBus as a REGION_LIST_CLICK ViewEvent carrying the clicked view and its region, so
 * listeners need no reference to the adapter.
 */
package com.qualevia.mobile.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.Region;
import com.qualevia.online.R;

import java.util.ArrayList;

import com.qualevia.common.bus.EventBus;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionHolder> {

    private ArrayList<Region> regions = new ArrayList<>();

    @Override
    public void onBindViewHolder(RegionHolder holder, int position) {
        holder.bind(regions.get(position));
    }

    @Override
    public RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, null);
        return new RegionHolder(view);
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public void setRegions(ArrayList<Region> regions) {
        // A null list is ignored and the current rows stay. Otherwise the contents are copied, so
        // later edits to the caller's list do not change what is shown.
        if (regions != null) {
            this.regions.clear();
            this.regions.addAll(regions);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Static, so a holder reaches its click target only through the region that bind stored.
     */
    public static class RegionHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        Region region;

        public RegionHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getInstance().post(new ViewEvent(ViewEvent.ViewEventType.REGION_LIST_CLICK, v, region));
                }
            });
        }

        public void bind(Region region) {
            this.region = region;
            // When the region or its name is null, the text view keeps whatever it last showed.
            if(region != null && region.name != null){
                nameText.setText(region.name);
            }
        }
    }
}

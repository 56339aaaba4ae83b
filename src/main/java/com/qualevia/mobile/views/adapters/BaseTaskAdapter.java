package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A grouped list: each group is a header row (G) followed by its child rows (C) and, where
 * hasFooter says so, a footer row (F). Subclasses give the number of groups and of children in each,
 * and create and fill the three kinds of rows.
 * <p>
 * A group whose isExpandable and canExpand both answer true folds its children away on a tap of its
 * header and shows them again on the next tap. Every group starts unfolded.
 */
public abstract class BaseTaskAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_GROUP_HEADER = 1;
    protected static final int TYPE_CHILD = 2;
    protected static final int TYPE_GROUP_FOOTER = 3;

    /**
     * Groups folded by a header tap, by group index.
     */
    private final android.util.SparseBooleanArray collapsedGroups = new android.util.SparseBooleanArray();

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int groupPosition);

    protected abstract G onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract C onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(G holder, int groupPosition);

    protected abstract void onBindChildViewHolder(C holder, int groupPosition, int childPosition);

    protected abstract void onBindFooterViewHolder(F holder, int groupPosition);

    /**
     * Whether the group has a footer row after its children. No group has one unless a subclass
     * says so.
     */
    protected boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Whether the group folds and unfolds on a tap of its header.
     */
    protected boolean isExpandable(int groupPosition) {
        return false;
    }

    /**
     * Whether an expandable group may be folded and unfolded at present.
     */
    protected boolean canExpand(int groupPosition) {
        return true;
    }

    /**
     * Whether the group's header should stay pinned at the top while its children scroll under it.
     * The adapter lays out no pinned header itself; this only answers the question for the list.
     */
    protected boolean isGroupHeaderSticky(int groupPosition) {
        return false;
    }

    private int visibleChildCount(int groupPosition) {
        return collapsedGroups.get(groupPosition) ? 0 : getChildCount(groupPosition);
    }

    private int rowsOfGroup(int groupPosition) {
        return 1 + visibleChildCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            count += rowsOfGroup(g);
        }
        return count;
    }

    /**
     * The row at position as {type, group, child}; child is -1 for a header or footer, and the
     * type -1 past the end.
     */
    private int[] locate(int position) {
        int groups = getGroupCount();
        int start = 0;
        for (int g = 0; g < groups; g++) {
            int rows = rowsOfGroup(g);
            if (position < start + rows) {
                int offset = position - start;
                if (offset == 0) {
                    return new int[]{TYPE_GROUP_HEADER, g, -1};
                }
                int children = visibleChildCount(g);
                if (offset <= children) {
                    return new int[]{TYPE_CHILD, g, offset - 1};
                }
                return new int[]{TYPE_GROUP_FOOTER, g, -1};
            }
            start += rows;
        }
        return new int[]{-1, -1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    public boolean isHeaderPosition(int position) {
        return locate(position)[0] == TYPE_GROUP_HEADER;
    }

    public boolean isFooterPosition(int position) {
        return locate(position)[0] == TYPE_GROUP_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP_HEADER) {
            return onCreateGroupViewHolder(parent, viewType);
        } else if (viewType == TYPE_GROUP_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] row = locate(position);
        final int groupPosition = row[1];
        if (row[0] == TYPE_GROUP_HEADER) {
            holder.itemView.setOnClickListener(null);
            onBindGroupViewHolder((G) holder, groupPosition);
            if (isExpandable(groupPosition)) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (canExpand(groupPosition)) {
                            collapsedGroups.put(groupPosition, !collapsedGroups.get(groupPosition));
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        } else if (row[0] == TYPE_GROUP_FOOTER) {
            onBindFooterViewHolder((F) holder, groupPosition);
        } else if (row[0] == TYPE_CHILD) {
            onBindChildViewHolder((C) holder, groupPosition, row[2]);
        }
    }
}

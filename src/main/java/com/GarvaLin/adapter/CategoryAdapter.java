/*
 * RecyclerView adapter for the category strip. Each row is inflated from the layout id given to
 * the constructor, and holders are bound by reading the name at that position from the caller's
 * list.
 */
package com.GarvaLin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.GarvaLin.item.ItemCategory;
import com.UsaTv.UsaRadio.R;

import java.util.ArrayList;

/**
 * Shows each category's name in R.id.textt of the given row layout.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemRowHolder> {

    /**
     * The caller's list is held by reference, not copied, so later changes show only after the
     * caller notifies the adapter.
     */
    private ArrayList<ItemCategory> dataList;
    private Context mContext;
    private int rowLayout;

    public CategoryAdapter(Context context, ArrayList<ItemCategory> dataList, int rowLayout) {
        this.dataList = dataList;
        this.mContext = context;
        this.rowLayout = rowLayout;
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView text;

        ItemRowHolder(View v) {
            super(v);
            text = v.findViewById(R.id.textt);
        }
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(mContext).inflate(rowLayout, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
        holder.text.setText(dataList.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the strip shows no rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }
}

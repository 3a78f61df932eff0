/*
 * Shows notification entries in a RecyclerView, one row per entry with its message and date.
 * onCreateViewHolder inflates the row and caches its two text views in ViewHolder,
 * onBindViewHolder copies the entry at that position into them, and the list's size alone sets the
 * row count.
 */
package com.alrorio.ashrai.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.ashrai.Model.NotificationListResponse;
import com.alrorio.ashrai.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final Context context;
    /**
     * The wildcard accepts a list of any Data subclass, which is how the history adapter reuses
     * this class unchanged.
     */
    private final List<? extends NotificationListResponse.Data> data;

    public NotificationAdapter(Context context, List<? extends NotificationListResponse.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtMessage.setText(data.get(position).getMessage());
        holder.txtDate.setText(data.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtMessage, txtDate;

        ViewHolder(View itemView) {
            super(itemView);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}

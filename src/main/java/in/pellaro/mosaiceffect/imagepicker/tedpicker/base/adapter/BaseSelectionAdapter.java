/*
 * Keeps an ordered list of selected items for a RecyclerView and sends the matching insert and
 * remove notifications as the list changes; subclasses only bind a holder for a position.
 */
package in.pellaro.mosaiceffect.imagepicker.tedpicker.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of selected items; subclasses bind each item in
 * onBindItemHolder.
 */
public abstract class BaseSelectionAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private final List<T> items = new ArrayList<>();

    public BaseSelectionAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, so any change made through it skips the notifications.
     */
    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(T item) {
        // Only the first equal item is removed, and an item not in the list is ignored. The int
        // overload of remove is used, so removal is by position even when T is Integer.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemHolder(holder, position);
    }

    public abstract void onBindItemHolder(VH holder, int position);
}

package com.melretra.ozooapp.zalravel.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel adapter.
 */
public interface WheelViewAdapter {

    /**
     * Gets count of items wheel contains
     * @return the item count
     */
    public int getItemsCount();

    /**
     * Gets a wheel item view
     * @param index the item index
     * @return wheel item view
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets a empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an wheel state observer to be notified of changes
     * @param observer the state observer of wheel
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an wheel state observer
     * @param observer the state observer of wheel
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

}

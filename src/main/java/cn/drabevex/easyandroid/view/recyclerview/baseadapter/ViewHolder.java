/*
 * Row holder whose setters find a child of the row by id and return the holder, so calls chain
 * inside convert.
 */
package cn.drabevex.easyandroid.view.recyclerview.baseadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * An id missing from the row gives null and a NullPointerException.
     */
    public ViewHolder setImageResource(int viewId, int drawableRes) {
        ((ImageView) itemView.findViewById(viewId)).setImageResource(drawableRes);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        itemView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}

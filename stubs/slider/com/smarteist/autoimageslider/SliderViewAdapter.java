// Stand-in for the adapter base class of an image-slider library that no registry here serves;
// written from its callers in this project.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/** Makes and binds the pages that a SliderView shows. */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    /** One page. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);
}

/*
 * Renders a Title item as a header row. The inflated TextView's layered background has its layer
 * with id color replaced by a ColorDrawable of the item's colour. An optional top margin is read
 * from a dimension resource id held in the item. Holders are created once and rebound as rows
 * scroll.
 */
package cn.com.norronix.hbgjj.multitype;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.Title;

import me.drakeet.multitype.ItemViewBinder;

public class TitleViewBinder extends ItemViewBinder<Title, TitleViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.recycle_item_title, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Title item) {
        holder.titleTv.setText(item.title);
        // The cast expects the layout's background to be a LayerDrawable. A null background just
        // skips the recolouring.
        LayerDrawable background = (LayerDrawable) holder.titleTv.getBackground();
        if (background != null) {
            background.setDrawableByLayerId(R.id.color, new ColorDrawable(item.textColor));
        }

        //设置Margin
        if (item.marginTop != 0) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            param.topMargin = holder.itemView.getResources().getDimensionPixelOffset(item.marginTop);
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView titleTv;

        Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
        }

        Context getContext() {
            return itemView.getContext();
        }
    }
}

/*
 * Renders a Title item as a plain text row in a multitype RecyclerView list. onCreateViewHolder
 * inflates the title layout once per holder. onBindViewHolder then copies the item's text and
 * colour into the holder's cached TextView each time a row is shown or recycled.
 */
package cn.com.norronix.hbgjj.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.Title;

import me.drakeet.multitype.ItemViewBinder;

public class TipViewBinder extends ItemViewBinder<Title, TipViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.recycle_item_title, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Title item) {
        holder.titleTv.setText(item.title);
        holder.titleTv.setTextColor(item.textColor);
        // Removing the background means the shared title layout shows here as bare coloured text,
        // without the layered background that TitleViewBinder recolours.
        holder.titleTv.setBackground(null);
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

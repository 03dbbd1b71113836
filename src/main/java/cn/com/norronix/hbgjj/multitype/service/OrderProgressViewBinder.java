/*
 * Shows OrderProgress rows with a title, the Chinese status text from getStatusCn and a date. The
 * holder pads every row with constants from OrderProgressItemDecoration: DECORATION_LEFT on the
 * left and DECORATION_PADDING on the other three sides. Those constants tie the row content to the
 * geometry the decoration uses.
 */
package cn.com.norronix.hbgjj.multitype.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.OrderProgress;
import cn.com.norronix.hbgjj.util.decoration.OrderProgressItemDecoration;

import me.drakeet.multitype.ItemViewBinder;

public class OrderProgressViewBinder extends ItemViewBinder<OrderProgress, OrderProgressViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.recycle_item_order_progress, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull OrderProgress value) {
        // Kept on the holder in a public field, so code holding the holder can find which item the
        // row currently shows.
        holder.value = value;
        holder.titleTv.setText(value.title);
        holder.statusTv.setText(value.getStatusCn());
        holder.dateTv.setText(value.date);
    }

    public static class Holder extends RecyclerView.ViewHolder{
        public OrderProgress value;
        TextView statusTv;
        TextView titleTv;
        TextView dateTv;

        Holder(@NonNull View itemView) {
            super(itemView);
            statusTv=itemView.findViewById(R.id.statusTv);
            titleTv=itemView.findViewById(R.id.titleTv);
            dateTv=itemView.findViewById(R.id.dateTv);
            // Padding is set once per holder rather than per bind, since it does not depend on the
            // item.
            itemView.setPadding(OrderProgressItemDecoration.DECORATION_LEFT, OrderProgressItemDecoration.DECORATION_PADDING,
                    OrderProgressItemDecoration.DECORATION_PADDING, OrderProgressItemDecoration.DECORATION_PADDING);
        }

        Context getContext(){
            return itemView.getContext();
        }
    }
}

/*
 * Binds a plain String to a single TextView row inflated from recycle_item_text.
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

import me.drakeet.multitype.ItemViewBinder;

public class PromptViewBinder extends ItemViewBinder<String, PromptViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The layout's root must itself be a TextView, because the Holder casts itemView to
        // TextView and would otherwise throw ClassCastException.
        View view = layoutInflater.inflate(R.layout.recycle_item_text, viewGroup, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull String s) {
        // There is no click handling; the string is only displayed.
        holder.titleTv.setText(s);

    }

    class Holder extends RecyclerView.ViewHolder {

        TextView titleTv;

        Holder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView;
        }

        Context getContext() {
            return itemView.getContext();
        }
    }
}

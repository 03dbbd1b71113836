/*
 * Shows menu items as plain text rows built in code, with no layout file. Each row reports a tap
 * to the consumer given to the constructor, together with the Menu last bound to that row.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.library.tools.SizeUtils;

import me.drakeet.multitype.ItemViewBinder;

public class TextMenuViewBinder extends ItemViewBinder<Menu, TextMenuViewBinder.Holder> {
    Consumer<Menu> consumer;

    public TextMenuViewBinder(Consumer<Menu> consumer) {
        this.consumer = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The listener is set once per holder, but it reads holder.value when clicked, so it
        // follows rebinding. A null consumer ignores taps, and any exception from the consumer is
        // printed and swallowed.
        Holder holder = new Holder(new TextView(inflater.getContext()));
        holder.itemView.setOnClickListener(v -> {
            if (consumer != null) {
                try {
                    consumer.accept(holder.value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menu value) {
        holder.value = value;
        holder.tv.setText(value.title);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv;
        protected Menu value;

        Holder(View itemView) {
            super(itemView);
            tv = (TextView) itemView;
            tv.setBackgroundResource(R.color.white);
            // RecyclerView.LayoutParams are set here because the new view has no parent yet; rows
            // fill the width and wrap their height.
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Horizontal padding is 16 dp and vertical padding half of that; integer division
            // rounds down, so 33 px gives 16 px.
            int padding = SizeUtils.dp2px(16);
            tv.setPadding(padding, padding / 2, padding, padding / 2);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.subtitle));
            // The size is converted from dp and set in raw pixels, so it does not follow the
            // user's font scale.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(14));
        }
    }
}

/*
 * Shows each BaseValue as a tappable single-line text row built in code, and reports taps to the
 * Consumer given at construction. The click listener is attached once in onCreateViewHolder and
 * reads holder.value at tap time. For that reason onBindViewHolder must store the item on the
 * holder, so that a recycled row reports its current value rather than an earlier one.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.widget.PureRowTextView;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 纯文本的值和显示
 */
public class BaseValueViewBinder extends ItemViewBinder<BaseValue, BaseValueViewBinder.Holder> {

    /**
     * May be null, in which case taps are ignored.
     */
    Consumer<BaseValue> listener;

    /**
     * 值选择监听
     *
     * @param listener
     */
    public BaseValueViewBinder(Consumer<BaseValue> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(new PureRowTextView(inflater.getContext()));
        // RxJava's Consumer.accept declares Exception. Any failure from the listener is therefore
        // caught and printed here instead of escaping the click handler.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                try {
                    listener.accept(holder.value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BaseValue item) {
        holder.value = item;
        holder.itemView.setText(item.name);
    }

    static class Holder extends RecyclerView.ViewHolder {

        BaseValue value;
        /**
         * Shadows ViewHolder.itemView with the same view typed as PureRowTextView, so setText and
         * setViewDivide need no cast.
         */
        PureRowTextView itemView;

        /**
         * Configures the row once per holder: full width, wrap-content height, vertically centred
         * text and a click-state background. Padding is 16dp on the left, top and bottom, with
         * none on the right, and the divider setting is 1.
         */
        public Holder(View itemView) {
            super(itemView);
            this.itemView = (PureRowTextView) itemView;
            this.itemView.setGravity(Gravity.CENTER_VERTICAL);
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.itemView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.sel_white_click));
            int padding = SizeUtils.dp2px(16);
            this.itemView.setPadding(padding, padding, 0, padding);
            this.itemView.setViewDivide(1);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}

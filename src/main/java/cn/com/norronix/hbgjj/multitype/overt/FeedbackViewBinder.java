/*
 * Lists FeedBack messages as rows showing title, number and time. A tapped row's message is
 * forwarded to the Consumer given at construction. The click listener is set once per holder and
 * reads holder.value when tapped, which is why onBindViewHolder stores the current item before
 * filling the views. The view fields are filled by ButterKnife.bind in the holder constructor.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.FeedBack;

import me.drakeet.multitype.ItemViewBinder;

public class FeedbackViewBinder extends ItemViewBinder<FeedBack, FeedbackViewBinder.Holder> {

    Consumer<FeedBack> consumer;

    public FeedbackViewBinder(Consumer<FeedBack> consumer) {
        this.consumer = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.recycle_item_feedback, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The support Consumer.accept declares no checked exception. This catch covers runtime
            // exceptions thrown during the callback, which are printed rather than rethrown.
            try {
                consumer.accept(holder.value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull FeedBack value) {
        holder.value = value;
        // Joins the type name and sub-name with a single space. For example, parts "A" and "B"
        // show as "A B".
        holder.titleTv.setText(value.messageTypeName + " " + value.messageTypeSName);
        holder.codeTv.setText(value.messageNo);
        holder.timeTv.setText(value.messageTime);
    }

    static class Holder extends RecyclerView.ViewHolder {

        FeedBack value;

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.codeTv)
        TextView codeTv;
        @BindView(R.id.timeTv)
        TextView timeTv;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

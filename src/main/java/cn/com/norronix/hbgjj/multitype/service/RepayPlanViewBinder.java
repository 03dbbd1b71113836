/*
 * Shows RepayPlan rows as four TextViews filled straight from the item's dqqc, yhlx, yhbj and yhrq
 * strings. The holder gets those views through Butter Knife's @BindView fields instead of
 * findViewById.
 */
package cn.com.norronix.hbgjj.multitype.service;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.RepayPlan;

import me.drakeet.multitype.ItemViewBinder;

public class RepayPlanViewBinder extends ItemViewBinder<RepayPlan, RepayPlanViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.recycle_item_repay_plan, parent, false);
        return new Holder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull RepayPlan value) {
        holder.value = value;
        holder.dqqcTv.setText(value.dqqc);
        holder.yhlxTv.setText(value.yhlx);
        holder.yhbjTv.setText(value.yhbj);
        holder.yhrqTv.setText(value.yhrq);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.dqqcTv)
        TextView dqqcTv;
        /**
         * Not annotated, so the binding leaves it alone; only onBindViewHolder sets it.
         */
        RepayPlan value;
        @BindView(R.id.yhlxTv)
        TextView yhlxTv;
        @BindView(R.id.yhbjTv)
        TextView yhbjTv;

        @BindView(R.id.yhrqTv)
        TextView yhrqTv;

        Holder(View v) {
            super(v);
            // Must run in the constructor, before any onBindViewHolder call, because it fills the
            // four annotated fields that bind writes to.
            ButterKnife.bind(this, v);
        }
    }
}

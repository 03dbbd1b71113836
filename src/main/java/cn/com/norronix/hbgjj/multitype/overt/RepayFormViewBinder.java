/*
 * Shows one row of a repayment table for each RepayForm. The row displays the item's qs value with
 * a 期 suffix, and its ygbj and yglx values formatted by ValidateUtils.moneyStr with a 元 suffix.
 * The holder's TextViews are assigned by ButterKnife.bind when each holder is created.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.RepayForm;
import cn.com.norronix.library.tools.ValidateUtils;

import me.drakeet.multitype.ItemViewBinder;

public class RepayFormViewBinder extends ItemViewBinder<RepayForm, RepayFormViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.recycle_item_repay_form, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RepayForm item) {
        // Only ygbj and yglx go through moneyStr before 元 is appended. qs is concatenated as is,
        // so a qs of 3 shows "3期".
        holder.bjTv.setText(ValidateUtils.moneyStr(item.ygbj) + "元");
        holder.qsTv.setText(item.qs + "期");
        holder.lxTv.setText(ValidateUtils.moneyStr(item.yglx) + "元");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qsTv)
        TextView qsTv;
        @BindView(R.id.bjTv)
        TextView bjTv;
        @BindView(R.id.lxTv)
        TextView lxTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a loan summary row in a multi-type RecyclerView list. onCreateViewHolder inflates the item
 * layout and wraps it in a ViewHolder whose constructor fills its three TextViews through
 * ButterKnife. onBindViewHolder then writes each total under a short label.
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
import cn.com.norronix.hbgjj.model.RepayInfo;
import cn.com.norronix.library.tools.ValidateUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 贷款信息
 *
 */
public class RepayInfoViewBinder extends ItemViewBinder<RepayInfo, RepayInfoViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching the row to the RecyclerView itself, while parent still
        // supplies the layout parameters.
        View root = inflater.inflate(R.layout.recycle_item_repay_info, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RepayInfo item) {
        // Each text is a label, a line break, then the value; the period count goes through the
        // same moneyStr formatter as the two amounts.
        holder.zhkTv.setText("总贷款(元)\n" + ValidateUtils.moneyStr(item.zdk));
        holder.zlxTv.setText("总利息(元)\n" + ValidateUtils.moneyStr(item.zlx));
        holder.dkysTv.setText("总期数(期)\n" + ValidateUtils.moneyStr(item.dkys));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.zhkTv)
        TextView zhkTv;
        @BindView(R.id.zlxTv)
        TextView zlxTv;
        @BindView(R.id.dkysTv)
        TextView dkysTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows the details of one loan building. On initialization it asks LoanBuildingDetailFragment to
 * load, and on success it copies each field of the returned LoanBuilding into its bound TextView.
 * Every field except the title is shown after a fixed label. A failed response changes no view, so
 * the layout's own text stays. The seven TextViews are assigned by
 * LoanBuildingDetailViewDelegate_ViewBinding.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.LoanBuildingDetailFragment;
import cn.com.norronix.hbgjj.model.LoanBuilding;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

public class LoanBuildingDetailViewDelegate extends AbstractViewDelegate<LoanBuildingDetailFragment> {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.kfsTv)
    TextView kfsTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.lpzhTv)
    TextView lpzhTv;
    @BindView(R.id.yszhTv)
    TextView yszhTv;
    @BindView(R.id.fdslgghTv)
    TextView fdslgghTv;
    @BindView(R.id.ggrqTv)
    TextView ggrqTv;

    public LoanBuildingDetailViewDelegate(LoanBuildingDetailFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        presenter.load(response -> {
            if (response.isSuccess()) {
                // Fields are read directly from body, so a successful response must carry a
                // LoanBuilding.
                LoanBuilding item = response.body;
                titleTv.setText(item.title);
                // String concatenation turns a null field into the text "null" after its label.
                kfsTv.setText("开发商：" + item.kfs);
                addressTv.setText("楼盘地址：" + item.address);
                lpzhTv.setText("楼盘幢号：" + item.lpzh);
                yszhTv.setText("商品房预售证号：" + item.yszh);
                fdslgghTv.setText("放贷受理公告号：" + item.fdslggh);
                ggrqTv.setText("公告日期：" + item.ggrq);
            }
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_loan_building_detail;
    }

}

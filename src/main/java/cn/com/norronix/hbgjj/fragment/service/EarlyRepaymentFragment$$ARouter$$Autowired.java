/*
 * Copies the "id" string from an EarlyRepaymentFragment's argument Bundle into its id field when
 * ARouter's inject(this) runs in the fragment's initData.
 */
package cn.com.norronix.hbgjj.fragment.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EarlyRepaymentFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EarlyRepaymentFragment substitute = (EarlyRepaymentFragment)target;
    // Arguments must be set; if the "id" key is absent, id becomes null.
    substitute.id = substitute.getArguments().getString("id");
  }
}

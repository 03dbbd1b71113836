/*
 * Copies the "id" string from a RepayPlanFragment's argument bundle into its id field when ARouter
 * injects the fragment.
 */
package cn.com.norronix.hbgjj.fragment.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RepayPlanFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RepayPlanFragment substitute = (RepayPlanFragment)target;
    // Throws if the fragment has no arguments bundle; a bundle without the key leaves id null.
    substitute.id = substitute.getArguments().getString("id");
  }
}

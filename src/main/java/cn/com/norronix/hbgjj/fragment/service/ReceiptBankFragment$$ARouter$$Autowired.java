/*
 * Copies the "excludeCode" string from a ReceiptBankFragment's argument bundle into its
 * excludeCode field when ARouter injects the fragment.
 */
package cn.com.norronix.hbgjj.fragment.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReceiptBankFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReceiptBankFragment substitute = (ReceiptBankFragment)target;
    // Throws if the fragment has no arguments bundle; a bundle without the key leaves excludeCode
    // null.
    substitute.excludeCode = substitute.getArguments().getString("excludeCode");
  }
}

/*
 * Fills a LoanHistoryFragment's title, current, allowDkzts and uri fields from the string entries
 * with matching keys in its arguments bundle.
 */
package cn.com.norronix.hbgjj.fragment.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoanHistoryFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoanHistoryFragment substitute = (LoanHistoryFragment)target;
    // Needs a non-null arguments bundle, or the getArguments() calls throw NullPointerException.
    // An absent key sets its field to null and overwrites any earlier value.
    substitute.title = substitute.getArguments().getString("title");
    substitute.current = substitute.getArguments().getString("current");
    substitute.allowDkzts = substitute.getArguments().getString("allowDkzts");
    substitute.uri = substitute.getArguments().getString("uri");
  }
}

/*
 * Copies the "id", "type" and "title" strings from a FilePrintFragment's arguments bundle into its
 * fields whenever ARouter injection runs for that fragment.
 */
package cn.com.norronix.hbgjj.fragment.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FilePrintFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FilePrintFragment substitute = (FilePrintFragment)target;
    // The fragment must already have arguments, or getArguments() returns null and this throws
    // NullPointerException; keys missing from the bundle leave the field null.
    substitute.id = substitute.getArguments().getString("id");
    substitute.type = substitute.getArguments().getString("type");
    substitute.title = substitute.getArguments().getString("title");
  }
}

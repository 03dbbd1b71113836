/*
 * When ARouter injects a WebActivity, sets its url and urlTitle from the intent's extras; a field
 * keeps its own value when there are no extras or no such key.
 */
package cn.com.norronix.hbgjj.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    // getString with the field as default leaves it unchanged when the key is absent, and the null
    // check covers an intent without extras.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.urlTitle = substitute.getIntent().getExtras() == null ? substitute.urlTitle : substitute.getIntent().getExtras().getString("urlTitle", substitute.urlTitle);
  }
}

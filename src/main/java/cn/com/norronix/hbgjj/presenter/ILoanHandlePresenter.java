package cn.com.norronix.hbgjj.presenter;

/**
 * Load presenter with no payload that can also open a page class and close.
 */
public interface ILoanHandlePresenter extends ILoadPresenter<Void> {

	void goPage(Class<?> page);

	void close();
}

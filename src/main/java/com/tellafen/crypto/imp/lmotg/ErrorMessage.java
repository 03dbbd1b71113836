/*
 * Turns a device error code into a return or an exception: 0 returns 0, and every other code
 * throws. Codes -18 to -1 disconnect the device when one is given and throw ConnectionException.
 * 27011 throws PasswordException, 25536 to 25551 throw LoginException, and 27275 and all other
 * codes throw DeviceException.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.PasswordException;

public class ErrorMessage {

    static int checkMessage(int errorCode, DeviceLmotg device) throws DeviceException, LoginException, ConnectionException {
        if (errorCode == 0) {
            return 0;
        } else if (errorCode < 0 && errorCode >= -18) {
            if (device != null) {
                device.disconnect();
            }
            throw new ConnectionException();
        } else if (errorCode == 27275) {
            throw new DeviceException("设备异常,找不到指定的应用", null);
        } else if (errorCode == 27011) {
            PasswordException passwordException = new PasswordException();
            passwordException.setDetailMessage("设备已锁定！");
            throw passwordException;
        } else if (errorCode >= 25536 && errorCode <= 25551) {
            LoginException loginException = new LoginException();
            // Retries left are the code minus 25536, e.g. 25539 reports 3.
            loginException.setDetailMessage(String.format("数字证书密码错误，您还有%d次重试机会！", errorCode - 25536));
            throw loginException;
        } else {
            throw new DeviceException();
        }
    }
}

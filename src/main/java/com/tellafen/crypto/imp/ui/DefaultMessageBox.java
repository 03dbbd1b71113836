package com.tellafen.crypto.imp.ui;

import com.tellafen.crypto.MessageBox;

/**
 * 默认消息框: 没有界面
 */
public class DefaultMessageBox implements MessageBox {
}

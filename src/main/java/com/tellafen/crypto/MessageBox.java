package com.tellafen.crypto;

/**
 * 消息提示框
 */
public interface MessageBox {
}

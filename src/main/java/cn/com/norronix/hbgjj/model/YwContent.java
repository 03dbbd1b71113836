/*
 * Two-field holder for a message and a success value, with no logic.
 */
package cn.com.norronix.hbgjj.model;

public class YwContent {
    public String message;
    public String success;
}

package com.tellafen.crypto.enroll.server.response;

/**
 * 收费方案
 */
public class ChargePlanResponse {
}

/*
 * Empty class; it declares no members.
 */
package com.tellafen.identity.ocr;

public class OCRFORPATH {
}

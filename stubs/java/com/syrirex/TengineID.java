// Stand-in for the TR card recognition engine (com.syrirex, com.ui.card, com.turui.bank.ocr), which no registry serves.
package com.syrirex;

public enum TengineID {
    TUNCERTAIN, TIDCARD2, TIDBANK, TIDLPR, TIDJSZCARD, TIDXSZCARD, TIDBIZLIC, TIDTICKET, TIDSSCCARD, TIDPASSPORT
}

package com.yarolegovich.discretescrollview;

/** Stand-in for the scroll view library's orientations. */
public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}

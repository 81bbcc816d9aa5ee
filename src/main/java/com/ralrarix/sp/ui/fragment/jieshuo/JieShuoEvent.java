package com.ralrarix.sp.ui.fragment.jieshuo;

/**
 * Posted to JieShuoFragment: flg 1 pauses playback, flg 2 leaves full screen.
 */
public class JieShuoEvent {
    private int flg;

    public int getFlg() {
        return flg;
    }

    /**
     * Returns this event, so it can be posted in the same expression.
     */
    public JieShuoEvent setFlg(int flg) {
        this.flg = flg;
        return this;
    }
}

/*
 * Static integer constants that identify card view style resources, in a class holding nothing
 * else.
 */
package androidx.cardview;

public final class R$style
{
    public static final int Base_CardView = 0x7f11000f;
    public static final int CardView = 0x7f1100e4;
    public static final int CardView_Dark = 0x7f1100e5;
    public static final int CardView_Light = 0x7f1100e6;
    
    /**
     * A private constructor stops instances from being created.
     */
    private R$style() {
    }
}

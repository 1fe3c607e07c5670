/*
 * Integer identifiers for the slide-in and slide-out animations, one per edge and direction;
 * generated values, not to be edited by hand.
 */
package app.refresh.header;

/**
 * 生成代码，禁止编辑
 *
 */
public final class AnimationIds {
    public static final int slide_in_from_bottom = 2130772000;
    public static final int slide_in_from_top = 2130772001;
    public static final int slide_out_to_bottom = 2130772002;
    public static final int slide_out_to_top = 2130772003;
}

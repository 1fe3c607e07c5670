/*
 * Integer identifiers of the drawables for the refresh header: indicator images, an arrow,
 * indicator backgrounds, layers of a horizontal progress bar and a numbered indeterminate series.
 * The values are generated and must not be edited by hand.
 */
package app.refresh.header;

/**
 * 生成代码，禁止编辑
 */
public final class DrawableIds {

    /**
     * Two indicator images, a flip variant and a rotate variant, with adjacent identifiers.
     */
    public static final int default_ptr_flip = 2131165433;
    public static final int default_ptr_rotate = 2131165434;
    public static final int indicator_arrow = 2131165514;
    /**
     * Indicator backgrounds, one for the bottom edge and one for the top edge.
     */
    public static final int indicator_bg_bottom = 2131165515;
    public static final int indicator_bg_top = 2131165516;
    /**
     * Layers of a horizontal progress bar: a background, primary and secondary progress, and two
     * horizontal variants.
     */
    public static final int progress_bg_holo_light = 2131165614;
    public static final int progress_horizontal_holo_light = 2131165615;
    public static final int progress_horizontal_holo_light_right = 2131165616;
    public static final int progress_indeterminate_horizontal_holo = 2131165617;
    public static final int progress_primary_holo_light = 2131165618;
    public static final int progress_secondary_holo_light = 2131165619;
    /**
     * Eight drawables numbered holo1 to holo8, with consecutive identifiers from 2131165623 to
     * 2131165630.
     */
    public static final int progressbar_indeterminate_holo1 = 2131165623;
    public static final int progressbar_indeterminate_holo2 = 2131165624;
    public static final int progressbar_indeterminate_holo3 = 2131165625;
    public static final int progressbar_indeterminate_holo4 = 2131165626;
    public static final int progressbar_indeterminate_holo5 = 2131165627;
    public static final int progressbar_indeterminate_holo6 = 2131165628;
    public static final int progressbar_indeterminate_holo7 = 2131165629;
    public static final int progressbar_indeterminate_holo8 = 2131165630;
}

/*
 * Integer identifiers of dimension resources for header and footer padding and for the indicator's
 * corner radius, internal padding and right padding. The values are generated and must not be
 * edited by hand.
 */
package app.refresh.header;

/**
 * 生成代码，禁止编辑
 *
 */
public final class PaddingDimenIds {
    public static final int header_footer_left_right_padding = 2131099814;
    public static final int header_footer_top_bottom_padding = 2131099815;
    public static final int indicator_corner_radius = 2131099823;
    public static final int indicator_internal_padding = 2131099824;
    public static final int indicator_right_padding = 2131099825;
}

package app.refresh.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新的头部 view：header 区域（body 与 footer）在上，内容 view 在下；
 * 内容 view 的 top-margin 为负的 header 高度时，header 被隐藏。
 */
public class HeaderView extends LinearLayout {

    /** Listener of a HeaderView; HeaderListenerHolder ties one to its header. */
    public interface HeaderListener {
    }

    /** The header area, whose height is set through SetHeightTask. */
    public static class HeaderLayout extends FrameLayout {
        public HeaderLayout(Context context) {
            super(context);
        }

        public void setHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            }
        }
    }

    /** The view below the header; a negative top margin pulls it over the header. */
    public static class ContentView extends FrameLayout {
        public ContentView(Context context) {
            super(context);
        }

        public void setTopMargin(int topMargin) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
                setLayoutParams(params);
            }
        }
    }

    public final HeaderLayout headerLayout;
    public final View body;
    public final View footer;
    public final ContentView contentView;
    public int headerHeight;
    public int topMargin;

    public HeaderView(Context context, View body, View footer, int headerHeight) {
        super(context);
        setOrientation(VERTICAL);
        this.body = body;
        this.footer = footer;
        this.headerHeight = headerHeight;
        headerLayout = new HeaderLayout(context);
        headerLayout.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerLayout.addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footer.setVisibility(View.INVISIBLE);
        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        contentView = new ContentView(context);
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        prepareTopMargin(this);
        contentView.setTopMargin(topMargin);
    }

    /** Hides the header: the content's top margin becomes the negative header height. */
    public static void prepareTopMargin(HeaderView header) {
        header.topMargin = -header.headerHeight;
    }

    public static ContentView getContentView(HeaderView header) {
        return header.contentView;
    }

    public static int getTopMargin(HeaderView header) {
        return header.topMargin;
    }

    public static View getBody(HeaderView header) {
        return header.body;
    }

    public static View getFooter(HeaderView header) {
        return header.footer;
    }

    public static HeaderLayout getHeaderLayout(HeaderView header) {
        return header.headerLayout;
    }

    public static int getHeaderHeight(HeaderView header) {
        return header.headerHeight;
    }
}

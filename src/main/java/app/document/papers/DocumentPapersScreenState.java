/*
 * Captures every argument of DocumentPapersScreenKt.DocumentPapersScreen so the screen can be
 * called again later through invoke with a composer and a second argument. The constructor stores
 * the values in the same order invoke passes them back, and each field is final, so every call
 * replays the same inputs. Only changed is altered on the way, by setting its lowest bit.
 */
package app.document.papers;

import Zp.l_2;
import Zp.p_2;
import Zp.q_2;
import app.core.SnackBarState;
import h0.A_2;
import x0.g_2;

import java.util.List;
import java.util.Map;

public final class DocumentPapersScreenState implements p_2 {
    public final androidx.compose.ui.d_2 modifier;
    public final A_2 theme;
    public final g_2 textBuffer;
    public final SnackBarState snackBarState;
    public final DocumentListContract.State.Tab selectedTab;
    public final boolean showLoading;
    public final boolean isRefreshing;
    public final boolean showDownload;
    public final String title;
    public final String subtitle;
    public final Map labels;
    public final Zp.a_2 onBackClick;
    public final Zp.a_2 onCloseClick;
    public final Zp.a_2 onDismiss;
    public final Zp.a_2 onFilterClick;
    public final Zp.a_2 onRefresh;
    public final l_2 onTabSelected;
    public final p_2 content;
    public final String summary;
    public final List items;
    public final Zp.a_2 onItemClick;
    public final q_2 itemContent;
    public final l_2 onPageChange;
    public final Zp.a_2 onEndReached;
    public final Zp.a_2 onRetry;
    public final l_2 onSelectDate;
    /**
     * changed, changed1, changed2 and defaultFlags are captured at construction; each invoke passes
     * changed with its force bit (1) set, so the restarted body runs, and the others unchanged.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int defaultFlags;

    /**
     * When a screen parameter is added, the constructor, its field and the argument position in
     * invoke must all change together, because invoke passes values by position.
     */
    public DocumentPapersScreenState(androidx.compose.ui.d_2 modifier, A_2 theme, g_2 textBuffer, SnackBarState snackBarState, DocumentListContract.State.Tab selectedTab, boolean showLoading, boolean isRefreshing, boolean showDownload, String title, String subtitle, Map labels, Zp.a_2 onBackClick, Zp.a_2 onCloseClick, Zp.a_2 onDismiss, Zp.a_2 onFilterClick, Zp.a_2 onRefresh, l_2 onTabSelected, p_2 content, String summary, List items, Zp.a_2 onItemClick, q_2 itemContent, l_2 onPageChange, Zp.a_2 onEndReached, Zp.a_2 onRetry, l_2 onSelectDate, int changed, int changed1, int changed2, int defaultFlags) {
        this.modifier = modifier;
        this.theme = theme;
        this.textBuffer = textBuffer;
        this.snackBarState = snackBarState;
        this.selectedTab = selectedTab;
        this.showLoading = showLoading;
        this.isRefreshing = isRefreshing;
        this.showDownload = showDownload;
        this.title = title;
        this.subtitle = subtitle;
        this.labels = labels;
        this.onBackClick = onBackClick;
        this.onCloseClick = onCloseClick;
        this.onDismiss = onDismiss;
        this.onFilterClick = onFilterClick;
        this.onRefresh = onRefresh;
        this.onTabSelected = onTabSelected;
        this.content = content;
        this.summary = summary;
        this.items = items;
        this.onItemClick = onItemClick;
        this.itemContent = itemContent;
        this.onPageChange = onPageChange;
        this.onEndReached = onEndReached;
        this.onRetry = onRetry;
        this.onSelectDate = onSelectDate;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // Example: changed 6 becomes 7, and changed 7 stays 7. The composer must be a B0.m_2 and
        // the second argument an Integer, or the casts throw ClassCastException.
        return DocumentPapersScreenKt.DocumentPapersScreen(modifier, theme, textBuffer, snackBarState, selectedTab, showLoading, isRefreshing, showDownload, title, subtitle, labels, onBackClick, onCloseClick, onDismiss, this.onFilterClick, onRefresh, onTabSelected, content, summary, items, onItemClick, itemContent, onPageChange, onEndReached, onRetry, onSelectDate, changed | 1, changed1, changed2, defaultFlags, (B0.m_2) composer, (Integer) force);
    }
}

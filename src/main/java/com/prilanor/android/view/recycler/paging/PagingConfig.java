/*
 * Immutable paging settings: page size, first-page size, and two boolean switches for empty
 * results and append failures. The constructor resolves defaults from a bit mask before assigning
 * the final fields, and equals, hashCode and toString all cover the same four fields. Two configs
 * built with different masks but the same resolved values are therefore equal.
 */
package com.prilanor.android.view.recycler.paging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PagingConfig {
    @Nullable
    public static final PagingConfig EMPTY = null;

    @NotNull
    public static final PagingConfig DEFAULT = new PagingConfig(-1, 0, false, false,14);

    //每次加载条目数
    public final int pageSize;
    //第一个分页条目数
    public final int initPageSize;
    //加载结果为空
    public final boolean loadResultEmptyFetchNext;
    //加载失败自动重新加载
    public final boolean appendFailureAutoRetry;

    // each set bit of defaultsMask replaces the matching argument with its default value
    public PagingConfig(int pageSize, int initPageSize, boolean loadResultEmptyFetchNext, boolean appendFailureAutoRetry, int defaultsMask) {
        // Bit 1 is never tested, so pageSize is always kept as passed, and bit 2 copies that
        // value.
        if ((defaultsMask & 2) != 0) {
            initPageSize = pageSize;
        }

        if ((defaultsMask & 4) != 0) {
            loadResultEmptyFetchNext = true;
        }

        if ((defaultsMask & 8) != 0) {
            appendFailureAutoRetry = true;
        }

        this.pageSize = pageSize;
        this.initPageSize = initPageSize;
        this.loadResultEmptyFetchNext = loadResultEmptyFetchNext;
        this.appendFailureAutoRetry = appendFailureAutoRetry;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PagingConfig)) {
            return false;
        } else {
            PagingConfig other = (PagingConfig)o;
            if (this.pageSize != other.pageSize) {
                return false;
            } else if (this.initPageSize != other.initPageSize) {
                return false;
            } else if (this.loadResultEmptyFetchNext != other.loadResultEmptyFetchNext) {
                return false;
            } else {
                return this.appendFailureAutoRetry == other.appendFailureAutoRetry;
            }
        }
    }

    @Override
    public int hashCode() {
        // For DEFAULT: (-1*31 + -1)*31 = -992, then (-992 + 1)*31 = -30721, plus 1 gives -30720.
        int result = (this.pageSize * 31 + this.initPageSize) * 31;
        result = (result + (this.loadResultEmptyFetchNext ? 1 : 0)) * 31;
        return result + (this.appendFailureAutoRetry ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "PagingConfig(pageSize=" + this.pageSize + ", initPageSize=" + this.initPageSize + ", loadResultEmptyFetchNext=" + this.loadResultEmptyFetchNext + ", appendFailureAutToRetry=" + this.appendFailureAutoRetry + ')';
    }
}

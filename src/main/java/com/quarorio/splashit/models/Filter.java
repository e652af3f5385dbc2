/*
 * Holds one filter entry: a display name, a FilterType and an integer progress that callers can
 * read and change. The two-argument constructor leaves progress at 0.
 */
package com.quarorio.splashit.models;

public class Filter {

    private String mFilterName;
    private FilterType mFilterType;
    /**
     * Starting value comes from the three-argument constructor, such as 50 or 100 in FilterList's
     * adjust entries.
     */
    private int mProgress;

    public Filter(String mFilterName, FilterType mFilterType) {
        this.mFilterName = mFilterName;
        this.mFilterType = mFilterType;
    }

    public Filter(String mFilterName, FilterType mFilterType, int mProgress) {
        this.mFilterName = mFilterName;
        this.mFilterType = mFilterType;
        this.mProgress = mProgress;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public void setFilterName(String filterName) {
        mFilterName = filterName;
    }

    public FilterType getFilterType() {
        return mFilterType;
    }

    public void setFilterType(FilterType filterType) {
        mFilterType = filterType;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}

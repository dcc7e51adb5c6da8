/*
 * Identifies an item by its group and child index, so it can serve as a key in hash-based sets and
 * maps.
 */
package com.learn.sxzjpx.bean;

public class DownloadCheckBean {
    public int groupIndex;
    public int childIndex;

    public DownloadCheckBean(int groupIndex, int childIndex) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }


    @Override
    public boolean equals(Object obj) {
        // Requires exactly the same class, so a subclass instance never equals this one.
        return obj != null && this.getClass() == obj.getClass() && groupIndex == ((DownloadCheckBean) obj).groupIndex && childIndex == ((DownloadCheckBean) obj).childIndex;
    }

    @Override
    public int hashCode() {
        // Group 1, child 2 hashes to 33, as does group 0, child 33; equals tells such pairs apart.
        return 31 * groupIndex + childIndex;
    }

}

/*
 * Name comparison ignores case, so apple comes before Banana when ascending; an order of DSC also
 * counts as descending, since equalsIgnoreCase is used.
 */
package sort;

import java.util.Comparator;

import model.MusicItem;

/**
 * Orders MusicItems by name; the order "dsc" sorts descending, anything else ascending.
 */
public class SortComparator implements Comparator<MusicItem> {
    public String order;

    public SortComparator(String field, String order) {
        this.order = order;
    }

    @Override
    public int compare(MusicItem first, MusicItem second) {
        int result = first.name.compareToIgnoreCase(second.name);
        return "dsc".equalsIgnoreCase(order) ? -result : result;
    }
}

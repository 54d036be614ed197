/*
 * Supplies the string that entries are ordered by, as CountryCode's sort does.
 */
package app.country;

public interface SortKeyed {
    public String getSortKey();
}

/*
 * A plain data holder for one category. bonzes holds its frames and is null until something
 * assigns it.
 */
package model;

import java.util.List;

public final class Kategory {
    public int id;
    public String name, bannerUrl, iconUrl;
    public List<ZalratroItem> bonzes;
}

/*
 * A mutable holder that ItemJsonParser fills field by field. publishTime is read with getLong.
 */
package model;

/**
 * One frame as the server describes it.
 */
public final class ZalratroItem {
    public int id, count, kategoryId, userId;
    public String title, thumbUrl, url, fileName;
    public long publishTime;
}

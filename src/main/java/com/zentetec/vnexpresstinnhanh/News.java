/*
 * Plain data holder for one news item: date, summary, title and thumbnail.
 */
package com.zentetec.vnexpresstinnhanh;

//DataObject
public class News
{
    public String publishedDate;
    public String summary;
    public String title;
    public String thumb;
}

/*
 * Holds public mutable fields only; callers assign and read them directly, and unset ones stay 0
 * or null.
 */
package com.zentetec.vnexpresstinnhanh.model;

// Class to hold information about articles
public class ChimChimArticle {
    public int id;
    public int viewCount;
    public int nextpage;
    public String publishedDate;
    public String source;
    public String site;
    public String sub_site;
    public String title;
    public String summary;
    public String thumb;
}

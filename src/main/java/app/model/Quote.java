/*
 * Holds one quote; id, favourite and read are strings, with the flags as "0" or "1".
 */
package app.model;

public class Quote {
    public String id;
    public String author;
    public String text;
    public String favourite;
    public String read;
}

/*
 * A track as the adapters use it: its display name and its file path.
 */
package model;

public class MusicItem {
    public String name;
    public String path;
}
